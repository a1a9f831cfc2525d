package unnamed;

import java.util.ArrayList;

/**
 * Placement helpers for LinearLayout and FramedPanel.
 */
public final class LayoutHelper {

	private LayoutHelper() {
	}

	/**
	 * Places a child just added to a linear layout after the child before it, the same way
	 * LinearLayout.draw re-aligns children: along the layout axis at the predecessor's physical
	 * size plus the displacement, counted from the predecessor's own position unless autoWrap is
	 * set (anchored children already count from their predecessor). The first child keeps its
	 * position, and the other axis is left alone.
	 */
	public static void arrange(ArrayList children, LayoutWidget added, int orientation, int displacement, boolean autoWrap) {
		int index = children.indexOf(added);
		// -1 when added is not in the list, 0 when it comes first; both leave it as it is.
		if (index < 1) {
			return;
		}
		// indexOf goes by equals, so the first equal child is the one placed.
		Widget previous = (Widget) children.get(index - 1);
		if (orientation == Alignment.HORIZONTAL) {
			int x = previous.getPhysicalBox().getWidth() + displacement;
			// With autoWrap the offset is size plus displacement only: width 100 and displacement
			// 5 give x 105, not previous x plus 105.
			if (!autoWrap) {
				x += previous.getX();
			}
			added.setX(x);
		} else {
			int y = previous.getPhysicalBox().getHeight() + displacement;
			if (!autoWrap) {
				y += previous.getY();
			}
			added.setY(y);
		}
	}

	/**
	 * Returns a new layout with the same settings that holds the children of the given one, added
	 * again so they are arranged anew.
	 */
	public static LinearLayout copyOf(LinearLayout layout) {
		return new LinearLayout(layout);
	}
}
