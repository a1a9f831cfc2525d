package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.util.ArrayList;

/**
 * Run of characters in one bitmap font, optionally followed by an inline image, that
 * StyledTextLayout places in a LayoutGroup line. In a group that stacks top to bottom (vertical
 * text) the characters are stacked as well; otherwise they run left to right with the font's
 * kerning. Sizes follow the scale of the group.
 */
class GroupItem {
    /** Font of the characters; null for items that draw nothing (SpaceItem). */
    protected BitmapFont font;

    private ArrayList chars;

    /** Region id of an inline image drawn after the characters, or null. */
    private String imagePath;

    /**
     * Without a parent the scale is 1 and the characters run left to right.
     */
    protected LayoutGroup parent;

    protected Dimension size;

    // Filled by layout(): the glyph of each char (null when the font lacks it), its offset along
    // the run in font pixels, and the inline image with its offset.
    private ImageSprite[] glyphs;
    private int[] offsets;
    private ImageSprite image;
    private int imageOffset;

    public GroupItem(BitmapFont font) {
        this.font = font;
        chars = new ArrayList();
        size = new Dimension();
    }

    public void addChar(Character c) {
        chars.add(c);
        // Clearing the glyphs makes the next paint lay out again.
        glyphs = null;
    }

    /**
     * The live list of characters, in order.
     */
    public ArrayList getChars() {
        // Adding through this list does not clear the glyphs, so layout() must be called
        // afterwards.
        return chars;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        glyphs = null;
    }

    public void setParent(LayoutGroup parent) {
        this.parent = parent;
    }

    /**
     * The size computed by the last layout() or fitToParent(); 0x0 before the first layout.
     */
    public Dimension getSize() {
        return size;
    }

    protected float getScale() {
        return (parent == null) ? 1f : parent.getScale();
    }

    protected boolean isStacked() {
        // A parent whose isHorizontal is true stacks the characters; without a parent they are not
        // stacked.
        return parent != null && parent.isHorizontal();
    }

    /**
     * Looks up the glyphs and computes the size at the group's scale. A character missing from
     * the font takes the space width and is not drawn; the kerning of the font is applied between
     * neighbouring characters of a left-to-right run.
     */
    public void layout() {
        boolean stacked = isStacked();
        int n = chars.size();
        glyphs = new ImageSprite[n];
        offsets = new int[n];
        int along = 0;
        int across = 0;
        char previous = 0;
        for (int i = 0; i < n; i++) {
            char c = ((Character) chars.get(i)).charValue();
            if (i > 0 && !stacked) {
                // The value from IsInPairs shifts the character itself: with 'A' 20 wide and -3
                // for the pair, the next character starts at 17.
                along += font.IsInPairs(previous, c);
            }
            offsets[i] = along;
            ImageSprite glyph = glyphFor(c);
            glyphs[i] = glyph;
            if (glyph == null) {
                // A missing glyph advances the run by the space width but adds nothing across.
                along += font.getSpaceWidth();
            } else {
                along += stacked ? glyph.getHeight() : glyph.getWidth();
                across = Math.max(across, stacked ? glyph.getWidth() : glyph.getHeight());
            }
            previous = c;
        }
        image = null;
        if (imagePath != null) {
            image = ImageRepository.getInstance().getRegion(imagePath);
            // The offset is set even when the region is missing; the image is then null and not
            // drawn.
            imageOffset = along;
            if (image != null) {
                along += stacked ? image.getHeight() : image.getWidth();
                across = Math.max(across, stacked ? image.getWidth() : image.getHeight());
            }
        }
        float scale = getScale();
        // The unscaled total is scaled once, so 101 pixels at 0.5 gives 51.
        int scaledAlong = Math.round(along * scale);
        int scaledAcross = Math.round(across * scale);
        if (stacked) {
            size = new Dimension(scaledAcross, scaledAlong);
        } else {
            size = new Dimension(scaledAlong, scaledAcross);
        }
    }

    private ImageSprite glyphFor(char c) {
        if (font == null || font.FontRegions == null) {
            return null;
        }
        int index = font.getCharacterIndex(c);
        // An index outside FontRegions counts as a missing glyph.
        if (index < 0 || index >= font.FontRegions.length) {
            return null;
        }
        return font.FontRegions[index];
    }

    /**
     * Stretches the item across its line: to the group's width when the group stacks top to
     * bottom, else to its height.
     */
    public void fitToParent() {
        if (parent == null) {
            return;
        }
        // Only the size across the line changes; the size along it stays.
        if (parent.isHorizontal()) {
            size.width = parent.getContentWidth();
        } else {
            size.height = parent.getContentHeight();
        }
    }

    /**
     * Draws the glyphs and the inline image with their top left corner at x, y.
     */
    public void paint(Graphics2D g, int x, int y) {
        // Lays out when the glyphs were never computed or were cleared by a change.
        if (glyphs == null) {
            layout();
        }
        float scale = getScale();
        boolean stacked = isStacked();
        for (int i = 0; i < glyphs.length; i++) {
            if (glyphs[i] != null) {
                // Each offset is scaled and rounded on its own from font pixels, so it can differ
                // by a pixel from a sum of scaled widths.
                int offset = Math.round(offsets[i] * scale);
                if (stacked) {
                    glyphs[i].drawAtScale(g, x, y + offset, scale);
                } else {
                    glyphs[i].drawAtScale(g, x + offset, y, scale);
                }
            }
        }
        if (image != null) {
            int offset = Math.round(imageOffset * scale);
            if (stacked) {
                image.drawAtScale(g, x, y + offset, scale);
            } else {
                image.drawAtScale(g, x + offset, y, scale);
            }
        }
    }

    public String toString() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < chars.size(); i++) {
            // The inline image is not part of the text.
            text.append(chars.get(i));
        }
        return text.toString();
    }
}
