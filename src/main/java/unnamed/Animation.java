package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Timer that runs its tasks against the time since its first tick and, once all of them finish,
 * sends event 1003 to chained children and posts it.
 */
public abstract class Animation implements EventListener2, ExtraInfoHolder {

	protected static int instanceCount = 0;

	protected ArrayList tasks;

	protected ArrayList children;

	/**
	 * paused state
	 */
	private boolean paused = false;

	protected long startTime;

	protected long elapsed;

	protected long offset = 0;

	protected boolean firstRun = true;

	protected boolean repeating = false;

	protected boolean active = true;

	protected boolean enabled = true;

	private boolean wasPaused = false;

	/**
	 * True once all tasks have reached their end.
	 */
	protected boolean done = false;

	/**
	 * Whether menu selector animations run; set by the task group that owns the scheduler.
	 */
	protected static boolean selectorOn = false;

	private Identification id;

	private HashMap extraInfo;

	protected abstract long getCurrentTime();

	protected Animation() {

		instanceCount++;
		elapsed = 0;
		tasks = new ArrayList();
		children = new ArrayList();

		id = new Identification("Timer" + instanceCount);
		id.addGroup("TIMER_GROUP");

		extraInfo = new HashMap();
	}

	/**
	 * falseFinished forces completion: it bypasses the inactive flag, a -1 time and the offset,
	 * and drives every task to its end.
	 */
	public boolean tick(boolean falseFinished) {

		if (!falseFinished && !active) {
			return false;
		}

		long currentTime = getCurrentTime();

		if (!falseFinished && currentTime == -1) {
			return false;
		}

		// Adjust first run
		if (firstRun) {
			// A paused animation disables AppMode for its run and restores the earlier state when
			// it finishes.
			if (paused) {
				wasPaused = AppMode.getInstance().isEnabled();
				AppMode.getInstance().setEnabled(false);
			}

			startTime = currentTime;
			firstRun = false;
		}

		// Time counts from the first tick, not from construction; before the offset nothing is
		// updated unless AppMode is enabled.
		elapsed = currentTime - startTime;

		// discard till the offset
		if (!falseFinished && elapsed < offset
				&& !AppMode.getInstance().isEnabled()) {
			return false;
		}

		boolean finished = false;
		if (falseFinished) {
			while (!finished) {
				finished = allTasksFinished(true);
			}
		} else {
			finished = allTasksFinished(false);
		}

		// report finished state to children if any
		if (finished) {

			Event event = new Event();
			event.setEventType(1003);
			event.setExtraInfo(extraInfo);

			// Children are activated before the event is posted; posting is skipped while
			// AnimationThread is paused.
			for (int i = 0; i < children.size(); i++) {
				Animation a = (Animation) children.get(i);
				a.execute(event);
			}

			if (paused)
				AppMode.getInstance().setEnabled(wasPaused);

			if (!AnimationThread.getInstance().isPaused()) {

				EventManager.getInstance().postWithSource(event, this);
			}
		}
		done = finished;
		return finished;
	}

	public boolean update() {
		return tick(false);
	}

	private boolean allTasksFinished(boolean falseFinished) {
		boolean finished = true;

		for (int i = 0; i < tasks.size(); i++) {
			Animation2 t = (Animation2) tasks.get(i);

			// A task is finished when indexOf returns 3 for the time past the offset.
			boolean fin = t.indexOf(elapsed - offset) == 3;

			// If we fake finished we update all frames to finished state
			if (falseFinished) {
				fin = t.indexOf(Integer.MAX_VALUE) == 3;

			}
			if (!fin) {
				finished = false;

			}

		}

		return finished;

	}

	public void addTask(Animation2 task) {
		tasks.add(task);
	}

	public void addTasks(List tasks) {
		this.tasks.addAll(tasks);
	}

	public HashMap getExtraInfo() {
		return extraInfo;
	}

	public Identification getIdentification() {
		return id;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getPriority() {
		return 0;
	}

	public int scoreFor(Event e) {
		return 0;
	}

	public boolean checkPrecondition(Event object) {
		return true;
	}

	public void onRegistered(Filter filter) {
	}

	/**
	 * A 1003 event activates this animation; that is how a chained child starts after its parent.
	 */
	public boolean execute(Event event) {
		// activate self
		if (event.getEventType() == 1003) {
			active = true;
		}

		return true;
	}

	public void setPriority(int priority) {
	}

	public void onEventDelayed(Event event, int delayMs) {
	}

	/**
	 * Set up chaining of the animation
	 * 
	 * @param animation
	 */
	public void chainAfter(Animation animation) {
		active = false;
		animation.addChild(this);
	}

	/**
	 * Sets the local delay of this animation, measured from its start time.
	 * 
	 * @param offset
	 */
	public void setDelayOffset(long offset) {
		this.offset = offset;
	}

	public boolean isRepeating() {
		return repeating;
	}

	public void setRepeating(boolean value) {
		repeating = value;
	}

	private void addChild(Animation animation) {
		children.add(animation);
	}

	public String toString() {
		return id.getID();
	}

	public void setPaused(boolean val) {
		paused = val;
	}

	/**
	 * An inactive animation waits for the 1003 of the animation it is chained after.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Idle means nothing to do in this frame: waiting for activation or all tasks finished.
	 */
	public boolean isIdle() {
		return !active || done;
	}

	public static void applySelectorOn(boolean on) {
		selectorOn = on;
	}

}
