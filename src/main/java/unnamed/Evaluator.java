package unnamed;

/**
 * Computes the values of an animated property at a point of its run.
 */
public interface Evaluator {
	/**
	 * @param start values at the start
	 * @param end values at the end
	 * @param p progress, 0 at the start and 1 at the end
	 * @return the values at p
	 */
	int[] interpolate(int[] start, int[] end, float p);
}
