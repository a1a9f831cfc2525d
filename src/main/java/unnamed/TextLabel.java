/*
 * Draws one line of text in a chosen font and colour inside the widget's physical box, and sets
 * the widget's size from font metrics whenever the text or font size changes. On the emulator, or
 * when the layout manager is off, painting uses plain drawString; otherwise it goes through a DVB
 * text layout manager over a full-screen HVisible. A debug outline is added when verbose logging
 * is on.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.ArrayList;

import org.dvb.ui.DVBTextLayoutManager;
import org.havi.ui.HVisible;

public class TextLabel extends LayoutWidget {
	
	private String text;
	private String fontName;
	private Font font;
	private DVBTextLayoutManager textLayout; 
	private Color textColor = Color.black;
	private boolean useLayoutManager = false;
	
	public TextLabel(String fontName, int fontSize) {
		super();
		this.fontName = fontName;
		this.font = new Font(this.fontName, Font.PLAIN, fontSize);
		this.textLayout = new DVBTextLayoutManager();
	}
	
	public TextLabel() {
		super();
		// Takes its font from the player controller's current graphics, so those graphics must
		// already be available.
		this.font = AppMode.playerController.getCurrentGraphics().getFont();
		this.fontName = font.getName();
		this.textLayout = new DVBTextLayoutManager();
	}
	
	public void paintSelf(RenderContext gc) {
		
		Graphics g = gc.getGraphics();	
		
		// Hidden boxes and boxes scaled to zero height are skipped entirely, debug outline
		// included.
		if (!physicalBox.isVisible() || physicalBox.getScaleY() == 0) {
			
			//Do not draw
			return;
		
		}
		
		if (AppMode.getInstance().isEmulator() || !useLayoutManager) {
			
			Color oldColor = g.getColor();
			g.setColor(textColor);
			
			g.setFont(font);

			// drawString's y is the baseline, so the bottom edge of the box becomes the baseline.
			g.drawString(text, physicalBox.getX(), physicalBox.getY() + physicalBox.getHeight());
			g.setColor(oldColor);
			
		} else {
			
			HVisible forTextLayout = new HVisible();
			forTextLayout.setFont(font);
			// A fixed 1920x1080 canvas, against which the insets below are measured.
			forTextLayout.setBounds(0, 0, 1920, 1080);
			forTextLayout.setVisible(true);
			forTextLayout.setEnabled(true);
			forTextLayout.setForeground(textColor);
			
			// centred horizontally and vertically
			forTextLayout.setHorizontalAlignment(1);
			forTextLayout.setVerticalAlignment(4);
			
			// Insets are given as top, left, bottom, right, each being the distance from the
			// matching canvas edge to the box.
			Insets insets = new Insets(physicalBox.getY() , physicalBox.getX(),
					forTextLayout.getHeight() - (physicalBox.getY() + physicalBox.getHeight()),
					forTextLayout.getWidth() - (physicalBox.getX() + physicalBox.getWidth()));
			 
			// A box at x 100, y 50, sized 200x40, gives insets 50, 100, 990 and 1620, which leaves
			// exactly that box for the text.
			textLayout.render(text, g, forTextLayout, insets);
		}
		
		if ( DebugLog2.getInstance().getVerbose() ) {
			
			Color oldColor = g.getColor();
			g.setColor(Color.blue);
			
			if  ( DebugLog2.getInstance().getReady() ) {
				g.drawRect(physicalBox.getX(), physicalBox.getY(), physicalBox.getWidth(), physicalBox.getHeight());
			} else {
				
				// When the debug log is not ready, the outline is drawn 1 pixel inside the box.
				g.drawRect(physicalBox.getX()+1, physicalBox.getY()+1, physicalBox.getWidth()-2, physicalBox.getHeight()-2);
			}
			
			
			g.setColor(oldColor);
		}
		
		
	}


	public boolean draw(Graphics2D g2d) {	
		
		// The label paints itself only when the superclass did not handle drawing, and it returns
		// the superclass's result in both cases.
		boolean handled = super.draw(g2d);

		if (handled) {
			
			// the superclass has already painted
			
		} else {

			RenderContext gc = new RenderContext();
			gc.setGraphics(g2d);
			paintSelf(gc);
		}
		
		return handled;
	}


	public Rectangle getBounds() {
		Rectangle bounds = new Rectangle(physicalBox.getX(), physicalBox.getY(), physicalBox.getWidth(), physicalBox.getHeight());
		// Returns null when clipping to a parent that is missing or doesn't overlap. The clipper
		// is then not applied.
		if (parent != null && clipToParent) {
			Rectangle parentRect = parent.getBounds();
			
			if (parentRect != null && bounds.intersects(parentRect))
				bounds = bounds.intersection(parentRect);
			else 
				bounds = null;
		}
		// The clipper applies only when the bounds survived parent clipping.
		if (clipper != null && bounds != null) {
			bounds = bounds.intersection(clipper.getClip());
		}
		
		return bounds;
		
	}


	public void setText(String text) {
		this.text = text;
		updateMetrics();
	}

	private void updateMetrics() {
		
		FontMetrics metrics = AppMode.playerController.getCurrentGraphics().getFontMetrics(font);
		
		// Height is ascent minus descent, not the full line height.
		setWidth(metrics.stringWidth(text));
		setHeight(metrics.getAscent() - metrics.getDescent());

		
	}


	public ArrayList getChildren() {
		// Returns a fresh empty list on each call.
		return new ArrayList();
	}


	public void setSize(int fontSize) {
		
		// Rebuilds a plain font from the stored name, dropping any other style, and then
		// recomputes the size.
		this.font = new Font(this.fontName, Font.PLAIN, fontSize);
		updateMetrics();
	}
	

	public Color getColor() {

		return textColor;
	}
	
	public void setColor(Color color) {
		
		// Metrics are not changed; the new colour takes effect at the next paint.
		textColor = color;
	}


	public void setUseLayoutManager(boolean b) {
		useLayoutManager = b;
		
	}
	
}
