package unnamed;

import java.util.ArrayList;

/**
 * Widget covering the area of another widget, beside it under the same parent. Widgets moved
 * under it (setParent) are placed relative to that area and cut to it.
 */
public class ClipableGroup extends Widget {

	private ArrayList members = new ArrayList();

	public ClipableGroup(Widget area) {
		// Added under the area's parent; the area's box is copied once, later changes to the area
		// are not followed.
		super(area.getParent());
		setX(area.getX());
		setY(area.getY());
		setWidth(area.getWidth());
		setHeight(area.getHeight());
	}

	/**
	 * The list itself, not a copy.
	 */
	public ArrayList listChildren() {
		return members;
	}
}
