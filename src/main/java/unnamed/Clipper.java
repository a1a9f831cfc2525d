package unnamed;

import java.awt.Rectangle;

/**
 * Supplies the rectangle that a widget's bounds are cut to.
 */
public interface Clipper {

	/**
	 * Returns the clip rectangle in screen coordinates, or null for no clipping.
	 */
	public abstract Rectangle getClip();
}
