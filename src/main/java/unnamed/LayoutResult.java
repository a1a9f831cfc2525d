package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Result of a layout pass: the new position {x, y} of each widget, the widgets that enter the
 * visible range and the widgets moved outside it.
 */
public class LayoutResult {

	private List enteringItems;

	private List movedItems;

	private Map positions;

	public List getEnteringItems() {
		return enteringItems;
	}

	public void setEnteringItems(List enteringItems) {
		this.enteringItems = enteringItems;
	}

	public List getMovedItems() {
		return movedItems;
	}

	public void setMovedItems(List movedItems) {
		this.movedItems = movedItems;
	}

	public Map getPositions() {
		return positions;
	}

	public void setPositions(Map positions) {
		this.positions = positions;
	}
}
