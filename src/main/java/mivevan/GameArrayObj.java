/*
 * Holds one pair of integer X, Y coordinates.
 */
package mivevan;

public class GameArrayObj {

	int X, Y;

	public GameArrayObj(int x, int y) {
		X = x;
		Y = y;
	}

}
