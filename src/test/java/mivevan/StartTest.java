package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Jobs 1 and 2: the MIDlet starts on the logo, asks about sound, Select turns it on, then splash and menu. */
public class StartTest
{
	@Test
	public void startsOnLogoThenSoundQuestionThenMenu()
	{
		BaseCanvas canvas = Host.start();
		// Holds only when this test is the first in the JVM to start the MIDlet.
		assertEquals(Constants.STATE_LOGO, canvas.mState);

		Host.waitForState(Constants.STATE_SOUND_ONOFF);
		DataForm form = canvas.m_pDataForm;
		StringBuffer shown = new StringBuffer();
		for (int i = 0; i < form.lineCount; i++)
			shown.append(form.lineStr[i].trim()).append('\r');
		assertEquals(Constants.data[0] + "\r", shown.toString());

		// A release alone answers the question.
		Host.release(Constants.KEY_SELECT);
		assertTrue(Host.midlet.bSound);
		assertEquals(Constants.STATE_SPLASH, canvas.mState);
		Host.waitForState(Constants.STATE_MENU);
		assertEquals("Sound Off", canvas.m_pMenuClass.menuString[3]);
	}
}
