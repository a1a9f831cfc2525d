package unnamed;

/**
 * Fades the menu in from the splash screen over the set duration; a duration of 0 shows it at
 * once.
 */
public class SplashTask extends TaskGroup {

	/**
	 * Time of the fade keyframe; 0 until setDuration is called. Read when the tracks are built,
	 * so it must be set before reset.
	 */
	private int duration;

	public SplashTask(AnimationContext c) {
		super(c);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * duration is read here, so a value set after reset does not take effect until the next reset.
	 */
	protected void onReset() {
		ActionSpec visible = new ActionSpec();
		visible.addFlag(2);
		visible.addFlag(256);
		visible.addFlag(16);
		visible.setName("MENU");

		KeyframeTrack track_visible = new KeyframeTrack();
		track_visible.setAnimatorClass(VisibilityTrack.class);
		track_visible.setAnimationFlags(visible);
		// The menu is made visible at time 0, before the fade runs.
		track_visible.addEvent(2, new int[] { 1 }, 0l);
		tasks.add(track_visible);

		ActionSpec fade = new ActionSpec();
		fade.addFlag(2);
		fade.addFlag(256);
		fade.addFlag(16);
		fade.setName("MENU");

		KeyframeTrack track_fade = new KeyframeTrack();
		track_fade.setAnimatorClass(TrackSetting.class);
		track_fade.setAnimationFlags(fade);
		// The fade reaches 255 at duration. With 0, the keyframe sits at the start and the menu is
		// fully shown at once.
		track_fade.addEvent(2, new int[] { 255 }, duration);
		tasks.add(track_fade);
	}
}
