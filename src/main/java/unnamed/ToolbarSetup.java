/*
 * On reset, builds four keyframe tracks and appends them to the inherited task list. Each track
 * pairs an ActionSpec, a set of flags plus a target name, with an animator class and one or two
 * keyframe events. The item width and the selector height are read only while the tracks are
 * built, so setWidth and setHeight must run before onReset to take effect.
 */
package unnamed;

public class ToolbarSetup extends TaskGroup {

	/**
	 * Defaults used when setWidth or setHeight is never called; both go into keyframe events as
	 * values.
	 */
	private int itemWidth = 180;

	private int itemHeight = 180;

	public ToolbarSetup(AnimationContext context) {
		super(context);
	}

	protected void addToolbarItems() {

		// make toolbar item templates
		ActionSpec toolbar_item = new ActionSpec();
		toolbar_item.addFlag(2);
		toolbar_item.addFlag(256);
		toolbar_item.addFlag(16);
		toolbar_item.setName("BTN");

		KeyframeTrack track_toolbar_item = new KeyframeTrack();
		track_toolbar_item.setAnimatorClass(PositionAdapter.class);

		track_toolbar_item.setAnimationFlags(toolbar_item);

		// The event value comes from itemWidth at build time, so later width changes leave this
		// track as it is.
		track_toolbar_item.addEvent(3, null, itemWidth);
		tasks.add(track_toolbar_item);

		ActionSpec toolbar_select_seq_window = new ActionSpec();
		toolbar_select_seq_window.addFlag(1);
		toolbar_select_seq_window.addFlag(256);
		toolbar_select_seq_window.addFlag(16);
		toolbar_select_seq_window.setName("seq-selector-");

		KeyframeTrack track_select_seq_background = new KeyframeTrack();
		track_select_seq_background.setAnimatorClass(PositionAdapter.class);

		track_select_seq_background
				.setAnimationFlags(toolbar_select_seq_window);

		track_select_seq_background.addEvent(3, null, 0l);
		tasks.add(track_select_seq_background);

		ActionSpec selectable_connection = new ActionSpec();
		selectable_connection.addFlag(1);
		selectable_connection.addFlag(256);
		selectable_connection.addFlag(16);
		selectable_connection.setName("seq-selector-");

		KeyframeTrack track_selectable_connection = new KeyframeTrack();
		// Shares the target name with the previous track but is driven by ViewTypeAdapter instead
		// of PositionAdapter.
		track_selectable_connection.setAnimatorClass(ViewTypeAdapter.class);

		track_selectable_connection.setAnimationFlags(selectable_connection);

		track_selectable_connection.addEvent(4, new int[1],
				0l);
		// The second event takes itemHeight and a LastIndexResolver, unlike every other event
		// built here.
		track_selectable_connection.addEvent(2, new int[1],
				itemHeight, null, new LastIndexResolver());
		tasks.add(track_selectable_connection);

		ActionSpec background_for_single_item = new ActionSpec();
		background_for_single_item.addFlag(2);
		background_for_single_item.addFlag(256);
		background_for_single_item.addFlag(16);
		background_for_single_item.addFlag(1024);
		background_for_single_item.setName("SELECTOR_GROUP");

		KeyframeTrack track_background_for_single_item = new KeyframeTrack();
		track_background_for_single_item.setAnimatorClass(VisibilityTrack.class);

		track_background_for_single_item
				.setAnimationFlags(background_for_single_item);

		track_background_for_single_item.addEvent(2,
				new int[] { 1 }, 0l);
		tasks.add(track_background_for_single_item);
	}

	/**
	 * Each call appends another four tracks; nothing here clears the task list first.
	 */
	public void onReset() {
		addToolbarItems();
	}

	public boolean execute(RenderContext renderer,
			AnimationContext animationContext, MenuPage activeScreen)
			throws CloneNotSupportedException {
		return super.execute(renderer, animationContext, activeScreen);
	}

	/**
	 * Affects only tracks built by later onReset calls.
	 */
	public void setWidth(int value) {
		itemWidth = value;
	}

	public void setHeight(int value) {
		itemHeight = value;
	}

}
