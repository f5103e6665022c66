/*
 * Centres the logo or the splash image on the base canvas according to its state; run counts ticks
 * and every 30th moves the state on, from the logo to the sound prompt, otherwise to the menu.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Splash
{
	BaseCanvas m_pBase;
	Image logo,splash;
	int counter;

	public Splash(BaseCanvas base)
	{
		m_pBase = base;
	}
	public void loadImage()
	{
		try{
			if(logo==null)
				logo=Image.createImage("/logo.png");
		}catch (Exception e) {}
		try{
			if(splash==null)
				splash=Image.createImage("/splash.png");
		}catch (Exception e) {}
	}
	public void paint(Graphics g)
	{
		Image img=(m_pBase.mState==Constants.STATE_LOGO)?logo:splash;
		if(img!=null)
			g.drawImage(img, m_pBase.width/2, m_pBase.height/2, Graphics.HCENTER|Graphics.VCENTER);
	}
	public void run()
	{
		counter++;
		if(counter<30)
			return;
		counter=0;
		if(m_pBase.mState==Constants.STATE_LOGO)
		{
			m_pBase.m_pDataForm.loadImage();
			m_pBase.m_pDataForm.setTitle("Sound");
			m_pBase.m_pDataForm.setMessage(Constants.data[0]);
			m_pBase.mState=Constants.STATE_SOUND_ONOFF;
		}
		else
		{
			m_pBase.m_pMenuClass.init();
			m_pBase.mState=Constants.STATE_MENU;
			// Dropping both images lets them be collected once the menu shows; loadImage reloads
			// them if called again.
			logo=splash=null;
		}
	}
}
