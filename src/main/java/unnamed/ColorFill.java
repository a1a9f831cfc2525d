package unnamed;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Widget that fills its box with one colour, drawn with the box's alpha. It has no children.
 */
public class ColorFill extends Widget {

	private Color color;

	public ColorFill(Color color) {
		super();
		this.color = color;
	}

	/**
	 * A new empty list on every call; adding to it changes nothing.
	 */
	public ArrayList listChildren() {
		return new ArrayList();
	}

	public void paintSelf(RenderContext context) {
		// The box keeps the alpha in scaleX (see Widget.setScaleY).
		if (!physicalBox.isVisible() || physicalBox.getScaleX() == 0) {
			return;
		}
		Graphics2D g = context.getGraphics();
		// The previous composite and colour are restored, so later painting on the shared
		// Graphics2D is unaffected.
		Composite oldComposite = g.getComposite();
		Color oldColor = g.getColor();
		g.setComposite(DirtyRectCanvas.createSrcOverComposite(physicalBox.getScaleX()));
		g.setColor(color);
		g.fillRect(physicalBox.getX(), physicalBox.getY(), physicalBox.getWidth(), physicalBox.getHeight());
		g.setColor(oldColor);
		g.setComposite(oldComposite);
	}
}
