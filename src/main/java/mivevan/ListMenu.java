/*
 * Draws a vertical menu of button images with text labels, of which at most four rows are visible
 * at once, and tracks which item has focus. init sizes the layout from the canvas and the
 * selected-button image, then builds the first visible window. Up and down keys move the focus
 * with wrap-around, and updateListMenu then slides the window [startFocusId, endFocusId) so the
 * focused row stays visible. paint reads the labels and the touch "pressed" flag through the
 * canvas's m_pMenuClass. It adds a scroll bar when there are more items than visible rows.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;

public class ListMenu {
	BaseCanvas m_pBase;
	private int startX;
	private int startY;
	private int menuWid;
	private int menuBtnHgt;
	private int menuHgt;
	private int listFocusId;
	private int startFocusId;
	private int endFocusId;
	private int MAX_MENU_NUM;
	private int MAX_ID;
	/**
	 * Shared loop index used by paint.
	 */
	private int i;
	private int scrollX;
	private int scrollY;
	private int scrollW;
	private int scrollH;
	
	private int anchor;

	public ListMenu(BaseCanvas base,int max_id) {

		this.m_pBase = base;
		MAX_ID = max_id;
		init();
	}

	public void init() {
       
		startX = m_pBase.width / 2;
		startY = 100+m_pBase.DIFF_Y/2;
		menuHgt = 27;
		scrollW =4;
		// At most four rows are visible, fewer when the list is shorter.
		MAX_MENU_NUM =4;
		menuWid = m_pBase.btnSelect.getWidth();
		menuBtnHgt = m_pBase.btnSelect.getHeight();
		anchor = Graphics.TOP | Graphics.HCENTER;
		i = 0;
		listFocusId = 0;
		if (MAX_ID < MAX_MENU_NUM) {
			MAX_MENU_NUM = MAX_ID;
		}
		scrollX = m_pBase.width-startX/2 ;
		scrollY =startY;
		scrollH =  (MAX_MENU_NUM -1)*menuHgt + menuBtnHgt;
		// Rounds the bar height down to a multiple of the item count, so the thumb height
		// scrollH/MAX_ID fits a whole number of times. For example, with a 24 px button,
		// (4-1)*27+24 = 105, and with 6 items that becomes 102, giving a 17 px thumb.
		scrollH=(scrollH/MAX_ID)*MAX_ID;
		
		updateListMenu();
		
	}

	

	/**
	 * Recomputes the visible window from the new focus. With 6 items and 4 rows, focus 0 shows
	 * 0..3; moving down to 3 keeps that window; moving to 4 hits endFocusId, so the window becomes
	 * 1..4. Wrapping up from 0 to 5 shows 2..5.
	 */
	void updateListMenu() {
	
		if (MAX_MENU_NUM != MAX_ID) {
			if (listFocusId == 0) {

				startFocusId = 0;
				endFocusId = MAX_MENU_NUM;
			} else if (listFocusId == MAX_ID - 1) {

				startFocusId = MAX_ID - MAX_MENU_NUM;
				endFocusId = MAX_ID;
			} else if (listFocusId == endFocusId) {
				endFocusId = listFocusId + 1;
				startFocusId = endFocusId - MAX_MENU_NUM;
			} else if (listFocusId == (startFocusId - 1)) {
				startFocusId = listFocusId;
				endFocusId = startFocusId + MAX_MENU_NUM;
			} else if (endFocusId < MAX_ID) {
				endFocusId = startFocusId + MAX_MENU_NUM;
			} else {
				endFocusId = MAX_ID;
				startFocusId = endFocusId - MAX_MENU_NUM;
			}
		} else {
			startFocusId = 0;
			endFocusId = MAX_MENU_NUM;
		}
		
		
	}

	public void paint(Graphics g) {

		for (i = startFocusId; i < endFocusId; i++) {
			// In touch mode the focused row is highlighted only while a press is active; with keys
			// it is always highlighted.
			if(i==listFocusId)
			{
				if(!m_pBase.isTouchDevice)
				{
					g.drawImage(m_pBase.btnSelect, startX, startY+((i-startFocusId) * menuHgt),anchor);
					SFont.drawString(g, m_pBase.m_pMenuClass.menuString[i], startX,
							startY+ (menuBtnHgt - SFont.CFONT_HEIGHT) / 2 +(i-startFocusId) * menuHgt, anchor,
							SFont.CFONT_HEIGHT,5);	
				}
				else
				{
					if(m_pBase.m_pMenuClass.pressed)
					{
					g.drawImage(m_pBase.btnSelect, startX, startY+((i-startFocusId) * menuHgt),anchor);
					SFont.drawString(g, m_pBase.m_pMenuClass.menuString[i], startX,
							startY+ (menuBtnHgt - SFont.CFONT_HEIGHT) / 2 +(i-startFocusId) * menuHgt, anchor,
							SFont.CFONT_HEIGHT,5);	
					
					}
					else
					{
						g.drawImage(m_pBase.btnUnSelect, startX, startY+((i-startFocusId) * menuHgt),anchor);
						SFont.drawString(g, m_pBase.m_pMenuClass.menuString[i], startX,
								startY+ (menuBtnHgt - SFont.CFONT_HEIGHT) / 2 +(i-startFocusId) * menuHgt, anchor,
								SFont.CFONT_HEIGHT,5);	
						
					}
					
				}
				
			}
			else
			{
				g.drawImage(m_pBase.btnUnSelect, startX, startY+((i-startFocusId) * menuHgt),anchor);
				SFont.drawString(g, m_pBase.m_pMenuClass.menuString[i], startX,
						startY+ (menuBtnHgt - SFont.CFONT_HEIGHT) / 2 +(i-startFocusId) * menuHgt, anchor,
						SFont.CFONT_HEIGHT,5);	
			}
			
		}

		if(MAX_ID > MAX_MENU_NUM)
		{
			drawScrollBar(g);
		}
	}
	
	
	
	public void drawScrollBar(Graphics g)
	{
		g.setColor(0, 0, 0);
		g.fillRect(scrollX , scrollY, scrollW, scrollH);
		g.setColor(255, 255, 255);
		g.drawRect(scrollX , scrollY, scrollW, scrollH);
		// The thumb is one item-sized slice, offset by the focus index.
		g.fillRect(scrollX , scrollY + (scrollH/MAX_ID)*listFocusId, scrollW, scrollH/MAX_ID);
	}
	
	
	public void keyReleased(int keyCode) {

		switch (keyCode) {
		
		case Constants.KEY_UP:
			if (listFocusId == 0) {
				listFocusId = MAX_ID - 1;

			} else
				listFocusId--;

			updateListMenu();
			break;

		case Constants.KEY_DOWN:
			if (listFocusId == MAX_ID - 1) {
				listFocusId = 0;

			} else
				listFocusId++;

			updateListMenu();
			break;

		

		}

	}

	public void run() {
	
	}

	/**
	 * Returns the visible row under the point, counted from the top of the window rather than as
	 * an item index, or -1 when the point is outside. For example, with startY 100 and row height
	 * 27, y=130 gives |94-130|/27 = 1.
	 */
	public int pointerPressed(int x, int y) {
		if (x >= startX - menuWid / 2
				&& x <= startX + menuWid / 2) {
			if (y >= startY
					&& y <= startY + ((endFocusId - startFocusId) * menuHgt)) {
				return (Math.abs((startY - menuHgt/5) - y)) / menuHgt;
			}
		}
		return -1;

	}
	public int getFocusId()
	{
		return listFocusId;
	}



	public void setFocusId(int id)
	{
	
		// Ids at or above the visible row count are ignored.
		if(id<MAX_MENU_NUM) {
			
			listFocusId =id;
		}
		
	}
}
