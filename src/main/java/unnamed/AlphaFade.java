package unnamed;

/**
 * Simple class to provide fadeIn and fadeOut functionality to an animator.
 * Simple class conatins two parameters fadeIn and fadeOut which is the time in
 * percentage duration for which the fadeIn and fadeOut is applied.
 */
public class AlphaFade implements Interpolator {

	private float fadeIn;

	private float fadeOut;

	public AlphaFade() {
		fadeIn = 0.35f;
		fadeOut = 0.35f;
	}

	public AlphaFade(float fadeIn, float fadeOut) {
		this.fadeIn = fadeIn;
		this.fadeOut = fadeOut;
	}

	/**
	 * Quadratic ease-in over the first fadeIn of the range, a linear middle, and quadratic
	 * ease-out over the last fadeOut; the result is clamped to 0..1.
	 */
	public float map(float value) {

		// do nothing if we have no fading
		if (fadeIn == 0 && fadeOut == 0) {
			return value;
		}

		// calculate parabola center
		float linearAlphaIn = fadeIn;
		float linearAlphaOut = fadeOut;

		// Scales so that the output reaches 1 at input 1: with both set to 0.35 it is 1/0.65,
		// about 1.54, and input 0.5 maps to 0.5.
		float parabolaCenter = 1.0f / (1 - linearAlphaIn / 2 - linearAlphaOut
				/ 2);

		// do mapping
		if (value < linearAlphaIn) {
			float steepness = value / linearAlphaIn;
			value = parabolaCenter * steepness * value / 2;

		} else if (value > 1 - linearAlphaOut) {
			float diff = value - (1 - linearAlphaOut);
			float steepness = diff / linearAlphaOut;

			value = (1 - linearAlphaIn / 2 - linearAlphaOut + diff
					* (2 - steepness) / 2)
					* parabolaCenter;

		} else {
			value = parabolaCenter * (value - linearAlphaIn / 2);

		}

		// check boundaries
		if (value < 0) {
			value = 0;
		} else if (value > 1) {
			value = 1;
		}

		return value;
	}
}
