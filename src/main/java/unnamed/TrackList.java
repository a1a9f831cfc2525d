/*
 * On reset, builds two keyframe tracks for the element named MENU, one driven by VisibilityTrack
 * and one by RegisterValueHandler, and appends both to the inherited task list.
 */
package unnamed;

public class TrackList extends TaskGroup {

	public TrackList(AnimationContext c) {
		super(c);
	}

	protected void onReset() {
		ActionSpec menu_item = new ActionSpec();
		menu_item.addFlag(2);
		menu_item.addFlag(256);
		menu_item.addFlag(16);
		menu_item.setName("MENU");

		KeyframeTrack track_menu_item = new KeyframeTrack();
		track_menu_item.setAnimatorClass(VisibilityTrack.class);
		track_menu_item.setAnimationFlags(menu_item);
		track_menu_item.addEvent(4, new int[] { 1 }, 0l);
		tasks.add(track_menu_item);

		ActionSpec menu_adapter = new ActionSpec();
		menu_adapter.addFlag(2);
		menu_adapter.addFlag(256);
		menu_adapter.addFlag(16);
		menu_adapter.setName("MENU");

		KeyframeTrack track_menu_adapter = new KeyframeTrack();
		track_menu_adapter.setAnimatorClass(RegisterValueHandler.class);
		track_menu_adapter.setAnimationFlags(menu_adapter);
		// Unlike the visibility track, this event passes no int array, only the value 500.
		track_menu_adapter.addEvent(4, null, 500l);
		tasks.add(track_menu_adapter);
	}
}
