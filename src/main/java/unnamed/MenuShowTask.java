package unnamed;

/**
 * Shows the menu: the MENU items become visible at once and are faded in to full opacity.
 */
public class MenuShowTask extends TaskGroup {

	public MenuShowTask(AnimationContext c) {
		super(c);
	}

	/**
	 * Builds the two MENU tracks: visibility on at 0, then the fade to 255.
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
		track_fade.addEvent(2, new int[] { 255 }, 0l);
		tasks.add(track_fade);
	}
}
