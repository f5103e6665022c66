package mivevan;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

public class twodots extends MIDlet
{
	BaseCanvas m_pBaseCanvas;
	Player m_pPlayer;
	int soundId=-1;
	public boolean bSound;

	public void startApp()
	{
		if(m_pBaseCanvas==null)
			m_pBaseCanvas=new BaseCanvas(this);
		getDisplay().setCurrent(m_pBaseCanvas);
	}
	public void pauseApp()
	{
	}
	public void destroyApp(boolean unconditional)
	{
		sound_stop();
		notifyDestroyed();
	}
	public Display getDisplay()
	{
		return Display.getDisplay(this);
	}
	/**
	 * Plays the music of a screen: 2 menu, 7 game, 9 game over, 10 level complete.
	 * The loop calls it every tick, so the music that already plays is left alone.
	 */
	public void sound_play(int id)
	{
		if(!bSound || soundId==id)
			return;
		sound_stop();
		soundId=id;
		try{
			m_pPlayer=Manager.createPlayer(getClass().getResourceAsStream("/sound"+id+".mid"),"audio/midi");
			m_pPlayer.setLoopCount(-1);
			m_pPlayer.start();
		}catch (Exception e) {}
	}
	public void sound_stop()
	{
		soundId=-1;
		if(m_pPlayer==null)
			return;
		try{
			m_pPlayer.stop();
		}catch (Exception e) {}
		m_pPlayer.close();
		m_pPlayer=null;
	}
}
