package unnamed;

/**
 * Builds the animations that show and close menus. Each step of a transition plays the task group
 * that ActionRegistry holds for the menu under the given key (for example 0 for the target menu of
 * a transition, 2 for the menus passed on the way, 1 for a menu being closed), looked up with the
 * menu count and the step's level.
 */
public class AnimationFactory {

	private AnimationFactory() {
	}

	/**
	 * One step of a menu transition (MenuTransition).
	 *
	 * @param newMenu the menu animated in this step
	 * @param key the registry key of the step
	 * @param steps number of menus on the stack
	 * @param step level of this step, from 1
	 * @param prev the previous step, which this one follows; null to start at once
	 * @param fromFront true when the step starts together with the previous one instead of after it
	 * @param old the menu the transition comes from, the target of the registry lookup
	 * @param isStart true to queue the step on the AnimationThread, false to only build it
	 */
	public static Animation buildTransformation(MenuPage newMenu, int key, int steps, int step, Animation prev,
			boolean fromFront, MenuPage old, boolean isStart) throws CloneNotSupportedException {
		return build(newMenu, key, steps, step, prev, fromFront, old, isStart, false);
	}

	/**
	 * One level of closing the menu stack (MenuCloseAction); see buildTransformation.
	 */
	public static Animation create(MenuPage menu, int key, int count, int level, Animation prev, boolean fromFront,
			MenuPage old) throws CloneNotSupportedException {
		return build(menu, key, count, level, prev, fromFront, old, true, true);
	}

	/**
	 * One level of leaving a cached menu (MenuCacheLoader), where only the newest level leaves
	 * the stack; see buildTransformation.
	 */
	public static Animation createAnimation(MenuPage menu, int key, int count, int level, Animation prev,
			boolean fromFront, MenuPage top) throws CloneNotSupportedException {
		return build(menu, key, count, level, prev, fromFront, top, true, level == count);
	}

	/**
	 * One level of closing all menus (CloseAllHandler); see buildTransformation.
	 */
	public static Animation createCloseAnimation(MenuPage menu, int key, int count, int level, Animation prev,
			boolean fromFront, MenuPage other) throws CloneNotSupportedException {
		return build(menu, key, count, level, prev, fromFront, other, true, true);
	}

	/**
	 * The step is a wall-clock animation that runs the tracks of the registered task group on the
	 * menu. Without a registered group it runs no tracks and ends on its first tick, so the chain
	 * still goes on and its 1003 still arrives. A menu that a close takes off the stack (hide) is
	 * hidden when the last of its tracks ends, as PlaybackResumeHandler hides the menus it closes.
	 */
	private static Animation build(MenuPage menu, int key, int count, int level, Animation prev,
			boolean fromFront, MenuPage other, boolean queue, boolean hide) throws CloneNotSupportedException {
		// Each step gets its own wall-clock timer, so the tracks of the registered group run on it
		// and not on another step.
		Animation timer = new SystemTimeSource();
		// A fromFront step is not chained, so it starts with the previous step instead of waiting
		// for it to end.
		if (prev != null && !fromFront) {
			timer.chainAfter(prev);
		}
		if (menu != null) {
			ItemHolder holder = ActionRegistry.getInstance().lookupWithTarget(menu.getIdentification(), key, count,
					level, other == null ? null : other.getIdentification());
			if (holder != null && holder.getItem() != null) {
				TaskGroup tasks = holder.getItem();
				// The scheduler is set before execute so that the tracks execute adds land on this
				// step's timer.
				tasks.setScheduler(timer);
				tasks.execute(new RenderContext(), tasks.getOwner(), menu);
			}
			if (hide) {
				// end becomes the latest endTime among the step's AnimationTimer tracks. It stays
				// 0 when there are none, so the menu is hidden on the first tick.
				long end = 0;
				for (int i = 0; i < timer.tasks.size(); i++) {
					if (timer.tasks.get(i) instanceof AnimationTimer) {
						end = Math.max(end, ((AnimationTimer) timer.tasks.get(i)).endTime);
					}
				}
				// Takes the menu from visible (1) to hidden (0), starting when the latest track
				// ends, so it disappears only after its own animation.
				timer.addTask(new AnimationTimer(new Easing(), new VisibilityTrack(menu), new int[] { 1 }, new int[] { 0 }, end, end));
			}
		}
		// Only buildTransformation with isStart false leaves the timer unqueued, and the caller
		// then has to start it.
		if (queue) {
			AnimationThread.getInstance().addTask(timer);
		}
		return timer;
	}
}
