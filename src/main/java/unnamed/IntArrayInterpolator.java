package unnamed;

import java.util.ArrayList;

public class IntArrayInterpolator extends Easing {

	private int length;

	private ArrayList keyframes;

	public IntArrayInterpolator(int length) {
		super();

		this.length = length;
		keyframes = new ArrayList();
	}

	/**
	 * Arrays must match the constructor length.
	 */
	public void addKeyframe(int[] values) throws IllegalArgumentException {
		if (values.length != length) {
			throw new IllegalArgumentException();
		}

		keyframes.add(values);
	}

	/**
	 * Maps the progress onto the keyframe list and interpolates between the
	 * two neighbouring keyframes; the given arrays are not used.
	 */
	public int[] interpolate(int[] from, int[] to, float progress) {

		if (progress <= 0) {
			return (int[]) keyframes.get(0);
		} else if (progress >= 1) {
			return (int[]) keyframes
					.get(keyframes.size() - 1);
		}

		// Progress spans the gaps between keyframes: with 5 keyframes, 0.6 gives 2.4, blending
		// keyframes 2 and 3 at 0.4. Progress between 0 and 1 needs at least two keyframes.
		float newProgress = progress * (keyframes.size() - 1);
		int index = (int) newProgress;

		return super.interpolate((int[]) keyframes.get(index),
				(int[]) keyframes.get(index + 1), newProgress - index);

	}

}
