package mivevan;

import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Runs the game in MicroEmulator's headless host, in this JVM, and gives it input as the phone does. */
final class Host
{
	static twodots midlet;
	static BaseCanvas canvas;

	private Host()
	{
	}

	/** Starts the MIDlet once per JVM and returns its canvas, as it stands on the logo screen. */
	static synchronized BaseCanvas start()
	{
		// One headless host per JVM: later calls reuse the running MIDlet, so tests share its
		// state and its record store.
		if (canvas != null)
			return canvas;
		// The system class loader makes twodots and BaseCanvas here the same classes the MIDlet
		// runs, so the casts and instanceof checks hold; the memory store starts empty in each
		// JVM.
		Thread host = new Thread(() -> Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "mivevan.twodots" }));
		// A daemon thread, so the emulator does not keep the JVM alive after the tests.
		host.setDaemon(true);
		host.start();
		// Display.getDisplay is not thread-safe: a call from here before the MIDlet's own first one
		// would give it a second Display, so wait until its canvas is shown
		waitFor("the MIDlet shows its canvas", () -> MIDletBridge.getCurrentMIDlet() instanceof twodots
				&& ((twodots) MIDletBridge.getCurrentMIDlet()).m_pBaseCanvas != null
				&& ((twodots) MIDletBridge.getCurrentMIDlet()).m_pBaseCanvas.isShown());
		midlet = (twodots) MIDletBridge.getCurrentMIDlet();
		canvas = (BaseCanvas) Display.getDisplay(midlet).getCurrent();
		return canvas;
	}

	/**
	 * Starts the game, answers the sound question with no sound and waits for the menu; once started,
	 * goes back to the menu with the right soft key.
	 */
	static BaseCanvas startToMenu()
	{
		if (canvas == null) {
			start();
			waitForState(Constants.STATE_SOUND_ONOFF);
			// A release alone answers the sound question.
			release(Constants.KEY_RIGHT_SOFT);
			waitForState(Constants.STATE_MENU);
		}
		// Wait out the intro, GAME_STATE 5, before right soft leaves the level.
		if (canvas.mState == Constants.STATE_GAME)
			waitFor("the level's play", () -> canvas.m_pGameClass.GAME_STATE != 5);
		press(Constants.KEY_RIGHT_SOFT, "the menu", () -> canvas.mState == Constants.STATE_MENU);
		return canvas;
	}

	/** From anywhere, opens the level grid with Play, as fresh as the menu gives it. */
	static GridMenu openGrid()
	{
		startToMenu();
		// Play is item 0, and the focus wraps, so Up reaches it from any item.
		press(Constants.KEY_UP, "Play", () -> canvas.m_pMenuClass.m_pList.getFocusId() == 0);
		key(Constants.KEY_SELECT);
		waitForGrid();
		return canvas.m_pGridMenu;
	}

	static void waitForGrid()
	{
		waitForState(Constants.STATE_LEVEL);
		// Keys and tab positions are used only after gridState reaches 12.
		waitFor("the grid's layout", () -> canvas.m_pGridMenu.gridState == 12);
	}

	/**
	 * Opens a level through the grid, as a player who has unlocked it does, and waits for play after
	 * the intro. The board then gets colours with a pair in every row, so that it is never stuck.
	 */
	static GameClass openLevel(int level)
	{
		GridMenu grid = openGrid();
		// Only raises levelUnlocked, never lowers it; level n needs at least n - 1.
		if (canvas.savedata.levelUnlocked < level - 1)
			canvas.savedata.levelUnlocked = level - 1;
		// The fresh grid has focus on level 1, so level - 1 presses of Right reach the level.
		for (int i = 1; i < level; i++)
			key(Constants.KEY_RIGHT);
		key(Constants.KEY_SELECT);
		GameClass game = canvas.m_pGameClass;
		// GAME_STATE 7 is play, reached once the intro ends.
		waitFor("level " + level + " in play", () -> canvas.mState == Constants.STATE_GAME && game.GAME_STATE == 7);
		onEvent(() -> {
			// Type 11 is kept; the other cells get (i + j / 2) % 5, which pairs columns 0-1, 2-3
			// and so on in each row. Row 0 reads 0, 0, 1, 1, 2, 2.
			for (int i = 0; i < game.NO_OF_ROWS; i++)
				for (int j = 0; j < game.NO_OF_COLUMNS; j++)
					if (game.gridArray[i][j].TYPE != 11)
						game.gridArray[i][j].TYPE = (i + j / 2) % 5;
		});
		return game;
	}

	/** Gives cells [row, column] one colour: the test's own input before it plays them. */
	static void colour(int type, int[][] cells)
	{
		GameClass game = canvas.m_pGameClass;
		onEvent(() -> {
			for (int k = 0; k < cells.length; k++)
				game.gridArray[cells[k][0]][cells[k][1]].TYPE = type;
		});
	}

	/** Moves the selection, with no chain selected, to a cell [row, column] with the arrows. */
	static void moveTo(int row, int column)
	{
		GameClass game = canvas.m_pGameClass;
		press(game.SELECT_Y < row ? Constants.KEY_DOWN : Constants.KEY_UP, "row " + row, () -> game.SELECT_Y == row);
		press(game.SELECT_X < column ? Constants.KEY_RIGHT : Constants.KEY_LEFT, "column " + column, () -> game.SELECT_X == column);
	}

	/**
	 * Plays a chain with the keys: moves the selection to the first cell, Select, the arrows through
	 * the others, and Select again to blast it.
	 */
	static void keyChain(int[][] cells)
	{
		moveTo(cells[0][0], cells[0][1]);
		key(Constants.KEY_SELECT);
		for (int k = 1; k < cells.length; k++) {
			// Each cell must neighbour the one before; only the step's direction is sent, so a gap
			// of two cells would not be reached.
			int dy = cells[k][0] - cells[k - 1][0], dx = cells[k][1] - cells[k - 1][1];
			key(dy > 0 ? Constants.KEY_DOWN : dy < 0 ? Constants.KEY_UP : dx > 0 ? Constants.KEY_RIGHT : Constants.KEY_LEFT);
		}
		key(Constants.KEY_SELECT);
	}

	/** Runs r on the event thread, where the game loop runs, and waits until it has run. */
	static void onEvent(Runnable r)
	{
		CountDownLatch done = new CountDownLatch(1);
		Throwable[] thrown = new Throwable[1];
		// callSerially runs r on the event thread between events, so the game loop never sees the
		// change half made.
		midlet.getDisplay().callSerially(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				// Kept to rethrow on the test thread; thrown on the event thread, JUnit would
				// never see it.
				thrown[0] = t;
			}
			done.countDown();
		});
		try {
			// The 10-second bound turns a stuck event thread into a failure instead of a hang.
			if (!done.await(10, TimeUnit.SECONDS))
				fail("the event thread did not run the input");
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (thrown[0] != null)
			throw new AssertionError(thrown[0]);
	}

	/** A key press and release, as the phone sends them. */
	static void key(int keyCode)
	{
		onEvent(() -> {
			canvas.keyPressed(keyCode);
			canvas.keyReleased(keyCode);
		});
	}

	/** Presses a key until done holds, and fails if it does not within 100 presses. */
	static void press(int keyCode, String what, BooleanSupplier done)
	{
		// done is checked before each press, so no key is sent when it already holds.
		for (int i = 0; !done.getAsBoolean(); i++) {
			if (i == 100)
				fail("key " + keyCode + " did not reach " + what);
			key(keyCode);
		}
	}

	static void release(int keyCode)
	{
		onEvent(() -> canvas.keyReleased(keyCode));
	}

	static void tap(int x, int y)
	{
		onEvent(() -> {
			canvas.pointerPressed(x, y);
			canvas.pointerReleased(x, y);
		});
	}

	/** Headless never paints: what advances in paint needs the test to paint. */
	static void paint()
	{
		onEvent(() -> canvas.paint(Image.createImage(176, 220).getGraphics()));
	}

	/** Waits until the game loop has run one more tick. */
	static void tick()
	{
		// startTime moves on each loop tick; the empty onEvent then lets input queued during that
		// tick run.
		long last = canvas.startTime;
		waitFor("a tick of the game loop", () -> canvas.startTime != last);
		onEvent(() -> {
		});
	}

	static void waitForState(int state)
	{
		waitFor("mState " + state, () -> canvas.mState == state);
	}

	static void waitFor(String what, BooleanSupplier condition)
	{
		// Every wait gets 15 seconds and polls every 20 ms.
		long deadline = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
