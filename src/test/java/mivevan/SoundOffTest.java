package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Job 2: the right soft key answers the sound question with no sound, and the game goes on to the menu. */
public class SoundOffTest
{
	@Test
	public void rightSoftTurnsSoundOffThenSplashAndMenu()
	{
		BaseCanvas canvas = Host.start();
		Host.waitForState(Constants.STATE_SOUND_ONOFF);
		Host.key(Constants.KEY_RIGHT_SOFT);
		assertFalse(Host.midlet.bSound);
		// The answer moves straight on to the splash.
		assertEquals(Constants.STATE_SPLASH, canvas.mState);
		Host.waitForState(Constants.STATE_MENU);
		Host.tick(); // the menu asks for its music every tick
		assertEquals("Sound On", canvas.m_pMenuClass.menuString[3]);
		// With no sound, that tick made no player.
		assertNull(Host.midlet.m_pPlayer);
	}
}
