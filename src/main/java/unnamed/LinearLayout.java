package unnamed;

import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * A linear layout is a container that lays out its components aligned either side by side (horizontally) or top to bottom (vertically).
 */
public class LinearLayout extends FlowContainer {

	/**
	 * The orientation of the layout (Horizontal or Vertical)
	 */
	protected int orientation;

	/**
	 * For a horizontal layout this holds the height of the container, for a vertical it holds the added up height of the container
	 */
	private int extentY = 0;

	/**
	 * For a horizontal layout this holds the added up width of the container, for a vertical it holds the width of the container
	 */
	private int extentX = 0;
	
	/**
	 * The custom width for this layout
	 */
	private int fixedWidth = 0;
	
	/**
	 * The custom height for this layout
	 */
	private int fixedHeight = 0;

	/**
	 * If this is set to true, the size of the layout is calculated from its children
	 */
	private boolean autoSize = false;

	/**
	 * The orientation is fixed here; setWidth, setHeight, getWidth, getHeight and draw all branch
	 * on it, so it should be Alignment.HORIZONTAL or Alignment.VERTICAL.
	 */
	public LinearLayout(Widget parent, boolean autoWrap, int orientation) {
		super(parent, autoWrap);
		this.orientation = orientation;
	}

	/**
	 * Copy constructor
	 */
	public LinearLayout(LinearLayout src) {
		super(src.getParent(), src.autoWrap);
		this.orientation = src.orientation;

		setInverted(src.isInverted());
		setX(src.getX());
		setY(src.getY());
		setWidth(src.getWidth());
		setHeight(src.getHeight());
		setScaleX(src.getScaleX());
		
		// The children are not cloned: the same item objects are re-added, so they end up in both
		// layouts and their inverted flag and physical box are overwritten on the source side too.
		for (int j = 0; j < src.children.size(); j++) {
			LayoutWidget copyItem = (LayoutWidget)src.children.get(j);
			copyItem.setInverted(src.isInverted());
			copyItem.physicalBox = new VisualItem(this.physicalBox);
			addChild(copyItem);
		}

	}

	/**
	 * @see addWithDisplacement(...) for more details
	 */
	public void addChild(LayoutWidget component) {
		this.addWithDisplacement(component, 0);
	}

	public void addWithDisplacement(LayoutWidget component, int displacement) {

		// The displacement is stored on the child so draw() can reapply it later when auto-sizing
		// re-aligns the children.
		component.getExtraInfo().put("ALIGNMENT_DISPLACEMENT", new Integer(displacement));

		super.addChild(component);

		if (orientation == Alignment.HORIZONTAL) {
			// The child's own X offset counts towards the extent, so a child at x=5 with width 20
			// and displacement 3 grows a horizontal extent by 28.
			extentX += (component.getWidth() + component.getX() + displacement);
			if (extentY < component.getHeight())
				extentY = component.getHeight();
		} else {
			extentY += (component.getHeight() + component.getY() + displacement);
			if (extentX < component.getWidth())
				extentX = component.getWidth();
		}

		// A zero extent leaves the current size alone, so adding zero-sized children never shrinks
		// the layout to nothing.
		if (extentX != 0)
			this.applyWidth(extentX);
		if (extentY != 0)
			this.applyHeight(extentY);

		LayoutHelper.arrange(this.children, component, orientation, displacement, autoWrap);
	}

	/**
	 * Adds a lot of ImageComponent's with only the file name (and no Bounds)
	 */
	public void addTextItems(String fileName, int size) {

		for (int j = 0; j < size; j++)
			addWithDisplacement(new ImageComponent(null, fileName), 0);

	}

	/**
	 * Adds a lot of ImageComponent's by just copying them
	 */
	public void addCopies(ImageComponent copyItem, int size) {

		for (int j = 0; j < size; j++)
			addWithDisplacement(new ImageComponent(copyItem), 0);

	}

	/**
	 * Removes the last components of this container <b>UNSAFE</b>, doesn't disconnect them, just returns a list of them !
	 */
	public ArrayList removeTail(int numberOfChildren) {
		// Asking for more than there are children just empties the list; the loop never throws on
		// an empty container.
		ArrayList removedChildren = new ArrayList();

		for (int j = 0; j < numberOfChildren; j++)
			if (children.size() > 0) {
				removedChildren.add(children.get(children.size() - 1));
				children.remove(children.size() - 1);
			}

		return removedChildren;
	}

	public void setHeight(int height) {
		// Along the stacking axis only this container changes; across it every child is forced to
		// the same height and the value is remembered.
		if (orientation == Alignment.VERTICAL)
			applyHeight(height);
		else {
			applyHeight(height);
			setChildrenHeight(height);
			this.fixedHeight = height;
		}
	}

	public void setChildrenHeight(int height) {

		ArrayList children = getChildren();
		for (int j = 0; j < children.size(); j++) { 
			Widget itemRef = (Widget) children.get(j);
			itemRef.setHeight(height);
		}
	}

	/**
	 * Mirrors setHeight: a vertical layout forces all children to the new width.
	 */
	public void setWidth(int width) {
		if (orientation == Alignment.HORIZONTAL)
			applyWidth(width);
		else {
			applyWidth(width);
			setChildrenWidth(width);
			this.fixedWidth = width;
		}
	}

	public void setChildrenWidth(int width) {
		
		ArrayList children = getChildren();
		for (int j = 0; j < children.size(); j++) {
			Widget itemRef = (Widget) children.get(j);
			itemRef.setWidth(width);
		}
	}

	/**
	 * If this layout has auto size set the width will get calculated dynamically
	 */
	public int getWidth() {
		
		// Horizontal: widths add up. Vertical: the widest child wins, e.g. children 10, 30, 20
		// give 60 versus 30. Empty yields 0.
		if (autoSize) {
			int reqWidth = 0;
			ArrayList allChilds = this.getChildren();
			for (int j = 0; j < allChilds.size(); j++) {
				Widget child = (Widget) allChilds.get(j);
				if (orientation == Alignment.HORIZONTAL)
					reqWidth += child.getPhysicalBox().getWidth();
				else {
					if (reqWidth < child.getPhysicalBox().getWidth())
						reqWidth = child.getPhysicalBox().getWidth();
				}
			}
			return reqWidth;
		} else
			return super.getWidth();
	}
	
	/**
	 * If this layout has auto size set the Height will get calculated dynamically
	 */
	public int getHeight() {
		
		// Vertical: heights add up. Horizontal: the tallest child wins. Empty yields 0.
		if (autoSize) {
			int reqHeight = 0;
			ArrayList allChilds = this.getChildren();
			for (int j = 0; j < allChilds.size(); j++) {
				Widget child = (Widget) allChilds.get(j);
				if (orientation == Alignment.VERTICAL)
					reqHeight += child.getPhysicalBox().getHeight();
				else {
					if (reqHeight < child.getPhysicalBox().getHeight())
						reqHeight = child.getPhysicalBox().getHeight();
				}
			}
			return reqHeight;
		} else
			return super.getHeight();
	}

	public void setAutoSize(boolean value) {
		this.autoSize = value;
	}

	public boolean draw(Graphics2D graphicsHandle) {

		// re-align children if auto-sizing
		if (autoSize && children.size() > 1) {

			// Starts at 1 because the first child keeps its position and each later one is placed
			// relative to its predecessor.
			for (int j = 1; j < children.size(); j++) {

				Widget previous = (Widget) children.get(j - 1);
				Widget next = (Widget) children.get(j);

				// Every child added through addWithDisplacement carries this entry; a child added
				// another way would make intValue() fail below.
				Integer alignDisplacement = (Integer) next.getExtraInfo().get("ALIGNMENT_DISPLACEMENT");

				int newXPosition = 0;
				int newYPosition = 0;

				if (orientation == Alignment.HORIZONTAL) {

					// With autoWrap the position ignores the predecessor's own X, so it is only
					// its width plus the stored displacement rather than a running offset.
					newXPosition = previous.getPhysicalBox().getWidth() + alignDisplacement.intValue();
					newYPosition = next.getY();

					if (!autoWrap)
						newXPosition += previous.getX();

				} else {

					newXPosition = next.getX();
					newYPosition = previous.getPhysicalBox().getHeight() + alignDisplacement.intValue();

					if (!autoWrap)
						newYPosition += previous.getY();
				}

				next.setX(newXPosition);
				next.setY(newYPosition);
			}
		}

		return super.draw(graphicsHandle);
	}
}
