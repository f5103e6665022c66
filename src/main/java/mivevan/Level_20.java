/*
 * Returns a new zero-filled board for a level: 4x4, 5x5, 5x6, then 6x6 up to level 10, and null
 * beyond.
 */
package mivevan;

public class Level_20 {
    public byte[][] getlevel(int level) {
    	switch(level){
            // moves-only levels: no pipes, no cupcake
            case 1:return new byte[4][4];
            case 2:return new byte[5][5];
            case 3:return new byte[5][6];
            case 4:case 5:case 6:case 7:case 8:case 9:
            case 10:return new byte[6][6];
            default:return null;
    }
  }
}
