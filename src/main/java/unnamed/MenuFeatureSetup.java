/*
 * On every reset, builds one keyframe track named "MENU" with four flags, driven by
 * VisibilityTrack, holding one event at time 0 with a one-element zero array. The track is
 * appended to the inherited task list.
 */
package unnamed;

public class MenuFeatureSetup extends TaskGroup {

	public MenuFeatureSetup(AnimationContext context) {
		super(context);
	}

	protected void setupMenu() {
		buildMenuEntry();
	}

	private void buildMenuEntry() {
		ActionSpec start = new ActionSpec();
		start.addFlag(2);
		start.addFlag(16);
		start.addFlag(256);
		start.addFlag(1024);
		start.setName("MENU");
		KeyframeTrack track = new KeyframeTrack();
		track.setAnimatorClass(VisibilityTrack.class);
		track.setAnimationFlags(start);
		track.addEvent(2, new int[1], 0L);
		this.tasks.add(track);
	}

	public void onReset() {
		setupMenu();
	}
}
