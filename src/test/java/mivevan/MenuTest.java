/*
 * Checks the menu's four items (Play, Help, About and the sound toggle) by keys and a tap, then
 * the Help and About pages, the sound, and pause. Each test starts on the menu through Host, whose
 * single game carries focus and sound from test to test.
 */
package mivevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

/** Jobs 3 (menu), 4 (Help and About), 5 (sound toggle) and 17 (pause and resume). */
public class MenuTest
{
	private BaseCanvas canvas;

	@Before
	public void menu()
	{
		canvas = Host.startToMenu();
	}

	private void focus(int item)
	{
		// Down wraps past the last item, so pressing it reaches any item from wherever focus was
		// left.
		Host.press(Constants.KEY_DOWN, "item " + item, () -> canvas.m_pMenuClass.m_pList.getFocusId() == item);
	}

	@Test
	public void upAndDownMoveTheFocusAndWrapAround()
	{
		ListMenu list = canvas.m_pMenuClass.m_pList;
		focus(0);
		Host.key(Constants.KEY_DOWN);
		assertEquals(1, list.getFocusId());
		Host.key(Constants.KEY_UP);
		Host.key(Constants.KEY_UP);
		// Two Ups from item 1 pass item 0 and wrap to 3, the last of four items.
		assertEquals(3, list.getFocusId());
		Host.key(Constants.KEY_DOWN);
		assertEquals(0, list.getFocusId());
	}

	@Test
	public void tapOnAnItemOpensIt()
	{
		focus(0);
		Host.tap(canvas.width / 2, 100 + canvas.DIFF_Y / 2 + 27 + 10); // the second item, Help
		assertEquals(Constants.STATE_HELP, canvas.mState);
		assertEquals(1, canvas.m_pMenuClass.m_pList.getFocusId());
	}

	/** Opens a page from the menu and checks that it shows all of its text, wrapped to the screen. */
	private DataForm open(int item, int state, String text)
	{
		focus(item);
		Host.key(Constants.KEY_SELECT);
		assertEquals(state, canvas.mState);
		DataForm form = canvas.m_pDataForm;
		// The wrapped lines, joined, must equal the source text with every space removed and \r
		// read as a space, so wrapping may move spaces but no other character.
		StringBuffer shown = new StringBuffer();
		for (int i = 0; i < form.lineCount; i++) {
			// each line, drawn from dispStartX, ends before the scroll bar
			assertTrue(form.lineStr[i], form.dispStartX + SFont.stringWidth(form.lineStr[i].trim(), SFont.CFONT_HEIGHT) <= form.scrollX);
			shown.append(form.lineStr[i]);
		}
		assertEquals(text.replace('\r', ' ').replace(" ", ""), shown.toString().replace(" ", ""));
		return form;
	}

	@Test
	public void helpAndAboutAreWrappedAndHelpScrollsBetweenItsEnds()
	{
		open(2, Constants.STATE_ABOUT_US, Constants.data[2]);
		Host.key(Constants.KEY_RIGHT_SOFT);
		assertEquals(Constants.STATE_MENU, canvas.mState);
		DataForm form = open(1, Constants.STATE_HELP, Constants.data[3]);
		assertTrue(form.lineCount > 10);

		// The headless host never paints, so the test paints before reading lineEnd.
		Host.paint();
		Host.key(Constants.KEY_UP);
		assertEquals(0, form.startLine);
		int steps = 0;
		while (form.lineEnd < form.lineCount) {
			Host.key(Constants.KEY_DOWN);
			Host.paint();
			assertTrue(++steps < form.lineCount);
		}
		int last = form.startLine;
		assertTrue(last > 0);
		// One more Down at the bottom leaves startLine where it is.
		Host.key(Constants.KEY_DOWN);
		assertEquals(last, form.startLine);

		for (int i = 0; i < last; i++)
			Host.key(Constants.KEY_UP);
		assertEquals(0, form.startLine);
		Host.key(Constants.KEY_UP);
		assertEquals(0, form.startLine);

		Host.paint();
		Host.onEvent(() -> { // a drag upwards scrolls down
			canvas.pointerPressed(80, 160);
			canvas.pointerDragged(80, 140);
			canvas.pointerReleased(80, 140);
		});
		// A 20-pixel drag upwards moves the page by one line.
		assertEquals(1, form.startLine);

		Host.key(Constants.KEY_RIGHT_SOFT);
		assertEquals(Constants.STATE_MENU, canvas.mState);
	}

	@Test
	public void soundToggleStartsAndStopsTheMusicAndLabelsTheAction()
	{
		twodots midlet = Host.midlet;
		// Host answered the sound question with no sound, so sound is off and the label names the
		// action Select would take.
		assertFalse(midlet.bSound);
		assertEquals("Sound On", canvas.m_pMenuClass.menuString[3]);
		focus(3);
		Host.key(Constants.KEY_SELECT);
		assertTrue(midlet.bSound);
		assertEquals(Player.STARTED, midlet.m_pPlayer.getState());
		assertEquals("Sound Off", canvas.m_pMenuClass.menuString[3]);

		Host.key(Constants.KEY_SELECT);
		assertFalse(midlet.bSound);
		assertNull(midlet.m_pPlayer);
		assertEquals("Sound On", canvas.m_pMenuClass.menuString[3]);
	}

	@Test
	public void hideNotifyStopsTheSoundAndShowNotifyResumes() throws InterruptedException
	{
		twodots midlet = Host.midlet;
		focus(3);
		Host.key(Constants.KEY_SELECT);
		assertTrue(midlet.bSound);
		Host.onEvent(canvas::hideNotify);
		assertNull(midlet.m_pPlayer);
		Thread.sleep(300); // six ticks: an idle loop starts no music
		assertNull(midlet.m_pPlayer);

		Host.onEvent(canvas::showNotify);
		Host.waitFor("the menu music", () -> midlet.m_pPlayer != null);
		// Select on item 3, still focused, turns the sound off again for the tests that follow.
		Host.key(Constants.KEY_SELECT);
	}
}
