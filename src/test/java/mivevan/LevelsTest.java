/*
 * Opens every level in turn to check its board and goals, then plays pipe, out-of-moves and
 * cupcake levels with keyed chains over recoloured cells. Pipes sit in gameArray, where a pipe
 * cell reads above 0 until its pipe is cleared to 0, and candy colours sit in gridArray.
 */
package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Every level's board, and the goals of jobs 9 (pipes), 10 (cupcake) and 13 (out of moves). */
public class LevelsTest
{
	/**
	 * The two 2x2 loops are level 12's pipes, each listed cell to neighbouring cell in the order a
	 * chain walks it.
	 */
	private static final int[][] TOP_LOOP = { { 1, 1 }, { 1, 2 }, { 2, 2 }, { 2, 1 } };
	private static final int[][] BOTTOM_LOOP = { { 3, 3 }, { 3, 4 }, { 4, 4 }, { 4, 3 } };

	@Test
	public void everyLevelLoadsABoardOfItsSize()
	{
		GridMenu grid = Host.openGrid();
		// Unlocking 60 opens all levels, so Select on each focused tab starts it.
		Host.canvas.savedata.levelUnlocked = 60;
		GameClass game = Host.canvas.m_pGameClass;
		for (int level = 1; level <= Constants.NO_OF_LEVEL; level++) {
			Host.key(Constants.KEY_SELECT);
			assertEquals(level, game.LEVEL);
			assertEquals("level " + level, game.NO_OF_ROWS, game.gameArray.length);
			for (int i = 0; i < game.NO_OF_ROWS; i++) {
				assertEquals("level " + level, game.NO_OF_COLUMNS, game.gameArray[i].length);
				for (int j = 0; j < game.NO_OF_COLUMNS; j++)
					assertTrue(game.gridArray[i][j].TYPE >= 0);
			}
			// Levels 1 to 10 have neither pipes nor cupcake, and from 11 on each has one or both;
			// the cupcake comes only on 25, 30, 35 and so on.
			assertEquals("level " + level, level > 10, game.hasLine || game.hasCupcake);
			assertEquals("level " + level, level >= 25 && level % 5 == 0, game.hasCupcake);
			Host.key(Constants.KEY_SELECT); // ends the intro, or selects a candy once it has ended
			// Back in the grid, focus stays on the level just played, zero-based index level - 1,
			// so one Right reaches the next level.
			Host.key(Constants.KEY_RIGHT_SOFT);
			Host.waitForGrid();
			assertEquals(level - 1, grid.gridFocusId);
			Host.key(Constants.KEY_RIGHT);
		}
	}

	@Test
	public void chainOverAWholePipeClearsItAndAllPipesCompleteTheLevel()
	{
		GameClass game = Host.openLevel(12);
		Host.colour(0, TOP_LOOP);
		// A chain over three of the pipe's four cells leaves all four pipe cells standing.
		Host.keyChain(new int[][] { { 1, 1 }, { 1, 2 }, { 2, 2 } });
		for (int k = 0; k < TOP_LOOP.length; k++)
			assertTrue(game.gameArray[TOP_LOOP[k][0]][TOP_LOOP[k][1]] > 0);

		Host.colour(1, TOP_LOOP);
		Host.keyChain(TOP_LOOP);
		for (int k = 0; k < TOP_LOOP.length; k++)
			assertEquals(0, game.gameArray[TOP_LOOP[k][0]][TOP_LOOP[k][1]]);
		// The bottom pipe still stands, so play goes on.
		assertTrue(game.gameArray[3][3] > 0);
		assertEquals(7, game.GAME_STATE);

		Host.colour(2, BOTTOM_LOOP);
		Host.keyChain(BOTTOM_LOOP);
		Host.waitFor("level complete", () -> game.GAME_STATE == 10);
	}

	@Test
	public void pipeRunningIntoTheTopRowAndTheLeftColumnClearsWhole()
	{
		GameClass game = Host.openLevel(12);
		// the test's own board: one pipe that reaches row 0 and comes back to column 0
		int[][] pipe = { { 0, 1 }, { 1, 1 }, { 1, 0 }, { 2, 0 }, { 2, 1 }, { 3, 1 }, { 3, 0 } };
		byte[] pieces = { 16, 9, 8, 6, 7, 9, 13 };
		byte[][] board = new byte[game.NO_OF_ROWS][game.NO_OF_COLUMNS];
		for (int k = 0; k < pipe.length; k++)
			board[pipe[k][0]][pipe[k][1]] = pieces[k];
		Host.onEvent(() -> game.gameArray = board);
		Host.colour(0, pipe);
		// The chain follows the pipe cell by cell and so covers it whole; as the board's only
		// pipe, clearing it completes the level.
		Host.keyChain(pipe);
		for (int k = 0; k < pipe.length; k++)
			assertEquals("cell " + k, 0, game.gameArray[pipe[k][0]][pipe[k][1]]);
		Host.waitFor("level complete", () -> game.GAME_STATE == 10);
	}

	@Test
	public void pipeLevelOutOfMovesIsGameOver()
	{
		GameClass game = Host.openLevel(13);
		// Twenty pair moves on a pipe level end in game over, state 9, where a moves-only level
		// completes instead.
		for (int move = 1; move <= 20; move++) {
			assertEquals(7, game.GAME_STATE);
			Host.colour(move % 5, new int[][] { { 0, 0 }, { 0, 1 } });
			Host.keyChain(new int[][] { { 0, 0 }, { 0, 1 } });
		}
		assertEquals(0, game.NO_OF_MOVES);
		assertEquals(9, game.GAME_STATE);
	}

	@Test
	public void cupcakeInTheBottomRowCompletesTheLevelAndNextPlaysPipes()
	{
		GameClass game = Host.openLevel(25);
		assertEquals(11, game.gridArray[0][3].TYPE);
		// a chain down the cupcake's column that turns at the bottom, so it leaves no power candy
		int[][] chain = { { 1, 3 }, { 2, 3 }, { 3, 3 }, { 4, 3 }, { 5, 3 }, { 6, 3 }, { 7, 3 }, { 7, 4 } };
		Host.colour(0, chain);
		Host.keyChain(chain);
		// The cupcake must fall to row 7, the bottom row, before the level completes.
		Host.waitFor("the cupcake to come down", () -> {
			Host.paint(); // blast frames advance as they are painted
			return game.GAME_STATE != 7;
		});
		assertEquals(10, game.GAME_STATE);
		assertEquals(11, game.gridArray[7][3].TYPE);

		Host.key(Constants.KEY_SELECT);
		assertEquals(26, game.LEVEL);
		Host.waitFor("play", () -> game.GAME_STATE == 7);
		// Level 26's three pipes, each chained whole in its own colour.
		int[][][] pipes = { { { 1, 1 }, { 2, 1 }, { 3, 1 }, { 4, 1 } }, { { 1, 3 }, { 1, 4 }, { 2, 4 }, { 2, 3 } },
				{ { 4, 3 }, { 4, 4 }, { 4, 5 } } };
		for (int p = 0; p < pipes.length; p++) {
			Host.colour(p, pipes[p]);
			Host.keyChain(pipes[p]);
		}
		Host.waitFor("level 26 complete", () -> game.GAME_STATE == 10);
	}

	@Test
	public void menuByTheLeftSoftKeyAfterTheLastLevelKeepsTheGridOnIt()
	{
		GameClass game = Host.openLevel(61);
		byte[][] board = new byte[game.NO_OF_ROWS][game.NO_OF_COLUMNS];
		board[1][1] = 13; // the test's own board: one short pipe
		board[1][2] = 14;
		Host.onEvent(() -> game.gameArray = board);
		Host.colour(0, new int[][] { { 1, 1 }, { 1, 2 } });
		Host.keyChain(new int[][] { { 1, 1 }, { 1, 2 } });
		Host.waitFor("level 61 complete", () -> game.GAME_STATE == 10);
		Host.key(Constants.KEY_LEFT); // from Retry to Menu
		// Left soft acts on Menu and opens the grid on index 60, level 61 itself, since no level
		// follows it.
		Host.key(Constants.KEY_LEFT_SOFT);
		assertEquals(Constants.STATE_LEVEL, Host.canvas.mState);
		assertEquals(60, Host.canvas.m_pGridMenu.gridFocusId);
		Host.key(Constants.KEY_SELECT);
		assertEquals(61, game.LEVEL);
	}
}
