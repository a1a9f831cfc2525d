package unnamed;

/**
 * Options of one keyframe track: the mode flags that pick which widgets are animated and how
 * (see KeyframeTrack.buildEvents), the group name for mode 256, the button count for modes 8 and
 * 8192, the stagger delay between buttons and the time interpolator.
 */
public class ActionSpec {

	/**
	 * A set of mode bits that only grows: addFlag can set bits but nothing clears them.
	 */
	private int flags = 0;
	private int count = 0;
	private long delay = 0;
	private String groupName;
	private Interpolator interpolator;

	/**
	 * Sets a mode flag; flags are bits (1, 2, 4, ... 8192) and add up.
	 */
	public void addFlag(int flag) {
		flags |= flag;
	}

	/**
	 * True when every bit of the given mode is set.
	 */
	public boolean hasMode(int mode) {
		// A mode of several bits matches only when all of them are set; hasMode(0) is always true.
		return (flags & mode) == mode;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public long getDelay() {
		return delay;
	}

	public void setDelay(long delay) {
		this.delay = delay;
	}

	/**
	 * Name of the widget group animated in mode 256.
	 */
	public String getGroupName() {
		return groupName;
	}

	/**
	 * Sets the group name that getGroupName returns for mode 256.
	 */
	public void setName(String name) {
		groupName = name;
	}

	/**
	 * Null keeps the timers' own linear interpolator.
	 */
	public Interpolator getInterpolator() {
		return interpolator;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}
}
