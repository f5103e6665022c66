/*
 * Drives the level grid through Host with keys, a drag and a tap, and checks focus, page and
 * canvas state after each step. Every test reaches the grid from the menu, so it opens with level
 * 1 focused on page 1.
 */
package mivevan;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Job 7: the level grid. */
public class GridTest
{
	@Test
	public void onlyLevelOneIsOpenOnAFreshStoreAndLockedLevelsStayShut()
	{
		GridMenu grid = Host.openGrid();
		// A fresh store has unlocked nothing, so level 2, at focus 1, is locked and Select leaves
		// the grid showing.
		assertEquals(0, Host.canvas.savedata.levelUnlocked);
		Host.key(Constants.KEY_RIGHT);
		assertEquals(1, grid.gridFocusId);
		Host.key(Constants.KEY_SELECT);
		assertEquals(Constants.STATE_LEVEL, Host.canvas.mState);
	}

	@Test
	public void arrowsTurnPagesAndWrapAround()
	{
		GridMenu grid = Host.openGrid();
		assertEquals(1, grid.curPageNo);
		// GRID_MAX_TABS - 1 presses reach the last tab of page 1, and the next press lands on
		// index GRID_MAX_TABS, the first tab of page 2.
		int tabs = grid.GRID_MAX_TABS;
		for (int i = 1; i < tabs; i++)
			Host.key(Constants.KEY_RIGHT);
		assertEquals(1, grid.curPageNo);
		Host.key(Constants.KEY_RIGHT);
		assertEquals(2, grid.curPageNo);
		assertEquals(tabs, grid.gridFocusId);
		Host.key(Constants.KEY_LEFT);
		assertEquals(1, grid.curPageNo);

		// Left from level 1 wraps to the last level, index NO_OF_LEVEL - 1, on the last page.
		Host.press(Constants.KEY_LEFT, "level 1", () -> grid.gridFocusId == 0);
		Host.key(Constants.KEY_LEFT);
		assertEquals(Constants.NO_OF_LEVEL - 1, grid.gridFocusId);
		assertEquals(grid.noOfPages, grid.curPageNo);
	}

	@Test
	public void dragSlidesToTheNextPage()
	{
		GridMenu grid = Host.openGrid();
		// Grabs the fourth tab of the first row and drags it left by more than a tab's width, so
		// the grid pages but opens no level.
		int y = grid.START_GRID_Y + grid.tabhgt / 2, x = grid.START_GRID_X + 3 * (grid.tabwid + grid.pX);
		Host.onEvent(() -> {
			Host.canvas.pointerPressed(x, y);
			Host.canvas.pointerDragged(x - grid.tabwid - 10, y);
			Host.canvas.pointerReleased(x - grid.tabwid - 10, y);
		});
		Host.waitFor("the next page", () -> grid.curPageNo == 2);
		assertEquals(Constants.STATE_LEVEL, Host.canvas.mState);
	}

	@Test
	public void selectStartsLevelOneAndRightSoftGoesBackToTheMenu()
	{
		Host.openGrid();
		Host.key(Constants.KEY_SELECT);
		assertEquals(Constants.STATE_GAME, Host.canvas.mState);
		assertEquals(1, Host.canvas.m_pGameClass.LEVEL);

		Host.openGrid();
		Host.key(Constants.KEY_RIGHT_SOFT);
		assertEquals(Constants.STATE_MENU, Host.canvas.mState);
	}

	@Test
	public void tapOnTheLowerHalfOfADrawnTabOpensItsLevel()
	{
		BaseCanvas canvas = Host.startToMenu();
		Host.onEvent(() -> {
			canvas.height = 208; // a 176x208 phone, where the rows stand closer
			canvas.DIFF_Y = 0;
		});
		// The finally restores height 220 and DIFF_Y 12 even when an assertion fails, because
		// later tests use the same canvas.
		try {
			GridMenu grid = Host.openGrid();
			Image tab = Image.createImage(grid.tabwid, grid.tabhgt); // the art is blank: give the tab a face
			tab.getGraphics().fillRect(0, 0, grid.tabwid, grid.tabhgt);
			Image screen = Image.createImage(canvas.width, canvas.height);
			Host.onEvent(() -> {
				grid.tabNormal = tab;
				canvas.paint(screen.getGraphics());
			});
			// Reads one pixel column inside level 1's tab and walks down from a tab height above
			// START_GRID_Y, past unfilled pixels to the first black one, then on to the tab's last
			// black row.
			int[] column = new int[canvas.height];
			screen.getRGB(column, 0, 1, grid.START_GRID_X + 1, 0, 1, canvas.height);
			int y = grid.START_GRID_Y - grid.tabhgt;
			while ((column[y] & 0xffffff) != 0)
				y++;
			while ((column[y + 1] & 0xffffff) == 0)
				y++; // the last row of level 1's tab as drawn
			Host.tap(grid.START_GRID_X + grid.tabwid / 2, y);
			assertEquals(Constants.STATE_GAME, canvas.mState);
			assertEquals(1, canvas.m_pGameClass.LEVEL);
		} finally {
			Host.onEvent(() -> {
				canvas.height = 220;
				canvas.DIFF_Y = 12;
			});
		}
	}
}
