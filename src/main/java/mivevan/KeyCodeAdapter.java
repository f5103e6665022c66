/*
 * Maps a raw key code to the game's codes: digits pass through, keys whose platform name mentions
 * SOFT become left or right soft keys, and directional or fire game actions become arrow and
 * select codes; other keys return unchanged.
 */
package mivevan;

import javax.microedition.lcdui.Canvas;

/**
 * Turns a phone's own key codes into the codes the game reads (Constants.KEY_*).
 */
public class KeyCodeAdapter
{
	private static KeyCodeAdapter instance;
	private Canvas canvas;

	private KeyCodeAdapter(Canvas canvas)
	{
		this.canvas = canvas;
	}
	public static KeyCodeAdapter getInstance(Canvas canvas)
	{
		// Only the first call's canvas is kept; later calls return the same adapter and ignore
		// their argument.
		if(instance==null)
			instance=new KeyCodeAdapter(canvas);
		return instance;
	}
	public int adoptKeyCode(int keyCode)
	{
		// number keys play the game themselves (2,4,5,6,8)
		if(keyCode>=Canvas.KEY_NUM0 && keyCode<=Canvas.KEY_NUM9)
			return keyCode;
		// An invalid code makes getKeyName throw; the catch falls through to getGameAction.
		try{
			String name=canvas.getKeyName(keyCode).toUpperCase();
			if(name.indexOf("SOFT")!=-1)
			{
				if(name.indexOf('1')!=-1 || name.indexOf("LEFT")!=-1)
					return Constants.KEY_LEFT_SOFT;
				if(name.indexOf('2')!=-1 || name.indexOf("RIGHT")!=-1)
					return Constants.KEY_RIGHT_SOFT;
			}
		}catch (Exception e) {}
		try{
			switch(canvas.getGameAction(keyCode))
			{
			case Canvas.UP: return Constants.KEY_UP;
			case Canvas.DOWN: return Constants.KEY_DOWN;
			case Canvas.LEFT: return Constants.KEY_LEFT;
			case Canvas.RIGHT: return Constants.KEY_RIGHT;
			case Canvas.FIRE: return Constants.KEY_SELECT;
			}
		}catch (Exception e) {}
		return keyCode;
	}
}
