package unnamed;

import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;

/**
 * Image widget. It holds a list of frames (image regions, usually the regions of one group in the
 * ImageRepository) and paints the current frame scaled into its physical box with the box's alpha.
 * <p>
 * Size: a new frame or image gives the widget the frame's size, except when the widget is
 * stretchable (its size is set from outside and the frame is stretched into it) or highlighted
 * and already sized (the frame is fitted into the current box).
 */
public class ImageComponent extends LayoutWidget {

	/** The frames, ImageSprite objects. */
	protected ArrayList frames = new ArrayList();

	/** Index of the frame shown. */
	protected int frame = 0;

	protected boolean stretchable = false;
	protected boolean highlighted = false;
	protected boolean focusable = true;
	protected boolean enabledState = true;

	/** Set when a content change gave this widget a new size, until needsResize reads it. */
	protected boolean resizeNeeded = false;

	/** The item showing this widget as its view, or null. */
	protected MovieItem owner;

	/**
	 * Shows the regions of the named group, or nothing for an empty name.
	 */
	public ImageComponent(Widget parent, String regionName) {
		super(parent);
		setImagePath(regionName);
	}

	public ImageComponent(Widget parent, ImageSprite sprite) {
		super(parent);
		if (sprite != null) {
			frames.add(sprite);
		}
		// A null sprite leaves no frames, and the size stays as it is.
		fitToFrame();
	}

	/**
	 * Copy with the same frames (shared), frame index, flags, size and scale, under the same
	 * parent.
	 */
	public ImageComponent(ImageComponent source) {
		super(source.getParent());
		// The list is new but the sprites are shared, so changing this copy's frames leaves the
		// source's list alone.
		frames = new ArrayList(source.frames);
		frame = source.frame;
		stretchable = source.stretchable;
		highlighted = source.highlighted;
		focusable = source.focusable;
		enabledState = source.enabledState;
		setInverted(source.isInverted());
		setWidth(source.getWidth());
		setHeight(source.getHeight());
		setScaleX(source.getScaleX());
	}

	/**
	 * Loads the regions of the named group from the ImageRepository as the frames and shows the
	 * first one. A name the repository does not know shows its missing image.
	 */
	public void setImagePath(String regionName) {
		ArrayList list = new ArrayList();
		if (regionName != null && regionName.length() > 0) {
			ArrayList regions = ImageRepository.getInstance().getRegionList(regionName);
			if (regions != null) {
				list.addAll(regions);
			} else {
				ImageSprite sprite = ImageRepository.getInstance().getRegion(regionName);
				if (sprite != null) {
					list.add(sprite);
				}
			}
		}
		// The list is replaced, not cleared, so a list fetched earlier through getItems keeps the
		// old frames.
		frames = list;
		frame = 0;
		fitToFrame();
		invalidate();
	}

	/**
	 * The text of an image widget is the name of the region group it shows.
	 */
	public void setText(String text) {
		setImagePath(text);
	}

	/**
	 * Shows the whole image as the only frame.
	 */
	public void setImage(Image image) {
		frames = new ArrayList();
		if (image != null) {
			frames.add(new ImageSprite(image, 0, 0, image.getWidth(null), image.getHeight(null)));
		}
		frame = 0;
		fitToFrame();
		invalidate();
	}

	public ArrayList getItems() {
		return frames;
	}

	public int getFrame() {
		return frame;
	}

	/**
	 * Switches to the given frame. Returns true when it changed; an index outside the frames or
	 * the frame already shown changes nothing. The caller repaints.
	 */
	public boolean handleEvent(int frameIndex) {
		// A frame index that changes nothing returns false, so setFrame skips the repaint.
		if (frameIndex < 0 || frameIndex >= frames.size() || frameIndex == frame) {
			return false;
		}
		frame = frameIndex;
		fitToFrame();
		// Only marked dirty; repainting is left to the caller, as setFrame does.
		dirty = true;
		return true;
	}

	/**
	 * Switches to the given frame and repaints when it changed.
	 */
	public void setFrame(int frameIndex) {
		if (handleEvent(frameIndex)) {
			invalidate();
		}
	}

	public void setImageIndex(Integer frameIndex) {
		setFrame(frameIndex.intValue());
	}

	public void showImage(Integer frameIndex) {
		setFrame(frameIndex.intValue());
	}

	/**
	 * Returns whether the last content change gave this widget a new size, and clears it.
	 */
	public boolean needsResize() {
		boolean value = resizeNeeded;
		resizeNeeded = false;
		return value;
	}

	public boolean isResizable() {
		return stretchable;
	}

	public void setStretchable(boolean stretchable) {
		this.stretchable = stretchable;
	}

	/**
	 * True when this widget covers another area than its owner's box, so its own bounds are the
	 * ones to repaint.
	 */
	public boolean hasOwnBounds() {
		if (owner == null) {
			return false;
		}
		// Any offset or size difference from the owner counts.
		return getX() != 0 || getY() != 0 || getWidth() != owner.getWidth()
				|| getHeight() != owner.getHeight();
	}

	/**
	 * Makes this widget the view of the item, placed inside it.
	 */
	public void setOwner(MovieItem owner) {
		this.owner = owner;
		setParent(owner);
	}

	/**
	 * A highlighted widget keeps its box once it has one, and new frames are fitted into it.
	 * Only a focusable widget can be highlighted.
	 */
	public void setHighlighted(boolean highlighted) {
		// A widget that is not focusable is never highlighted, whatever is passed.
		this.highlighted = highlighted && focusable;
		invalidate();
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
		if (!focusable) {
			// Dropping the highlight here does not repaint.
			highlighted = false;
		}
	}

	/**
	 * A disabled widget is drawn at half its alpha.
	 */
	public void setEnabledState(boolean enabled) {
		this.enabledState = enabled;
		invalidate();
	}

	public void paintSelf(RenderContext context) {
		// The box keeps the alpha in scaleX (see Widget.setScaleY).
		if (!physicalBox.isVisible() || physicalBox.getScaleX() == 0) {
			return;
		}
		ImageSprite sprite = currentFrame();
		if (sprite == null || sprite.getWidth() <= 0 || sprite.getHeight() <= 0
				|| physicalBox.getWidth() <= 0 || physicalBox.getHeight() <= 0) {
			return;
		}
		float alpha = physicalBox.getScaleX();
		if (!enabledState) {
			// Halved before the clamp: an alpha of 1.6 becomes 0.8, not 0.5.
			alpha = alpha / 2;
		}
		Graphics2D g = context.getGraphics();
		Composite original = g.getComposite();
		// An alpha above 1 is clamped to fully opaque.
		g.setComposite(DirtyRectCanvas.createSrcOverComposite(Math.min(alpha, 1.0f)));
		sprite.drawScaledArea(g, physicalBox.getX(), physicalBox.getY(), physicalBox.getWidth(), physicalBox.getHeight());
		// The composite is put back so later painting in the same context is unaffected.
		g.setComposite(original);
	}

	protected ImageSprite currentFrame() {
		if (frame < 0 || frame >= frames.size()) {
			return null;
		}
		return (ImageSprite) frames.get(frame);
	}

	/**
	 * Gives this widget the size of the current frame, unless it is stretchable or a sized
	 * highlighted widget.
	 */
	private void fitToFrame() {
		ImageSprite sprite = currentFrame();
		if (sprite == null || stretchable) {
			return;
		}
		// A highlighted widget without a size yet still takes the frame's size.
		if (highlighted && getWidth() > 0 && getHeight() > 0) {
			return;
		}
		if (getWidth() != sprite.getWidth() || getHeight() != sprite.getHeight()) {
			setWidth(sprite.getWidth());
			setHeight(sprite.getHeight());
			// Set only when the size really changed.
			resizeNeeded = true;
		}
	}
}
