/*
 * Runs one level of a grid puzzle on the MIDP lcdui API. The board holds ObjectClass pieces with
 * random types 0 to 4, laid over a layer of background tiles taken from a level holder. The player
 * chains same-type neighbours and then releases to blast them. Pointer events are translated into
 * keyPressed and keyReleased calls, which grow the chain in bulletVector through selectVector and
 * select, then score it through blastCandy, powerCandy and tileSearch. The host calls run once per
 * tick to animate, drop and refill pieces and check end conditions, and paint to draw the current
 * GAME_STATE, which goes from help to game to level-complete or game-over. initLevel must run
 * before init or loadLevel, because it creates the vectors and board images they rely on;
 * unloadImage drops them again when leaving for the level menu.
 */
package mivevan;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All screen coordinates here are canvas pixels of m_pBase; board cells are TW by TH pixels and
 * every grid array is addressed as [row][column].
 */
public class GameClass 
{	 
	/***
	 * Variables Definition
	 */	
	BaseCanvas m_pBase;
	Image tileImage,bgBack,helpBack;
	Image levelComp, bullet, menuSel,menuUnSel, nextSel, nextUnSel, retrySel, retryUnSel;
	Image selection,pixel,selectionGame, scoreBack, hand,box,candy_eff,win_board,game_over;
	/**
	 * TW and TH are the cell size set by init, gameX and gameY the board origin set by loadLevel,
	 * SELECT_X and SELECT_Y the cursor column and row, and KEY_CODE holds -11111 when no key is
	 * pending; focus indexes the highlighted end-screen button from 0 to maxfocus, and lcounter
	 * and levelCounter count ticks before a state change.
	 */
	int TW, TH, gameX,gameY,gameviewX,gameviewY, NO_OF_ROWS, NO_OF_COLUMNS,NO_OF_MOVES,LEVEL,levelCompY,menuY,menuY1,menuW,
	scoreX, scoreX1, scoreStringX, scoreStringX1,scoreY,
	scoreY1,SELECT_X,SELECT_Y,check1,check2,powerHor = 0,powerVer = 0,powerposy,powerposx,
	counter1 = 0,counter2 = 0,boxX, boxY, posX, posY,Effect, selectx,GAME_STATE,
	focus,maxfocus,counter, KEY_CODE,lcounter,levelCounter = 0;
	/**
	 * The three press flags make the end screens draw a button's _click image; pressed gates the
	 * cursor frame on touch devices.
	 */
	boolean menuPress,nextPress,retryPress,hasBullet,pressed;
	/***
	 * Game Array have all the objects with there appropiate position
	 */
	public byte [][] gameArray = null;
	/**
	 * tileArray is a scratch copy of gameArray rebuilt by every tileSearch; gameArray holds the
	 * background tile value of each cell, 0 meaning no tile, and drawGameBoard draws every
	 * non-zero cell.
	 */
	public byte [][] tileArray = null;
	/**
	 * drawHelp reads row 0 of this array, one entry for each of NO_OF_OBJECTS.
	 */
	public int [][] levelCompArray = null;
	/**
	 * Only the holder for the current level range is kept; loadLevel creates the one it needs and
	 * drops the others.
	 */
	Level_20 m_pLevel_20;
	Level_40 m_pLevel_40;
	Level_60 m_pLevel_60;
	Level_80 m_pLevel_80;
	Level_100 m_pLevel_100;
	/**
	 * bulletVector is the current chain of ObjectClass pieces in selection order; blastVector
	 * collects GameArrayObj cells during one flood search, X being the row and Y the column.
	 */
	Vector bulletVector,blastVector;
	/**
	 * One piece per cell, rebuilt by loadLevel at the level's size.
	 */
	ObjectClass gridArray[][];
	GameArrayObj gameobj;
	/**
	 * Toggled by each select; true while a chain is being built.
	 */
	boolean isSelected = false;
	/**
	 * hasLine is true when the layout has tiles to clear, and hasCupcake when it had cells of
	 * value 12, which become pieces of type 11; together they choose searchCandy's win check and
	 * how blastCandy ends a level on zero moves.
	 */
	boolean hasLine,hasCupcake;
	boolean hack = true;
	/**
	 * NO_OF_OBJECTS is compared with updateGameBoard's run count and sizes the help string; init
	 * sets it to 0.
	 */
	int NO_OF_OBJECTS = 0,handX = 0,SCORE = 0;
	/**
	 * selectArray flags that a cell is already in the chain; selectArray1 flags a step back onto
	 * the chain's second-to-last piece.
	 */
	boolean selectArray = false,found = false,selectArray1 = false;
	
	/**
	 * Constructor to Instatiate Game 
	 * @param base
	 */
	public GameClass(BaseCanvas base)
	{
		m_pBase = base;
	}
	/**
	 * Picks a level holder by ranges of 20 levels, creates empty vectors, loads the board images
	 * and then runs init; loadLevel uses its own ranges of 10 and creates whichever holder it
	 * needs, so the one made here may be replaced.
	 */
	public void initLevel(int level)
	{
		LEVEL = level;
		if(level > 80)
			m_pLevel_100 = new Level_100();
		else if(level > 60)
			m_pLevel_80 = new Level_80();	
		else if(level > 40)
			m_pLevel_60 = new Level_60();
		else if(level > 20)
			m_pLevel_40 = new Level_40();
		else
			m_pLevel_20 = new Level_20();	
		
		// The vectors must exist before init, since init calls unloadVector, which walks
		// bulletVector.
		bulletVector = new Vector();
		blastVector = new Vector();
		hasBullet = false;
		hasLine = false;
		hasCupcake = false;
		loadImage();
		init(level);
	}
	/**
	 * Initialize the values for Game class 
	 * @param level
	 */
	public void init(int level)
	{
		System.out.println("init Start");
		// The state stays at STATE_UPDATE while the level is rebuilt and becomes STATE_HELP once
		// loadLevel returns.
		GAME_STATE = Constants.STATE_UPDATE;
		LEVEL = level;
		
		KEY_CODE = -11111;
		focus = 0;	maxfocus = 2;
		counter = 0;lcounter = 0;
		levelCounter = 0;
		SELECT_X = 0;	SELECT_Y = 0;
		// Every level starts with 20 moves; blastCandy spends one per blast of two or more pieces.
		NO_OF_MOVES = 20;	NO_OF_OBJECTS = 0;
		TW = 20;	TH = 20;
		// pressed starts true on touch devices, so drawSelection shows the cursor frame there
		// until the first pointer release.
		menuPress = false; nextPress = false;retryPress= false;pressed =  m_pBase.isTouchDevice;
		// unloadGameOver also nulls bgBack, which is why the background is reloaded just below.
		unloadVector();
		unloadGameOver();
		try
		{
			if(bgBack == null)
				bgBack = Image.createImage("/game_bg.png");	
		}catch (Exception e) {}
		// levelCompY is the vertical centre of the end-screen board; the two button rows sit 35
		// and 60 pixels below it.
		levelCompY = 100 + m_pBase.DIFF_Y/2;
		menuY = levelCompY + 60; menuY1 =levelCompY + 35;
		// Both score bars are anchored at the horizontal centre, the score bar by its left edge
		// and the moves bar by its right edge, so they sit side by side; for a width of 240 both
		// anchors are 120, and the texts start 10 pixels right of centre and end 10 pixels left of
		// it.
		scoreX = m_pBase.width - m_pBase.width/2;
		scoreX1 = m_pBase.width -m_pBase.width/ 2;
		scoreStringX = m_pBase.width / 2 + 10;scoreStringX1 = m_pBase.width / 2-10;
		scoreY = 15;scoreY1 = 15;
		boxX = m_pBase.width / 2;
		boxY = m_pBase.height / 2 ;
		// The board area starts 24 pixels down, below the score bars centred at y 15.
		gameviewX = 0; gameviewY = 24;
		// selectx is the one-pixel inset of the cursor frame inside its cell.
		posX = 4; posY = 4;selectx = 1;Effect = 5;
		SCORE = 0;
		// loadLevel reads TW, TH, gameviewX and gameviewY to place the board, so they must be set
		// first.
		loadLevel(level);
		GAME_STATE = Constants.STATE_HELP;
	}
	/**
	 * Load the Image for Game class 
	 */
	public void loadImage() 
	{
		// Each image is loaded only when its field is null, so repeated calls keep images already
		// held; a failed load is ignored and leaves the field null, and paint's catch absorbs the
		// resulting errors.
		try
		{
			if(tileImage == null)
				tileImage = Image.createImage("/maptile.png");	
		}catch (Exception e) {}
		try
		{
			if(box == null)
				box = Image.createImage("/box.png");	
		}catch (Exception e) {}
		try
		{
			if(candy_eff == null)
				candy_eff = Image.createImage("/candy-eff.png");	
		}catch (Exception e) {}
		try
		{
			if(selectionGame == null)
				selectionGame = Image.createImage("/selection.png");	
		}catch (Exception e) {}
		try
		{
			if(scoreBack == null)
				scoreBack = Image.createImage("/score_bar.png");	
		}catch (Exception e) {}
		try 
		{ 
			if(helpBack == null)
				helpBack = Image.createImage("/board.png"); 
		}catch (Exception e) {}
		try {
			if (hand == null) {
				hand = Image.createImage("/hand.png");
			}
		} catch (Exception e) {
		}
	}	
	/**
	 * load image for Game Over 
	 */
	public void loadGameOver() 
	{
		// menuW, the width of the pressed Menu image, is measured only when that image is loaded
		// and falls back to 40 if loading fails; every button position and hit test uses it.
		try
		{
			if(game_over == null)
				game_over = Image.createImage("/gameover.png");	
		}catch (Exception e) {}
		try
		{
			if(win_board == null)
				win_board = Image.createImage("/win_board.png");	
		}catch (Exception e) {}
		try 
		{ 
			if(menuSel == null)
				menuSel = Image.createImage("/menu.png"); 
		}catch (Exception e) {}
		try 
		{ 
			if(menuUnSel == null)
			{
				menuUnSel = Image.createImage("/menu_click.png"); 
				menuW = menuUnSel.getWidth();
			}
		}catch (Exception e) {menuW = 40;}
		try 
		{ 
			if(retrySel == null)
				retrySel = Image.createImage("/retry0.png"); 
		}catch (Exception e) {}
		try 
		{ 
			if(retryUnSel == null)
				retryUnSel = Image.createImage("/retry0_click.png"); 
		}
		catch (Exception e) {}
		try 
		{ 
			if(selection == null)
				selection = Image.createImage("/menu_selection.png"); 
		}
		catch (Exception e) {}
		try 
		{ 
			if(pixel == null)
				pixel = Image.createImage("/pixel.png"); 
		}catch (Exception e) {}
		
		// Focus 1 is Retry, the right-hand button on this screen.
		focus = 1;
	}
/**
	 * load image for Level Complete
	 */
	public void loadLevelComp() 
	{
		// Besides loading the level-complete images, records progress, so it is called once per
		// win before the screen is shown.
		try 
		{ 
			if(menuSel == null)
				menuSel = Image.createImage("/menu.png"); 
		}catch (Exception e) {}
		try 
		{ 
			if(menuUnSel == null)
			{
				menuUnSel = Image.createImage("/menu_click.png"); 
				menuW = menuUnSel.getWidth();
			}
		}catch (Exception e) {menuW = 40;}
		try 
		{ 
			if(retrySel == null)
				retrySel = Image.createImage("/retry0.png"); 
		}catch (Exception e) {}
		try 
		{ 
			if(retryUnSel == null)
				retryUnSel = Image.createImage("/retry0_click.png"); 
		}
		catch (Exception e) {}
		try 
		{ 
			if(selection == null)
				selection = Image.createImage("/menu_selection.png"); 
		}
		catch (Exception e) {}
		try 
		{ 
			if(pixel == null)
				pixel = Image.createImage("/pixel.png"); 
		}catch (Exception e) {}
		try 
		{ 
			if(win_board == null)
				win_board = Image.createImage("/win_board.png"); 
		}catch (Exception e) {}
		try 
		{ 
			if(levelComp == null)
				levelComp = Image.createImage("/lvl_comp.png");
		}catch (Exception e) {}
		try 
		{ 
			if(nextSel == null)
				nextSel = Image.createImage("/next.png");
		}catch (Exception e) {}
		try 
		{ 
			if(nextUnSel == null)
				nextUnSel = Image.createImage("/next_click.png");
		}catch (Exception e) {}
		
		// Unlocks levels up to the one just finished and saves at once.
		if(m_pBase.savedata.levelUnlocked < LEVEL)
		{
			m_pBase.savedata.levelUnlocked = LEVEL;
			m_pBase.savedata.saveParamsToDB(true);
		}
		// The best score kept is the number of moves left, with -1 meaning no record; the slot at
		// LEVEL-1 keeps the highest, so 7 moves left replaces a stored 5.
		if(m_pBase.savedata.bestScore[LEVEL-1] == -1 || m_pBase.savedata.bestScore[LEVEL-1] < NO_OF_MOVES)
		{
			m_pBase.savedata.bestScore[LEVEL-1] = NO_OF_MOVES;
			m_pBase.savedata.saveParamsToDB(true);
		}
		// With levels remaining focus starts on Next (button 2); on the last level it starts on
		// Retry (button 1).
		if(LEVEL < Constants.NO_OF_LEVEL) focus = 2;
		else focus = 1;
	}
	
	public void unloadGameOver()
	{
		// Releases the end-screen images and the background; init reloads the background, and
		// loadGameOver or loadLevelComp reload the rest.
		bgBack = null;
		levelComp = null;
		menuSel=menuUnSel=retrySel=retryUnSel=selection=pixel=nextSel=nextUnSel=win_board=game_over= null;
		System.gc();
	}
	
	public void unloadImage()
	{
		// Releases everything the board holds before control goes to the level menu; since
		// bulletVector becomes null here, initLevel must run before init is called again.
		unloadVector();
		scoreBack=tileImage=bgBack=bullet=helpBack=candy_eff=box=win_board=game_over = null;
		unloadGameOver();
		m_pLevel_20=null;	m_pLevel_40=null;	m_pLevel_60=null;	m_pLevel_80=null;m_pLevel_100=null;
		bulletVector =null;		System.gc();
	}
	public void unloadVector()
	{
		// Drops the layout arrays, which loadLevel rebuilds, and empties the chain from its last
		// element backwards.
		gameArray = null;levelCompArray=null;tileArray = null;
		while(!bulletVector.isEmpty()) 
		{
			ObjectClass check = (ObjectClass)bulletVector.lastElement();
			bulletVector.removeElement(check);
		}System.gc();
	}
	
	/**
	 * Loads the Level as per the level selected by the User
	 * @param level
	 */
	public void loadLevel(int level)
	{
		// Level numbers above 40, 30, 20 and 10 pick the four upper holders and the rest the
		// first; the other holders are dropped only when the needed one already existed.
		if(level > 40)
		{
			if(m_pLevel_100 == null)
				m_pLevel_100 = new Level_100();
			else
			{
				m_pLevel_20 = null; m_pLevel_40 = null;m_pLevel_60 = null; m_pLevel_80 = null;
			}
			// getlevel returns the tile layout for the level, whose values drive drawing, tile
			// clearing and the cupcake rule below.
			gameArray = m_pLevel_100.getlevel(level);	
		}
		else if(level > 30)
		{
			if(m_pLevel_80 == null)
				m_pLevel_80 = new Level_80();
			else
			{
				m_pLevel_20 = null; m_pLevel_40 = null;m_pLevel_60 = null; m_pLevel_100 = null;
			}
			gameArray = m_pLevel_80.getlevel(level);	
		}
		else if(level > 20)
		{
			if(m_pLevel_60 == null)
				m_pLevel_60 = new Level_60();
			else
			{
				m_pLevel_20 = null; m_pLevel_40 = null;m_pLevel_80 = null; m_pLevel_100 = null;
			}
			gameArray = m_pLevel_60.getlevel(level);	
		}
		else if(level > 10)
		{
			if(m_pLevel_40 == null)
				m_pLevel_40 = new Level_40();
			else
			{
				m_pLevel_20 = null;m_pLevel_60 = null; m_pLevel_80 = null; m_pLevel_100 = null;
			}
			gameArray = m_pLevel_40.getlevel(level);	
		}
		else
		{
			if(m_pLevel_20 == null)
				m_pLevel_20 = new Level_20();
			else
			{
				m_pLevel_40 = null;m_pLevel_60 = null; m_pLevel_80 = null; m_pLevel_100 = null;
			}
			gameArray = m_pLevel_20.getlevel(level);	
		}
		// Piece types come from 0 to 4, here and in updateBlast's refill.
		Random randomno = new Random();
		// Sets rows and columns per level; a level number missing from this switch keeps the
		// previous dimensions.
		switch(level)
		{
		case 1:NO_OF_ROWS = 4; NO_OF_COLUMNS = 4;
		break;
		case 2:NO_OF_ROWS = 5; NO_OF_COLUMNS = 5;break;
		case 3:NO_OF_ROWS = 5; NO_OF_COLUMNS = 6;break;
		case 4:case 5:case 6:case 7:case 8:
		case 9: case 10: case 12: case 26:NO_OF_ROWS = 6; NO_OF_COLUMNS = 6;break;
		case 11: case 19:case 23:case 24: NO_OF_ROWS = 7; NO_OF_COLUMNS = 7;break;
		case 13:case 14:case 15:case 16:case 28:case 29: NO_OF_ROWS = 7;NO_OF_COLUMNS = 6;break;
		case 17:case 18:case 20:case 21:case 22:NO_OF_ROWS = 6; NO_OF_COLUMNS = 7;break;
		case 25:case 27:case 33:case 34: case 35: case 36:
		case 44:case 45:case 46:case 50:case 52:case 53:
		case 54:case 55:case 56:case 57:case 58:case 59:NO_OF_ROWS = 8; NO_OF_COLUMNS = 7;break;
		case 30:case 31:case 32: case 42: case 43:case 47:case 48:case 60:case 61:NO_OF_ROWS = 8; NO_OF_COLUMNS = 8;
		break;
		case 37:case 38:case 39:case 40:case 41:case 49:
		case 51:NO_OF_ROWS = 8; NO_OF_COLUMNS = 6;
		break;
		}
		tileArray = new byte [NO_OF_ROWS][NO_OF_COLUMNS];
		// Centres the board horizontally: width 240 with 6 columns of 20 gives gameX = 0 + (240 -
		// 120) / 2 = 60.
		gameX = gameviewX + (( m_pBase.width - (NO_OF_COLUMNS*TW)) / 2) ;
		// Centres it vertically in an eight-row area below gameviewY: 6 rows give 24 + DIFF_Y/2 +
		// (8 - 6) * 20 / 2 = 44 + DIFF_Y/2.
		gameY = gameviewY+ (m_pBase.DIFF_Y / 2) + (8 - NO_OF_ROWS) *TH/2;
		// Discards the previous grid so one of the current size is built below; any exception
		// while clearing it is swallowed.
		if(gridArray != null)
		{
			for(int i =0; i < NO_OF_ROWS; i++)
			{
				for(int j =0; j < NO_OF_COLUMNS; j++)
				{
					try
					{
						if(gridArray[i][j] != null)
						{
							gridArray[i][j] = null;
						}
					}catch(Exception e){}
				}
				gridArray =null;
			}
		}
		if(gridArray == null)
			gridArray = new ObjectClass[NO_OF_ROWS][NO_OF_COLUMNS];
		hasLine = false; hasCupcake = false;
		if(gameArray != null)
		{	
			for(int i =0; i < NO_OF_ROWS; i++)
			{
				for(int j =0; j < NO_OF_COLUMNS; j++)
				{
					// Every cell gets a new piece of random type at column j, row i.
					gridArray[i][j] = new ObjectClass(m_pBase);
					gridArray[i][j].reset(randomno.nextInt(5),j,i);
					// A value of 12 makes the piece type 11 and clears the layout cell so no tile
					// is drawn under it; any other positive value is a tile to clear and sets
					// hasLine.
					if (gameArray[i][j] == 12) {
						hasCupcake= true;
						gridArray[i][j].reset(gameArray[i][j]-1, j, i);
						gameArray[i][j] = 0;
					}
					else if(gameArray[i][j] > 0)
					hasLine = true;
				}
			}
		}
		System.gc();
	}
	/**
		 * Draws the Help Screen
		 * @param g
		 */
		public void drawHelp(Graphics g)
		{
			g.drawImage( helpBack, m_pBase.width/2, m_pBase.height/2, Graphics.HCENTER|Graphics.VCENTER);
		String create = " ";	
		// Builds a space-separated string of characters whose codes are 62 more than each entry,
		// so an entry of 3 prints character code 65; with NO_OF_OBJECTS at 0 the string is a
		// single space.
		for(int z = 0; z < NO_OF_OBJECTS; z++)
		{
			 char str =(char) (levelCompArray[0][z] + 62);
			create = create + str + " ";
		}
		// The string is centred a quarter of the board's height below screen centre, plus 5
		// pixels.
		SFont.drawString(g, create, m_pBase.width /2, m_pBase.height/2 +  helpBack.getHeight() / 4+5, Graphics.HCENTER|Graphics.VCENTER, 22, 3);
		}
	public void paint(Graphics g) 
	{
		try
		{
			// The background is drawn in every state, and STATE_UPDATE shows nothing else; any
			// exception, such as from a null image, ends the frame quietly.
			drawImageBackground(g);
			switch (GAME_STATE) 
			{
			case Constants.STATE_HELP:
							drawHelp(g);
						break;
						case Constants.STATE_LEVELCOMP:
							drawLevelComplete(g);
				        	break;
						case Constants.STATE_GAME_OVER:
							drawGameOver(g);
				        	break;
						case Constants.STATE_GAME:
						// STATE_DEAD is drawn like a running game; drawBlast paints the chain over
						// the board, then the cursor.
						case Constants.STATE_DEAD:	
							drawGameBoard(g);
							drawLife(g);
							drawBlast(g);
		                	break;	
			}
}
		catch (Exception e){
		}
	
	}
	int li = 0;
	public void drawLife(Graphics g)
	{
		// Using the anchors set in init, Score grows rightward and Moves leftward from the centre.
		g.drawImage(scoreBack, scoreX, scoreY, Graphics.VCENTER | Graphics.LEFT);
		SFont.drawString(g, "Score-" + SCORE, scoreStringX, scoreY, Graphics.VCENTER|Graphics.LEFT, SFont.CFONT_HEIGHT, 3);
		g.drawImage(scoreBack, scoreX1, scoreY1, Graphics.VCENTER | Graphics.RIGHT);
		SFont.drawString(g, "Moves-" + NO_OF_MOVES, scoreStringX1, scoreY1, Graphics.VCENTER|Graphics.RIGHT, SFont.CFONT_HEIGHT, 3);
	}
	public void drawGameOver(Graphics g) {
		// Only Menu (focus 0, left) and Retry (focus 1, right) exist here, so focus wraps at 1.
		maxfocus = 1;
		try {
			// The board is centred on levelCompY and the title is bottom-anchored at the same y,
			// so the title sits over the board's upper half.
			g.drawImage(win_board
					, m_pBase.width / 2, levelCompY,
					Graphics.VCENTER | Graphics.HCENTER);
		} catch (Exception e) {
		}
		try {
			g.drawImage(game_over
					, m_pBase.width / 2, levelCompY,
					Graphics.BOTTOM | Graphics.HCENTER);
		} catch (Exception e) {
		}
		 
		try {
			// A set press flag swaps in the button's _click image.
			if (!menuPress) {
				g.drawImage(menuSel, m_pBase.width / 2-menuW/2, menuY1,
						Graphics.VCENTER | Graphics.HCENTER);
			} else {
				g.drawImage(menuUnSel, m_pBase.width / 2-menuW/2, menuY1,
						Graphics.VCENTER | Graphics.HCENTER);
			}
		} catch (Exception e) {
		}
		try {
			if (!retryPress) {
				g.drawImage(retrySel, m_pBase.width / 2 + menuW / 2, menuY1,
						Graphics.VCENTER | Graphics.HCENTER);
			} else {
				g.drawImage(retryUnSel, m_pBase.width / 2 + menuW / 2, menuY1,
						Graphics.VCENTER | Graphics.HCENTER);
			}
		} catch (Exception e) {
		}
		 
		try {
			// The highlight marks the keypad focus and is hidden on touch devices.
			if (!m_pBase.isTouchDevice) {
				if (focus == 0)
					g.drawImage(selection, m_pBase.width / 2-menuW/2, menuY1,
							Graphics.VCENTER | Graphics.HCENTER);
				else if (focus == 1)
					g.drawImage(selection, m_pBase.width / 2+ menuW/2, menuY1,
							Graphics.VCENTER | Graphics.HCENTER);
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Draws the Level Complete Screen on the Screen 
	 * @param g
	 */
	public void drawLevelComplete(Graphics g) 
	{
		try {
			g.drawImage(win_board
					, m_pBase.width / 2, levelCompY,
					Graphics.VCENTER | Graphics.HCENTER);
			// The title sits three font heights above the board centre and the score starts at
			// screen centre.
			g.drawImage(levelComp
					, m_pBase.width / 2, levelCompY -3*SFont.CFONT_HEIGHT,
					Graphics.VCENTER | Graphics.HCENTER);
		} catch (Exception e) {
		}
		SFont.drawString(g, "Score- " + SCORE, m_pBase.width /2, m_pBase.height/2,
				Graphics.TOP|Graphics.HCENTER, SFont.CFONT_HEIGHT, 3);
		// With levels remaining there are three buttons: Menu centred on the upper row menuY1,
		// with Retry left and Next right on menuY; the pointer hit tests follow this layout
		// through levelCompButtonY.
		if(LEVEL < Constants.NO_OF_LEVEL)
		{
			maxfocus = 2;
			try {
				if (!menuPress) {
					g.drawImage(menuSel, m_pBase.width / 2, menuY1,
							Graphics.VCENTER | Graphics.HCENTER);
					
				} else {
					g.drawImage(menuUnSel, m_pBase.width / 2, menuY1,
							Graphics.VCENTER | Graphics.HCENTER);
				}
			} catch (Exception e) {
			}
			try {
				if (!retryPress) {
					g.drawImage(retrySel, m_pBase.width / 2 - menuW / 2, menuY,
							Graphics.VCENTER | Graphics.HCENTER);
				} else {
					g.drawImage(retryUnSel, m_pBase.width / 2-menuW/2, menuY,
							Graphics.VCENTER | Graphics.HCENTER);
				}
			} catch (Exception e) {
			}
			try {
				if (!nextPress) {
					g.drawImage(nextSel, m_pBase.width / 2 + menuW / 2, menuY,
							Graphics.VCENTER | Graphics.HCENTER);
				} else {
					g.drawImage(nextUnSel, m_pBase.width / 2 + menuW / 2, menuY,
							Graphics.VCENTER | Graphics.HCENTER);
				}
			} catch (Exception e) {
			}
			try {
				if (!m_pBase.isTouchDevice) {
					if (focus == 0)
						g.drawImage(selection, m_pBase.width / 2, menuY1,
								Graphics.VCENTER | Graphics.HCENTER);
					else if (focus == 1)
						g.drawImage(selection,m_pBase.width / 2-menuW/2, menuY,
								Graphics.VCENTER | Graphics.HCENTER);
					else if(focus == 2)
						g.drawImage(selection, m_pBase.width / 2+menuW/2, menuY,
								Graphics.VCENTER | Graphics.HCENTER);
				}
			} catch (Exception e) {
			}
		}
		else
		{
			
			// On the last level only Menu (left) and Retry (right) remain, both on menuY.
			maxfocus = 1;
			
			try {
				if (!menuPress) {
					g.drawImage(menuSel, m_pBase.width / 2-menuW/2, menuY,
							Graphics.VCENTER | Graphics.HCENTER);
				} else {
					g.drawImage(menuUnSel, m_pBase.width / 2-menuW/2, menuY,
							Graphics.VCENTER | Graphics.HCENTER);
				}
			} catch (Exception e) {
			}
			try {
				if (!retryPress) {
					g.drawImage(retrySel, m_pBase.width / 2+ menuW / 2, menuY,
							Graphics.VCENTER | Graphics.HCENTER);
				} else {
					g.drawImage(retryUnSel, m_pBase.width / 2+ menuW / 2, menuY,
							Graphics.VCENTER | Graphics.HCENTER);
				}
			} catch (Exception e) {
			}
			try {
				// Here the highlight follows pressed rather than isTouchDevice, so it is hidden
				// while a button press is held.
				if (!pressed) {
					if (focus == 0)
						g.drawImage(selection,m_pBase.width / 2 - menuW/2, menuY,
								Graphics.VCENTER | Graphics.HCENTER);
					else if (focus == 1)
						g.drawImage(selection, m_pBase.width / 2+ menuW/2, menuY,
								Graphics.VCENTER | Graphics.HCENTER);
				}
			} catch (Exception e) {
			}
			
		}
	}

	public void run()
	{
		// Advances one tick: the help screen becomes the game, the game updates pieces and
		// falling, and the end screens only play their sound.
		switch(GAME_STATE)
		{
		case Constants.STATE_HELP:
			m_pBase.midlet.sound_play(7);
			counter++;
			// counter passes 5 on the sixth tick, which starts play; a key or pointer release on
			// the help screen starts it sooner.
			if(counter > 5)
			{
				counter = 0;
				GAME_STATE=Constants.STATE_GAME;
			}
			break;
		
		case Constants.STATE_GAME:
			updateGameBoard();
			updateBlast();
			// The state number itself is passed as the sound index.
			m_pBase.midlet.sound_play(GAME_STATE);
			break;
		case Constants.STATE_LEVELCOMP:case Constants.STATE_GAME_OVER:
			m_pBase.midlet.sound_play(GAME_STATE);
			break;
			}
		// resetGame runs on every tick but acts only in STATE_GAME.
		resetGame();
	}
	int pressX,pressY;
	/**
	 * The row of the level-complete button under x: Menu stands above Retry and Next,
	 * but beside Retry on the last level
	 */
	int levelCompButtonY(int x)
	{
		// With width 240, Menu's row applies for x from 116 to 124; everywhere else, and on the
		// last level, the Retry and Next row menuY applies.
		return (LEVEL < Constants.NO_OF_LEVEL && x <= m_pBase.width / 2+4 && x >= m_pBase.width / 2-4) ? menuY1 : menuY;
	}
	public void pointerPressed (int x, int y)
	{
		// The press point is the origin for pointerDragged's 25-pixel steps.
		pressX = x;pressY = y;
		pressed = false;
		KEY_CODE = Constants.KEY_SELECT;
		switch (GAME_STATE)
		{
		case Constants.STATE_GAME:
			isSelected = false;
			// the right and bottom edges are exclusive so the computed cell stays inside the grid
			if(x >= gameX && x < gameX + NO_OF_COLUMNS * TW && y >= gameY && y < gameY + NO_OF_ROWS * TH)
			{
				// Pixel offsets divide into a cell: gameX 60, TW 20 and x 105 give column (105 -
				// 60) / 20 = 2.
				int SELECT_PRESS_Y = (y - gameY) / TH;
				int SELECT_PRESS_X = (x - gameX) / TW;
				if(gridArray[SELECT_PRESS_Y][SELECT_PRESS_X] != null)
				{
					m_pBase.isFirst = false;
					SELECT_Y = SELECT_PRESS_Y; SELECT_X = SELECT_PRESS_X;
					pressed = true;
					// The press sends a select, which starts a chain at the touched piece, and
					// pointerReleased sends the second select that blasts it; keyReleased clears
					// KEY_CODE, so it is restored afterwards.
					keyReleased(KEY_CODE);
					KEY_CODE = Constants.KEY_SELECT;
				}
			}
			break;
		case Constants.STATE_GAME_OVER:
			// The row band is menuY1 plus or minus menuW/2 + 4, using the button width as its
			// height.
			if(y >= menuY1 - menuW/2 -4 && y<= menuY1 + menuW/2 +4)
			{
				// With width 240 and menuW 40, Menu answers for x 56 to 104 and Retry for 136 to
				// 184; keyPressed then sets the focused button's press flag.
				if(x <= m_pBase.width / 2-menuW/2+4 && x >= m_pBase.width / 2 - menuW*3/2-4)
				{
					focus = 0;
					pressed = true;
					keyPressed(Constants.KEY_SELECT);
				}
				else if(x >= m_pBase.width / 2+menuW/2-4 && x <= m_pBase.width / 2 + menuW*3/2+4)
				{
					focus = 1;
					pressed = true;
					keyPressed(Constants.KEY_SELECT);
				}
			}
			break;
		case Constants.STATE_LEVELCOMP:
			// The band's row depends on x because Menu sits above the other two buttons.
			int buttonY = levelCompButtonY(x);
			if(y >= buttonY - menuW/2 -4 && y<= buttonY + menuW/2 +4)
			{
				if(LEVEL < Constants.NO_OF_LEVEL)
				{
					// Menu needs x within 4 pixels of the centre; Retry and Next use the same
					// spans as on the game-over screen.
					if(x <= m_pBase.width / 2+4 && x >= m_pBase.width / 2-4)
					{
						focus = 0;
						pressed = true;
						keyPressed(Constants.KEY_SELECT);
					}
					else if(x <= m_pBase.width / 2-menuW/2+4 && x >= m_pBase.width / 2 - menuW*3/2-4)
					{
						focus = 1;
						pressed = true;
						keyPressed(Constants.KEY_SELECT);
					}
					else if(x >= m_pBase.width / 2+menuW/2-4 && x <= m_pBase.width / 2 + menuW*3/2+4)
					{
						focus = 2;
						pressed = true;
						keyPressed(Constants.KEY_SELECT);
					}
				}
				else
				{
					if(x <= m_pBase.width / 2-menuW/2+4 && x >= m_pBase.width / 2 - menuW*3/2-4)
					{
						focus = 0;
						pressed = true;
						keyPressed(Constants.KEY_SELECT);
					}
					else if(x >= m_pBase.width / 2+menuW/2-4 && x <= m_pBase.width / 2 + menuW*3/2+4)
					{
						focus = 1;
						pressed = true;
						keyPressed(Constants.KEY_SELECT);
					}
				}
			}
			break;
		}
	}
	public void pointerDragged(int x, int y)
	{
		// Any drag first clears the press flags; the end-screen cases below set them again while
		// the pointer is over a button.
		menuPress = false;
		retryPress = false;
		nextPress = false;
		// Drags in a bottom strip three times selectX high are ignored.
		if(y < m_pBase.height -m_pBase.selectX*3)
		switch (GAME_STATE) 
		{
		case Constants.STATE_GAME:
			// The larger axis of movement wins, and a step fires only past 25 pixels; the origin
			// then moves to the current point, so from a press at x 100, Right fires once the
			// pointer passes 125 and fires again 25 pixels beyond that point.
			if(Math.abs(pressX-x) > Math.abs(pressY-y))
			{
				if(Math.abs(pressX-x) > 25)
				{
					if(pressX <= x)
					{
						KEY_CODE = Constants.KEY_RIGHT;
						// keyReleased with a direction extends an active chain through
						// selectVector and then moves the cursor through select.
						keyReleased(KEY_CODE);
					}
					else
					{
						KEY_CODE = Constants.KEY_LEFT;
						keyReleased(KEY_CODE);
					}
					pressX = x;
				}
				
			}
			else
			{				
				if(Math.abs(pressY-y) > 25)
				{
					if(pressY <= y)
					{
						KEY_CODE = Constants.KEY_DOWN;
						keyReleased(KEY_CODE);
					}
					else
					{
						KEY_CODE = Constants.KEY_UP;
						keyReleased(KEY_CODE);
					}
					pressY = y;
				}
			}
			break;
		case Constants.STATE_GAME_OVER:
			if(y >= menuY1 - menuW/2 -4 && y<= menuY1 + menuW/2 +4)
			{

				if(x <= m_pBase.width / 2-menuW/2+4 && x >= m_pBase.width / 2 - menuW*3/2-4)
				{
					focus = 0;
					pressed = true;
					keyPressed(Constants.KEY_SELECT);
				}
				else if(x >= m_pBase.width / 2+menuW/2-4 && x <= m_pBase.width / 2 + menuW*3/2+4)
				{
					focus = 1;
					pressed = true;
					keyPressed(Constants.KEY_SELECT);
				}
			}
			break;
		case Constants.STATE_LEVELCOMP:
			int buttonY = levelCompButtonY(x);
			if(y >= buttonY - menuW/2 -4 && y<= buttonY + menuW/2 +4)
			{
				if(LEVEL < Constants.NO_OF_LEVEL)
				{
					if(x <= m_pBase.width / 2+4 && x >= m_pBase.width / 2-4)
					{
						focus = 0;
						pressed = true;
						keyPressed(Constants.KEY_SELECT);
					}
					else if(x <= m_pBase.width / 2-menuW/2+4 && x >= m_pBase.width / 2 - menuW*3/2-4)
					{
						focus = 1;
						pressed = true;
						keyPressed(Constants.KEY_SELECT);
					}
					else if(x >= m_pBase.width / 2+menuW/2-4 && x <= m_pBase.width / 2 + menuW*3/2+4)
					{
						focus = 2;
						pressed = true;
						keyPressed(Constants.KEY_SELECT);
					}
				}
				else
				{
					if(x <= m_pBase.width / 2-menuW/2+4 && x >= m_pBase.width / 2 - menuW*3/2-4)
					{
						focus = 0;
						pressed = true;
						keyPressed(Constants.KEY_SELECT);
					}
					else if(x >= m_pBase.width / 2+menuW/2-4 && x <= m_pBase.width / 2 + menuW*3/2+4)
					{
						focus = 1;
						pressed = true;
						keyPressed(Constants.KEY_SELECT);
					}
				}
			}
			break;
		}
	}
	public void pointerReleased(int x, int y)
	{
		menuPress = false;
		retryPress = false;
		nextPress = false;
		// Clearing pressed hides the cursor frame on touch devices once the finger lifts.
		pressed = false;
		switch (GAME_STATE) 
		{
		case Constants.STATE_HELP:
			// Any release on the help screen starts play.
			keyReleased(KEY_CODE);
			break;
		case Constants.STATE_GAME:
			// Ends the chain started by pointerPressed: this second select blasts it.
			keyReleased(Constants.KEY_SELECT);
			break;
		case Constants.STATE_GAME_OVER:
			// An end-screen action runs only when the release lands on a button, whichever button
			// was pressed.
			if(y >= menuY1 - menuW/2 -4 && y<= menuY1 + menuW/2 +4)
			{
				if(x <= m_pBase.width / 2-menuW/2+4 && x >= m_pBase.width / 2 - menuW*3/2-4)
				{
					focus = 0;
					keyReleased(Constants.KEY_SELECT);
				}
				else if(x >= m_pBase.width / 2+menuW/2-4 && x <= m_pBase.width / 2 + menuW*3/2+4)
				{
					focus = 1;
					keyReleased(Constants.KEY_SELECT);
				}
			}
			break;
		case Constants.STATE_LEVELCOMP:
			int buttonY = levelCompButtonY(x);
			if(y >= buttonY - menuW/2 -4 && y<= buttonY + menuW/2 +4)
			{
				if(LEVEL < Constants.NO_OF_LEVEL)
				{
					if(x <= m_pBase.width / 2+4 && x >= m_pBase.width / 2-4)
					{
						focus = 0;
						keyReleased(Constants.KEY_SELECT);
					}
					else if(x <= m_pBase.width / 2-menuW/2+4 && x >= m_pBase.width / 2 - menuW*3/2-4)
					{
						focus = 1;
						keyReleased(Constants.KEY_SELECT);
					}
					else if(x >= m_pBase.width / 2+menuW/2-4 && x <= m_pBase.width / 2 + menuW*3/2+4)
					{
						focus = 2;
						keyReleased(Constants.KEY_SELECT);
					}
				}
				else
				{
					if(x <= m_pBase.width / 2-menuW/2+4 && x >= m_pBase.width / 2 - menuW*3/2-4)
					{
						focus = 0;
						keyReleased(Constants.KEY_SELECT);
					}
					else if(x >= m_pBase.width / 2+menuW/2-4 && x <= m_pBase.width / 2 + menuW*3/2+4)
					{
						focus = 1;
						keyReleased(Constants.KEY_SELECT);
					}
				}
			}
			break;
		}
		KEY_CODE = -11111;
	}
	public void keyPressed (int keyCode)
	{
		// Any key during play sets isFirst false on the canvas.
		if(GAME_STATE ==Constants.STATE_GAME)
			m_pBase.isFirst = false;
		switch (keyCode) 
		{
		// Presses only record state: on end screens they set the focused button's press flag so it
		// draws pressed, and in play they store KEY_CODE; the actions happen in keyReleased.
		case Constants.KEY_LEFT_SOFT:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME_OVER:case Constants.STATE_LEVELCOMP:
				switch(focus)
				{
				case 0: menuPress = true;break;
				case 1: retryPress = true;break;
				case 2: nextPress = true;break;
				}
				break;
			}
			break;
		case Constants.KEY_SELECT:case Canvas.KEY_NUM5:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME_OVER:case Constants.STATE_LEVELCOMP:
				switch(focus)
				{
				case 0: menuPress = true;break;
				case 1: retryPress = true;break;
				case 2: nextPress = true;break;
				}
				break; 
			}
			break;
		case Constants.KEY_RIGHT: case Canvas.KEY_NUM6:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME:	KEY_CODE = Constants.KEY_RIGHT;break;
			}
			break;
		case Constants.KEY_LEFT: case Canvas.KEY_NUM4:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME:	KEY_CODE = Constants.KEY_LEFT;break;
			}
			break;
		case Canvas.KEY_NUM8: case Constants.KEY_DOWN:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME:	KEY_CODE = -11111;break;
			}
			break;
		case Canvas.KEY_NUM2:case Constants.KEY_UP:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME:	KEY_CODE = -11111;break;
			}
			break;
		}
	}
	public void keyReleased (int keyCode) 
	{
		menuPress = false;
		retryPress = false;
		nextPress = false;
		KEY_CODE = -11111;
		// Any key release on the help screen starts play and is consumed.
		if(GAME_STATE == Constants.STATE_HELP) { 	GAME_STATE= Constants.STATE_GAME;return;}
		switch (keyCode) 
		{
		// The right soft key returns to the level grid menu with its focus on this level's
		// zero-based index, switching the canvas to mState 8.
		case Constants.KEY_RIGHT_SOFT:
			unloadImage();
			m_pBase.loadImages();
			m_pBase.m_pGridMenu.init();
			m_pBase.m_pGridMenu.gridFocusId = LEVEL-1;
			m_pBase.mState = 8;
			break;
		case Constants.KEY_LEFT_SOFT:
			switch (GAME_STATE) 
			{
			// During play the left soft key restarts the level.
			case Constants.STATE_GAME:
				init(LEVEL);
				break;
			case Constants.STATE_GAME_OVER:case Constants.STATE_LEVELCOMP:
				switch(focus)
				{
				case 0:
					unloadImage();
					m_pBase.loadImages();
					m_pBase.m_pGridMenu.init();
					// After a win the menu focus moves to the next level's zero-based index, which
					// equals LEVEL, or to 60 on the last level; after a loss it stays on this
					// level.
					if(GAME_STATE  == Constants.STATE_LEVELCOMP)
					m_pBase.m_pGridMenu.gridFocusId = LEVEL < Constants.NO_OF_LEVEL ? LEVEL : 60;
					else
					m_pBase.m_pGridMenu.gridFocusId = LEVEL-1;
					m_pBase.mState = 8;
					break;
				// Retry restarts the level; Next starts LEVEL + 1, and loadLevel resolves its
				// holder.
				case 1: init(LEVEL); break;
				case 2: init(LEVEL+1); break;
				}
				break; 
			}
			break;
		case Constants.KEY_SELECT:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME:
					// Select toggles chain mode: turning it on anchors the chain at the cursor,
					// turning it off scores and clears the chain.
					isSelected = !isSelected;
					if(isSelected)
					{
						// The anchor is where powerCandy may place a line piece, and the step
						// counters restart with it.
						powerposx = SELECT_X;
						powerposy = SELECT_Y;
						powerHor = 0;
						powerVer = 0;
							// The cursor piece joins the chain unless a piece with the same column
							// and row is already in it.
							if(bulletVector.isEmpty()) 
							{
								bulletVector.addElement(gridArray[SELECT_Y][SELECT_X]);
							}
							else
							{
								selectArray = false;
								check1 =  bulletVector.size();
								while(check1 > 0)
								{
									check1--;
									ObjectClass b =(ObjectClass)(bulletVector.elementAt(check1));
									if(b.indexX == SELECT_X && b.indexY == SELECT_Y)
									{
										selectArray = true;
									}
								}
									if(!selectArray)
									bulletVector.addElement(gridArray[SELECT_Y][SELECT_X]);
							}
						}
						else
						{
							// blastCandy runs first, marking the chain and reading each piece's
							// line flags; powerCandy then turns the anchor into a line piece and
							// clears its Blast flag; the chain is emptied last because both read
							// it.
							blastCandy();
							powerCandy();
										bulletVector.removeAllElements();
						}
				break;
			case Constants.STATE_GAME_OVER: case Constants.STATE_LEVELCOMP:
				switch(focus)
				{
				case 0: 
					unloadImage();
					m_pBase.loadImages();
					m_pBase.m_pGridMenu.init();
					if(GAME_STATE  == Constants.STATE_LEVELCOMP)
					{
						m_pBase.m_pGridMenu.gridFocusId = LEVEL;
						if(m_pBase.m_pGridMenu.gridFocusId  >= Constants.NO_OF_LEVEL)
							m_pBase.m_pGridMenu.gridFocusId  = 60;
					}
					else
					m_pBase.m_pGridMenu.gridFocusId = LEVEL-1;
					m_pBase.mState = 8;
					break;
				case 1: init(LEVEL);break;
				case 2: init(LEVEL+1);break;
				}
				break; 
			}
			break;
		// Key 5 acts like select, but only during play.
		case Canvas.KEY_NUM5:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME:
					isSelected = !isSelected;
					if(isSelected)
					{
						powerposx = SELECT_X;
						powerposy = SELECT_Y;
						powerHor = 0;
						powerVer = 0;
							if(bulletVector.isEmpty()) 
							{
								bulletVector.addElement(gridArray[SELECT_Y][SELECT_X]);
							}
							else
							{
								selectArray = false;
								check1 =  bulletVector.size();
								while(check1 > 0)
								{
									check1--;
									ObjectClass b =(ObjectClass)(bulletVector.elementAt(check1));
									if(b.indexX == SELECT_X && b.indexY == SELECT_Y)
									{
										selectArray = true;
									}
								}
									if(!selectArray)
									bulletVector.addElement(gridArray[SELECT_Y][SELECT_X]);
							}
						}
						else
						{
							blastCandy();
							powerCandy();
										bulletVector.removeAllElements();
						}
				break;
			}
			break;
		case Constants.KEY_UP: case Canvas.KEY_NUM2:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME:
				// selectVector runs before select because it reads the cursor cell that select
				// then moves.
				if(isSelected)
					selectVector(Constants.MOVE_UP);
				select(Constants.MOVE_UP);
				break;
			}
			break;
		case Constants.KEY_DOWN:case Canvas.KEY_NUM8:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME:
				if(isSelected)
					selectVector(Constants.MOVE_DOWN);
					select(Constants.MOVE_DOWN);
				break;
			}
			break;
		case Constants.KEY_LEFT:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME:
				if(isSelected)
					selectVector(Constants.MOVE_LEFT);
					select(Constants.MOVE_LEFT);
				break;
			case Constants.STATE_GAME_OVER: case Constants.STATE_LEVELCOMP:
				// On end screens left and right cycle focus from 0 to maxfocus, wrapping at both
				// ends; the number keys 4 and 6 do not.
				focus--;
				if(focus < 0)
					focus = maxfocus;
				break;
			}
			break;
		case Canvas.KEY_NUM4:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME:
				if(isSelected)
					selectVector(Constants.MOVE_LEFT);
					select(Constants.MOVE_LEFT);
				break;
			}
			break;
		case Constants.KEY_RIGHT:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME:
				if(isSelected)
					selectVector(Constants.MOVE_RIGHT);
				select(Constants.MOVE_RIGHT);
				break;
			case Constants.STATE_GAME_OVER: case Constants.STATE_LEVELCOMP:
				focus++;
				if(focus > maxfocus)
					focus = 0;
				break;
			}
			break;
		case Canvas.KEY_NUM6:
			switch (GAME_STATE) 
			{
			case Constants.STATE_GAME:
				if(isSelected)
					selectVector(Constants.MOVE_RIGHT);
				select(Constants.MOVE_RIGHT);
				break;
			}
			break;
		}
	}
	/**
	 * Selects the next Object which are Possible Depending on the Direction
	 * @param direction
	 */
	public void select(int direction)
	{
		// Moves the cursor one cell in the given direction. In chain mode it stays put when the
		// neighbour's type differs, or when the neighbour is off the grid, because that lookup
		// throws and the catch ends the case.
		switch (direction) 
		{
		case Constants.MOVE_UP://UP
		{
			// Outside chain mode, moving up from row 0 wraps to the bottom of the column to the
			// left; from the top of column 0 the second scan lands on the bottom of the last
			// column.
			int i = SELECT_Y - 1; 
			int j = SELECT_X;
			if(isSelected) { found = true;}
			else {found = false;}
			try
			{
				if(isSelected && (gridArray[SELECT_Y][SELECT_X].TYPE != gridArray[i][j].TYPE))
				{
					found = false;
					break;
				}
				
			// Once loadLevel has filled the grid every cell is non-null, so the scan stops on the
			// first cell it tries.
			for( ; j >=0 ; j--)
			{
				for( ; i >= 0 ; i--)
				{
					if((gridArray[i][j] != null))
					{
						SELECT_X = j; SELECT_Y = i;
						found = true;
						break;
					}
				}
				if(found)
					break;
				i = NO_OF_ROWS - 1;
			}
			if(!found)
			for(j = NO_OF_COLUMNS - 1; j>=SELECT_X; j--)
			{
				for(i = NO_OF_ROWS - 1; i >= 0 ; i--)
				{
					if((gridArray[i][j] != null))
					{
						SELECT_X = j; SELECT_Y = i;
						found = true;
						break;
					}
				}
				if(found)
					break;
				i = NO_OF_ROWS - 1;
			}
		break;
	}catch (Exception e) {break;}
		}
		case Constants.MOVE_DOWN://DOWN
		{
			// Moving down from the last row wraps to the top of the next column, and from the
			// bottom of the last column to the top of column 0.
			int i = SELECT_Y + 1; 
			int j = SELECT_X;
			if(isSelected) { found = true;}
			else {found = false;}
			try
			{
				if(isSelected && (gridArray[SELECT_Y][SELECT_X].TYPE != gridArray[i][j].TYPE))
				{
					found = false;
					break;
				}
				
			for( ; j < NO_OF_COLUMNS ; j++)
			{
				for( ; i < NO_OF_ROWS; i++)
				{
					if((gridArray[i][j] != null))
					{
						SELECT_X = j; SELECT_Y = i;
						found = true;
						break;
					}
				}
				if(found)
					break;
				i = 0;
			}
			if(!found)
			for(j = 0; j<=SELECT_X; j++)
			{
				for(i = 0; i < NO_OF_ROWS; i++)
				{
					if((gridArray[i][j] != null))
					{
						SELECT_X = j; SELECT_Y = i;
						found = true;
						break;
					}
				}
				if(found)
					break;
				i = 0;
			}
		break;
	}catch (Exception e) {break;}
		}
		case Constants.MOVE_LEFT://LEFT
		{
			// Moving left from column 0 wraps to the end of the row above, and from the first cell
			// to the end of the last row.
			int i = SELECT_Y; 
			int j = SELECT_X - 1;
			if(isSelected) { found = true;}
			else {found = false;}
			try
			{
				if(isSelected && (gridArray[SELECT_Y][SELECT_X].TYPE != gridArray[i][j].TYPE))
				{
					found = false;
					break;
				}
				
			for( ; i >=0 ; i--)
			{
				for( ; j >= 0 ; j--)
				{
					if((gridArray[i][j] != null))
					{
						SELECT_X = j; SELECT_Y = i;
						found = true;
						break;
					}
				}
				if(found)
					break;
				j = NO_OF_COLUMNS - 1;
			}
			if(!found)
			for(i = NO_OF_ROWS - 1; i >= SELECT_Y; i--)
			{
				for(j = NO_OF_COLUMNS - 1; j >= 0 ; j--)
				{
					if((gridArray[i][j] != null))
					{
						SELECT_X = j; SELECT_Y = i;
						found = true;
						break;
					}
				}
				if(found)
					break;
				j = NO_OF_COLUMNS - 1;
			}
		break;
	}catch (Exception e) {break;}
		}
		case Constants.MOVE_RIGHT://RIGHT
		{
			// Moving right from the last column wraps to the start of the next row, and from the
			// last cell to the start of row 0.
			int i = SELECT_Y; 
			int j = SELECT_X + 1;
			if(isSelected) { found = true;}
			else {found = false;}
			try
			{
				if(isSelected && (gridArray[SELECT_Y][SELECT_X].TYPE != gridArray[i][j].TYPE))
				{
					found = false;
					break;
				}
				
			for( ; i < NO_OF_ROWS ; i++)
			{
				for( ; j < NO_OF_COLUMNS; j++)
				{
					if((gridArray[i][j] != null))
					{
						SELECT_X = j; SELECT_Y = i;
						found = true;
						break;
					}
				}
				if(found)
					break;
				j = 0;
			}
			if(!found)
			for(i = 0; i <=SELECT_Y; i++)
			{
				for(j = 0; j < NO_OF_COLUMNS; j++)
				{
					if((gridArray[i][j] != null))
					{
						SELECT_X = j; SELECT_Y = i;
						found = true;
						break;
					}
				}
				if(found)
					break;
				j = 0;
			}
		break;
	}catch (Exception e) {break;}
		}	
	}
	}
	/**
		 * selects the Tile and Adds Into the Bulletvector
		 * which is a Vector to blast all the Similar Tiles in a Verticle Direction
		 * and Horizontal Direction
		 * @param sdirection
		 */
	public void selectVector(int sdirection) 
	{
		// Extends the chain by the neighbour in the given direction when it has the same type as
		// the cursor piece; otherwise nothing changes.
		int  sx, sy;
		sy = SELECT_Y;sx = SELECT_X;
		boolean selectArray2 = false;
		
		switch (sdirection) 
		{
		case Constants.MOVE_UP:
			// connectedV is set on the upper of the two cells, and connectedH on the left one,
			// whichever way the step goes; the counters count every matching step, including steps
			// that back out, and a step on one axis zeroes the other axis's count.
			if(sy > 0)
			{
			if(gridArray[sy][sx].TYPE == gridArray[sy-1][sx].TYPE)
			{
				gridArray[sy-1][sx].connectedV = true;
				powerHor = 0;
				powerVer++;
				if(bulletVector.isEmpty())
					bulletVector.addElement(gridArray[sy - 1][sx]);
				else
				{
					// A neighbour already anywhere in the chain is not added again.
					check1 =  bulletVector.size();
					selectArray = false;
					while(check1 > 0)
					{
						check1--;
						ObjectClass b =(ObjectClass)(bulletVector.elementAt(check1));
						if(b.indexY == sy-1 && b.indexX == sx)
						{
							selectArray = true;
						}
					}
					check1 =  bulletVector.size();
					selectArray1 = false;
					selectArray2 = false;
					if(check1 > 1)
					{
						// Stepping onto the second-to-last piece backs out of the last one: for a
						// chain [A, B] with the cursor on B, moving back onto A removes B and
						// clears the link flag.
						int size = check1 - 2;
						ObjectClass b1 =(ObjectClass)(bulletVector.elementAt(size));
						ObjectClass b = (ObjectClass)bulletVector.lastElement();
					
						if(b1.indexY == sy - 1  && b1.indexX == sx)
						{
							selectArray1 = true;
						}
						else if(b.indexY == sy - 1 && b.indexX == sx)
						{
							selectArray2 = true;
						}
						if(selectArray1)
						{
							gridArray[sy - 1][sx].connectedV = false;
							bulletVector.removeElementAt(size + 1);
						}
						else if(selectArray2)
						{
							gridArray[sy - 1][sx].connectedV = false;
						}
					}
					if(!selectArray)
					bulletVector.addElement(gridArray[sy - 1][sx]);
				}
			}
		}
		break;
		// Each direction checks its own grid bound before reading the neighbour, then applies the
		// same rules.
		case Constants.MOVE_DOWN:
			if (sy + 1 < NO_OF_ROWS) 
			{
			if (gridArray[sy][sx].TYPE == gridArray[sy + 1][sx].TYPE) 
			{
				gridArray[sy][sx].connectedV = true;
				powerHor = 0;
				powerVer++;
				if (bulletVector.isEmpty())
					bulletVector.addElement(gridArray[sy + 1][sx]);
				else 
				{
					check1 = bulletVector.size();
					selectArray = false;
					while (check1 > 0) 
					{
						check1--;
						ObjectClass b = (ObjectClass) (bulletVector.elementAt(check1));
						if (b.indexY == sy + 1 && b.indexX == sx) 
						{
							selectArray = true;
						}
					}
					check1 = bulletVector.size();
					selectArray1 = false;
					selectArray2 = false;
					if (check1 > 1) 
					{
						int size = check1 - 2;
						ObjectClass b1 = (ObjectClass) (bulletVector.elementAt(size));
						ObjectClass b = (ObjectClass) bulletVector.lastElement();
						
						if (b1.indexY == sy + 1 && b1.indexX == sx) 
						{
							selectArray1 = true;
							
						}
						else if (b.indexY == sy + 1 && b.indexX == sx) 
						{
							selectArray2 = true;
							
						}
						if (selectArray1) 
						{
							gridArray[sy][sx].connectedV = false;
							bulletVector.removeElementAt(size + 1);
						} else if (selectArray2) 
						{
							gridArray[sy][sx].connectedV = false;
							
						}
						
					}
					if (!selectArray) 
						bulletVector.addElement(gridArray[sy + 1][sx]);
				}
			}
		}
		break;
		case Constants.MOVE_LEFT:
			if(sx > 0)
			{
			if(gridArray[sy][sx].TYPE == gridArray[sy][sx - 1].TYPE) 
			{
				gridArray[sy][sx - 1].connectedH = true;
				powerHor++;powerVer = 0;
				if (bulletVector.isEmpty()) 
				{
					bulletVector.addElement(gridArray[sy][sx - 1]);
				} 
				else 
				{
					check1 = bulletVector.size();
					selectArray = false;
					while (check1 > 0) 
					{
						check1--;
						ObjectClass b = (ObjectClass) (bulletVector.elementAt(check1));
						if (b.indexY == sy && b.indexX == sx - 1) 
						{
							selectArray = true;
						}
					}
					check1 = bulletVector.size();
					selectArray1 = false;
					selectArray2 = false;
					if (check1 > 1) 
					{
						int size = check1 - 2;
						ObjectClass b1 = (ObjectClass) (bulletVector.elementAt(size));
						ObjectClass b = (ObjectClass) bulletVector.lastElement();
						if (b1.indexY == sy && b1.indexX == sx - 1) 
						{
							selectArray1 = true;
						} 
						else if (b.indexY == sy && b.indexX == sx - 1) 
						{
							selectArray2 = true;
						}
						if (selectArray1) 
						{
							gridArray[sy][sx - 1].connectedH = false;
							bulletVector.removeElementAt(size + 1);
						} 
						else if (selectArray2) 
						{
							gridArray[sy][sx - 1].connectedH = false;
						}
					}
					if (!selectArray) 
					{
						bulletVector.addElement(gridArray[sy][sx - 1]);
					}
				}
			}
		}
		break;
		case Constants.MOVE_RIGHT:
			if (sx + 1 < NO_OF_COLUMNS)
			{
			if(gridArray[sy][sx].TYPE == gridArray[sy][sx+1].TYPE) 
			{
				gridArray[sy][sx].connectedH = true;
				powerHor++;powerVer = 0;
				if (bulletVector.isEmpty()) 
				{
					bulletVector.addElement(gridArray[sy][sx + 1]);
				} 
				else 
				{
					check1 = bulletVector.size();
					selectArray = false;
					while (check1 > 0) 
					{
						check1--;
						ObjectClass b = (ObjectClass) (bulletVector.elementAt(check1));
						if (b.indexY == sy && b.indexX == sx + 1) 
						{
							selectArray = true;
						}
					}
					check1 = bulletVector.size();
					selectArray1 = false;
					selectArray2 = false;
					if (check1 > 1) 
					{
						int size = check1 - 2;
						ObjectClass b1 = (ObjectClass) (bulletVector.elementAt(size));
						ObjectClass b = (ObjectClass) bulletVector.lastElement();
						if (b1.indexY == sy && b1.indexX == sx + 1) 
						{
							selectArray1 = true;
							
						} 
						else if (b.indexY == sy && b.indexX == sx + 1) 
						{
							selectArray2 = true;
						}
						if (selectArray1) 
						{
							gridArray[sy][sx].connectedH = false;
							bulletVector.removeElementAt(size + 1);
						} 
						else if (selectArray2) 
						{
							gridArray[sy][sx].connectedH = false;
						}
						
					}
					if (!selectArray) 
					{
						bulletVector.addElement(gridArray[sy][sx + 1]);
					}
				}
			}
		}
		break;
	}
}
		
	public void drawBlast(Graphics g)
	{
		// Chain pieces are painted again over the board, last first, with the cursor frame on top.
		int check = bulletVector.size();
			while(check > 0) 
			{
				check--;
				ObjectClass blast = (ObjectClass)bulletVector.elementAt(check);
				blast.paint(g);
			}
			drawSelection(g);
	}	
	public void updateBlast()
	{
		// Runs three passes per tick: finished blasts are cleared, empty cells fall, and at most
		// one empty top cell is refilled.
		Random Randomno = new Random();
		for(int x = NO_OF_ROWS-1;x >= 0;x--)
		{
			for(int y=0;y < NO_OF_COLUMNS;y++)
			{
				// A blasting piece is cleared once its animation frame reaches 6; the passes below
				// treat TYPE -1 as an empty cell.
				if(gridArray[x][y].Blast == true && gridArray[x][y].frame >= 6)
				{
					gridArray[x][y].clearBlast();	
				}
			}
		}
		// Scanning from the bottom row up lets a gap rise through a whole column in one pass, so
		// types [2, 3, -1] from top to bottom become [-1, 2, 3]; the line flags move with the
		// type.
		for(int x = NO_OF_ROWS-1;x >= 0;x--)
		{
			for(int y=0;y < NO_OF_COLUMNS;y++)
			{
				if(x - 1 >= 0 && gridArray[x][y].TYPE == -1)
				{
					gridArray[x][y].TYPE = gridArray[x-1][y].TYPE;
					gridArray[x][y].blastH = gridArray[x-1][y].blastH;
					gridArray[x-1][y].blastH = false;
					gridArray[x][y].blastV = gridArray[x-1][y].blastV;
					gridArray[x-1][y].blastV = false;
					gridArray[x-1][y].TYPE = -1;
				}
			}
		}
		// Only the first empty top cell from the left is refilled each tick, so several empty
		// columns fill over several ticks.
		for(int j=0;j < NO_OF_COLUMNS;j++)
		{
			if(gridArray[0][j].TYPE == -1 )
			{
				gridArray[0][j].TYPE = Randomno.nextInt(5);
				break;
			}									
		}
		// searchCandy then checks the win conditions on the settled board.
		searchCandy();
		
	}
	public void resetGame()
	{
		// Looks for any pair of equal neighbours across or down; when none exists, levelCounter
		// grows by one per tick, and the game ends after 21 such ticks.
		boolean reset = false;
		switch (GAME_STATE)
		{
		case Constants.STATE_GAME:
			for(int x=0; x<NO_OF_ROWS;x++)
			{
				for(int y=0;y<NO_OF_COLUMNS;y++)
				{
					if(y+1 < NO_OF_COLUMNS && gridArray[x][y].TYPE == gridArray[x][y+1].TYPE) 
						reset = true;
					else  if(x + 1 < NO_OF_ROWS && gridArray[x][y].TYPE == gridArray[x + 1][y].TYPE)
						reset = true;
				}
			}
			if(!reset)
			{
				// levelCounter is shared with searchCandy and is zeroed only by init.
				levelCounter++;
				if(levelCounter > 20)
				{
					loadGameOver();
					GAME_STATE=Constants.STATE_GAME_OVER;
				}
			}
		}
	}
	public void drawGameBoard(Graphics g)
	{
		if(gridArray != null)
		{
			for(int j=0; j< NO_OF_COLUMNS; j++)
			{
				for(int i=0;i< NO_OF_ROWS;i++)
				{	
					// A tile value v is cut from the tile strip at x (v - 1) * TW, so a value of 3
					// draws the strip cell starting at x 40.
					if(gameArray[i][j] != 0)
										m_pBase.cropImage(g,tileImage,TW,TH,
									(j*TW) + gameX, (i*TH)+ gameY,(gameArray[i][j] - 1)*TW,0);					
				}
			}
			// Pieces are painted after all tiles so they sit on top.
			for(int j=0;j< NO_OF_COLUMNS;j++)
			{
				for(int i =0; i< NO_OF_ROWS;i++)
				{
					if(gridArray[i][j] != null)
						gridArray[i][j].paint(g);
				}
			}

		}
	}
	public void drawSelection(Graphics g) 
	{
		if(gridArray != null)
		{
			try 
			{
				// selection.png holds two frames side by side: the right half marks the cursor and
				// the left half marks chain mode. Keypad devices always show it, touch devices
				// only while pressed.
				if (!m_pBase.isTouchDevice)
				{
								if (!isSelected)
									m_pBase.cropImage(g, selectionGame,
											selectionGame.getWidth()/2, selectionGame.getHeight(),
											gameX + (SELECT_X * TW)+selectx,
											gameY + (SELECT_Y * TH)+selectx,
											selectionGame.getWidth()/2, 0);
								else
									m_pBase.cropImage(g, selectionGame,
											selectionGame.getWidth()/2, selectionGame.getHeight(),
											gameX + (SELECT_X * TW)+selectx,
											gameY + (SELECT_Y * TH)+selectx, 0, 0);
							}
							else 
							{
								if (pressed) 
								{
									if (!isSelected)
										m_pBase.cropImage(g, selectionGame,
												selectionGame.getWidth()/2, selectionGame.getHeight(),
												gameX + (SELECT_X * TW)+selectx,
												gameY + (SELECT_Y * TH)+selectx,
												selectionGame.getWidth()/2, 0);
									else
										m_pBase.cropImage(g, selectionGame,
												selectionGame.getWidth()/2, selectionGame.getHeight(),
												gameX + (SELECT_X * TW)+selectx,
												gameY + (SELECT_Y * TH)+selectx, 0, 0);
									
								}
							}
			} catch (Exception e) {}
		
		}
	}
	public void updateGameBoard()
	{
		if(gridArray != null)
		{
			// win sums, for each piece, the length of the unbroken run of pieces from it
			// rightward, up to NO_OF_MOVES cells; a full row of 6 adds 6 + 5 + 4 + 3 + 2 + 1 = 21.
			int win = 0;
			for(int i =0; i < NO_OF_ROWS; i++)
			{
				for(int j =0; j < NO_OF_COLUMNS; j++)
				{
					if(gridArray[i][j] != null)
					{
						gridArray[i][j].update();
					
						for(int z = 0; z < NO_OF_MOVES ; z++)
						{
							if(j + z <NO_OF_COLUMNS)
							{
								if(gridArray[i][j + z] != null)
								win++;
								else
								break;
							}
							else
								break;
						}
					
					}
				}
			}
			// The level-complete switch needs this count to equal NO_OF_OBJECTS on three ticks,
			// counted in lcounter.
			if(win == NO_OF_OBJECTS)
			{
				lcounter++;
				if(lcounter > 2)
				{
					lcounter = 0;
					loadLevelComp();
					GAME_STATE=Constants.STATE_LEVELCOMP;
				}
			}
		}
	}	
	/**
	 * Displays the Background Images on the Screen 
	 * @param g
	 */
	public void drawImageBackground(Graphics g) 
	{
		if(bgBack != null)
		g.drawImage(bgBack, m_pBase.width/2, m_pBase.height/2, 	Graphics.VCENTER | Graphics.HCENTER);
		if(box != null)
			g.drawImage(box, boxX, boxY, 	Graphics.VCENTER | Graphics.HCENTER);
	}
	public void powerCandy()
	{
		// Turns the anchor into a line piece when a chain of three or more went straight: check1
		// becomes the number of steps and must equal one axis's step count. Selecting and stepping
		// right twice gives size 3, check1 2 and powerHor 2, so the anchor gets blastH; each step
		// zeroes the other axis, so only one axis can match.
		check1= bulletVector.size();
			if(check1 >= 3)
			{
				check1--;
				ObjectClass b =(ObjectClass)(bulletVector.elementAt(check1));
				if(check1 == powerHor)
				{
					gridArray[powerposy][powerposx].blastH = true;
					// Clearing Blast keeps the anchor from being removed with the rest of the
					// chain.
					gridArray[powerposy][powerposx].Blast = false;
					gridArray[powerposy][powerposx].connectedH = false;
				}
				if(check1 == powerVer)
				{
					gridArray[powerposy][powerposx].blastV = true;
					gridArray[powerposy][powerposx].Blast = false;
					gridArray[powerposy][powerposx].connectedV = false;
				}
			}
	}
	public void blastCandy() 
	{
		boolean blasted = false;
		check1 = bulletVector.size();
		// A chain of two or more scores 50 per piece; a piece carrying a line flag also marks its
		// whole row or column, except pieces of type 11, and adds 50 more.
		if (check1 > 1) 
		{
			while (check1 > 0) 
			{
				SCORE += 50;
				check1--;
				ObjectClass b = (ObjectClass) (bulletVector.elementAt(check1));
				b.Blast = true;
				// blasted is set for each chain piece, so every scored chain costs one move: three
				// plain pieces give 150 points and one move.
				blasted = true;
				int i = b.indexY, j = b.indexX;
				
				if (b.blastH) 
				{
					for (j = 0; j < NO_OF_COLUMNS; j++) 
					{
						if (gridArray[i][j].TYPE != 11) 
						{
							gridArray[i][j].Blast = true;
						}
						else
							blasted = true;
						
					}
					SCORE += 50;
				}
				else if (b.blastV) 
				{
					for (i = 0; i < NO_OF_ROWS; i++) 
					{
						if (gridArray[i][j].TYPE != 11)
							gridArray[i][j].Blast = true;
						else
							blasted = true;
					}
					SCORE += 50;
				}
			}
			
			if (blasted)
				NO_OF_MOVES--;
			
			// When moves run out, levels with tiles or cupcake pieces end in game over, and levels
			// with neither end in level complete.
			if(hasLine)
			{
				if(NO_OF_MOVES==0)
				{
					loadGameOver();
					GAME_STATE=Constants.STATE_GAME_OVER;
				}
			}
			else if(hasCupcake)
			{
				if(NO_OF_MOVES==0)
				{
					loadGameOver();
					GAME_STATE=Constants.STATE_GAME_OVER;
				}
			}
			else
			{
				if(NO_OF_MOVES==0)
				{
					loadLevelComp();
					GAME_STATE=Constants.STATE_LEVELCOMP;
				}
			}
			
		}
		// tileSearch runs even when the chain was too short to score.
		tileSearch();
	}
	public void tileSearch()
	{
		// Copies the layout into tileArray so groups can be marked off without touching gameArray.
		for(int j=0; j< NO_OF_COLUMNS; j++)
		{
			for(int i=0;i< NO_OF_ROWS;i++)
			{
				tileArray[i][j] = gameArray[i][j];
			}
		}
		for(int j=0; j< NO_OF_COLUMNS; j++)
		{
			for(int i=0;i< NO_OF_ROWS;i++)
			{		
				// search collects the group linked to this cell into blastVector and returns 0
				// when the start cell linked at least one neighbour.
				int x = search(i,j);
				if(x == 0)
				{
					check2 = blastVector.size();
					while(check2 > 0)
					{
						check2--;
						GameArrayObj blast = (GameArrayObj)(blastVector.elementAt(check2));
						
						// counter1 counts chain pieces lying on the group's cells, matching piece
						// column to Y and piece row to X; each group cell is then zeroed in
						// tileArray so later start cells skip it.
						check1 =  bulletVector.size();
						while(check1 > 0)
						{
							check1--;
							ObjectClass b =(ObjectClass)(bulletVector.elementAt(check1));
							if(b.indexX == blast.Y && b.indexY == blast.X)
							{
								counter1++;
							}
						}
										tileArray[blast.X][blast.Y] = 0;
					}
					
					check2 = blastVector.size();
					
							// A group leaves gameArray only when the chain covered all its cells:
							// a group of three fully under the chain goes, while one with two
							// covered stays.
							if(check2 == counter1)
							{
								while(check2 > 0)
								{
									check2--;
									GameArrayObj blast = (GameArrayObj)(blastVector.elementAt(check2));
									gameArray[blast.X][blast.Y] = 0;
								}
							}
						
				}
				// The count and collected cells reset before the next start cell.
				counter1 = 0;
				blastVector.removeAllElements();
			}
		}
	}
	public void searchCandy()
	{
		// Checks the level goal during play. Cupcake levels win when every type-11 piece is on the
		// bottom row and no layout tile remains, line levels when no tile remains; either way the
		// win is taken once levelCounter, shared with resetGame, passes 10.
		int scounter = 0;
		int scounter1 = 0;
		boolean hasTile = false;
		if (hasCupcake) 
		{
			for (int y = 0; y < NO_OF_COLUMNS; y++) 
			{
				for (int x = 0; x < NO_OF_ROWS; x++) 
				{
					if (gridArray[x][y].TYPE == 11)
						scounter++;
				}
			}
			for (int y = 0; y < NO_OF_COLUMNS; y++) 
			{
				if (gridArray[NO_OF_ROWS - 1][y].TYPE == 11) 
				{
					scounter1++;
				}
			}
			for (int y = 0; y < NO_OF_COLUMNS; y++) 
			{
				for (int x = 0; x < NO_OF_ROWS; x++) 
				{
					if (gameArray[x][y] > 0)
						hasTile = true;
				}
			}
			// scounter > 0 keeps a board with no type-11 pieces from counting as done.
			if (scounter > 0 && scounter1 > 0 && scounter == scounter1
					&& !hasTile) 
			{
				levelCounter++;
				if (levelCounter > 10)
				{
					loadLevelComp();
					GAME_STATE = Constants.STATE_LEVELCOMP;
				}
			}
		}
		else if (hasLine) 
		{
			for (int y = 0; y < NO_OF_COLUMNS; y++) 
			{
				for (int x = 0; x < NO_OF_ROWS; x++) 
				{
					if (gameArray[x][y] > 0)
						hasTile = true;
				}
			}
			if (!hasTile) 
			{
				levelCounter++;
				if (levelCounter > 10)
				{
					loadLevelComp();
					GAME_STATE = Constants.STATE_LEVELCOMP;
				}
			}
		}
	}
		public int search(int i, int j)
		{
			// Flood-fills from cell (i, j) over tileArray cells above 0, adding each new cell to
			// blastVector once; the tile value decides which sides link.
			int ret = -1;
			boolean Right = false;
			boolean Left = false;
			boolean Up = false;
			boolean Down = false;
			// A cell already zeroed in tileArray returns -1 at once.
			if(tileArray[i][j] > 0)
			{
				if(blastVector.isEmpty())
				{
					blastVector.addElement(new GameArrayObj(i,j));
				}				
				else
				{
					// For a start cell the vector is empty, so ret stays -1 unless a neighbour is
					// added; a lone tile with no linked neighbour returns -1.
					int checkarray = blastVector.size();
					boolean inVector = false;
					while(checkarray > 0)
					{
						checkarray--;
						GameArrayObj b = (GameArrayObj)(blastVector.elementAt(checkarray));
						if(b.X == i && b.Y == j )
						{
							inVector = true;
						}
					
					}
					if(!inVector)
					{
						blastVector.addElement(new GameArrayObj(i,j));
						ret = 0;
					}
				}
				// Values 6 to 11 open two sides and 13 to 16 open one; all other values open none.
				// A link needs only the neighbour to be above 0, not an opening on its side.
				switch (tileArray[i][j]) 
				{
				case 6:
					Right = true;Up = true;
					break;
				case 7:
					Left = true;Down = true;
					break;
				case 8:
					Right = true;Down = true;
					break;
				case 9:
					Left = true;Up = true;
					break;
				case 10:
					Up = true;Down = true;
					break;
				case 11:
					Left = true;Right = true;
					break;
				case 13:
					Right = true;
					break;
				case 14:
					Left = true;
					break;
				case 15:
					Up = true;
					break;
				case 16:
					Down = true;
					break;
				default:
					break;
				}
				// Each new neighbour is added before recursing, so the duplicate check in the
				// nested call stops the fill from revisiting cells, and depth stays within the
				// cell count; the nested call's return value is ignored.
				if(Right)
				{
					if(j + 1 < NO_OF_COLUMNS && tileArray[i][j+1] > 0)
					{
						if(blastVector.isEmpty())
						{
							blastVector.addElement(new GameArrayObj(i,j+1));
							ret = 0;
							search(i, j+1);
						}
						else
						{
							int checkarray = blastVector.size();
							boolean inVector = false;
							while(checkarray > 0)
							{
								checkarray--;
								GameArrayObj b = (GameArrayObj)(blastVector.elementAt(checkarray));
								if(b.X == i && b.Y == j+1 )
								{
									inVector = true;
								}
							
							}
							if(!inVector)
							{
								blastVector.addElement(new GameArrayObj(i,j+1));
								ret = 0;
								search(i, j+1);
							}
						}	
					}
				}
				if(Left)
				{
					if(j - 1 >= 0 && tileArray[i][j - 1] > 0)
					{
						if(blastVector.isEmpty())
						{
							blastVector.addElement(new GameArrayObj(i,j - 1));
							ret = 0;
							search(i, j - 1);
						}
						else
						{
							int checkarray = blastVector.size();
							boolean inVector = false;
							while(checkarray > 0)
							{
								checkarray--;
								GameArrayObj b = (GameArrayObj)(blastVector.elementAt(checkarray));
								if(b.X == i && b.Y == j  -1)
								{
									inVector = true;
								}
							
							}
							if(!inVector)
							{
								blastVector.addElement(new GameArrayObj(i,j - 1));
								ret = 0;
								search(i, j - 1);
							}
						}	
					}
				}
				if(Down)
				{
					if(i + 1 <  NO_OF_ROWS && tileArray[i+1][j] > 0)
					{
						if(blastVector.isEmpty())
						{
							blastVector.addElement(new GameArrayObj(i + 1,j ));
							ret = 0;
							search(i+1, j);
						}
						else
						{
							int checkarray = blastVector.size();
							boolean inVector = false;
							while(checkarray > 0)
							{
								checkarray--;
								GameArrayObj b = (GameArrayObj)(blastVector.elementAt(checkarray));
								if(b.X == i  + 1 && b.Y == j)
								{
									inVector = true;
								}
							
							}
							if(!inVector)
							{
								blastVector.addElement(new GameArrayObj(i + 1, j));
								ret = 0;
								search(i+1, j);
							}
						}	
					}
				}
				if(Up)
				{
					if(i  - 1 >= 0 && tileArray[i - 1][j] > 0)
					{
						if(blastVector.isEmpty())
						{
							blastVector.addElement(new GameArrayObj(i  - 1,j));
							ret = 0;
							search(i - 1, j);
						}
						else
						{
							int checkarray = blastVector.size();
							boolean inVector = false;
							while(checkarray > 0)
							{
								checkarray--;
								GameArrayObj b = (GameArrayObj)(blastVector.elementAt(checkarray));
								if(b.X == i-1 && b.Y == j)
								{
									inVector = true;
								}
							
							}
							if(!inVector)
							{
								blastVector.addElement(new GameArrayObj(i  - 1, j));
								ret = 0;
								search(i - 1, j);
							}
						}	
					}
				}
				
			}
			return ret;
			}

}
