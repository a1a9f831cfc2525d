package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Leaf widget of the widget tree, and the base of the flow containers. Its children are whatever
 * getChildren returns (none for a leaf). Inside a FlowContainer a widget is anchored either to the
 * container, which becomes its parent, or to its previous sibling, which it is then placed after.
 */
public abstract class LayoutWidget extends Widget implements Cloneable {

	/** Layout state: MenuRenderState.UNSET, PENDING or ACTIVE. */
	protected int renderState = MenuRenderState.UNSET;

	/** The previous sibling this widget is placed after, or null when it follows its parent. */
	protected Widget anchor;

	public LayoutWidget(Widget parent) {
		super(parent);
	}

	public LayoutWidget() {
		super();
	}

	public int getRenderState() {
		return renderState;
	}

	public void setRenderState(int renderState) {
		this.renderState = renderState;
	}

	/**
	 * Places this widget in the container: the container becomes its parent and its position is
	 * relative to the container.
	 */
	public void setAnchor(FlowContainer container) {
		anchor = null;
		setParent(container);
	}

	/**
	 * Places this widget after the given sibling: it gets the sibling's parent, and its x is
	 * counted from the sibling's right edge and its y from the sibling's top.
	 */
	public void setAnchor(Widget sibling) {
		anchor = sibling;
		setParent(sibling.getParent());
	}

	protected void applyX(int x) {
		super.applyX(x);
		if (anchor != null) {
			VisualItem avi = anchor.getPhysicalBox();
			physicalBox.setX(avi.getX() + avi.getWidth() + scaled(x));
		}
	}

	protected void applyY(int y) {
		super.applyY(y);
		if (anchor != null) {
			physicalBox.setY(anchor.getPhysicalBox().getY() + scaled(y));
		}
	}

	private int scaled(int value) {
		if (getParent() == null || isInverted()) {
			return value;
		}
		return (int) (value * getParent().getPhysicalBox().getScaleY());
	}

	/**
	 * Returns a copy of getChildren(), or an empty list when there is none.
	 */
	public ArrayList listChildren() {
		ArrayList list = getChildren();
		if (list == null) {
			return new ArrayList();
		}
		return new ArrayList(list);
	}

	public void setScaleX(float scaleX) {
		super.setScaleX(scaleX);
		onScaleChanged(scaleX);
	}

	public void setScaleY(float scaleY) {
		super.setScaleY(scaleY);
		onScaleChanged(scaleY);
	}

	/**
	 * Called after either scale was set, with the value set, once the boxes of this widget and its
	 * children are updated. Subclasses whose content depends on the scale, such as the text of a
	 * LabelComponent, adjust it here. Widget.paint sets the scales while it paints a cache image,
	 * so this must not ask for another redraw.
	 */
	protected void onScaleChanged(float scale) {
	}

	/**
	 * Returns a copy with its own boxes and extra info; the parent, anchor and identification are
	 * shared with this widget. Subclasses copy their own content on top of it.
	 */
	public LayoutWidget copy() {
		LayoutWidget copy;
		try {
			copy = (LayoutWidget) super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e.toString());
		}
		copy.logicalBox = new VisualItem(logicalBox);
		copy.physicalBox = new VisualItem(physicalBox);
		copy.extraInfo = new HashMap(extraInfo);
		copy.boundsStale = true;
		return copy;
	}
}
