package unnamed;

/**
 * Called by the AnimationThread at the start of every frame: latches the frame time in
 * TimeSource.
 */
public class FrameScheduler {

	private static FrameScheduler instance;

	private FrameScheduler() {
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance.
	 */
	public static synchronized FrameScheduler getInstance() {
		if (instance == null) {
			instance = new FrameScheduler();
		}
		return instance;
	}

	public void onFrame() {
		// One latch per frame, so reads of TimeSource during the frame get that frame's time.
		TimeSource.getInstance().latch();
	}
}
