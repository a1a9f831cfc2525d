package unnamed;

/**
 * One shared value from 0 to 1, animated by FrameTrack; it starts at 1.
 */
public class ValueStore {

	/**
	 * No range check; setValue stores whatever it gets, even outside 0 to 1.
	 */
	private static float value = 1.0f;

	private ValueStore() {
	}

	public static synchronized float getValue() {
		return value;
	}

	public static synchronized void setValue(float newValue) {
		value = newValue;
	}
}
