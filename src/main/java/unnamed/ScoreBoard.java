/*
 * Static score holder; the score lives in slot 1 of a shared array.
 */
package unnamed;

public final class ScoreBoard {

	private static int[] values = new int[250];
	
	public static int getScore() {
		return values[1];
	}
	public static void setScore(int value) {
		values[1] = value;
	}
}
