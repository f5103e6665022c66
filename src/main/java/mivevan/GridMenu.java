/*
 * Lays numbered level tabs out as a paged grid, draws them, and moves a focus through them by keys
 * or by touch and horizontal swipes. init loads the tab images and measures how many columns and
 * rows fit the screen. updateGrid derives the page count, the current page and the id range
 * gridStartFocusId (inclusive) to gridEndFocusId (exclusive) shown on it, then steps any running
 * slide animation. paint draws only while gridState is STATE_DISPLAY. The pointer handlers track
 * grid_moveX during a drag and pick a SLIDE_* mode on release; each later updateGrid call, as made
 * by run, advances that mode until the page changes or the grid snaps back.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GridMenu
{
    //slideMode
    public final int SLIDE_NOT_PAGE = -1;
    /**
     * RIGHT modes make updatePointerMove increase grid_moveX and LEFT modes decrease it. NEXT_PAGE
     * modes change page once the offset passes the screen width. SAME_PAGE modes stop at zero.
     */
    public final int SLIDE_RIGHT_NEXT_PAGE = 0;
    public final int SLIDE_RIGHT_SAME_PAGE = 1;
    public final int SLIDE_LEFT_NEXT_PAGE = 2;
    public final int SLIDE_LEFT_SAME_PAGE = 3;
    /**
     * Set only while a finger drags. updatePointerMove has no branch for these two, so the offset
     * stays where the drag put it.
     */
    public final int SLIDE_DRAW_LEFT_PAGE = 4;
    public final int SLIDE_DRAW_RIGHT_PAGE = 5;

    /**
     * Supplies screen width and height, DIFF_Y, save data, the touch flag, and the state field
     * this menu switches.
     */
    BaseCanvas m_pBase;
    //variables for Level Grid

    Image tabNormal;
    Image tabLock;
    Image gridSelection;


    /**
     * Left margin of the grid. getNoOfColumn also reserves the same amount on the right.
     */
    int START_GRID_X;
    int START_GRID_Y ;
    /**
     * Scratch top-left corner of the tab being drawn, overwritten for every tab in drawPage.
     */
    int Grid_X;
    int Grid_Y;
    int GRID_DOT_GAP;
    int GRID_DOT_WIDTH;
    int GRID_DOT_HEIGHT;
    int BOTTOM_HEIGHT;
    /**
     * How many rows and columns fit on screen, computed once in init. noOfRows and noOfColumns are
     * per-page copies made in updateGrid, and noOfRows shrinks on a partial last page.
     */
    int ROW;
    int COLUMN ;
    /**
     * Touch-down point. grid_moveX is press minus current x, so it is positive when the finger
     * moved left, and every tab is drawn shifted left by it.
     */
    int grid_pressX ;
    int grid_pressY ;
    int grid_moveX ;
    int grid_moveY ;
    int grid_move ; // current slide state, one of the SLIDE_* values

    int noOfPages;
    int curPageNo;
    int noOfRows;
    int noOfColumns;
    /**
     * GRID_MAX_ID is the total number of levels. GRID_MAX_TABS is the tab count of a full page,
     * capped at GRID_MAX_ID.
     */
    int GRID_MAX_ID ;
    int GRID_MAX_TABS ;
    /**
     * Zero-based level index of the focused tab. The start and end ids bound the current page's
     * tabs.
     */
    int gridFocusId ;
    int gridStartFocusId ;
    int gridEndFocusId ;

    int tabwid ;
    int tabhgt;

    /**
     * Gaps between tabs. They start at a quarter of the tab size and are then widened by the
     * fitting helpers.
     */
    int pX ;
    int pY ;

    int gridState ;
    /**
     * On touch devices, the focus highlight shows only while this is true.
     */
    boolean pressed = false;

    GridMenu (BaseCanvas base)
    {
        m_pBase = base;
    }

    public void init ()
    {
        // Images must be loaded first, because tabwid and tabhgt are read from tabNormal. If that
        // image failed to load, getWidth throws a NullPointerException.
        loadImage ();
        Grid_X = 0;
        Grid_Y = 0;
        grid_pressX = 0;
        grid_pressY = 0;
        grid_moveX = 0;
        grid_moveY = 0;
        grid_move = SLIDE_NOT_PAGE;
        gridFocusId = 0;
        curPageNo = 1;

        GRID_MAX_ID = Constants.NO_OF_LEVEL;
        START_GRID_X = 30;
        START_GRID_Y = 82 + m_pBase.DIFF_Y/4;
        GRID_DOT_GAP = 3;
        GRID_DOT_WIDTH = 6;
        GRID_DOT_HEIGHT = 10;
        tabwid = tabNormal.getWidth ();
        tabhgt = tabNormal.getHeight ();

        // pX and pY must be set before the two fitting helpers, which use them as the minimum gap
        // and then add leftover space to them.
        pX = tabwid/ 4;
        pY = tabhgt / 4;
        // getNoOfRow reads BOTTOM_HEIGHT and START_GRID_Y, so both must be assigned before the
        // call.
        BOTTOM_HEIGHT = 22;
        ROW = getNoOfRow ();
        COLUMN = getNoOfColumn ();
        gridState = Constants.STATE_UPDATE;
    }
    /**
     * Greedy fit. The first column takes tabwid and each extra column adds tabwid plus pX while
     * the total stays within width minus twice START_GRID_X. Example: width 240 leaves 180; with
     * tabwid 40 and pX 10, the totals are 40, 90, 140, and then 190 no longer fits. That gives 3
     * columns, and pX grows by 40/3, to 23.
     */
    int getNoOfColumn ()
    {
        int col = 1;
        boolean find = true;
        int wid = tabwid;
        while (find)
        {
            if (wid + tabwid + pX <= m_pBase.width - 2 * START_GRID_X)
            {
                wid += tabwid + pX;
                col++;
            }
            else
            {
                find = false;
            }
        }

        // spread the leftover width over the column gaps
        pX += (m_pBase.width - 2 * START_GRID_X - wid) / col;
        return col;
    }
    /**
     * Like getNoOfColumn, but every row counts its trailing gap. Example: height 320, START_GRID_Y
     * 82 and BOTTOM_HEIGHT 22 leave 216. With tabhgt 40 and pY 10 the totals are 50, 100, 150,
     * 200, so there are 4 rows and pY becomes 10 + 16/4 = 14.
     */
    int getNoOfRow ()
    {
        int row = 1;
        boolean find = true;
        int hgt = tabhgt + pY;
        while (find)
        {
            if (hgt + tabhgt + pY <= m_pBase.height - (START_GRID_Y + BOTTOM_HEIGHT))
            {
                hgt += tabhgt + pY;
                row++;
            }
            else
            {
                find = false;
            }
        }
        // spread the leftover height over the row gaps
        pY += (m_pBase.height - (START_GRID_Y + BOTTOM_HEIGHT) - hgt) / row;
        System.out.println(" row " + hgt + "  " + (m_pBase.height - (START_GRID_Y + BOTTOM_HEIGHT)));
        return row;
    }


    /**
     * Each image is loaded only while its field is null, so calling this again after unloadImage
     * reloads them. Failures for the first two images are ignored and leave the field null, which
     * drawPage tolerates by skipping that image.
     */
    void loadImage ()
    {
        try
        {
            if (tabNormal == null)
            {
                tabNormal = Image.createImage ("/lvl.png");
            }
        }
        catch (Exception e)
        {
        }
        try
        {
            if (tabLock == null)
            {
                tabLock = Image.createImage ("/lvl_lock.png");
            }
        }
        catch (Exception e)
        {
        }

        try
        {
            if (gridSelection == null)
            {
                gridSelection = Image.createImage ("/lvl_selection.png");
            }
        }
        catch (Exception e)
        {
            System.out.println ("Grid Menu error in loadImage " + e.toString ());
        }



    }
    void unloadImage ()
    {
        // Drops the image references so they can be reclaimed. tabwid and the layout keep their
        // values, and drawing still works without the images.
        tabNormal =  null;
        tabLock =  null;
        gridSelection =  null;
        System.gc ();
    }

    void drawGrid (Graphics g)
    {

        // Only three pages are drawn: the current one, plus a neighbour when the drag offset
        // points toward it. A negative offset (finger moved right) reveals the previous page,
        // drawn one screen width to the left. A positive offset reveals the next page, drawn one
        // screen width to the right.
        for (int l = 1; l <= noOfPages; l++)
        {
            if (grid_moveX < 0 && curPageNo != 1 && l == curPageNo - 1)
            {
                drawPage (g, gridStartFocusId - ROW * COLUMN, gridStartFocusId, -1);
            }
            if (l == curPageNo)
            {
                drawPage (g, gridStartFocusId, gridEndFocusId, 0);
            }
            if (grid_moveX > 0 && curPageNo != noOfPages && l == curPageNo + 1)
            {
                drawPage (g, gridStartFocusId + GRID_MAX_TABS, gridEndFocusId + GRID_MAX_TABS, 1);
            }
            drawPageDots (g);
        }
    }
    /**
     * Places tabs row-major, with j as the column and k as the row, wrapping at noOfColumns. x is
     * shifted by page screen widths and by minus grid_moveX, so the whole page slides together.
     * Example: START_GRID_X 30, pX 23, tabwid 40, j 2 and no offset give x = 30 + 46 + 80 = 156.
     * endId is clamped so a neighbour page never runs past the last level.
     */
    void drawPage (Graphics g, int startId, int endId, int page)
    {
        int i = 0;
        int j = 0;
        int k = 0;
        if (endId > GRID_MAX_ID)
        {
            endId = GRID_MAX_ID;
        }
        for (i = startId; i < endId; i++)
        {
            Grid_X = START_GRID_X + j * pX + (tabwid * j) - grid_moveX + page * m_pBase.width;
            Grid_Y = START_GRID_Y + k * pY + (tabhgt * k) ;
            g.setColor (200, 100, 100);
                if (tabNormal != null)
                    g.drawImage (tabNormal, Grid_X + (tabwid / 2), Grid_Y + tabhgt / 2, Graphics.HCENTER | Graphics.VCENTER);
            // Labels are one-based. A tab whose index is at most levelUnlocked shows its number,
            // drawn twice with the second copy one pixel up-left. Any other tab shows the lock
            // image.
            String name = (i+1)+"";
            if (i <= m_pBase.savedata.levelUnlocked)
            {  
                SFont.drawString(g,name,Grid_X + (tabwid / 2), Grid_Y + tabhgt / 2, Graphics.HCENTER | Graphics.VCENTER, SFont.CFONT_HEIGHT,5);
                SFont.drawString(g,name,Grid_X + (tabwid / 2)-1, Grid_Y + tabhgt / 2-1, Graphics.HCENTER | Graphics.VCENTER, SFont.CFONT_HEIGHT,3);
            }
            else
            {
                if (tabLock != null)
                    g.drawImage (tabLock, Grid_X + (tabwid / 2), Grid_Y + tabhgt / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            if (i == gridFocusId && gridSelection != null)
            {
                // Without touch, the focused tab is always highlighted. On touch devices it is
                // highlighted only while a finger is down.
                if (!m_pBase.isTouchDevice)
                {
                    g.drawImage (gridSelection, Grid_X + (tabwid / 2), Grid_Y + tabhgt / 2, Graphics.HCENTER | Graphics.VCENTER);
                }
                else
                {
                    if (pressed)
                    {
                        g.drawImage (gridSelection, Grid_X + (tabwid / 2), Grid_Y + tabhgt / 2, Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
            j++;
            if (j >= noOfColumns)
            {
                j = 0;
                k++;
            }
        }
    }
    // page indicator dots
    void drawPageDots (Graphics g)
    {
        // Dots sit just above the bottom bar when the grid ends higher than that. Otherwise they
        // sit GRID_DOT_HEIGHT below the last row. They are centred as one strip: with width 240, 3
        // pages and 9 pixels per dot, x starts at (240-27)/2 = 106, then 115 and 124. No dots are
        // drawn for a single page.
        int y = m_pBase.height;
        if (m_pBase.height - BOTTOM_HEIGHT - GRID_DOT_WIDTH > START_GRID_Y + (tabhgt + pY) * ROW)
        {
            y = m_pBase.height - BOTTOM_HEIGHT - GRID_DOT_WIDTH;
        }
        else
        {
            y = GRID_DOT_HEIGHT + START_GRID_Y + (tabhgt + pY) * ROW;
        }
        for (int ll = 0; ll < noOfPages && noOfPages != 1; ll++)
        {
            if (ll + 1 == curPageNo)
            {
                 g.setColor(2, 2, 2);
            }
            else
            {
                g.setColor(255, 2, 25);
            }
            g.fillRoundRect(ll * (GRID_DOT_GAP + GRID_DOT_WIDTH) + (m_pBase.width - noOfPages * (GRID_DOT_GAP + GRID_DOT_WIDTH)) / 2, y, GRID_DOT_WIDTH, GRID_DOT_WIDTH, GRID_DOT_WIDTH / 2, GRID_DOT_WIDTH / 2);
        }
    }
    //--------------------------------

    void updateGrid ()
    {
        // The page count is a ceiling division. With 50 levels and 12 tabs per page, 50 % 12 is 2,
        // giving 4 + 1 = 5 pages. The page is then derived from the focus: focus 25 gives 25/12 +
        // 1 = 3, with ids 24 to 36. gridState stays STATE_UPDATE until the end, so paint skips any
        // frame drawn meanwhile.
        gridState = Constants.STATE_UPDATE;
        noOfColumns = COLUMN;
        noOfRows = ROW;
        GRID_MAX_TABS = noOfColumns * noOfRows;
        if (GRID_MAX_ID % GRID_MAX_TABS == 0)
        {
            noOfPages = GRID_MAX_ID / GRID_MAX_TABS;
        }
        else
        {
            noOfPages = GRID_MAX_ID / GRID_MAX_TABS + 1;
        }
        // With fewer levels than fit on one screen, one page holds them all.
        if (GRID_MAX_TABS > GRID_MAX_ID)
        {
            GRID_MAX_TABS = GRID_MAX_ID;
        }

        if (gridFocusId < GRID_MAX_TABS)
        {
            if (gridFocusId < 0)
            {
                gridFocusId = 0;
            }
            curPageNo = 1;
        }
        else if (gridFocusId == GRID_MAX_TABS)
        {
            curPageNo = 2;
        }
        else if (gridFocusId > GRID_MAX_TABS)
        {
            curPageNo = gridFocusId / GRID_MAX_TABS + 1;
        }
        // On the last page the end is clamped to GRID_MAX_ID and noOfRows is rounded up for a
        // partial last row. Example: start 48, end 50 and 3 columns give 2/3 = 0 rows, rounded up
        // to 1.
        if (curPageNo == noOfPages)
        {
            gridStartFocusId = GRID_MAX_TABS * (noOfPages - 1);
            gridEndFocusId = gridStartFocusId + GRID_MAX_TABS;
            if (gridEndFocusId > GRID_MAX_ID)
            {
                gridEndFocusId = GRID_MAX_ID;
            }
            if (gridEndFocusId - gridStartFocusId < GRID_MAX_TABS)
            {

                noOfRows = (gridEndFocusId - gridStartFocusId) / noOfColumns;
                if ((gridEndFocusId - gridStartFocusId) % noOfColumns != 0)
                {
                    noOfRows = (gridEndFocusId - gridStartFocusId) / noOfColumns + 1;
                }
            }
        }
        else
        {
            gridStartFocusId = (curPageNo - 1) * GRID_MAX_TABS;
            gridEndFocusId = gridStartFocusId + GRID_MAX_TABS;
        }
        // May re-enter updateGrid when a slide finishes on a new page, which recomputes the ranges
        // for that page.
        updatePointerMove ();
        gridState = Constants.STATE_DISPLAY;
    }


    /**
     * Each call moves the offset half a tab width for a page change, or a third of one for a
     * snap-back. Example: width 240 and tabwid 40 step by 20, so the switch comes after 13 steps,
     * at offset 260, since 240 is not below zero.
     */
    void updatePointerMove ()
    {
        if (grid_move == SLIDE_RIGHT_NEXT_PAGE)
        {
            grid_moveX += tabwid / 2;
            if (m_pBase.width - grid_moveX < 0)
            {
                grid_moveX = 0;
                grid_moveY = 0;
                grid_move = SLIDE_NOT_PAGE;
                if (curPageNo < noOfPages)
                {
                    curPageNo++;
                    // The focus keeps its position within the page. It is then clamped to the last
                    // tab when the new page is shorter.
                    gridFocusId += GRID_MAX_TABS;
                    updateGrid ();
                    if (gridFocusId >= gridEndFocusId)
                    {
                        gridFocusId = gridEndFocusId - 1;
                    }
                }
            }
        }
        else if (grid_move == SLIDE_LEFT_NEXT_PAGE)
        {
            grid_moveX -= tabwid / 2;
            if (m_pBase.width + grid_moveX < 0)
            {
                grid_moveX = 0;
                grid_moveY = 0;
                grid_move = SLIDE_NOT_PAGE;
                if (curPageNo > 1)
                {
                    curPageNo--;
                    // Pages before the last are always full, so subtracting a full page keeps the
                    // focus in range.
                    gridFocusId -= GRID_MAX_TABS;
                    updateGrid ();
                }
            }
        }
        else if (grid_move == SLIDE_LEFT_SAME_PAGE)
        {
            // Snap-back: the offset runs toward zero and stops at it. LEFT is chosen when the
            // offset is positive and RIGHT when it is negative.
            grid_moveX -= tabwid / 3;
            if (grid_moveX < 0)
            {
                grid_moveX = 0;
                grid_moveY = 0;
                grid_move = SLIDE_NOT_PAGE;
            }
        }
        else if (grid_move == SLIDE_RIGHT_SAME_PAGE)
        {
            grid_moveX += tabwid / 3;
            if (grid_moveX > 0)
            {
                grid_moveX = 0;
                grid_moveY = 0;
                grid_move = SLIDE_NOT_PAGE;
            }
        }
    }


    protected void paint (Graphics g)
    {

        // Any exception during drawing is swallowed, so that frame is simply left incomplete.
        if (gridState == Constants.STATE_DISPLAY)
        {
            try
            {
                drawGrid (g);
            }
            catch (Exception e)
            {
            }
        }

    }

    public void keyReleased (int keyCode)
    {
        // Keys act on release. The same handler is reused for touch selection.
        handleEvent (keyCode);

    }
    public void run()
    {

            // One tick: recompute the layout and advance any slide, then play sound 2.
            updateGrid ();
             m_pBase.midlet.sound_play(2);
    }
    
   void handleEvent (int keyCode)
        {
            switch (keyCode)
            {
                 case Constants.KEY_RIGHT_SOFT: /// back
                    // Back returns to the menu and frees the tab images.
                    m_pBase.mState = Constants.STATE_MENU;
                    unloadImage();

                    break;
                 case Constants.KEY_LEFT_SOFT:
                 case Constants.KEY_SELECT:/// Enter Key or Select Key Pressed
                        // Only unlocked levels start. The game receives the one-based level
                        // number, after this menu's images and the canvas images are released.
                        if (gridFocusId  <= m_pBase.savedata.levelUnlocked )
                        {
                            unloadImage();
                            m_pBase.nullImage();
                            m_pBase.mState = Constants.STATE_GAME;
                            m_pBase.m_pGameClass.initLevel(gridFocusId + 1);
                        }
                    break;

                case Constants.KEY_RIGHT:/// Next Arrow Button pressed
                    // From the last level the focus wraps to the first. From the last tab of a
                    // page it moves to the first tab of the next, and updateGrid then recomputes
                    // the page from the focus.
                    if (gridFocusId + 1 >= GRID_MAX_ID)
                    {
                        gridFocusId = 0;
                        curPageNo = 1;
                    }
                    else if (gridFocusId == gridEndFocusId - 1)
                    {
                        if (curPageNo < noOfPages)
                        {
                            curPageNo++;
                        }
                        gridFocusId = gridEndFocusId;
                       
                    }
                    else
                    {
                        gridFocusId++;
                    }
                    updateGrid ();
                    break;

                case Constants.KEY_LEFT:/// Previous Arrow Button pressed
                    // From level 0 the focus wraps to the last level. From the first tab of a page
                    // it moves to the previous page's last tab.
                    if (gridFocusId == 0)
                    {
                        curPageNo = noOfPages;
                      
                        gridFocusId = GRID_MAX_ID - 1;
                    }
                    else if (gridFocusId == gridStartFocusId)
                    {
                        gridFocusId = gridStartFocusId - 1;
                        if (curPageNo > 1)
                        {
                            curPageNo--;
                        }
                    }
                    else
                    {
                        gridFocusId--;
                    }
                    updateGrid ();
                    break;

                case Constants.KEY_DOWN:/// one row down
                    // Moves down one row when the target stays on the page. Otherwise it jumps to
                    // the same column of the top row, clamped to the page start. Example: 3
                    // columns, 4 rows and ids 0 to 12: from focus 10, 13 is past 11, so the focus
                    // becomes 10 - 9 = 1.
                    if (gridFocusId + noOfColumns <= gridEndFocusId - 1)
                    {
                       
                        gridFocusId += noOfColumns;
                    }
                    else
                    {
                        gridFocusId -= noOfColumns * (ROW - 1);
                        if (gridFocusId <= gridStartFocusId)
                        {
                            gridFocusId = gridStartFocusId;
                        }
                    }
                    updateGrid ();
                    break;

                case Constants.KEY_UP:/// one row up
                    // Moves up one row when possible. From the top row it jumps down noOfRows - 1
                    // rows. If that lands past a partial last row, it falls back one row above the
                    // page end.
                    if (gridFocusId - noOfColumns >= gridStartFocusId)
                    {
                       
                        gridFocusId -= noOfColumns;
                    }
                    else
                    {
                        gridFocusId += noOfColumns * (noOfRows - 1);
                        if (gridFocusId >= gridEndFocusId)
                        {
                            gridFocusId = gridEndFocusId - noOfColumns;
                        }
                    }
                    updateGrid ();
                    break;

                default:
                    break;
            }
        }

    public int pointerPressed(int x, int y)
    {

        // ignore touches while a slide animation is running
        if (grid_move == SLIDE_RIGHT_NEXT_PAGE || grid_move == SLIDE_RIGHT_SAME_PAGE || grid_move == SLIDE_LEFT_NEXT_PAGE || grid_move == SLIDE_LEFT_SAME_PAGE)
        {
            return -1;
        }
        // The hit area reaches a third of a tab width beyond the grid sides. A point maps to a
        // cell by dividing by the pitch of tab plus gap. Example: pitch 63 and x 100 give
        // (100-30)/63 = 1. Points just left of START_GRID_X truncate to column 0, and gaps count
        // toward the cell before them.
        int Id = -1;
        if (x >= START_GRID_X - tabwid / 3 && x <= START_GRID_X + noOfColumns * tabwid + pX * (noOfColumns - 1) + tabwid / 3)
        {
            if (y >= START_GRID_Y - tabwid / 3 && y <= m_pBase.height - BOTTOM_HEIGHT)
            {
                grid_pressX = x;
                grid_pressY = y;
                // Each press starts a fresh drag from zero offset.
                grid_moveX = 0;
                grid_moveY = 0;
                int touchTabY = (y - START_GRID_Y) / (pY + tabhgt);
                int touchTabX = (x - START_GRID_X) / (pX + tabwid);
                // The id is returned, or -1 when the point falls past the page's last tab.
                Id = gridStartFocusId + touchTabX+ touchTabY * noOfColumns;
                if (Id >= gridEndFocusId)
                {
                    Id = -1;
                }
                if (Id != -1)
                {
                    gridFocusId = Id;
                    pressed = true;
                }
            }
        }
        return Id;
    }

    public int pointerDragged(int x, int y)
    {
        if (grid_move == SLIDE_RIGHT_NEXT_PAGE || grid_move == SLIDE_RIGHT_SAME_PAGE || grid_move == SLIDE_LEFT_NEXT_PAGE || grid_move == SLIDE_LEFT_SAME_PAGE)
        {
            return -1;
        }

        int Id = -1;
        if (x >= START_GRID_X - tabwid / 3 && x <= START_GRID_X + noOfColumns * tabwid + pX * (noOfColumns - 1) + tabwid / 3)
        {
            if (y >= START_GRID_Y - tabwid / 3 && y <= m_pBase.height - BOTTOM_HEIGHT)
            {
                // With one page, dragging only moves the focus and never slides.
                if (noOfPages == 1)
                {
                    int touchTabY = (y - START_GRID_Y) / (pY + tabhgt);
                    int touchTabX = (x - START_GRID_X) / (pX + tabwid);
                    Id = gridStartFocusId + touchTabX +touchTabY * noOfColumns;
                    if (Id >= gridEndFocusId)
                    {
                        Id = -1;
                    }
                    if (Id != -1)
                    {
                        gridFocusId = Id;
                        pressed = true;
                    }
                }
                else
                {
                    int touchTabY = (y - START_GRID_Y) / (pY + tabhgt);
                    // The offset is added back so the finger maps to the tab now under it in the
                    // shifted grid.
                    int touchTabX = (x - START_GRID_X +grid_moveX ) / (pX + tabwid );
                    Id = gridStartFocusId + touchTabX + touchTabY * noOfColumns;
                    if (Id >= gridEndFocusId)
                    {
                        Id = -1;
                    }

                    if (Id != -1)
                    {
                        gridFocusId = Id;
                        pressed = true;
                    }
                    // Positive when the finger moved left. That draws the next page in from the
                    // right.
                    grid_moveX = grid_pressX - x;
                    grid_moveY = grid_pressY - y;
                    // A vertical move beyond two thirds of a tab height marks the gesture as a
                    // drag on the canvas.
                    if (Math.abs(grid_moveY) > tabhgt * 2 / 3)
                    {
                        m_pBase.pointDragged = true;
                    }

                    if (grid_moveX < 0)
                    {
                        grid_move = SLIDE_DRAW_LEFT_PAGE;
                        // limit the overscroll on the first page
                        if (curPageNo == 1 && grid_moveX < -m_pBase.width / 3)
                        {
                            grid_moveX = -m_pBase.width / 3;
                        }
                    }
                    else if (grid_moveX > 0)
                    {
                        grid_move = SLIDE_DRAW_RIGHT_PAGE;
                        // limit the overscroll on the last page
                        if (curPageNo == noOfPages && grid_moveX > m_pBase.width / 3)
                        {
                            grid_moveX = m_pBase.width / 3;
                        }
                    }
                }
            }
        }

        return Id;
    }
    public int pointerReleased(int x, int y)
    {

        // Cleared before the slide-mode check, so the highlight goes away even when the release is
        // otherwise ignored.
        pressed = false;
        if (grid_move == SLIDE_RIGHT_NEXT_PAGE || grid_move == SLIDE_RIGHT_SAME_PAGE || grid_move == SLIDE_LEFT_NEXT_PAGE || grid_move == SLIDE_LEFT_SAME_PAGE)
        {
            return -1;
        }

        int Id = -1;
        if (x >= START_GRID_X - tabwid / 3 && x <= START_GRID_X + noOfColumns * tabwid + pX * (noOfColumns - 1) + tabwid / 3
                && y >= START_GRID_Y - tabwid / 3 && y <= m_pBase.height - BOTTOM_HEIGHT)
        {
                // a short move counts as a tap on a tab
                if (Math.abs(grid_moveX) < tabwid / 2)
                {
                    int touchTabY = (y - START_GRID_Y) / (pY + tabhgt);
                    int touchTabX = (x - START_GRID_X ) / (pX + tabwid );
                    Id = gridStartFocusId + touchTabX+ touchTabY * noOfColumns;
                    if (Id >= gridEndFocusId)
                    {
                        Id = -1;
                    }
                    if (Id != -1)
                    {
                        gridFocusId = Id;
                        handleEvent(Constants.KEY_SELECT);
                    }
                }
        }
        else if (Math.abs(grid_moveX) >= tabwid / 2 || Math.abs(grid_moveY) >= tabhgt / 2)
        {
            // Outside the grid, a move of half a tab either way marks the gesture as a drag on the
            // canvas.
            m_pBase.pointDragged = true;
        }
        // A swipe of at least a full tab width changes page when one exists in that direction;
        // otherwise it snaps back. Example: tabwid 40 with offset 50 on page 2 of 5 selects
        // RIGHT_NEXT_PAGE, while offset 30 selects LEFT_SAME_PAGE. A zero offset leaves grid_move
        // unchanged.
        if (Math.abs(grid_moveX) >= tabwid)
        {
            if (grid_moveX >= tabwid)
            {
                if (curPageNo < noOfPages)
                {
                    grid_move = SLIDE_RIGHT_NEXT_PAGE;
                }
                else
                {
                    grid_move = SLIDE_LEFT_SAME_PAGE;
                }
            }
            else if (grid_moveX <= -tabwid)
            {
                if (curPageNo > 1)
                {
                    grid_move = SLIDE_LEFT_NEXT_PAGE;
                }
                else
                {
                    grid_move = SLIDE_RIGHT_SAME_PAGE;
                }
            }
        }
        else
        {
            if (grid_moveX > 0)
            {
                grid_move = SLIDE_LEFT_SAME_PAGE;
            }
            else if (grid_moveX < 0)
            {
                grid_move = SLIDE_RIGHT_SAME_PAGE;
            }
        }
        return Id;

    }
}
