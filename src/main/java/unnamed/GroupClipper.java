package unnamed;

import java.awt.Rectangle;

/**
 * Clips a widget to the area of a group widget, for example a menu to its PINNABLE_GROUP while
 * the next menu slides in beside it.
 */
public class GroupClipper implements Clipper {

	private Widget group;

	public GroupClipper(Widget group) {
		this.group = group;
	}

	/**
	 * The group's physical box; read from the box rather than from getBounds, which would ask the
	 * clipped parent again.
	 */
	public Rectangle getClip() {
		VisualItem box = group.getPhysicalBox();
		// A new Rectangle on each call, so callers may change it freely.
		return new Rectangle(box.getX(), box.getY(), box.getWidth(), box.getHeight());
	}
}
