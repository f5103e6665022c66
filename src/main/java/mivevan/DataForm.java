/*
 * Lays out and paints a scrollable block of word-wrapped text under a title, for screens chosen by
 * `m_pBase.mState`, with a scroll bar beside it. `setMessage` splits a string into `lineStr`
 * entries, growing the array through `checkLength`. `paint` draws lines from `startLine` until the
 * display area is full and records `lineEnd`, which `drawScrollBar` and the down key both read.
 * Key and pointer events move `startLine`, while the soft keys change `mState` or the sound flag.
 * The layout fields set by `init`, which the constructor calls, feed both wrapping and painting.
 */
package mivevan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class  DataForm {

	int dispHeight;
	int dispWidth;
	int stringHeight;
	int dispStartX, dispStartY;
	int titleY;

	int scrollX;
	int scrollWid;
	int scrollHgt;

	int lineCount;
	/**
	 * `startLine` is the first line painted; `endLine` is set to `lineCount` after each
	 * `setMessage`.
	 */
	int startLine, endLine;
	/**
	 * `lineEnd` is one past the last line drawn by the latest `paint`, so it stays stale until the
	 * next repaint.
	 */
	int lineEnd;
	int curIndex;

	int tmp_y;
	int ScrollY;

	int pressY, moveY;
	/**
	 * Only the first `lineCount` entries are current; `checkLength` grows the array by five when a
	 * new line index reaches its length.
	 */
	String lineStr[] = new String[5];

	String defaultStr = "Welcome";
	String title = " ";

	BaseCanvas m_pBase;

	Image board;

	public DataForm(BaseCanvas base) {
		for (int i = 0; i < lineStr.length; i++)
			lineStr[i] = null;
		m_pBase = base;
		init();
	}

	public void init() {

		dispWidth = 140;
		dispHeight = 100;
		dispStartX = 10;

		// The text area starts at 117 plus half of `DIFF_Y`, and the title sits two font heights
		// above it.
		dispStartY = 95 + 22 + (m_pBase.DIFF_Y/2);
		titleY = dispStartY-(2*SFont.CFONT_HEIGHT);

		stringHeight = 16;

		scrollWid = 5;
		ScrollY = 2;

		// The scroll bar's left edge is two bar widths in from the right edge, for example x = 166
		// on a 176-pixel-wide screen.
		scrollX = m_pBase.width - scrollWid * 2;

	}

	public void loadImage() {
		try {
			if (board == null) {
			}
		} catch (Exception ex) {
		}
	}

	public void unloadImage() {
		board = null;
		System.gc();

	}

	public void setTitle(String str) {
		title = str;
	}

	public void paint(Graphics g) {
		try {
			if (board != null) {
			}

			// Sound and exit prompts centre the title just above mid-height; every other state
			// draws it at `titleY`.
			switch (m_pBase.mState) {
			case Constants.STATE_SOUND_ONOFF:
			case Constants.STATE_EXIT:
				SFont.drawString(g, title, m_pBase.width / 2,
						(m_pBase.height / 2) - (SFont.CFONT_HEIGHT), Graphics.HCENTER | Graphics.TOP,
								SFont.CFONT_HEIGHT, 3);
				break;
			default:
				SFont.drawString(g, title, m_pBase.width / 2,titleY,
						Graphics.HCENTER | Graphics.TOP, SFont.CFONT_HEIGHT, 3);
				break;
			}

			int currentX = dispStartX;
			int currentY = dispStartY;
			int currentAnchor = Graphics.LEFT | Graphics.TOP;


			// Sound and exit prompts centre the body just below mid-height; About Us centres it
			// horizontally but keeps the top at `dispStartY`.
			switch(m_pBase.mState){
			case Constants.STATE_SOUND_ONOFF:
			case Constants.STATE_EXIT:
				currentX = m_pBase.width/2;
				currentY = (m_pBase.height/2) +(SFont.CFONT_HEIGHT);
				currentAnchor = Graphics.HCENTER | Graphics.TOP;
				break;
			case Constants.STATE_ABOUT_US:
				currentX = m_pBase.width / 2;
				currentAnchor = Graphics.HCENTER | Graphics.TOP;
				break;
			}

			// With no lines, `defaultStr` is drawn left-aligned at `dispStartX`, even in the
			// centred states; once `setMessage` has run, even an empty message leaves one line, so
			// this branch no longer shows.
			if (lineCount == 0){
				SFont.drawString(g, defaultStr, dispStartX, currentY
						, Graphics.LEFT | Graphics.TOP, SFont.CFONT_HEIGHT
						, 3);
			}else {
				int i=startLine;
				for (; i < lineCount; currentY += stringHeight) {
					// A line is skipped if its bottom would reach `dispStartY` + `dispHeight`;
					// starting at `dispStartY`, offsets 0, 16, …, 80 pass, but 96 + 16 ≥ 100
					// fails, so at most six lines show.
					if (currentY + stringHeight >= (dispHeight + dispStartY))
						break;
					SFont.drawString(g, lineStr[i], currentX, currentY, currentAnchor
							, SFont.CFONT_HEIGHT, 3);
					i++;
				}

				lineEnd = i;
				drawScrollBar(g);
			}
			tmp_y = currentY;
		} catch (Exception ex) {
		}
	}

	/**
	 * Draws the bar only when more lines exist than are visible, with one track step per scroll
	 * position (`endLine` minus visible lines, plus one). For example, 6 visible of 10 lines gives
	 * 5 positions: the track height (6 − 2) × 16 plus the font height is cut down to a multiple of
	 * 5. The thumb is one fifth of the track, moved `startLine` steps down, and the whole bar is
	 * centred within the rounding slack.
	 */
	public void drawScrollBar(Graphics g) {
		if (endLine > (lineEnd - startLine)) {

			scrollHgt = ((lineEnd - startLine - ScrollY) * stringHeight)
					+ SFont.CFONT_HEIGHT;
			int tmpHgt = scrollHgt;
			scrollHgt = (scrollHgt / (endLine - (lineEnd - startLine) + 1))
					* (endLine - (lineEnd - startLine) + 1);

			g.setColor(0x02, 0x02, 0x02);
			g.fillRect(scrollX, (dispStartY + ((tmpHgt - scrollHgt) / 2)),
					scrollWid, scrollHgt);

			g.setColor(0xFF, 0xFF, 0xFF);
			g
					.fillRect(
							scrollX,
							dispStartY
							+ ((tmpHgt - scrollHgt) / 2)
							+ (scrollHgt / (endLine - (lineEnd - startLine) + 1))
							* startLine, scrollWid, scrollHgt
							/ (endLine - (lineEnd - startLine) + 1));
		}
	}

	/**
	 * Word-wraps `str` at `dispWidth` + `dispStartX` (150 pixels). `strWid` measures the word
	 * since `count`, and `tmpWid` measures text already on the line. When the word would overflow,
	 * it moves whole to a new line if the line already has a space; otherwise it is split at the
	 * current character. A `\r` or `\n` forces a break.
	 */
	public void setMessage(String str) { 
		int count = 0;
		int strWid = 0;
		int tmpWid = 0;
		int stdWid = dispWidth + dispStartX;


		startLine = 0;
		lineCount = 0;
		lineStr[lineCount] = "";
		// The trailing space makes the last word go through the space branch, so it is appended.
		str = str + " ";

		char strData[] = str.toCharArray();

		boolean space = false;

		for (int i = 0; i < strData.length; i++) {
			strWid += SFont.charWidth(strData[i], SFont.CFONT_HEIGHT);
			if (strData[i] == '\r' || strData[i] == '\n') {
				lineStr[lineCount] += new String(strData, count, i - count);
				lineCount++;
				// The array must be grown before the new index is written.
				checkLength(lineCount);
				lineStr[lineCount] = "";
				tmpWid = strWid = 0;
				count = i + 1;
			} else {
				if (strData[i] == ' ') {
					lineStr[lineCount] += new String(strData, count, i
							- count)
							+ " ";
					strWid = 0;
					tmpWid = SFont.stringWidth(lineStr[lineCount], SFont.CFONT_HEIGHT);
					count = i + 1;
					space = true;
				} else if ((strWid + tmpWid) > stdWid) {
					if (space) {
						space = false;
						lineCount++;
						checkLength(lineCount);
						lineStr[lineCount] = new String(strData, count, i
								- count);
					} else {
						lineStr[lineCount] += new String(strData, count, i
								- count);
						lineCount++;
						checkLength(lineCount);
						lineStr[lineCount] = "";
					}
					strWid = SFont.charWidth(strData[i],SFont. CFONT_HEIGHT);
					tmpWid = SFont.stringWidth(lineStr[lineCount],SFont. CFONT_HEIGHT);
					count = i;
				}

			}
		}

		// This counts the line still being filled, so `"a b"` gives 1 and an empty string gives
		// one line holding a single space.
		lineCount++;
		checkLength(lineCount);

		endLine = lineCount;
	}

	/**
	 * Same wrapping as above, but at `wid` + `dispStartX`. It returns the `lineStr` field itself,
	 * whose entries a later `setMessage` overwrites or whose array `checkLength` replaces.
	 */
	public String[] setMessage(String str, int wid) {
		int count = 0;
		int strWid = 0;
		int tmpWid = 0;
		int stdWid = wid + dispStartX;

		startLine = 0;
		lineCount = 0;
		lineStr[lineCount] = "";

		str = str + " ";
		char strData[] = str.toCharArray();

		boolean space = false;

		for (int i = 0; i < strData.length; i++) {
			strWid += SFont.charWidth(strData[i], SFont.CFONT_HEIGHT);

			if (strData[i] == '\r' || strData[i] == '\n') {
				lineStr[lineCount] += new String(strData, count, i - count);
				lineCount++;
				checkLength(lineCount);
				lineStr[lineCount] = "";
				tmpWid = strWid = 0;
				count = i + 1;
			} else {
				if (strData[i] == ' ') {
					lineStr[lineCount] += new String(strData, count, i
							- count)
							+ " ";
					strWid = 0;
					tmpWid = SFont.stringWidth(lineStr[lineCount],SFont. CFONT_HEIGHT);
					count = i + 1;
					space = true;
				} else if ((strWid + tmpWid) > stdWid) {
					if (space) {
						space = false;
						lineCount++;
						checkLength(lineCount);
						lineStr[lineCount] = new String(strData, count, i
								- count);
					} else {
						lineStr[lineCount] += new String(strData, count, i
								- count);
						lineCount++;
						checkLength(lineCount);
						lineStr[lineCount] = "";
					}
					strWid = SFont.charWidth(strData[i], SFont.CFONT_HEIGHT);
					tmpWid = SFont.stringWidth(lineStr[lineCount], SFont.CFONT_HEIGHT);
					count = i;
				}

			}
		}
		lineCount++;
		checkLength(lineCount);

		endLine = lineCount;
		return lineStr;
	}

	/**
	 * `lineCount` rises by one at a time, so testing for equality with the length is enough to
	 * grow the array just before it overflows.
	 */
	public void checkLength(int lineCount) {
		if (lineCount == lineStr.length) {
			String tmp[] = new String[lineStr.length + 5];
			System.arraycopy(lineStr, 0, tmp, 0, lineStr.length);

			lineStr = tmp;
			System.gc();
		}
	}

	/**
	 * Right soft turns sound off from the sound prompt, or else returns to the menu. Left soft or
	 * select turns sound on, or ends the MIDlet from the exit prompt. Up and down move `startLine`
	 * by one.
	 */
	public void keyReleased(int key) {
		System.out.println("Dataform keyPressed  " + key);
		switch (key) {
		case Constants.KEY_RIGHT_SOFT:
			switch (m_pBase.mState) {

			case Constants.STATE_SOUND_ONOFF:
				m_pBase.midlet.bSound = false;
				m_pBase.mState = Constants.STATE_SPLASH;
				break;

			default:
				m_pBase.mState = Constants.STATE_MENU;
				unloadImage();
				break;
			}
			break;

		case Constants.KEY_LEFT_SOFT:
		case Constants.KEY_SELECT:
			switch (m_pBase.mState) {
			case Constants.STATE_SOUND_ONOFF:
				m_pBase.midlet.bSound = true;

				m_pBase.mState = Constants.STATE_SPLASH;

				break;

			case Constants.STATE_EXIT:
				m_pBase.midlet.destroyApp(true);
				break;
			}
			break;

		case Constants.KEY_DOWN:
			// This depends on the `lineEnd` from the last paint, and stops once the final line has
			// been drawn.
			if (endLine > lineEnd)
				startLine++;
			break;

		case Constants.KEY_UP:
			if (startLine > 0)
				startLine--;
			break;
		}
	}

	/**
	 * Returns the position of the first space, or −1 when there is none.
	 */
	int getIndex(String str) {
		for (int i = 0; i < str.length(); i++)
			if (str.charAt(i) == ' ')
				return i;

		return -1;
	}

	/**
	 * Presses count only in the band from the title's top to two font heights above the screen
	 * bottom.
	 */
	public void pointerPressed(int x, int y) {
		if (y >= (dispStartY - (2 * SFont.CFONT_HEIGHT)) 
				&& y <= (m_pBase.height - (2 * SFont.CFONT_HEIGHT)))
			pressY = y;

	}

	public void pointerDragged(int x, int y) {
		if (y >= (dispStartY - (2 * SFont.CFONT_HEIGHT)) && y <= (m_pBase.height - (2 * SFont.CFONT_HEIGHT))) {
			moveY = y;

			// A drag acts only after moving more than one font height; resetting `pressY` makes
			// each further font height give another step. Dragging downward scrolls up.
			if (Math.abs(moveY - pressY) > SFont.CFONT_HEIGHT) {

				// dragging is translated into up/down key presses
				if (moveY > pressY) {
					pressY = moveY;
					m_pBase.pointDragged = true;
					keyReleased(Constants.KEY_UP);
				} else if (moveY < pressY) {
					pressY = moveY;
					m_pBase.pointDragged = true;
					keyReleased(Constants.KEY_DOWN);
				}
			}
		}
	}

	public void pointerReleased(int x, int y) {
	}

	/**
	 * Exit, help and About Us screens play sound 2.
	 */
	public void run() {
		switch (m_pBase.mState) {
		case Constants.STATE_EXIT:
		case Constants.STATE_HELP:
		case Constants.STATE_ABOUT_US:
			m_pBase.midlet.sound_play(2);
			break;

		}
	}
}
