package mivevan;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The game's text, drawn with the MIDP system font.
 */
public class SFont
{
	public static int CFONT_HEIGHT;
	static Font font;

	public static void initFont()
	{
		font=Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	}
	/**
	 * colour 5 is the dark red of the menus, 3 (and any other) black.
	 * A VCENTER anchor, which Graphics.drawString refuses, is drawn as TOP moved up by half the font's height.
	 */
	public static void drawString(Graphics g,String str,int x,int y,int anchor,int fontHeight,int colour)
	{
		g.setFont(font);
		g.setColor(colour==5?0x8C1A1A:0x000000);
		if((anchor&Graphics.VCENTER)!=0)
		{
			anchor=(anchor&~Graphics.VCENTER)|Graphics.TOP;
			y-=font.getHeight()/2;
		}
		g.drawString(str, x, y, anchor);
	}
	public static int charWidth(char ch,int fontHeight)
	{
		return font.charWidth(ch);
	}
	public static int stringWidth(String str,int fontHeight)
	{
		return font.stringWidth(str);
	}
}
