package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;

/**
 * Fixed-size gap in a StyledTextLayout line: a space or one of the spacing characters of
 * CharacterTables (a negative width pulls the next item closer), or a blank line. It draws
 * nothing.
 */
class SpaceItem extends GroupItem {
    private int width;
    private int height;

    public SpaceItem(int width, int height) {
        super(null);
        this.width = width;
        this.height = height;
    }

    public void layout() {
        float scale = getScale();
        // Both sizes are scaled and rounded: 10 at scale 1.5 gives 15, and -5 gives -7
        // (Math.round(-7.5f)).
        size = new Dimension(Math.round(width * scale), Math.round(height * scale));
    }

    /**
     * Empty on purpose: a gap draws nothing.
     */
    public void paint(Graphics2D g, int x, int y) {
    }

    public String toString() {
        return " ";
    }
}
