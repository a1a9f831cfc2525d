package unnamed;

/**
 * Shows the title panel (the PINNABLE_GROUP logo) of a menu when its sub-menu is entered.
 */
public class SubMenuTitleTask extends TaskGroup {

	public SubMenuTitleTask(AnimationContext c) {
		super(c);
	}

	/**
	 * The title is made visible and opaque at once; the tracks wait for the earlier ones (1024).
	 */
	protected void onReset() {
		ActionSpec visible = new ActionSpec();
		visible.addFlag(2);
		visible.addFlag(256);
		visible.addFlag(16);
		// The same flags go on both tracks, so the fade also waits for the earlier tracks.
		visible.addFlag(1024);
		visible.setName("PINNABLE_GROUP");

		KeyframeTrack track_visible = new KeyframeTrack();
		track_visible.setAnimatorClass(VisibilityTrack.class);
		track_visible.setAnimationFlags(visible);
		track_visible.addEvent(2, new int[] { 1 }, 0l);
		tasks.add(track_visible);

		ActionSpec fade = new ActionSpec();
		fade.addFlag(2);
		fade.addFlag(256);
		fade.addFlag(16);
		fade.addFlag(1024);
		fade.setName("PINNABLE_GROUP");

		KeyframeTrack track_fade = new KeyframeTrack();
		track_fade.setAnimatorClass(TrackSetting.class);
		track_fade.setAnimationFlags(fade);
		// Both keyframes are at time 0, so the title appears fully opaque at once, with no timed
		// fade.
		track_fade.addEvent(2, new int[] { 255 }, 0l);
		tasks.add(track_fade);
	}
}
