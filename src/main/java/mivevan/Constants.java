/*
 * Holds the shared integer codes: the screen states stored in BaseCanvas.mState, the negative key
 * codes that BaseCanvas compares against after KeyCodeAdapter mapping, move directions, board tile
 * kinds, the level count, a save-data name, and the prompt and information texts.
 */
package mivevan;

public class Constants 
{
	/**
	 * Each state value must stay distinct because BaseCanvas uses these as switch case labels,
	 * where duplicates would not compile.
	 */
	public static final int STATE_LOGO=0;
	public static final int STATE_SOUND_ONOFF=1;
	public static final int STATE_SPLASH=2;
	public static final int STATE_MENU=3;
	public static final int STATE_EXIT=4;
	public static final int STATE_HELP=5;
	public static final int STATE_ABOUT_US=6;
	public static final int STATE_GAME=7;
	public static final int STATE_LEVEL=8;
	public static final int STATE_GAME_OVER=9;
	public static final int STATE_LEVELCOMP=10;
	public static final int STATE_UPDATE=11;
	public static final int STATE_DISPLAY=12;
	public static final int STATE_DEAD=13;
	

	public static final int KEY_UP=-1;
	public static final int KEY_DOWN=-2;
	public static final int KEY_LEFT=-3;
	public static final int KEY_RIGHT=-4;
	/**
	 * A left soft-key tap sends KEY_SELECT on press and KEY_LEFT_SOFT on release. KEY_RIGHT_SOFT
	 * serves for both the press and release of the right key and for the touch Back command.
	 */
	public static final int KEY_SELECT=-5;
	public static final int KEY_LEFT_SOFT=-6;
	public static final int KEY_RIGHT_SOFT=-7;
	
	/**
	 * The move directions reuse the arrow key values, so each move code equals the matching key
	 * code.
	 */
	public static final int MOVE_UP=-1;
	public static final int MOVE_DOWN=-2;
	public static final int MOVE_LEFT=-3;
	public static final int MOVE_RIGHT=-4;
	
	public static final int OBJECT_BLANK=0;
	public static final int OBJECT_BLUE=1;
	public static final int OBJECT_BROWN=2;
	public static final int OBJECT_RIGHT_MOVE=30;
	public static final int OBJECT_LEFT_MOVE=31;
	public static final int OBJECT_UP_MOVE=32;
	public static final int OBJECT_DOWN_MOVE=33;
	public static final int OBJECT_SOLID_TILE=29;
	public static final int NO_OF_LEVEL=61;
	public static final String GAME_RMS="Twodots";
	/**
	 * Entries mark breaks with \r. Index 0 is the sound prompt, 1 the exit prompt, 2 the
	 * information text and 3 the help text.
	 */
	public static final String[] data=
        {
         "Do You want to\rEnable Sound?",
         "Do you really want\rto exit?",
         "Developed By:\rNorthwind Game Works, Springfield" +
         "\rApplication Name:\r" +
         "Two Dots\r"+
         "Version No.: 1.0",
         "Match 3 candies in a row or column and create a power candy.\r" +
         "power candy match with same color candy that can clear an entire row or column.\r" +
         "\rGame Controls:\r" +
         "\rPress Select Key or Num Key 5 to Select or Unselect the candy and " +
         "move selection into Right,Left,Up,Down with same color candy and press select key to clear candy." +
         "\r\rPress Key Left or Num Key 4 to Move selection in Left Direction." +
         "\r\rPress Key Right or Num Key 6 to Move selection in Right Direction." +
         "\r\rPress Key Up or Num Key 2 to Move selection in Up Direction." +
         "\r\rPress Key Down or Num Key 8 to Move selection in Down Direction.",
         };
}
