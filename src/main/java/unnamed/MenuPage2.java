package unnamed;

/**
 * Builds a fixed list of keyframe tracks for menu sprites; every track gets flags 2, 256 and 16,
 * and tracks run in the order they are added to tasks.
 */
public class MenuPage2 extends AnimationBase {

	static Class groupClass;
	static Class menuClass;
	static Class buttonClass;

	public void setDelayMs(long delayMs) {
		this.delayMs = delayMs;
	}

	public MenuPage2(AnimationContext ctx) {
		super(ctx);
	}

	/**
	 * The main menu tracks are added before the aux tracks, so the aux tracks follow them in
	 * tasks.
	 */
	protected void buildMenus() {
		buildMainMenu();
		buildAuxItems();
	}

	// Resolves a target class by name; callers cache the result in the static fields above.
	private static Class lookUpClass(String className) {
		try {
			// Each class is looked up at most once per static field, because callers store the
			// result and test for null first.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// A missing class becomes an Error rather than a checked exception, so menu building
			// stops without any catch being needed.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private void buildMainMenu() {
		{
			SpriteProps aSprite = new SpriteProps();
			aSprite.addFlag(2);
			aSprite.addFlag(256);
			aSprite.addFlag(16);
			aSprite.setName("DOWN_ARROW_GRP");
			KeyframeTrack keyframedTask = new KeyframeTrack(); //aiv
			keyframedTask.setTargetClass(groupClass == null ? (groupClass = lookUpClass("aiv")) : groupClass);
			keyframedTask.setProps(aSprite);
			keyframedTask.addKeyframe(4, new int[] { 0 }, 0);

			tasks.add(keyframedTask);
		}

		{
			SpriteProps aSprite = new SpriteProps();
			aSprite.addFlag(2);
			aSprite.addFlag(256);
			aSprite.addFlag(16);
			aSprite.setName("SELECTOR_GROUP");
			KeyframeTrack keyframedTask = new KeyframeTrack(); //aiv
			keyframedTask.setTargetClass(groupClass == null ? (groupClass = lookUpClass("aiv")) : groupClass);
			keyframedTask.setProps(aSprite);
			// The frame value comes from selectorOn when the menus are built, so setSelectorOn
			// only has an effect on the next build.
			keyframedTask.addKeyframe(2, new int[] { selectorOn ? 0 : 1 }, 0);

			tasks.add(keyframedTask);
		}

		{
			SpriteProps aSprite = new SpriteProps();
			aSprite.addFlag(2);
			aSprite.addFlag(256);
			aSprite.addFlag(16);
			aSprite.setName("MENU");
			KeyframeTrack keyframedTask = new KeyframeTrack(); //jk
			keyframedTask.setTargetClass(menuClass == null ? (menuClass = lookUpClass("jk")) : menuClass);
			keyframedTask.setProps(aSprite);
			keyframedTask.addKeyframe(4, new int[] { 0 }, 0);

			tasks.add(keyframedTask);
		}

		{
			SpriteProps aSprite = new SpriteProps();
			aSprite.addFlag(2);
			aSprite.addFlag(256);
			aSprite.addFlag(16);
			aSprite.setName("MENU");
			KeyframeTrack keyframedTask = new KeyframeTrack(); //kv
			keyframedTask.setTargetClass(buttonClass == null ? (buttonClass = lookUpClass("kv")) : buttonClass);
			keyframedTask.setProps(aSprite);
			// Null keyframe values are passed here, unlike every other track, which passes a
			// one-element array.
			keyframedTask.addKeyframe(5, null, 0);

			tasks.add(keyframedTask);
		}
	}

	private void buildAuxItems() {

		{
			SpriteProps aSprite = new SpriteProps();
			aSprite.addFlag(2);
			aSprite.addFlag(256);
			aSprite.addFlag(16);
			// This is the only track that also sets flag 1024.
			aSprite.addFlag(1024);
			aSprite.setName("MENU");
			KeyframeTrack keyframedTask = new KeyframeTrack(); //aiv
			keyframedTask.setTargetClass(groupClass == null ? (groupClass = lookUpClass("aiv")) : groupClass);
			keyframedTask.setProps(aSprite);
			keyframedTask.addKeyframe(2, new int[] { 1 }, 0);

			tasks.add(keyframedTask);
		}

		{
			SpriteProps aSprite = new SpriteProps();
			aSprite.addFlag(2);
			aSprite.addFlag(256);
			aSprite.addFlag(16);
			aSprite.setName("MENU");
			KeyframeTrack keyframedTask = new KeyframeTrack(); //jk
			keyframedTask.setTargetClass(menuClass == null ? (menuClass = lookUpClass("jk")) : menuClass);
			keyframedTask.setProps(aSprite);
			// This is the only keyframe with a nonzero time, so setDelayMs must be called before
			// the menus are built to take effect.
			keyframedTask.addKeyframe(2, new int[] { 255 }, delayMs);

			tasks.add(keyframedTask);
		}
	}

	@Override
	public void onReset() {
		// Every reset calls buildMenus again, which appends a new set of tracks to tasks.
		buildMenus();
	}

	public void setArrowsEnabled(boolean arrowsEnabled) {
		this.arrowsEnabled = arrowsEnabled;
	}

	@Override
	public void setScheduler(Animation scheduler) {
		super.setScheduler(scheduler);
		// The current selectorOn value is pushed after the base class has taken the scheduler.
		Animation.applySelectorOn(selectorOn);
	}

	public void setSelectorOn(boolean selectorOn) {
		this.selectorOn = selectorOn;
	}

	private boolean arrowsEnabled = true;

	private long delayMs;

	private boolean selectorOn = false;

}
