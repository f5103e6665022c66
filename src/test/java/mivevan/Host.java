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
		if (canvas != null)
			return canvas;
		Thread host = new Thread(() -> Headless.main(new String[] { "--appclassloader", "system", "--rms", "memory", "mivevan.twodots" }));
		host.setDaemon(true);
		host.start();
		waitFor("the MIDlet shows its canvas", () -> MIDletBridge.getCurrentMIDlet() instanceof twodots
				&& Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent() instanceof BaseCanvas);
		midlet = (twodots) MIDletBridge.getCurrentMIDlet();
		canvas = (BaseCanvas) Display.getDisplay(midlet).getCurrent();
		return canvas;
	}

	/** Starts the game and answers the sound question, then waits for the main menu. */
	static BaseCanvas startToMenu(boolean sound)
	{
		start();
		waitForState(Constants.STATE_SOUND_ONOFF);
		release(sound ? Constants.KEY_SELECT : Constants.KEY_RIGHT_SOFT);
		waitForState(Constants.STATE_MENU);
		return canvas;
	}

	/** Runs r on the event thread, where the game loop runs, and waits until it has run. */
	static void onEvent(Runnable r)
	{
		CountDownLatch done = new CountDownLatch(1);
		Throwable[] thrown = new Throwable[1];
		midlet.getDisplay().callSerially(() -> {
			try {
				r.run();
			} catch (Throwable t) {
				thrown[0] = t;
			}
			done.countDown();
		});
		try {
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

	static void waitForState(int state)
	{
		waitFor("mState " + state, () -> canvas.mState == state);
	}

	static void waitFor(String what, BooleanSupplier condition)
	{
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
