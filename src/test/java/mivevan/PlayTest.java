/*
 * Plays levels 1 and 2 on boards recoloured by the test, with arrows, touch and number keys. It
 * checks scoring, moves, power candies, falling, game over, Reset and Back. A level starts with 20
 * moves and score 0, and as asserted here each chain spends one move and scores 50 per candy.
 */
package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Job 8, playing a level, job 14, Reset and Back, and job 16, the phone's keys. */
public class PlayTest
{
	@Test
	public void introGivesWayToPlay()
	{
		Host.openGrid();
		Host.key(Constants.KEY_SELECT);
		GameClass game = Host.canvas.m_pGameClass;
		assertEquals(Constants.STATE_GAME, Host.canvas.mState);
		// Select opens level 1 in the intro, state 5, which the loop ends on its own.
		assertEquals(5, game.GAME_STATE);
		Host.waitFor("play after the intro", () -> game.GAME_STATE == 7);
	}

	@Test
	public void chainOfTwoScoresAndSpendsAMoveThenCandiesFallAndRefill()
	{
		GameClass game = Host.openLevel(1);
		// Colour 2 in row 0 above colour 3 in row 1 tells a fall from a refill: row 1 must come
		// back as colour 2.
		Host.colour(2, new int[][] { { 0, 0 }, { 0, 1 } });
		Host.colour(3, new int[][] { { 1, 0 }, { 1, 1 } });
		Host.keyChain(new int[][] { { 1, 0 }, { 1, 1 } });
		assertEquals(100, game.SCORE);
		assertEquals(19, game.NO_OF_MOVES);
		ObjectClass left = game.gridArray[1][0], right = game.gridArray[1][1];
		assertTrue(left.Blast && right.Blast);

		// Headless never paints, so the test paints to move the blast frames on before it waits
		// for the fill.
		for (int i = 0; i < 6; i++)
			Host.paint();
		Host.waitFor("the blasted cells to fill", () -> !left.Blast && !right.Blast && left.TYPE >= 0 && right.TYPE >= 0);
		assertEquals(2, left.TYPE); // the candies above fell into the gap
		assertEquals(2, right.TYPE);
		Host.waitFor("new candies on top", () -> game.gridArray[0][0].TYPE >= 0 && game.gridArray[0][1].TYPE >= 0);
	}

	@Test
	public void straightChainOfThreeLeavesPowerCandy()
	{
		GameClass game = Host.openLevel(1);
		Host.colour(2, new int[][] { { 1, 0 }, { 1, 1 }, { 1, 2 } });
		// A straight three leaves a power candy on its first cell, blastH along a row or blastV
		// down a column, while the other two blast.
		Host.keyChain(new int[][] { { 1, 0 }, { 1, 1 }, { 1, 2 } });
		assertTrue(game.gridArray[1][0].blastH);
		assertFalse(game.gridArray[1][0].Blast);
		assertTrue(game.gridArray[1][1].Blast && game.gridArray[1][2].Blast);

		Host.colour(4, new int[][] { { 0, 3 }, { 1, 3 }, { 2, 3 } });
		Host.keyChain(new int[][] { { 0, 3 }, { 1, 3 }, { 2, 3 } });
		assertTrue(game.gridArray[0][3].blastV);
	}

	@Test
	public void powerCandyInAChainClearsItsRow()
	{
		GameClass game = Host.openLevel(1);
		Host.colour(1, new int[][] { { 2, 0 }, { 2, 1 }, { 2, 2 } });
		Host.keyChain(new int[][] { { 2, 0 }, { 2, 1 }, { 2, 2 } });
		Host.colour(1, new int[][] { { 3, 0 } });
		// The power candy from the first chain joins a pair with cell 3,0 and blasts all of row 2.
		Host.keyChain(new int[][] { { 2, 0 }, { 3, 0 } });
		for (int j = 0; j < game.NO_OF_COLUMNS; j++)
			assertTrue(game.gridArray[2][j].Blast);
		// 150 for the chain of three, 100 for the pair and 50 more, 300 in all.
		assertEquals(3 * 50 + 2 * 50 + 50, game.SCORE);
	}

	@Test
	public void selectionDoesNotStepOntoAnotherColour()
	{
		GameClass game = Host.openLevel(1);
		Host.colour(0, new int[][] { { 3, 1 } });
		Host.colour(1, new int[][] { { 3, 2 } });
		Host.moveTo(3, 1);
		Host.key(Constants.KEY_SELECT);
		// Right onto a cell of another colour leaves the selection and the one-candy chain
		// unchanged.
		Host.key(Constants.KEY_RIGHT);
		assertEquals(1, game.SELECT_X);
		assertEquals(1, game.bulletVector.size());
		Host.key(Constants.KEY_SELECT); // unselects: a lone candy does not blast
		assertEquals(20, game.NO_OF_MOVES);
	}

	@Test
	public void touchPressDragReleasePlaysAChain()
	{
		GameClass game = Host.openLevel(1);
		Host.colour(3, new int[][] { { 0, 0 }, { 0, 1 } });
		Host.onEvent(() -> {
			// Presses the centre of cell 0,0 and drags 26 pixels right onto 0,1; the release plays
			// the pair.
			int x = game.gameX + game.TW / 2, y = game.gameY + game.TH / 2;
			Host.canvas.pointerPressed(x, y);
			Host.canvas.pointerDragged(x + 26, y);
			Host.canvas.pointerReleased(x + 26, y);
		});
		assertEquals(100, game.SCORE);
		assertEquals(19, game.NO_OF_MOVES);
	}

	@Test
	public void resetRestartsAndBackOpensTheGridOnThisLevel()
	{
		GameClass game = Host.openLevel(2);
		Host.colour(3, new int[][] { { 0, 0 }, { 0, 1 } });
		Host.keyChain(new int[][] { { 0, 0 }, { 0, 1 } });
		// Left soft is Reset: the same level restarts in its intro with 20 moves and no score.
		Host.key(Constants.KEY_LEFT_SOFT);
		assertEquals(20, game.NO_OF_MOVES);
		assertEquals(0, game.SCORE);
		assertEquals(2, game.LEVEL);

		Host.waitFor("play after the intro", () -> game.GAME_STATE == 7);
		// Back opens the grid on index 1, the level being played.
		Host.key(Constants.KEY_RIGHT_SOFT);
		assertEquals(Constants.STATE_LEVEL, Host.canvas.mState);
		assertEquals(1, Host.canvas.m_pGridMenu.gridFocusId);
	}

	/** Level 1 with colours that leave no two neighbours alike. */
	private static GameClass noPairLeft()
	{
		GameClass game = Host.openLevel(1);
		Host.onEvent(() -> {
			// (i + 2j) % 5 differs by 2 along a row and by 1 down a column, so no neighbours
			// match; on 4x4, row 0 is 0 2 4 1 and row 1 is 1 3 0 2.
			for (int i = 0; i < game.NO_OF_ROWS; i++)
				for (int j = 0; j < game.NO_OF_COLUMNS; j++)
					game.gridArray[i][j].TYPE = (i + 2 * j) % 5;
		});
		return game;
	}

	@Test
	public void boardWithNoPairLeftEndsInGameOverAndRetryRestarts()
	{
		GameClass game = noPairLeft();
		Host.waitFor("game over", () -> game.GAME_STATE == 9);
		assertTrue(game.levelCounter > 20);

		// Select on game over retries: intro, state 5, with moves back at 20.
		Host.key(Constants.KEY_SELECT);
		assertEquals(5, game.GAME_STATE);
		assertEquals(20, game.NO_OF_MOVES);
	}

	@Test
	public void pairInTheLastColumnIsAMoveLeft()
	{
		GameClass game = noPairLeft();
		// Cell 0,3 holds colour 1 and 1,3 becomes colour 1 too, the only pair; the game must stay
		// in play through 25 ticks.
		Host.colour(game.gridArray[0][3].TYPE, new int[][] { { 1, 3 } }); // the only pair
		for (int t = 0; t < 25; t++)
			Host.tick();
		assertEquals(7, game.GAME_STATE);
		Host.keyChain(new int[][] { { 0, 3 }, { 1, 3 } });
		assertEquals(100, game.SCORE);
	}

	@Test
	public void keyCodeAdapterMapsDeviceKeysAndKeepsNumberKeys()
	{
		BaseCanvas canvas = Host.start();
		KeyCodeAdapter adapter = KeyCodeAdapter.getInstance(canvas);
		assertEquals(Constants.KEY_UP, adapter.adoptKeyCode(canvas.getKeyCode(Canvas.UP)));
		assertEquals(Constants.KEY_DOWN, adapter.adoptKeyCode(canvas.getKeyCode(Canvas.DOWN)));
		assertEquals(Constants.KEY_LEFT, adapter.adoptKeyCode(canvas.getKeyCode(Canvas.LEFT)));
		assertEquals(Constants.KEY_RIGHT, adapter.adoptKeyCode(canvas.getKeyCode(Canvas.RIGHT)));
		assertEquals(Constants.KEY_SELECT, adapter.adoptKeyCode(canvas.getKeyCode(Canvas.FIRE)));
		assertEquals(Constants.KEY_LEFT_SOFT, adapter.adoptKeyCode(-6));
		assertEquals(Constants.KEY_RIGHT_SOFT, adapter.adoptKeyCode(-7));
		// Number keys come back unchanged, so the game reads 5 and 6 on their own codes.
		for (int key = Canvas.KEY_NUM0; key <= Canvas.KEY_NUM9; key++)
			assertEquals(key, adapter.adoptKeyCode(key));
	}

	@Test
	public void numberKeysFiveAndSixSelectAndMove()
	{
		GameClass game = Host.openLevel(1);
		Host.colour(4, new int[][] { { 0, 0 }, { 0, 1 } });
		Host.moveTo(0, 0);
		// 5 starts a chain, 6 steps it right, and 5 again blasts the pair.
		Host.key(Canvas.KEY_NUM5);
		assertTrue(game.isSelected);
		Host.key(Canvas.KEY_NUM6);
		assertEquals(1, game.SELECT_X);
		Host.key(Canvas.KEY_NUM5);
		assertEquals(100, game.SCORE);
	}
}
