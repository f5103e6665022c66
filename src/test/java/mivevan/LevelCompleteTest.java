/*
 * Plays moves-only levels to completion with pairs of candies. It checks what completion saves to
 * the record store and what Next, Retry and Menu do afterwards, by key and by tap.
 */
package mivevan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Jobs 11 (moves-only levels), 12 (level complete) and 15 (progress kept in the record store). */
public class LevelCompleteTest
{
	private static final int[][] PAIR = { { 0, 0 }, { 0, 1 } };

	/** Spends the level's 20 moves on pairs; the level completes with the 20th. */
	private static GameClass spendAllMoves(GameClass game)
	{
		// Each move recolours the top-left pair and plays it; a moves-only level stays in play,
		// state 7, until the 20th move sets state 10.
		for (int move = 1; move <= 20; move++) {
			assertEquals(7, game.GAME_STATE);
			Host.colour(move % 5, PAIR);
			Host.keyChain(PAIR);
		}
		assertEquals(0, game.NO_OF_MOVES);
		assertEquals(10, game.GAME_STATE);
		return game;
	}

	@Test
	public void newestLevelCompletesWithTheTwentiethMoveAndIsSaved()
	{
		GameRMS saved = Host.start().savedata;
		// With the level one above levelUnlocked, openLevel unlocks nothing, so this is the newest
		// open level and its completion must raise levelUnlocked to it.
		int level = saved.levelUnlocked + 1; // a moves-only level
		spendAllMoves(Host.openLevel(level));
		assertEquals(level, saved.levelUnlocked);
		assertEquals(0, saved.bestScore[level - 1]);
		assertEquals(-1, saved.bestScore[level]);

		// A new GameRMS reads the record store again, so these checks cover what was written and
		// not only the running game's fields.
		GameRMS read = new GameRMS();
		assertEquals(level, read.levelUnlocked);
		assertEquals(0, read.bestScore[level - 1]);
		assertEquals(-1, read.bestScore[level]);
	}

	@Test
	public void nextRetryAndMenuAfterLevelComplete()
	{
		GameClass game = spendAllMoves(Host.openLevel(2));
		Host.key(Constants.KEY_SELECT); // Next has the focus
		assertEquals(3, game.LEVEL);
		assertEquals(5, game.GAME_STATE);
		Host.waitFor("play", () -> game.GAME_STATE == 7);

		spendAllMoves(game);
		Host.key(Constants.KEY_LEFT);
		Host.key(Constants.KEY_SELECT); // Retry
		assertEquals(3, game.LEVEL);
		assertEquals(20, game.NO_OF_MOVES);
		assertEquals(0, game.SCORE);
		Host.waitFor("play", () -> game.GAME_STATE == 7);

		spendAllMoves(game);
		// Two Lefts from Next reach Menu, which reopens the grid on index 3, level 4, the one
		// after the level just completed.
		Host.key(Constants.KEY_LEFT);
		Host.key(Constants.KEY_LEFT);
		Host.key(Constants.KEY_SELECT); // Menu
		assertEquals(Constants.STATE_LEVEL, Host.canvas.mState);
		assertEquals(3, Host.canvas.m_pGridMenu.gridFocusId);
	}

	@Test
	public void tapsOnNextRetryAndMenuAfterLevelComplete()
	{
		GameClass game = spendAllMoves(Host.openLevel(2));
		int middle = Host.canvas.width / 2, half = game.menuW / 2;
		Host.tap(middle + half, game.menuY); // Next
		assertEquals(3, game.LEVEL);
		Host.waitFor("play", () -> game.GAME_STATE == 7);

		spendAllMoves(game);
		Host.tap(middle - half, game.menuY); // Retry
		assertEquals(3, game.LEVEL);
		assertEquals(20, game.NO_OF_MOVES);
		Host.waitFor("play", () -> game.GAME_STATE == 7);

		spendAllMoves(game);
		Host.tap(middle, game.menuY1); // Menu
		assertEquals(Constants.STATE_LEVEL, Host.canvas.mState);
	}
}
