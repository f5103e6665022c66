package mivevan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Job 6: the right soft key in the menu asks to exit; its right soft key goes back, Select ends the MIDlet. */
public class ExitTest
{
	@Test
	public void exitDialogGoesBackOrEndsTheMidlet()
	{
		BaseCanvas canvas = Host.startToMenu();
		Host.key(Constants.KEY_RIGHT_SOFT);
		assertEquals(Constants.STATE_EXIT, canvas.mState);
		assertEquals("Exit App", canvas.m_pDataForm.title);
		Host.key(Constants.KEY_RIGHT_SOFT);
		assertEquals(Constants.STATE_MENU, canvas.mState);

		// Right soft opens the exit dialog again; Select there ends the MIDlet, so nothing can
		// follow it in this test.
		Host.key(Constants.KEY_RIGHT_SOFT);
		Host.key(Constants.KEY_SELECT);
		// The MIDlet ends asynchronously, so poll the bridge rather than assert at once.
		Host.waitFor("the MIDlet to end", () -> !(MIDletBridge.getCurrentMIDlet() instanceof twodots));
	}
}
