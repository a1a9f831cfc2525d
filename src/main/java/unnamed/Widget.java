/*
 * Widget is the base of a tree of widgets that keep two boxes each: a logical box holding the
 * values callers set, and a physical box holding screen values derived from the logical ones and
 * the parent's physical box. Each setter applies its value locally, then re-runs the same setter
 * on every child with the child's own logical value, so a change at any level flows down the tree.
 * Invalidation climbs the tree instead, up to the nearest cacheable widget, which is flagged dirty
 * and reported to Locks. Rendering either paints directly or, in CACHED mode, paints the subtree
 * into an ImageRegionCache image and copies that image to the screen.
 */
package unnamed;

import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class Widget {
	protected Rectangle clipRect;
	/**
	 * One of MenuRenderState.DIRECT, CACHED or CACHED_CHILD; it picks the branch taken in draw and
	 * paint.
	 */
	protected int mode;
	protected VisualItem logicalBox; // Logical box is the virtualized box in 1920x1080 1 by 1
	/**
	 * Screen-space box: position offset by the parent's physical box, size and scale multiplied by
	 * the parent's physical scale, layer added to the parent's. It is only written by the apply
	 * methods, never set directly.
	 */
	protected VisualItem physicalBox;
	protected Widget parent;
	protected boolean inverted = false;
	protected boolean detached = false;
	private boolean unscaled = false;
	protected boolean dirty = false;
	/**
	 * True when boundsCache no longer matches the physical box; getBounds recomputes and clears
	 * it.
	 */
	protected boolean boundsStale = true;
	protected boolean marked = false;
	protected boolean cacheable = false;
	protected boolean needsRedraw = false;
	protected boolean tracked = false;
	protected boolean matchParentSize = false;

	//layouting...
	private boolean anchored = true;

	protected boolean locked = false;

	protected Clipper clipper;

	/**
	 * Kept only by setChildren and getChildren; traversal in this class always goes through
	 * listChildren.
	 */
	protected ArrayList children;

	protected Identification id;
	protected HashMap extraInfo;

	protected boolean clipToParent = true;

	protected boolean enabled = true;

	public Identification getIdentification() {
		return id;
	}

	public HashMap getExtraInfo() {
		return extraInfo;
	}

	protected void setNeedsRedraw(boolean needsRedraw) {
		this.needsRedraw = needsRedraw;
	}

	public boolean isClipToParent() {
		return clipToParent;
	}

	public void setClipToParent(boolean clipToParent) {
		this.clipToParent = clipToParent;
	}

	public boolean isCacheable() {
		return cacheable;
	}

	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
		dirty = false;
	}

	/**
	 * The parent is not added to here; this only links the child to it and derives the physical
	 * box.
	 */
	public Widget(Widget parent) {
		init();
		if (parent != null) {
			// Set before setParent, whose copyState derives this box from the logical values.
			physicalBox = new VisualItem(parent.getPhysicalBox());
			setParent(parent);
		}
	}

	public Widget() {
		init();
	}

	private void init() {
		mode = MenuRenderState.DIRECT;
		instanceId = instanceCount++;
		logicalBox = new VisualItem();
		physicalBox = new VisualItem();
		id = new Identification();
		extraInfo = new HashMap();
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Switching to DIRECT returns CACHED_CHILD children to DIRECT, recursively. Any other mode
	 * turns every child that is not itself CACHED into CACHED_CHILD, so the whole subtree paints
	 * into this widget's cache image, while a CACHED child keeps its own cache.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		needsRedraw = true;
		invalidate();
		ArrayList childList = listChildren();
		if (mode == MenuRenderState.DIRECT) {
			int i = 0;
			while (i < childList.size()) {
				Widget child = (Widget) childList.get(i);
				if (child.mode == MenuRenderState.CACHED_CHILD) {
					child.setMode(mode);
				}
				i++;
			}
		}
		else {
			int i = 0;
			while (i < childList.size()) {
				Widget child = (Widget) childList.get(i);
				if (child.mode != MenuRenderState.CACHED) {
					child.setMode(MenuRenderState.CACHED_CHILD);
				}
				i++;
			}
		}
	}

	public VisualItem getPhysicalBox() {
		return physicalBox;
	}

	/**
	 * Returns false only for a CACHED_CHILD widget, which draws nothing on its own and is painted
	 * as part of its cached ancestor's image.
	 */
	public boolean draw(Graphics2D g) {
		if (mode == MenuRenderState.DIRECT) {
			RenderContext context = new RenderContext();
			context.setGraphics(g);
			paintSelf(context);
			ArrayList childList = listChildren();
			int i = 0;
			while (i < childList.size()) {
				Widget child = (Widget) childList.get(i);
				// Cacheable children are skipped here; only non-cacheable ones are drawn in this
				// pass.
				if (!child.isCacheable()) {
					child.draw(g);
				}
				i++;
			}
			return true;
		}
		else {
			if (mode == MenuRenderState.CACHED) {
				// The cache image is rebuilt when a redraw was requested or the cache cannot serve
				// this widget. Visibility is forced on during the repaint and then restored, so a
				// hidden widget still gets a complete image.
				if (needsRedraw || !ImageRegionCache.getInstance().canHandle(this)) {
					needsRedraw = false;
					boolean vis = isVisible();
					setVisible(true);
					boolean success = paint(null);
					setVisible(vis);
					// paint fails only when the cache returns no view; the widget then falls back
					// to DIRECT mode and draws itself directly.
					if (!success) {
						setMode(MenuRenderState.DIRECT);
						draw(g);
						return true;
					}
				}
				RenderContext context = ImageRegionCache.getInstance().getRegionView(this);
				Composite comp = g.getComposite();
				// The physical scaleX slot carries the alpha set through setScaleY, so the image
				// is blended with that opacity and the previous composite is put back afterwards.
				g.setComposite(DirtyRectCanvas.createSrcOverComposite(physicalBox.getScaleX()));
				// The source rectangle is the logical size at the cache offset and the destination
				// is the physical box, so the image is stretched to the on-screen scale. For
				// example a 200x100 logical widget with a physical box of 100x50 is drawn at half
				// size.
				g.drawImage(context.getImage(), getPhysicalBox().getX(), getPhysicalBox().getY(), getPhysicalBox().getX() + getPhysicalBox().getWidth(), getPhysicalBox().getY() + getPhysicalBox().getHeight(), context.getOffsetX(), context.getOffsetY(), context.getOffsetX() + getWidth(), context.getOffsetY() + getHeight(), null);
				g.setComposite(comp);
				return true;
			}
			else {
				return false;
			}
		}
	}

	/**
	 * Returns false when the cache has no view for a CACHED widget or the mode is unknown. The
	 * context argument is not used in CACHED mode, which draws into its own cache view.
	 */
	public boolean paint(RenderContext context) {
		if (mode == MenuRenderState.CACHED) {
			RenderContext context2 = ImageRegionCache.getInstance().createView(this);
			if (context2 == null) {
				return false;
			}
			float aY = 0;
			float bY = 0;
			int ax = 0;
			int ay = 0;
			float aX = getScaleX();
			float bX = getScaleY();
			int x = getX();
			int y = getY();
			// draw into the cache image at its own offset, with the parent's transform neutralized
			if (getParent() != null) {
				aY = getParent().physicalBox.getScaleY();
				bY = getParent().physicalBox.getScaleX();
				ax = getParent().physicalBox.getX();
				ay = getParent().physicalBox.getY();
				getParent().physicalBox.setScaleY(1.0f);
				getParent().physicalBox.setScaleX(1.0f);
				getParent().physicalBox.setX(0);
				getParent().physicalBox.setY(0);
			}
			if (aY != 1.0f || aX != 1.0f) {
				setScaleX(1.0f);
			}
			setScaleY(1.0f);
			setX(context2.getOffsetX());
			setY(context2.getOffsetY());
			// Clears the widget's area in the shared cache image before repainting so no stale
			// pixels remain.
			context2.getGraphics().clearRect(physicalBox.getX(), physicalBox.getY(), physicalBox.getWidth(), physicalBox.getHeight());
			Rectangle clipArea = context2.getGraphics().getClipBounds();
			// A widget not clipped to its parent paints itself with no clip at all.
			if (!clipToParent) {
				context2.getGraphics().setClip(null);
			}
			paintSelf(context2);
			// Children are clipped to this widget's bounds cut by the incoming clip. When
			// getBounds returns null the clip is cleared.
			Rectangle visibilityArea = getBounds();
			if (visibilityArea != null && clipArea != null) {
				visibilityArea = visibilityArea.intersection(clipArea);
			}
			context2.getGraphics().setClip(visibilityArea);
			ArrayList childList = listChildren();
			int i = 0;
			while (i < childList.size()) {
				Widget child = (Widget) childList.get(i);
				child.paint(context2);
				i++;
			}
			// Puts the caller's clip back so siblings painted next are not limited to this
			// widget's area.
			context2.getGraphics().setClip(clipArea);
			if (getParent() != null) {
				if (aY != 1.0f) {
					getParent().physicalBox.setScaleY(aY);
				}
				getParent().physicalBox.setScaleX(bY);
				getParent().physicalBox.setX(ax);
				getParent().physicalBox.setY(ay);
			}
			if (aY != 1.0f || aX != 1.0f) {
				setScaleX(aX);
			}
			setScaleY(bX);
			setX(x);
			setY(y);

			// END DRAWING
			return true;
		}
		else if (mode == MenuRenderState.CACHED_CHILD) {
			Rectangle clipArea = context.getGraphics().getClipBounds();
			if (!clipToParent) {
				context.getGraphics().setClip(null);
			}
			paintSelf(context);
			Rectangle visibilityArea = getBounds();
			if (visibilityArea != null && clipArea != null) {
				visibilityArea = visibilityArea.intersection(clipArea);
			}
			context.getGraphics().setClip(visibilityArea);
			ArrayList childList = listChildren();
			int i = 0;
			while (i < childList.size()) {
				Widget child = (Widget) childList.get(i);
				child.paint(context);
				i++;
			}
			context.getGraphics().setClip(clipArea);
			return true;
		}
		else if (mode == MenuRenderState.DIRECT) {
			// DIRECT widgets paint nothing themselves here and only pass the context on to their
			// children.
			ArrayList childList = listChildren();
			int i = 0;
			while (i < childList.size()) {
				Widget child = (Widget) childList.get(i);
				child.paint(context);
				i++;
			}
			return true;
		}
		else {
			return false;
		}
	}

	public void paintSelf(RenderContext context) {
	}

	/**
	 * Only children with clipToParent false are registered too, since those can draw outside their
	 * parent's area. The child != this check keeps a widget that lists itself from looping
	 * forever.
	 */
	public void register() {
		Locks.getInstance().onWidgetAdded(this);
		List childList = listChildren();
		if (childList != null) {
			int i = 0;
			while (i < childList.size()) {
				Widget child = (Widget) childList.get(i);
				if (child != this && !child.isClipToParent()) {
					child.register();
				}
				i++;
			}
		}
	}

	public void unregister() {
		Locks.getInstance().onWidgetRemoved(this);
		List childList = listChildren();
		if (childList != null) {
			int i = 0;
			while (i < childList.size()) {
				Widget child = (Widget) childList.get(i);
				if (child != this && !child.isClipToParent()) {
					child.unregister();
				}
				i++;
			}
		}
	}

	public Alignment getAlignment() {
		return logicalBox.getTransform();
	}

	/**
	 * Re-running setX and setY with the current logical position recomputes the physical position
	 * under the new alignment. Unlike the other alignment setters, this one leaves the anchored
	 * flag unchanged.
	 */
	public void copyAlignment(Alignment alignment) {
		invalidate();
		logicalBox.getTransform().setHorizontalAlignment(alignment.getHorizontalAlignment());
		logicalBox.getTransform().setVerticalAlignment(alignment.getVerticalAlignment());
		setX(getX());
		setY(getY());
	}

	public void setAlignment(int alignment) {
		invalidate();
		// Alignment is read by applyX and applyY only when the widget is not anchored, so the
		// anchoring is turned off here.
		setAnchored(false);
		logicalBox.getTransform().setAlignment(alignment);
		setX(getX());
		setY(getY());
	}

	public void setHorizontalAlignment2(int alignment) {
		invalidate();
		setAnchored(false);
		logicalBox.getTransform().setHorizontalAlignment(alignment);
		setX(getX());
		setY(getY());
	}

	public void setHorizontalAlignmentByName(String alignment) {
		// The match ignores case; any other name is ignored and leaves the alignment unchanged.
		if (alignment.toLowerCase().equals("left")) {
			setHorizontalAlignment2(Alignment.LEFT);
		}
		else if (alignment.toLowerCase().equals("right")) {
			setHorizontalAlignment2(Alignment.RIGHT);
		}
		else if (alignment.toLowerCase().equals("center")) {
			setHorizontalAlignment2(Alignment.CENTER);
		}

	}

	public void setVerticalAlignment2(int alignment) {
		invalidate();
		setAnchored(false);
		logicalBox.getTransform().setVerticalAlignment(alignment);
		setX(getX());
		setY(getY());
	}

	public void setVerticalAlignmentByName(String alignment) {
		if (alignment.toLowerCase().equals("top")) {
			setVerticalAlignment2(Alignment.TOP);
		}
		else if (alignment.toLowerCase().equals("bottom")) {
			setVerticalAlignment2(Alignment.BOTTOM);
		}
		else if (alignment.toLowerCase().equals("center")) {
			setVerticalAlignment2(Alignment.CENTER);
		}

	}

	/**
	 * The horizontal scale is kept in the boxes' scaleY slot, while setScaleY and setAlpha use the
	 * scaleX slot.
	 */
	public float getScaleX() {
		return logicalBox.getScaleY();
	}

	public void setScaleX(float scaleX) {
		float ox = getScaleX();
		float px = physicalBox.getScaleY();
		applyScaleX(scaleX);
		// The update only propagates when the logical or physical scale changed. Children re-apply
		// their own scale to pick up the new parent product, and width and height are re-applied
		// because the physical size depends on the physical scale.
		if (ox != getScaleX() || px != physicalBox.getScaleY()) {
            invalidate();
			ArrayList childList = listChildren();
			int i = 0;
			while (i < childList.size()) {
				Widget child = (Widget) childList.get(i);
				child.setScaleX(child.getScaleX());
				i++;
			}
			setWidth(getWidth());
			setHeight(getHeight());
		}
	}

	protected void applyScaleX(float scaleX) {
		float sx = scaleX;
		// Inverted widgets ignore the parent's scale. Otherwise the physical scale is the product,
		// for example 0.5 under a parent at 0.8 gives 0.4.
		if (getParent() != null && !isInverted()) {
			sx = (float)(sx * getParent().physicalBox.getScaleY() );
		}
		logicalBox.setScaleY(scaleX);
		physicalBox.setScaleY(sx);
	}

	public boolean isVisible() {
		return logicalBox.isVisible();
	}

	public void setVisible(boolean visible) {
		invalidate();
		applyVisible(visible);
		ArrayList childList = listChildren();
		int i = 0;
		while (i < childList.size()) {
			Widget child = (Widget) childList.get(i);
			child.setVisible(child.isVisible());
			i++;
		}
	}

	private void applyVisible(boolean visible) {
		boolean vis = visible;
		if (getParent() != null) {
			// A widget is shown on screen only if it and every ancestor are visible, yet the
			// logical flag keeps the caller's value so it comes back when the parent is shown
			// again.
			vis = visible && getParent().getPhysicalBox().isVisible();
		}
		logicalBox.setVisible(visible);
		physicalBox.setVisible(vis);
	}

	public void setSize(Dimension dimension) {
		setWidth(dimension.width);
		setHeight(dimension.height);
	}

	public void setWidth(int width) {
		invalidate();
		applyWidth(width);
		ArrayList childList = listChildren();
		int i = 0;
		while (i < childList.size()) {
			Widget child = (Widget) childList.get(i);
			child.setWidth(child.getWidth());
			i++;
		}
	}

	protected void applyWidth(int width) {
		// The physical width is the logical width times this widget's own physical horizontal
		// scale, for example 300 at 0.5 gives 150. applyHeight uses the same scale.
		int pwidth = (int)(width * getPhysicalBox().getScaleY() );
		logicalBox.setWidth(width);
		physicalBox.setWidth(pwidth);
		// A right- or center-aligned position depends on the physical width, so the position is
		// recomputed when the widget is not anchored.
		if (!anchored) {
			setX(getX());
		}
	}

	public int getWidth() {
		// With matchParentSize, reading the width copies the parent's width into this widget
		// through setWidth, which also invalidates and updates the children. getHeight does the
		// same.
		if (parent != null && matchParentSize == true) {
			if (logicalBox.getWidth() != parent.getWidth()) {
				setWidth(parent.getWidth());
			}
		}
		return logicalBox.getWidth();
	}

	public void setHeight(int height) {
		invalidate();
		applyHeight(height);
		ArrayList childList = listChildren();
		int i = 0;
		while (i < childList.size()) {
			Widget child = (Widget) childList.get(i);
			child.setHeight(child.getHeight());
			i++;
		}
	}

	protected void applyHeight(int height) {
		int pheight = (int)(height *  getPhysicalBox().getScaleY() );
		logicalBox.setHeight(height);
		physicalBox.setHeight(pheight);
		if (!anchored) {
			setY(getY());
		}
	}

	public int getHeight() {
		if (parent != null && matchParentSize == true) {
			if (logicalBox.getHeight() != parent.getHeight()) {
				setHeight(parent.getHeight());
			}
		}
		return logicalBox.getHeight();
	}

	public void setX(int x) {
		invalidate();
		applyX(x);
		ArrayList childList = listChildren();
		int i = 0;
		while (i < childList.size()) {
			Widget child = (Widget) childList.get(i);
			child.setX(child.getX());
			i++;
		}
	}

	/**
	 * Both coordinates are applied before the children are visited, so each child is updated in a
	 * single pass.
	 */
	public void setLocation(Point point) {
		invalidate();
		applyX(point.x);
		applyY(point.y);
		ArrayList childList = listChildren();
		int i = 0;
		while (i < childList.size()) {
			Widget child = (Widget) childList.get(i);
			child.setX(child.getX());
			child.setY(child.getY());
			i++;
		}
	}

	protected void applyX(int x) {
		int offset;
		int dimension;
		int px;
		logicalBox.setX(x);
		// Detached widgets are aligned against a 1920-wide area at offset 0 with scale 1. Other
		// widgets are aligned within the parent's physical box and scaled by the parent's physical
		// horizontal scale.
		if (!anchored || detached) {
			offset = 0;
			dimension = 1920;
			float scale = 1.0f;
			if (!detached && getParent() != null) {
				VisualItem pvi;
				pvi = getParent().getPhysicalBox();
				offset = pvi.getX();
				dimension = pvi.getWidth();
				scale = pvi.getScaleY();
			}
			int anc2 = getAlignment().getHorizontalAlignment();
			if (anc2 == Alignment.LEFT) {
				if (isInverted()) {
					px = offset + x;
				}
				else {
					px = offset + (scale == 1.0 ? x : (int)(x * scale));
				}
			}
			else if (anc2 == Alignment.RIGHT) {
				// With parent physical x 100 and width 800, scale 0.5, x 40 and own physical width
				// 200: rightEdge is 900 and px is 900 - 20 - 200 = 680.
				int rightEdge = offset + dimension;
				if (isInverted()) {
					px = rightEdge - x - getPhysicalBox().getWidth();
				}
				else {
					px = rightEdge - (scale == 1.0 ? x : (int)(x * scale)) - getPhysicalBox().getWidth();
				}
			}
			else if (anc2 == Alignment.CENTER) {
				int rightEdge = offset + dimension;
				if (isInverted()) {
					px = rightEdge - x - getPhysicalBox().getWidth() / 2 - dimension / 2;
				}
				else {
					// With the same numbers, px is 100 + 20 + 400 - 100 = 420, which centers the
					// widget and then shifts it by x.
					px = offset + (scale == 1.0 ? x : (int)(x * scale)) + dimension / 2 - getPhysicalBox().getWidth() / 2;
				}
			}
			else {
				px = x;
			}
		}
		else {
			// Anchored widgets are placed at the parent's physical x plus the scaled offset; with
			// no parent the logical x is used unchanged.
			if (getParent() != null) {
				VisualItem pvi = getParent().getPhysicalBox();
				float scale = pvi.getScaleY();
				px = pvi.getX() + (scale == 1.0 ? x : (int)(x * scale));
			}
			else {
				px = x;
			}
		}
		physicalBox.setX(px);
	}

	public void setY(int y) {
		invalidate();
		applyY(y);
		ArrayList childList = listChildren();
		int i = 0;
		while (i < childList.size()) {
			Widget child = (Widget) childList.get(i);
			child.setY(child.getY());
			i++;
		}
	}

	protected void applyY(int y) {
		int offset;
		int dimension;
		int py;
		logicalBox.setY(y);
		if (!anchored || detached) {
			offset = 0;
			// Detached widgets use a 1080-high area. The parent's horizontal scale slot is used
			// for y as well, the same as in applyX.
			dimension = 1080;
			float scale = 1.0f;
			if (!detached && getParent() != null) {
				VisualItem pvi;
				pvi = getParent().getPhysicalBox();
				offset = pvi.getY();
				dimension = pvi.getHeight();
				scale = pvi.getScaleY();
			}
			int anS = getAlignment().getVerticalAlignment();
			if (anS == Alignment.TOP) {
				if (isInverted()) {
					py = offset + y;
				}
				else {
					py = offset + (scale == 1.0 ? y : (int)(y * scale));
				}
			}
			else if (anS == Alignment.BOTTOM) {
				int bottomEdge = offset + dimension;
				if (isInverted()) {
					py = bottomEdge - y - getPhysicalBox().getHeight();
				}
				else {
					py = bottomEdge - (scale == 1.0 ? y : (int)(y * scale)) - getPhysicalBox().getHeight();
				}
			}
			else if (anS == Alignment.CENTER) {
				int bottomEdge = offset + dimension;
				if (isInverted()) {
					py = bottomEdge - y - getPhysicalBox().getHeight() / 2 - dimension / 2;
				}
				else {
					py = offset + (scale == 1.0 ? y : (int)(y * scale)) + dimension / 2 - getPhysicalBox().getHeight() / 2;
				}
			}
			else {
				py = y;
			}
		}
		else {
			if (getParent() != null) {
				VisualItem pvi = getParent().getPhysicalBox();
				float scale = pvi.getScaleY();
				py = pvi.getY() + (scale == 1.0 ? y : (int)(y * scale));
			}
			else {
				py = y;
			}
		}
		physicalBox.setY(py);
	}

	public int getX() {
		return logicalBox.getX();
	}

	public int getY() {
		return logicalBox.getY();
	}

	public float getScaleY() {
		return logicalBox.getScaleX();
	}

	public void setScaleY(float scaleY) {
		invalidate();
		applyScaleY(scaleY);
		ArrayList childList = listChildren();
		int i = 0;
		while (i < childList.size()) {
			Widget child = (Widget) childList.get(i);
			child.setScaleY(child.getScaleY());
			i++;
		}
	}

	/**
	 * Sets the opacity, 0 to 1. The alpha is the value kept by setScaleY: it multiplies down the
	 * tree and draw uses it for the cached image.
	 */
	public void setAlpha(float alpha) {
		// Calls setScaleY, so the value ends up in the scaleX slot of both boxes.
		setScaleY(alpha);
	}

	private void applyScaleY(float scaleY) {
		float sy = scaleY;
		// Unscaled widgets keep their own value; otherwise it is multiplied by the parent's
		// physical value, for example 0.5 under 0.5 gives 0.25.
		if (parent != null && !unscaled) {
			sy = (float)(sy * parent.getPhysicalBox().getScaleX() );
		}
		logicalBox.setScaleX(scaleY);
		physicalBox.setScaleX(sy);
	}

	public abstract ArrayList listChildren();

	/**
	 * Rebuilds this widget's physical box from its logical values against the new parent; the new
	 * parent's child list is not changed here.
	 */
	public void setParent(Widget parent) {
		this.parent = parent;
		copyState(getX(), getY(), getWidth(), getHeight(), getScaleY(), getScaleX(), getAlignment(), isVisible(), getBaseline());
	}

	/**
	 * The order matters: scale comes before width and height because the physical size uses the
	 * physical scale, and alignment and size come before x and y because right and center
	 * placement read them. The apply methods are used so that only this final recursion visits the
	 * children.
	 */
	private void copyState(int x, int y, int width, int height, float scaleY, float scaleX, Alignment alignment, boolean visible, int baseline) {
		invalidate();
		applyScaleX(scaleX);
		applyWidth(width);
		applyHeight(height);
		applyScaleY(scaleY);
		logicalBox.getTransform().setHorizontalAlignment(alignment.getHorizontalAlignment());
		logicalBox.getTransform().setVerticalAlignment(alignment.getVerticalAlignment());
		applyX(x);
		applyY(y);
		applyVisible(visible);
		applyBaseline(baseline);
		ArrayList childList = listChildren();
		int ll = childList.size();
		int i = 0;
		while (i < ll) {
			Widget child = (Widget) childList.get(i);
			child.copyState(child.getX(), child.getY(), child.getWidth(), child.getHeight(), child.getScaleY(), child.getScaleX(), child.getAlignment(), child.isVisible(), child.getBaseline());
			i++;
		}
	}

	public Widget getParent() {
		return parent;
	}

	public boolean isInverted() {
		return inverted;
	}

	public void setInverted(boolean inverted) {
		invalidate();
		this.inverted = inverted;
	}

	/**
	 * Unlike the other setters this one does not call invalidate.
	 */
	public void setBaseline(int baseline) {
		applyBaseline(baseline);
		ArrayList childList = listChildren();
		int i = 0;
		while (i < childList.size()) {
			Widget child = (Widget) childList.get(i);
			child.setBaseline(child.getBaseline());
			i++;
		}
	}

	private void applyBaseline(int layer) {
		int pl = layer;
		// The physical layer is the logical layer plus the parent's physical layer, for example 2
		// under a parent at 5 gives 7; detached widgets keep their own value.
		if (!detached && parent != null) {
			pl = pl + parent.getPhysicalBox().getLayer();
		}
		logicalBox.setLayer(layer);
		boolean relayout = false;
		// For a cacheable widget whose layer changes, Locks is told the widget was removed before
		// the change and added after it.
		if (cacheable) {
			if (physicalBox.getLayer() != pl) {
				relayout = true;
				Locks.getInstance().onWidgetRemoved(this);
			}
		}
		physicalBox.setLayer(pl);
		if (relayout) {
			Locks.getInstance().onWidgetAdded(this);
		}
	}

	public int getBaseline() {
		return logicalBox.getLayer();
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	/**
	 * Only this widget's bounds are marked stale. A cacheable widget stops the climb and reports
	 * itself as updated; any other widget passes the invalidation to its parent.
	 */
	public void invalidate() {
		boundsStale = true;
		if (cacheable) {
			dirty = true;
			Locks.getInstance().onWidgetUpdated(this);
		}
		else if (parent != null) {
			parent.invalidate();
		}
	}

	public Rectangle getVisibleBounds() {
		return getBounds();
	}

	private Rectangle boundsCache = new Rectangle();

	/**
	 * The result is the physical box cut by the parent's bounds when attached and clipped to the
	 * parent, then by the clipper's rectangle. It is null when the widget lies wholly outside its
	 * parent or the parent has no bounds, and that null is also kept until the next invalidate.
	 */
	public Rectangle getBounds() {
		if (boundsStale) {
			boundsStale = false;
			boundsCache = new Rectangle();
			boundsCache.x = physicalBox.getX();
			boundsCache.y = physicalBox.getY();
			boundsCache.width = physicalBox.getWidth();
			boundsCache.height = physicalBox.getHeight();
			if (!detached && parent != null && clipToParent) {
				Rectangle test2 = parent.getBounds();
				if (test2 == null || !boundsCache.intersects(test2)) {
					boundsCache = null;

					return null;
				}
				else {
					boundsCache = boundsCache.intersection(test2);
				}
			}
			if (clipper != null) {
				Rectangle test = clipper.getClip();
				if (test != null) {
					boundsCache = boundsCache.intersection(test);
				}
			}
		}
		return boundsCache;
	}

	public Rectangle getClipRect() {
		return clipRect;
	}

	public void setClipRect(Rectangle clipRect) {
		this.clipRect = clipRect;
	}

	/**
	 * Shared by every Widget and incremented in init, so each instance receives the next number in
	 * creation order.
	 */
	private static int instanceCount = 0;
	private int instanceId;

	public int getInstanceId() {
		return instanceId;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	public boolean intersectsParent() {
		Rectangle bounds = new Rectangle(physicalBox.getX(), physicalBox.getY(), physicalBox.getWidth(), physicalBox.getHeight());
		Rectangle test2 = parent.getBounds();
		if (test2 != null && bounds.intersects(test2)) {
			return true;
		}
		return false;
	}

	public void setClipper(Clipper clipper) {
		this.clipper = clipper;
	}

	public Clipper getClipper() {
		return clipper;
	}

	public void setChildren(ArrayList children) {
		this.children = children;
	}

	public ArrayList getChildren() {
		return children;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isDetached() {
		return detached;
	}

	public void setDetached(boolean detached) {
		this.detached = detached;
	}

	public void setUnscaled(boolean unscaled) {
		this.unscaled = unscaled;
	}

	public boolean isAnchored() {
		return anchored;
	}

	public void setAnchored(boolean anchored) {
		this.anchored = anchored;
	}

	public List findAllById(String id) {
		return findById(id, true);
	}

	/**
	 * The widget itself matches when its identification equals one built with only this group.
	 * When firstResultOnly is true the search recurses into every child. Otherwise only
	 * StateContainer children are searched deeply, and other children are added if their
	 * identification has the group, without looking at their own children.
	 */
	public List findById(String id, boolean firstResultOnly) {
		List results = new ArrayList();
		Identification id2 = new Identification();
		id2.addGroup(id);
		if (getIdentification().equals(id2)) {
			results.add(this);

		}
		List childList = listChildren();
		int i = 0;
		while (i < childList.size()) {
			Widget child = (Widget) childList.get(i);
			if (firstResultOnly || child instanceof StateContainer) {
				results.addAll(child.findById(id, firstResultOnly));

			}
			else {
				if (child.getIdentification().hasGroup(id)) {
					results.add(child);
				}
			}
			i++;
		}
		return results;
	}

	/**
	 * Passes true to findById, so every descendant is searched; returns null when nothing matches.
	 */
	public Widget findFirstById(String id) {
		List widgetList = findAllById(id);
		if (widgetList.size() > 0) {
			return (Widget) widgetList.get(0);
		}
		else {
			return null;
		}
	}

	public void setMatchParentSize(boolean matchParentSize) {
		this.matchParentSize = matchParentSize;
	}

	public boolean isTracked() {
		return tracked;
	}
}
