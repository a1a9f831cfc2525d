/*
 * Animation task group that rebuilds its task list on each reset, adding keyframe tracks for named
 * sprites: the arrow group, selector group and menu first, then two more menu tracks. Each track
 * gets an ActionSpec with its flags and sprite name, an animator class and a single event.
 * selectorOn picks the selector group's event value, and delayMs sets the timing argument of the
 * last menu event. Setters must run before onReset for their values to reach the tracks, and
 * setScheduler passes the current selectorOn to Animation.
 */
package unnamed;

public class MenuPage2 extends TaskGroup {

	/**
	 * Class references are filled lazily on first use and shared by all instances.
	 */
	static Class groupClass;
	static Class menuClass;
	static Class buttonClass;

	public void setDelayMs(long delayMs) {
		this.delayMs = delayMs;
	}

	public MenuPage2(AnimationContext ctx) {
		super(ctx);
	}

	protected void buildMenus() {
		buildMainMenu();
		buildAuxItems();
	}


	private void buildMainMenu() {
		{
			ActionSpec aSprite = new ActionSpec();
			aSprite.addFlag(2);
			aSprite.addFlag(256);
			aSprite.addFlag(16);
			aSprite.setName("DOWN_ARROW_GRP");
			KeyframeTrack keyframedTask = new KeyframeTrack(); //aiv
			keyframedTask.setAnimatorClass(groupClass == null ? (groupClass = VisibilityTrack.class) : groupClass);
			keyframedTask.setAnimationFlags(aSprite);
			keyframedTask.addEvent(4, new int[] { 0 }, 0);

			tasks.add(keyframedTask);
		}

		{
			ActionSpec aSprite = new ActionSpec();
			aSprite.addFlag(2);
			aSprite.addFlag(256);
			aSprite.addFlag(16);
			aSprite.setName("SELECTOR_GROUP");
			KeyframeTrack keyframedTask = new KeyframeTrack(); //aiv
			keyframedTask.setAnimatorClass(groupClass == null ? (groupClass = VisibilityTrack.class) : groupClass);
			keyframedTask.setAnimationFlags(aSprite);
			// The selector value is 0 when selectorOn is true and 1 when it is false.
			keyframedTask.addEvent(2, new int[] { selectorOn ? 0 : 1 }, 0);

			tasks.add(keyframedTask);
		}

		{
			ActionSpec aSprite = new ActionSpec();
			aSprite.addFlag(2);
			aSprite.addFlag(256);
			aSprite.addFlag(16);
			aSprite.setName("MENU");
			KeyframeTrack keyframedTask = new KeyframeTrack(); //TrackSetting
			keyframedTask.setAnimatorClass(menuClass == null ? (menuClass = TrackSetting.class) : menuClass);
			keyframedTask.setAnimationFlags(aSprite);
			keyframedTask.addEvent(4, new int[] { 0 }, 0);

			tasks.add(keyframedTask);
		}

		{
			ActionSpec aSprite = new ActionSpec();
			aSprite.addFlag(2);
			aSprite.addFlag(256);
			aSprite.addFlag(16);
			aSprite.setName("MENU");
			KeyframeTrack keyframedTask = new KeyframeTrack(); //EndYPositionAccessor
			keyframedTask.setAnimatorClass(buttonClass == null ? (buttonClass = EndYPositionAccessor.class) : buttonClass);
			keyframedTask.setAnimationFlags(aSprite);
			// This event passes null as its values.
			keyframedTask.addEvent(5, null, 0);

			tasks.add(keyframedTask);
		}
	}

	private void buildAuxItems() {

		{
			ActionSpec aSprite = new ActionSpec();
			aSprite.addFlag(2);
			aSprite.addFlag(256);
			aSprite.addFlag(16);
			// Flag 1024 appears on this track alone.
			aSprite.addFlag(1024);
			aSprite.setName("MENU");
			KeyframeTrack keyframedTask = new KeyframeTrack(); //aiv
			keyframedTask.setAnimatorClass(groupClass == null ? (groupClass = VisibilityTrack.class) : groupClass);
			keyframedTask.setAnimationFlags(aSprite);
			keyframedTask.addEvent(2, new int[] { 1 }, 0);

			tasks.add(keyframedTask);
		}

		{
			ActionSpec aSprite = new ActionSpec();
			aSprite.addFlag(2);
			aSprite.addFlag(256);
			aSprite.addFlag(16);
			aSprite.setName("MENU");
			KeyframeTrack keyframedTask = new KeyframeTrack(); //TrackSetting
			keyframedTask.setAnimatorClass(menuClass == null ? (menuClass = TrackSetting.class) : menuClass);
			keyframedTask.setAnimationFlags(aSprite);
			// delayMs stays 0 unless setDelayMs ran before the build.
			keyframedTask.addEvent(2, new int[] { 255 }, delayMs);

			tasks.add(keyframedTask);
		}
	}

	@Override
	public void onReset() {
		buildMenus();
	}

	public void setArrowsEnabled(boolean arrowsEnabled) {
		this.arrowsEnabled = arrowsEnabled;
	}

	@Override
	public void setScheduler(Animation scheduler) {
		super.setScheduler(scheduler);
		// Only the selectorOn value present at this call is passed on, so a later setSelectorOn
		// call does not reach Animation through this path.
		Animation.applySelectorOn(selectorOn);
	}

	public void setSelectorOn(boolean selectorOn) {
		this.selectorOn = selectorOn;
	}

	private boolean arrowsEnabled = true;

	private long delayMs;

	private boolean selectorOn = false;

}
