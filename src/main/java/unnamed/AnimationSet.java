package unnamed;

/**
 * Animation context of a navigation step: collects the layouts worked out for the page's group and
 * its linked groups, so that one TaskGroup run animates all of them.
 */
public class AnimationSet extends RenderContext {

	/**
	 * Adds the widgets and saved positions of one layout; a null layout adds nothing.
	 */
	public void add(RenderContext layout) {
		if (layout == null) {
			return;
		}
		// Each layout adds its widgets to both trays, in the order the layouts are added. Its
		// saved points go through setPositions.
		phaseTray.addAll(layout.getPhaseTray());
		customTray.addAll(layout.getCustomTray());
		setPositions(layout.getSavedPoints());
	}
}
