package unnamed;

/**
 * Clock shared by the animations. FrameScheduler latches the time once per animation frame, so
 * every animation stepped in the same frame sees the same time.
 */
public class TimeSource {

	/**
	 * Single shared clock; getInstance creates it on first use under the class lock, so every
	 * caller sees the same latched time.
	 */
	private static TimeSource instance;

	/**
	 * Latched time of the current frame, -1 until the first frame.
	 */
	private long frameTime = -1;

	private TimeSource() {
	}

	public static synchronized TimeSource getInstance() {
		if (instance == null) {
			instance = new TimeSource();
		}
		return instance;
	}

	/**
	 * Latches the wall-clock time as the time of the current frame.
	 */
	public synchronized void latch() {
		frameTime = System.currentTimeMillis();
	}

	/**
	 * Time of the current frame in milliseconds; outside the animation loop (before its first
	 * frame) the wall-clock time.
	 */
	public synchronized long getTime() {
		// -1 marks that latch has not run yet, so wall-clock time is used until then.
		if (frameTime == -1) {
			return System.currentTimeMillis();
		}
		return frameTime;
	}
}
