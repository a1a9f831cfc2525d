package unnamed;

import java.awt.Color;

/**
 * A layer of one colour over the whole screen, shown while a saved state is being restored.
 */
public class BlankScreenLayer extends ColorFill {

	/**
	 * The colour covers the whole screen from show until hide.
	 */
	public BlankScreenLayer(Color color) {
		super(color);
	}

	/**
	 * Makes the layer visible and hands it to the screen's renderer.
	 */
	public void show() {
		setVisible(true);
		Locks.getInstance().onWidgetAdded(this);
	}

	/**
	 * Takes the layer off the screen; the area it covered is drawn again.
	 */
	public void hide() {
		setVisible(false);
		Locks.getInstance().onWidgetRemoved(this);
	}
}
