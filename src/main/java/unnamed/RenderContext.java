package unnamed;

import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Context handed down while widgets paint and while animations are built.
 * <p>
 * For painting it carries the graphics to draw with and, for a widget cached in the
 * ImageRegionCache, the cache image and the offset of the widget's region inside it.
 * <p>
 * For animations it carries the widgets taking part in a phase or custom animation and the
 * positions saved for widgets (widget to int[] {x, y}), for example the target positions that a
 * CarouselLayout computed.
 */
public class RenderContext {

	private Graphics2D graphics;
	private Image image;
	private int offsetX;
	private int offsetY;

	/**
	 * The getters hand out these lists and the map themselves, so changes through them go into
	 * this context.
	 */
	protected List phaseTray = new ArrayList();
	protected List customTray = new ArrayList();
	protected Map savedPoints = new HashMap();

	public Graphics2D getGraphics() {
		return graphics;
	}

	public void setGraphics(Graphics2D graphics) {
		this.graphics = graphics;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	/** Widgets animated by a phase animation (KeyframeTrack mode 64). */
	public List getPhaseTray() {
		return phaseTray;
	}

	/** Widgets animated by a custom animation (KeyframeTrack mode 128). */
	public List getCustomTray() {
		return customTray;
	}

	/** Saved positions, widget to int[] {x, y}. */
	public Map getSavedPoints() {
		return savedPoints;
	}

	/**
	 * Adds the given positions (widget to int[] {x, y}) to the saved ones; a widget already saved
	 * gets the new position.
	 */
	public void setPositions(Map positions) {
		// The int arrays are shared, not copied. A null map throws NullPointerException.
		savedPoints.putAll(positions);
	}
}
