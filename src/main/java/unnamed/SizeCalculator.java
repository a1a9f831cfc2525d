package unnamed;

/**
 * Works out the keyframe values of a track from the widget it animates (KeyframeTrack event
 * counts 2 and 4 with a source).
 */
public interface SizeCalculator {
	/**
	 * @return the values for the widget, or null when they cannot be worked out
	 */
	int[] resolvePoints(Widget widget);
}
