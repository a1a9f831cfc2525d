/*
 * Linearly interpolates each component from start to end by fraction p, truncating the scaled
 * difference toward zero.
 */
package unnamed;

public class Easing implements Evaluator {
	public int[] interpolate(int[] start, int[] end, float p) {
		int[] res = new int[start.length];
		for (int i = 0; i < res.length; i++) {
			res[i] = start[i] + ((int) (((float) (end[i] - start[i])) * p));
		}
		return res;
	}
}
