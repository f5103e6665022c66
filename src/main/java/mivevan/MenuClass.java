/*
 * Runs the main menu: four labels (play, help, about and a sound toggle) shown through a ListMenu
 * created in init, which must run before any paint or input call. Keys first move the list focus,
 * then a select acts on the focused item, either by switching the canvas state and filling its
 * data form with a title and text, or by toggling sound. Pointer events share the pressed flag
 * with ListMenu's painting. A press or drag moves the focus, and a release selects only when no
 * drag was recorded.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;

class MenuClass  {
	BaseCanvas m_pBase;
	int menuItems;
	String menuString[];
	
	ListMenu m_pList;
	

	boolean pressed =false;
	
	public MenuClass(BaseCanvas base) {
		
		m_pBase = base;
	}
	public void loadImage()
	{
	}
	
	public void unloadImage()
	{
		
		System.gc();
	}
	
	public void init()
	{
		menuItems = 4;
		menuString = new String[menuItems];
		menuString[0] = "Play";
		menuString[1] = "Help";
		menuString[2] = "About";
		
		if(m_pBase.midlet.bSound)
			menuString[3] = "Sound Off";
		else
			menuString[3] = "Sound On";
		
		m_pList = new ListMenu(m_pBase, menuItems);		
	}
	
	
	
	public void paint(Graphics g) {
		m_pList.paint(g);		
	}

	
	public void keyReleased(int keyCode) {
		
		// Passed on first so that navigation keys update the focus before any selection below
		// reads it.
		m_pList.keyReleased(keyCode);
		
		switch (keyCode) {

		
		case Constants.KEY_RIGHT_SOFT:
			m_pBase.mState = Constants.STATE_EXIT;
			m_pBase.m_pDataForm.loadImage();
			m_pBase.m_pDataForm.setTitle("Exit App");
			m_pBase.m_pDataForm.setMessage(Constants.data[1]);
			break;
			
		
		case Constants.KEY_LEFT_SOFT:
		case Constants.KEY_SELECT:
			// Focus indices follow the order of menuString.
			switch(m_pList.getFocusId())
			{
			case 1:
				m_pBase.mState = Constants.STATE_HELP;
				m_pBase.m_pDataForm.loadImage();
				m_pBase.m_pDataForm.setTitle("HELP");
				m_pBase.m_pDataForm.setMessage(Constants.data[3]);
			
				break;
			case 2:
				m_pBase.mState = Constants.STATE_ABOUT_US;
				m_pBase.m_pDataForm.loadImage();
				m_pBase.m_pDataForm.setTitle("About Us");
				m_pBase.m_pDataForm.setMessage(Constants.data[2]);
			
				break;
			case 4:
				m_pBase.mState = Constants.STATE_EXIT;
				m_pBase.m_pDataForm.loadImage();
				m_pBase.m_pDataForm.setTitle("Exit App");
				m_pBase.m_pDataForm.setMessage(Constants.data[1]);
			
				break;
			case 3:
				if(!m_pBase.midlet.bSound)
				{
					menuString[3] = "Sound Off";
					m_pBase.midlet.bSound = true;
					m_pBase.midlet.sound_play(2);	
					
				}
				else
				{
					menuString[3] = "Sound On";
					
					m_pBase.midlet.sound_stop();
					m_pBase.midlet.bSound = false;			
				}
				break;
			case 0:
				m_pBase.mState = Constants.STATE_LEVEL;
				m_pBase.m_pGridMenu.init();

			}
			
			break;
		}
	}
	
	
	

	public void pointerPressed(int x, int y) {
		
		int id = m_pList.pointerPressed(x, y);
		
   	
   	if(id != -1)
   	{
   		pressed =true;
   		m_pList.setFocusId(id);
   	}
	
	}



	public void pointerDragged(int x, int y) {
		

		int id = m_pList.pointerPressed(x, y);
		
   	
	   	if(id != -1 && id != m_pList.getFocusId())
	   	{
	   		// Marks the gesture as a drag so the release will not select.
	   		m_pBase.pointDragged=true;
	   		pressed =true;
	   		m_pList.setFocusId(id);
		}
		
	}



	public void pointerReleased(int x, int y) {
	   	
        // Cleared before hit-testing so the touch highlight disappears on release.
        pressed =false;
        
		int id = m_pList.pointerPressed(x, y);
		
	   	
	   	if(id != -1)
	   	{
	   		
	   		if(!m_pBase.pointDragged)
	   		{
	   		
	   			m_pList.setFocusId(id);
	   			
	   			// Reuses the key path, so a tap behaves like pressing select on that row.
	   			keyReleased(Constants.KEY_SELECT);
	   		}
	   	
		}
		
	}



	public void run() {
		
		
		
		m_pBase.midlet.sound_play(2);
		
		
	}

	

}
