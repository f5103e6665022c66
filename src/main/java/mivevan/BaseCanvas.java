/*
 * Runs the whole game on one full-screen canvas, where the integer mState picks which screen
 * object (splash, menu, text form, level grid or game) receives each paint, timer tick, key event
 * and touch event. A run() that re-queues itself with callSerially ticks the active screen about
 * every 50 ms and repaints. showNotify and hideNotify start and pause that loop. The canvas also
 * holds the shared soft-key art and pressed flags, which the key and pointer handlers set before
 * dispatching so that paint can show the pressed image. It also supplies geometry helpers for
 * clipping, rectangle overlap, collision sides and segment intersection.
 */
package mivevan;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BaseCanvas extends Canvas implements Runnable,CommandListener
{
	public twodots midlet; 
	
	//Thread
	Thread thread;
	/**
	 * threadFlag enables ticking in run(). appPaused is set while the canvas is hidden, and run()
	 * does no work while it is true.
	 */
	boolean threadFlag=false,appPaused;
	/**
	 * startTime is the time of the last tick, and run() ticks only once currentTime minus
	 * startTime reaches timeDiff (set to 50 ms in init).
	 */
	long currentTime,startTime,timeDiff;
	boolean pointDragged=false,isTouchDevice=false;
	
	private Command backCommand;
	
	Image selectNor,selectClk,crossNor,crossClk,resetNor,resetClk,backNor,backClk,background,btnSelect,btnUnSelect;
	Image name;
	int nameX,nameY,selectX,selectY;
	
	/**
	 * Pressed flags for the left and right soft keys. keyPressed sets them, any release clears
	 * them, and drawSoftKeys reads them to choose between the clicked and normal images.
	 */
	boolean select=false,back=false;
	
	/**
	 * width and height are the screen size clamped to at most 176 by 220. DIFF_Y is how far height
	 * exceeds 208 and can be negative.
	 */
	int mState,width,height,DIFF_Y;
	RandomNum random;
	
	//objects
	Splash m_pSplash;
	MenuClass m_pMenuClass;
	DataForm m_pDataForm;
	GridMenu m_pGridMenu;
	GameClass m_pGameClass;
	GameRMS savedata;
	boolean isFirst=true;
	
	public boolean isTouchDevice()
	{
      if(hasPointerEvents() && hasPointerMotionEvents())
			return true;
	 else
			return false;
	}
	/**
	 * Runs when the canvas becomes visible: it turns ticking back on and creates the loop thread
	 * only the first time. It then notifies in case run() is waiting on this object's monitor.
	 */
	public void showNotify(){
		if(appPaused){
			appPaused = false;
		}

		threadFlag = true;
		if(thread == null)
		{
			thread = new Thread(this);
			thread.start();
		}
		
		synchronized( this )
		{
			this.notify(); //for thread
		}
	}
	/**
	 * Runs when the canvas is hidden: clearing threadFlag and setting appPaused both stop run()
	 * from ticking, and the midlet's sound is stopped.
	 */
	public void hideNotify()
	{
		appPaused = true;
		threadFlag = false;
		midlet.sound_stop();
	}

	
	/**
	 * init() must run before addBackCommand because init sets isTouchDevice, which decides whether
	 * a Back command is added. Full-screen mode is set first so that the sizes init reads are
	 * taken after the switch.
	 */
	public BaseCanvas(twodots midlet)
	{
		setFullScreenMode(true);
		this.midlet = midlet;
		init();
		addBackCommand(this);
	  
		random = new RandomNum(this);
	  	
		SFont.initFont();
		savedata= new GameRMS();
		
		m_pSplash= new Splash(this);
		m_pSplash.loadImage();
	  
		m_pMenuClass = new MenuClass(this);
		m_pDataForm = new DataForm(this);
	  
		m_pGridMenu = new GridMenu(this);
		m_pGameClass = new GameClass(this);
		
		loadImages();
	}
	public void addBackCommand(BaseCanvas m_pBase)
	{  	
		if(isTouchDevice){
		  backCommand = new Command("Back", Command.BACK, 1);
		  addCommand(backCommand);    	
		  setCommandListener(m_pBase);
	  	}
	}
	/**
	 * The Back command exists only on touch devices and acts exactly like releasing the right soft
	 * key.
	 */
	public void commandAction(Command c, Displayable d) {
		if (c == backCommand)
		{
			keyReleased(Constants.KEY_RIGHT_SOFT);
		}
	}
	/**
	 * Each image loads in its own try block, so a missing resource leaves only that field null.
	 * The null checks mean that repeated calls reload only what nullImage released.
	 */
	public void loadImages()
	{
		try{
		if(selectNor==null)
		    selectNor = Image.createImage("/btn_selction_nor.png");
		}catch (Exception e) {}
		try{
		if(selectClk==null)
		  	selectClk = Image.createImage("/btn_selction_click.png");
	 }catch (Exception e) {}
		try{
	  if(crossNor==null)
	  	crossNor = Image.createImage("/cross.png");
	 }catch (Exception e) {}
		try{
	  if(crossClk==null)
	  	crossClk = Image.createImage("/cross_sel.png");
	 }catch (Exception e) {}
		try{
	  if(resetNor==null)
	  	resetNor = Image.createImage("/btn_reset_nor.png");
	 }catch (Exception e) {}
		try{
	  if(resetClk==null)
	  	resetClk = Image.createImage("/btn_reset_click.png");
	 }catch (Exception e) {}
		try{
	  if(backNor==null)
	  	backNor = Image.createImage("/btn_back_nor.png");
	 }catch (Exception e) {}
		try{
	  if (backClk==null)
	  	backClk = Image.createImage("/btn_back_click.png");
	}catch (Exception e) {}
		try{
	  if (btnSelect==null)
	 	   btnSelect=Image.createImage("/button_select.png");
	}catch (Exception e) {}
		try{
	  if (btnUnSelect==null)
		  btnUnSelect=Image.createImage("/button_unselect.png");
	}catch (Exception e) {}
		try{
	  	if (background==null)
		  background=Image.createImage("/game_bg.png");
		}catch (Exception e) {}
		try{
	   if (name==null)
		name=Image.createImage("/name.png");
	}catch (Exception e) {}
	}
	
	/**
	 * Releases the background, the select button images and the title image, then asks for garbage
	 * collection; loadImages brings them back. While background is null, drawBackGround draws
	 * nothing.
	 */
	public void nullImage()
	{
		background=null;
		btnSelect=null;
		btnUnSelect=null;
		name=null;
		System.gc();
	}
	
	/**
	 * Clamps the drawing area. For example, a 240x320 screen gives width 176, height 220, DIFF_Y
	 * 12 and nameY 3, while a 128x160 screen gives DIFF_Y -48 and nameY -12.
	 */
	public void init()
	{
		//Size
		width = getWidth();
		height = getHeight();
		if (width>176)
			width=176;
		if (height>220)
			height=220;
		DIFF_Y=height-208;
	    nameX = 15;
	    nameY = DIFF_Y/4;
		selectX = 10;
		selectY = 11;
		
		SFont.CFONT_HEIGHT=12;
		timeDiff=50;
		// Because startTime and currentTime start out equal, the first tick waits a full timeDiff.
		startTime=System.currentTimeMillis();
		currentTime=startTime;
		
		isTouchDevice=isTouchDevice();
		mState=Constants.STATE_LOGO;
	}
	
	public void drawBackGround(Graphics g)
	{
        if(background != null)
        {
            g.drawImage(background, width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
            // The title image is drawn only when the background image loaded too.
            if(name != null)
                g.drawImage(name, nameX, nameY, Graphics.TOP|Graphics.LEFT);
        }
	}
	/**
	 * Draws the left label centred at (selectX, height - selectY) and the right label mirrored at
	 * width - selectX, using the clicked art while select or back is set. Labels are matched by
	 * reference, so callers must pass the literal strings as paint does; null or any other label
	 * draws nothing on that side. Each side has its own try block, so one side still draws when
	 * the other side's image is null.
	 */
	public void drawSoftKeys(Graphics g, String left,String right)
	{   
		try{
		if(left=="Select")
		{if(select)
		{
			g.drawImage(selectClk, selectX, height-selectY,Graphics.HCENTER | Graphics.VCENTER);
			}
		else
		{
			g.drawImage(selectNor, selectX, height-selectY,Graphics.HCENTER | Graphics.VCENTER);
			}
		}else if(left=="Reset")
		{if(select)
			{
				g.drawImage(resetClk, selectX, height-selectY, Graphics.HCENTER | Graphics.VCENTER);
			}
			else
			{
				g.drawImage(resetNor, selectX, height-selectY, Graphics.HCENTER | Graphics.VCENTER);
			}
			
		}
		
		}catch (Exception e) {
		}
		try{
		if(right=="Back")
		{
			if(back)
			{
				g.drawImage(backClk, width-selectX, height-selectY, Graphics.HCENTER | Graphics.VCENTER);
				}
			else
			{
				g.drawImage(backNor, width-selectX, height-selectY, Graphics.HCENTER | Graphics.VCENTER);
				}
			}
			else if(right == "Cross")
			{
				if(back)
				{
					g.drawImage(crossClk, width-selectX, height-selectY,Graphics.HCENTER | Graphics.VCENTER);
				}
				else
				{
					g.drawImage(crossNor, width-selectX, height-selectY,Graphics.HCENTER|Graphics.VCENTER);
				}
			}
		}catch(Exception e){}
		
	   }
	/**
	 * Fills the whole physical screen dark, then fills the clamped width by height area white from
	 * the top-left, so a larger screen shows a dark band to the right and below. The active screen
	 * then paints on top.
	 */
	public void paint(Graphics g)
	{
	  g.setColor(0x02,0x02,0x02);
	  g.fillRect(0,0,getWidth(),getHeight());
	  g.setColor(0xFF,0xFF,0xFF);
	  g.fillRect(0,0,width,height);
	  
	  switch(mState)
	  { 
		    case Constants.STATE_LOGO:
		    case Constants.STATE_SPLASH: 
		    	     m_pSplash.paint(g);break;
		    
		    case Constants.STATE_SOUND_ONOFF:   	 
		    	    drawBackGround(g);
		    	    drawSoftKeys(g,"Select","Cross");
		            m_pDataForm.paint(g);break;
		    case Constants.STATE_MENU:  
		            drawBackGround(g);
		            // On touch devices the menu and the level grid show only the right button.
		            if(!isTouchDevice)
		              drawSoftKeys(g,"Select","Cross");
		            else
		            drawSoftKeys(g,null,"Cross");
		            
		            
		            m_pMenuClass.paint(g);break;
		    case Constants.STATE_EXIT:
				    drawBackGround(g);
				    drawSoftKeys(g,"Select","Back");
				    m_pDataForm.paint(g);break;
			
		    case Constants.STATE_HELP:
		    case Constants.STATE_ABOUT_US:
		    	drawBackGround(g);
		    	drawSoftKeys(g,null,"Back");
		           m_pDataForm.paint(g);break;
		    
		    case Constants.STATE_GAME: 
		                m_pGameClass.paint(g);	
		                // Soft keys are drawn over the game only while the game's own GAME_STATE
		                // equals STATE_GAME.
		                if(m_pGameClass.GAME_STATE == Constants.STATE_GAME)
		                	drawSoftKeys(g,"Reset","Back");	
		                break;
		
		    case Constants.STATE_LEVEL: 
		    	        drawBackGround(g);
		    	        if(!isTouchDevice)
		    	            drawSoftKeys(g,"Select","Back");
		    	          else
		    	            drawSoftKeys(g,null,"Back");
		    	            
		                	m_pGridMenu.paint(g);break;
		}
	}
	
	int rectWidth=200,rectHeight=100;
	/**
	 * Side codes returned by getCollideSide, which returns -1 when it finds no side.
	 */
	public static final int TOP_SIDE = 0x1;
    public static final int RIGHT_SIDE = 0x2;
    public static final int BOTTOM_SIDE = 0x3;
    public static final int LEFT_SIDE = 0x4;

	/**
	 * Maps the device key code through KeyCodeAdapter and sets the soft-key pressed flags for the
	 * highlighted art. Presses are forwarded only in the game state; other screens act on release.
	 */
	public void keyPressed(int keyCode)
	{
    	  keyCode=KeyCodeAdapter.getInstance(this).adoptKeyCode(keyCode);
    	    
		  switch(keyCode)
		  {
		   case Constants.KEY_RIGHT_SOFT:back=true;break;
		   case Constants.KEY_LEFT_SOFT:select=true;break;
		   case Constants.KEY_SELECT:select=true;break;
		  }
		switch (mState) {
		case Constants.STATE_GAME:
			// In the game, the centre select key does not highlight the left Reset button.
			if (keyCode == Constants.KEY_SELECT) {
				select = false;
			}
			m_pGameClass.keyPressed(keyCode);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Every release clears both pressed flags before the key goes to the active screen. The logo
	 * and splash states receive no key releases.
	 */
	public void keyReleased(int keyCode)
	{
    	  keyCode=KeyCodeAdapter.getInstance(this).adoptKeyCode(keyCode);
    	    
		  select=false;back=false;
		  switch(mState)
		  {
		   case Constants.STATE_SOUND_ONOFF:
		   case Constants.STATE_EXIT:
		   case Constants.STATE_ABOUT_US:
		   case Constants.STATE_HELP:
		            m_pDataForm.keyReleased(keyCode);break;
		   case Constants.STATE_MENU:
		            m_pMenuClass.keyReleased(keyCode);break;
		   case Constants.STATE_GAME:
		            m_pGameClass.keyReleased(keyCode);break;
		   case Constants.STATE_LEVEL:
		            m_pGridMenu.keyReleased(keyCode);break;
		  }
	}
	/**
	 * Touch input is skipped unless the device reports both pointer press and motion events. The
	 * soft-key zones are checked first so their pressed art shows, and then the press also goes to
	 * the active screen.
	 */
	public void pointerPressed(int x,int y)
	{
		if(!isTouchDevice)
			return;
		pointDragged=false;
		   softKeyPressed(x,y);
		  switch(mState)
		  {
		   case Constants.STATE_SOUND_ONOFF:
		   case Constants.STATE_EXIT:
		   case Constants.STATE_ABOUT_US:
		   case Constants.STATE_HELP:
		            m_pDataForm.pointerPressed(x, y);
		            break;				
		   case Constants.STATE_MENU:			 
		            m_pMenuClass.pointerPressed(x, y);
		            break;				
		   case Constants.STATE_GAME:
		            m_pGameClass.pointerPressed(x, y);
		            break;			
			
		   case Constants.STATE_LEVEL:
		            m_pGridMenu.pointerPressed(x, y);break;
		
		   default: break;
		  }
	}
	public void pointerDragged(int x,int y)
	{
		if(!isTouchDevice)
			return;
		switch(mState)
		  {
		   case Constants.STATE_SOUND_ONOFF:
		   case Constants.STATE_EXIT:
		   case Constants.STATE_ABOUT_US:
		   case Constants.STATE_HELP:
		            m_pDataForm.pointerDragged(x, y);
		            break;				
		   case Constants.STATE_MENU:			 
		            m_pMenuClass.pointerDragged(x, y);
		            break;				
		   case Constants.STATE_GAME:
		            m_pGameClass.pointerDragged(x, y);
		            break;			
			
		   case Constants.STATE_LEVEL:
		            m_pGridMenu.pointerDragged(x, y);break;		
		   default: break;
		  }
	}
	public void pointerReleased(int x,int y)
	{
		if(!isTouchDevice)
			return;
		// softKeyReleased reports whether the tap was handled as a soft key. If so, the forms,
		// menu and level grid do not also receive it, but the game always receives the release.
		boolean soft=softKeyReleased(x, y);
		select=false;back=false;
		  switch(mState)
		  {
		   case Constants.STATE_SOUND_ONOFF:
		   case Constants.STATE_EXIT:
		   case Constants.STATE_ABOUT_US:
		   case Constants.STATE_HELP:
		            if(!soft)
		            m_pDataForm.pointerReleased(x, y);
		            break;				
		   case Constants.STATE_MENU:			 
			        if(!soft)
			        m_pMenuClass.pointerReleased(x, y);
		            break;				
		   case Constants.STATE_GAME:
		            m_pGameClass.pointerReleased(x, y);
		            break;			
			
		   case Constants.STATE_LEVEL:
			        if(!soft)
		            m_pGridMenu.pointerReleased(x, y);
		   break;
		   default: break;
		  }
	}
	/**
	 * The soft-key zones are 20 px wide (selectX*2) and 30 px tall (selectX*3) in the bottom
	 * corners; with height 220, a tap at (5, 200) lands in the left zone. The left zone sends
	 * KEY_SELECT only in the exit, sound and game states, while the right zone always sends the
	 * right soft key.
	 */
	public void softKeyPressed(int x,int y)
	{
		   if((!pointDragged)&&(x>=0&&x<=(selectX*2))&&(y>=(height-(selectX*3))&&y<=height))
			{
			   if(mState==Constants.STATE_EXIT||mState==Constants.STATE_SOUND_ONOFF||mState==Constants.STATE_GAME)
				keyPressed(Constants.KEY_SELECT);
			}
		   else if((!pointDragged)&&(x>=(width-(selectX*2))&&x<=width)&&(y>=(height-(selectX*3))&&y<=height))
		   {
			keyPressed(Constants.KEY_RIGHT_SOFT);
		   }
	}
	/**
	 * Mirrors softKeyPressed but sends releases, with the left zone sending KEY_LEFT_SOFT. It
	 * returns true only when a release was sent, so a left-zone tap in any other state falls
	 * through to the screen.
	 */
	public boolean softKeyReleased(int x,int y)
	{
		   if((!pointDragged)&&(x>=0&&x<=(selectX*2))&&(y>=(height-(selectX*3))&&y<=height))
			{
			   if(mState==Constants.STATE_EXIT||mState==Constants.STATE_SOUND_ONOFF||mState==Constants.STATE_GAME)
			   {
				keyReleased(Constants.KEY_LEFT_SOFT);
				return true;
				   }
			   }
		   else if((!pointDragged)&&(x>=(width-(selectX*2))&&x<=width)&&(y>=(height-(selectX*3))&&y<=height))
		   {
				keyReleased(Constants.KEY_RIGHT_SOFT);
				return true;
		   }
		   return false;
	}
	
	/**
	 * Each call queues itself again with callSerially before doing any work, so the loop keeps
	 * going on the display's event thread. A tick happens only when the canvas is not paused and
	 * at least timeDiff ms have passed since the last tick.
	 */
	public void run()
	{
		midlet.getDisplay().callSerially(this);
		  if(!appPaused)
		  {  
			 currentTime = System.currentTimeMillis();
		      if ((currentTime-startTime)>=timeDiff)
		      {
		    	  startTime=currentTime;
		    	  if(threadFlag)
		    	  {
		    		  // The sound prompt state gets no ticks here; it is only painted and given
		    		  // input.
		    		  switch(mState)
		    		 {
		    		    case Constants.STATE_LOGO: 
		    		    case Constants.STATE_SPLASH:
		    		            m_pSplash.run();break;
		    		    case Constants.STATE_MENU:
		    		            m_pMenuClass.run();break;
		    			case Constants.STATE_EXIT:
		    			case Constants.STATE_HELP:
		    			case Constants.STATE_ABOUT_US:
		    			        m_pDataForm.run();break;
		    		            
		    		    case Constants.STATE_GAME:
		    		            m_pGameClass.run();break;
		    		    case Constants.STATE_LEVEL:
		    		            m_pGridMenu.run();
		    		 	}   
		    		    // A repaint follows every tick, whatever the state.
		    		    repaint();   
		    	  }
		    	  else
		    	  {
		    		  try {
		    			  // With ticking turned off, the loop blocks on this canvas's monitor
		    			  // until showNotify notifies it.
		    			  synchronized( this )
		    			  {
		    				  wait( 0 ); //wait for showNotify()
		    			  }
		    		  } catch( Exception e2 ) {
		    		  }
		    	  }
		      }
		  }
	}
	
	/**
	 * Draws only a width by height window of img placed at (xPos, yPos), showing the source region
	 * whose top-left is (cx, cy); these parameters shadow the fields. Afterwards the clip is reset
	 * to the full canvas, discarding any earlier clip.
	 */
	public void cropImage(Graphics g,Image img,int width,int height,int xPos,int yPos,int cx,int cy)
	{
	 g.setClip(xPos,yPos,width,height);
	 g.drawImage(img,xPos-cx,yPos-cy,0);
	 g.setClip(0,0,getWidth(),getHeight());
	}
	
    static class RandomNum extends Random
    {
        private final BaseCanvas canvas;
        public RandomNum(BaseCanvas canvas)
        {
            this.canvas = canvas;
        }
        /**
         * Draws 7-bit values (0 to 127) and rejects any outside the inclusive range. lowerLimit
         * must not exceed upperLimit and the range must overlap 0 to 127, otherwise the loop never
         * ends. For next(3, 5), each of 3, 4 and 5 is equally likely.
         */
        public int next(final int lowerLimit,final int upperLimit)
        {
            int number=super.next(7);
            while(number<lowerLimit||number>upperLimit)
            {
               number=super.next(7);
            }
            return number;
        }
     }
    
	/**
	 * Inclusive overlap test for two boxes given by corner coordinates: they collide unless one
	 * lies wholly past the other on some axis. Boxes that only share an edge, such as x 0 to 10
	 * and x 10 to 20, count as colliding. Passing equal corners for a box tests a single point.
	 */
	public boolean rectCollide(int imagex1, int imagey1, int imagex2,
			int imagey2, int objx1, int objy1, int objx2, int objy2) {

		return !(objy1 > imagey2 || imagey1 > objy2 || objx1 > imagex2 || imagex1 > objx2);
	}

	/**
	 * Treats the corners of the narrower rectangle as points and looks for one that lies inside
	 * the other rectangle but leaves it when shifted vertically by mY, which gives a top or bottom
	 * contact. If no corner decides, a rectangle straddling the other's left or right edge gives a
	 * side contact. The ternaries undo the swap so the result names the touched side of the second
	 * rectangle (ox, oy, ow, oh). Example: (0,0,10,10) against (-5,8,20,10) with mY 3: corner
	 * (0,10) is inside and (0,7) is not, so the result is TOP_SIDE.
	 */
	public int getCollideSide(int x, int y, int w, int h, int ox, int oy,
			int ow, int oh, int mY) {

		int X = -1, Y = -1, W = -1, H = -1, oX = -1, oY = -1, oW = -1, oH = -1;
		int collideSide = -1;
		// When the first rectangle is wider, the two are swapped so that (X, Y, W, H) is the
		// narrower one; on equal widths the first rectangle is kept.
		if (w > ow) {
			X = ox;
			Y = oy;
			W = ow;
			H = oh;
			oX = x;
			oY = y;
			oW = w;
			oH = h;
		} else {
			X = x;
			Y = y;
			W = w;
			H = h;
			oX = ox;
			oY = oy;
			oW = ow;
			oH = oh;
		}

		if (rectCollide(X, Y, X, Y, oX, oY, oX + oW, oY + oH)
				&& !rectCollide(X, Y + mY, X, Y + mY, oX, oY, oX + oW, oY + oH)) {

			// Collision on top side
			collideSide = (w > ow) ? TOP_SIDE
					: BOTTOM_SIDE;

		} else if (rectCollide(X, Y + H, X, Y + H, oX, oY, oX + oW, oY + oH)
				&& !rectCollide(X, Y + H - mY, X, Y + H - mY, oX, oY, oX + oW,
						oY + oH)) {

			// Collision on bottom side
			collideSide = (w > ow) ? BOTTOM_SIDE
					: TOP_SIDE;

		} else if (rectCollide(X + W, Y, X + W, Y, oX, oY, oX + oW, oY + oH)
				&& !rectCollide(X + W, Y + mY, X + W, Y + mY, oX, oY, oX + oW,
						oY + oH)) {

			// Collision on top side
			collideSide = (w > ow) ? TOP_SIDE
					: BOTTOM_SIDE;

		} else if (rectCollide(X + W, Y + H, X + W, Y + H, oX, oY, oX + oW, oY
				+ oH)
				&& !rectCollide(X + W, Y + H - mY, X + W, Y + H - mY, oX, oY, oX
						+ oW, oY + oH)) {

			// Collision on bottom side
			collideSide = (w > ow) ? BOTTOM_SIDE
					: TOP_SIDE;

		} else if (X < oX && (X + W) > oX) {

			if (rectCollide(X + W, Y + H, X + W, Y + H, oX, oY, oX + oW, oY + oH)
					&& !rectCollide(X + W, Y + H - mY, X + W, Y + H - mY, oX, oY,
							oX + oW, oY + oH)) {

				// Collision on bottom side
				collideSide = (w > ow) ? BOTTOM_SIDE
						: TOP_SIDE;

			} else if (rectCollide(X + W, Y, X + W, Y, oX, oY, oX + oW, oY + oH)
					&& !rectCollide(X + W, Y + mY, X + W, Y + mY, oX, oY,
							oX + oW, oY + oH)) {

				// Collision on top side
				collideSide = (w > ow) ? TOP_SIDE
						: BOTTOM_SIDE;

			} else {

				// Collision on left side
				collideSide = (w > ow) ? RIGHT_SIDE
						: LEFT_SIDE;
			}

		} else if (X < (oX + oW) && (X + W) > (oX + oW)) {

			if (rectCollide(X, Y + H, X, Y + H, oX, oY, oX + oW, oY + oH)
					&& !rectCollide(X, Y + H - mY, X, Y + H - mY, oX, oY, oX
							+ oW, oY + oH)) {

				// Collision on bottom side
				collideSide = (w > ow) ? BOTTOM_SIDE
						: TOP_SIDE;

			} else if (rectCollide(X, Y, X, Y, oX, oY, oX + oW, oY + oH)
					&& !rectCollide(X, Y + mY, X, Y + mY, oX, oY, oX + oW, oY
							+ oH)) {

				// Collision on top side
				collideSide = (w > ow) ? TOP_SIDE
						: BOTTOM_SIDE;

			} else {

				// Collision on right side
				collideSide = (w > ow) ? LEFT_SIDE
						: RIGHT_SIDE;
			}

		}
		// Stays -1 when neither a corner test nor an edge straddle matched.
		return collideSide;
	}

	/**
	 * Finds where the infinite lines through each pair of points meet using the determinant
	 * formula; integer division truncates the point. The point is accepted only if it lies within
	 * the x and y ranges of both segments, ends included. Parallel or degenerate lines make the
	 * denominator zero, and the ArithmeticException that follows is caught and gives false.
	 * Example: (0,0)-(10,10) and (0,10)-(10,0) give denominator -200 and point (5,5), so the
	 * result is true.
	 */
	boolean lineIntersect(int x1, int y1, int x2, int y2, int x3, int y3,
			int x4, int y4)

	{
		try {
			int x = (((x1 * y2 - y1 * x2) * (x3 - x4) - (x1 - x2)
					* (x3 * y4 - y3 * x4)) / ((x1 - x2) * (y3 - y4) - (y1 - y2)
					* (x3 - x4)));
			int y = (((x1 * y2 - y1 * x2) * (y3 - y4) - (y1 - y2)
					* (x3 * y4 - y3 * x4)) / ((x1 - x2) * (y3 - y4) - (y1 - y2)
					* (x3 - x4)));

			if (x1 >= x2) {

				if (!(x2 <= x && x <= x1)) {
					return false;
				}

			} else {

				if (!(x1 <= x && x <= x2)) {
					return false;
				}

			}

			if (y1 >= y2) {

				if (!(y2 <= y && y <= y1)) {
					return false;
				}

			} else {

				if (!(y1 <= y && y <= y2)) {
					return false;
				}

			}

			if (x3 >= x4) {
				if (!(x4 <= x && x <= x3)) {
					return false;
				}

			} else {

				if (!(x3 <= x && x <= x4)) {
					return false;
				}

			}

			if (y3 >= y4) {

				if (!(y4 <= y && y <= y3)) {
					return false;
				}

			} else {

				if (!(y3 <= y && y <= y4)) {
					return false;
				}

			}

			return true;
		} catch (Exception e) {
			return false;
		}

	}

	
}
