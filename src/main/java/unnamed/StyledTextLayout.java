/*
 * Lays out marked-up text, set with setText, into lines of glyph groups, spaces and images in a
 * bitmap font, then paints them. parseText does all the work in a fixed order: it splits the text
 * into LayoutGroup lines, wraps or scales them against maxSize, trims or pads the line count,
 * arranges the line origins for the chosen alignment and finally adds the padding to the bounds.
 * Setters only store values, so changes to text, sizes, limits or character lists take effect on
 * the next parseText. paint draws the lines as last arranged, offset by the current padding.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StyledTextLayout implements Cloneable {
    /** The layouter utilizes this base style as default **/
    private BitmapFont baseStyle;

    /** bounds of the arranged text */
    private Rectangle bounds;

    /** Alignment of text. Is layouted by the <code>parseText()</code>-method. */
    private Alignment verticalAlign;
    /** Alignment of text. Is layouted by the <code>parseText()</code>-method. */
    private Alignment horizontalAlign;

    /** list of currently arranged lines. */
    private ArrayList lines;
    /** Mapping of individual chars to widths. */
    private Map charWidths;

    /** if size is set and if text is bigger, it should be scaled **/
    private boolean scaleToFit;
    /** if size is set, text should be wrapped in lines */
    private boolean wrapLines;
    /** max allowed size for this text layout */
    private Dimension maxSize;

    /**
     * Characters after which a group is closed, so a wrap can split there; the list is empty
     * unless filled through getBreakChars.
     */
    private ArrayList breakChars;
    /**
     * Characters that end a line; the constructor adds '\n'.
     */
    private ArrayList lineEndChars;

    /**
     * Scale factor applied to every line when it is not 1; computeScale overwrites it when scaling
     * to fit.
     */
    private float scale;

    /** mapping between inline tags and fonts */
    private Map inlineFonts;

    /** painting direction **/
    private boolean vertical;

    /**
     * Added to the font's line spacing between lines, both when measuring and when arranging.
     */
    private int lineSpacingExtra = 0;

    /**
     * Recomputed on every paint from the lines' isPainted results.
     */
    private boolean overflowing = false;

    /**
     * Raw text with its markup included; only parseText reads it.
     */
    private StringBuffer text;

    /** blank space around the arranged text, on every side */
    private int padding = 0;

    /** line count limits applied after wrapping; 0 means no limit */
    private int maxLines = 0;
    private int minLines = 0;

    private boolean borderVisible = false;

    /** further text attributes, kept with the text (for example "editable") */
    private Map attributes = new HashMap();

    /**
     * Valid after parseText. x and y give the text block's offset inside maxSize, and width and
     * height include the padding on both sides.
     */
    public Rectangle getBounds()
    {
        return bounds;
    }

    /**
     * baseStyle must not be null, since its space width and ID are read here.
     */
    public StyledTextLayout(BitmapFont baseStyle)
    {
        this.baseStyle = baseStyle;
        lines = new ArrayList();
        verticalAlign = new Alignment();
        horizontalAlign = new Alignment();
        charWidths = new HashMap();
        // handle space char:
        charWidths.put(new Character(' '), new Integer(
                this.baseStyle.spacewidth));
        // handle NBSP:
        charWidths.put(new Character('\u00A0'), new Integer(
                this.baseStyle.spacewidth));
        // These entries are added after the space entries, so they replace them for any char this
        // table also holds.
        charWidths.putAll(CharacterTables.getIndexByChar());
        breakChars = new ArrayList();
        lineEndChars = new ArrayList();
        lineEndChars.add(new Character('\n'));
        bounds = new Rectangle();
        // Each entry registers, under its key char, the font named by the base font's ID followed
        // by the entry's value; keys with no such font are left out.
        Map fn = CharacterTables.getNameByChar();
        Object key;
        BitmapFont family;
        inlineFonts = new HashMap();
        for (Iterator it = fn.keySet().iterator(); it.hasNext();)
        {
            key = it.next();
            family = FontManager.getInstance().getFont(
                    String.valueOf(this.baseStyle.ID) + fn.get(key));

            if (family != null)
            {
                inlineFonts.put(key, family);
            }
        }
        text = new StringBuffer();
        scale = 1F;
    }

    /**
     * (re-)parse text and layout all styled chars
     *
     */
    public void parseText()
    {
        // Rebuilds all lines from scratch. layoutStyle follows the inline-font toggles, and each
        // new GroupItem takes the style current when it is created.
        lines.clear();
        GroupItem currentGroupItem = new GroupItem(baseStyle);
        LayoutGroup line = new LayoutGroup(vertical);
        Character c;
        BitmapFont layoutStyle = baseStyle;
        int length = text.length();
        for (int i = 0; i < length; i++)
        {
            c = new Character(text.charAt(i));
            // A '<' only starts markup when it opens an image in the form <Image>path<Image>. Any
            // other '<' falls through and is handled by the checks below like any other char.
            if (c.charValue() == '<')
            {

                // Step 1: Check for opening format tag
                String tag = new String(c.toString());
                int j;
                // Collects from '<' up to the next '>' or the end of the text.
                for (j = i + 1; j < length; j++)
                {
                    Character tagChar = new Character(text.charAt(j));
                    tag += tagChar;
                    if (tagChar.charValue() == '>')
                    {
                        break;
                    }
                }

                if (tag.equals("<Image>"))
                {
                    // Take image path as literal
                    String imagePath = "";
                    tag = "";

                    // Step 2: Check for imagePath
                    j++;
                    for (; j < length; j++)
                    {
                        Character tagChar = new Character(text.charAt(j));
                        if (tagChar.charValue() == '<')
                        {
                            // start of the closing tag
                            tag = new String(tagChar.toString());
                            break;
                        }
                        imagePath += tagChar;
                    }

                    // Step 3: Read out the closing tag
                    j++;
                    for (; j < length; j++)
                    {
                        Character tagChar = new Character(text.charAt(j));
                        tag += tagChar;
                        if (tagChar.charValue() == '>')
                        {
                            break;
                        }
                    }


                    // Step 4: Check whether the closing tag completes the image
                    if (tag.equals(new String("<Image>")))
                    {
                        // The pending group item, with any chars gathered before the tag, carries
                        // the image. i jumps to the closing '>' so the loop resumes after the
                        // whole markup.
                        currentGroupItem.setImagePath(imagePath);
                        line.addChild(currentGroupItem);
                        currentGroupItem =
                            new GroupItem(layoutStyle);
                        i = j;
                        line.setContainsImage(true);
                        continue;
                    }
                }
            }

            // The checks run in this order, so a char found in charWidths always becomes a space
            // of that width, even if it is also a break, line-end or inline-font char.
            if (charWidths.get(c) != null)
            {
                // char has a fixed width -- insert it as space
                int charindex = ((Integer) charWidths.get(c)).intValue();
                // An empty pending group is not added, so runs of spaces produce only SpaceItems.
                if (currentGroupItem.getChars().size() > 0)
                {
                    line.addChild(currentGroupItem);
                }

                SpaceItem space;
                // The width runs along the flow direction: height in vertical mode, width
                // otherwise.
                if (vertical)
                    space = new SpaceItem(0, charindex);
                else
                    space = new SpaceItem(charindex, 0);
                line.addChild(space);
                currentGroupItem =
                    new GroupItem(layoutStyle);
            }
            else if (breakChars.contains(c))
            {
                // char is pre-breaking character
                currentGroupItem.addChar(c);
                // The break char stays at the end of its group, so a wrap can split right after
                // it.
                line.addChild(currentGroupItem);
                currentGroupItem =
                    new GroupItem(layoutStyle);
            }
            else if (lineEndChars.contains(c))
            {
                // char is a line breaking element
                if (!line.getChildren().contains(currentGroupItem))
                {
                    if (currentGroupItem.getChars()
                            .size() > 0)
                    {
                        line.addChild(currentGroupItem);
                        currentGroupItem =
                            new GroupItem(layoutStyle);
                    }
                    else
                    {
                        // Is at least one font region defined?
                        if (baseStyle.FontRegions.length > 0)
                        {
                            Object first = null;

                            // Reached whenever the pending group is empty, as on a blank line or
                            // right after a space; it adds a space one font region high across the
                            // flow direction.
                            SpaceItem space;
                            if (vertical)
                                space = new SpaceItem(
                                        baseStyle.FontRegions[0]
                                                .getHeight(), 0);
                            else
                                space = new SpaceItem(0,
                                        baseStyle.FontRegions[0]
                                                .getHeight());

                            line.addChild(space);
                        }

                    }
                }

                // The line is stored even when it has no children, so consecutive line ends give
                // blank lines.
                lines.add(line);
                line = new LayoutGroup(vertical);
            }
            else if (inlineFonts.get(c) != null)
            {
                // Any inline-font char acts as a toggle: from the base style it switches to that
                // char's font, and from any other style it returns to the base style. The marker
                // itself is not laid out.
                if (baseStyle == layoutStyle)
                {
                    layoutStyle = (BitmapFont) inlineFonts.get(c);
                }
                else
                {
                    layoutStyle = baseStyle;
                }

                if (currentGroupItem
                        .getChars().size() > 0)
                {
                    line.addChild(currentGroupItem);
                }
                currentGroupItem =
                    new GroupItem(layoutStyle);
            }
            else
            {
                currentGroupItem.addChar(c);
            }
        }
        // Flushes the trailing group and line. A text ending in a line-end char adds no extra
        // empty line, and empty text leaves no lines at all.
        if (!(line.getChildren().contains(currentGroupItem))
                && currentGroupItem.getChars()
                        .size() > 0)
        {
            line.addChild(currentGroupItem);
        }
        if (!lines.contains(line)
            && line.getChildren().size() > 0)
        {
            lines.add(line);
        }

        // finished, now ensure size-constraints
        if (wrapLines && scaleToFit)
        {
            // Scaling wins when both flags are set, so wrapping only runs without scaleToFit.
            // computeScale sets scale back to 1 when the text already fits.
            computeScale();
        }
        else if (wrapLines && !scaleToFit)
        {
            wrapToWidth();
        }
        else if (!wrapLines && scaleToFit)
        {
            computeScale();
        }
        // else if (no wrap and no scaling), we don't need to consider any size
        // restrictions

        applyLineLimits();
        // Runs after the limits so that added blank lines and dropped lines count in the bounds;
        // padding is added afterwards, on both sides.
        arrangeLines();
        bounds.width += 2 * padding;
        bounds.height += 2 * padding;
    }

    /**
     * Drops the lines after maxLines and adds blank lines, one font region high, up to minLines.
     */
    private void applyLineLimits()
    {
        while (maxLines > 0 && lines.size() > maxLines)
        {
            lines.remove(lines.size() - 1);
        }
        while (lines.size() < minLines)
        {
            LayoutGroup blank = new LayoutGroup(vertical);
            // Without font regions the blank line has zero size and adds only line spacing when
            // arranged.
            int lineSize = (baseStyle.FontRegions.length > 0) ? baseStyle.FontRegions[0].getHeight() : 0;
            blank.addChild(vertical ? new SpaceItem(lineSize, 0) : new SpaceItem(0, lineSize));
            lines.add(blank);
        }
    }

    /**
     * Splits overlong lines by moving trailing items onto a new line inserted right after them. It
     * measures width, or height in vertical mode, and does nothing without maxSize.
     */
    private void wrapToWidth()
    {
        if (maxSize == null)
        {
            return;
        }

        LayoutGroup line;
        LayoutGroup nextLine;
        GroupItem item;
        // lines.size() is read on each pass, so an inserted line is itself checked and split again
        // on the next iteration.
        for (int i = 0; i < lines.size(); i++)
        {
            line = (LayoutGroup) lines.get(i);
            nextLine = new LayoutGroup(vertical);
            line.layoutChildren();

            // A line is never split below one item, so a single item longer than the limit stays
            // overflowing.
            while ((vertical && line.getContentHeight() > maxSize.height || !vertical
                    && line.getContentWidth() > maxSize.width)
                    && line.getChildren().size() > 1)
            {
                item = line.removeLastChild();
                nextLine.addChild(0, item);
                // A space moves together with the item before it, as long as that leaves at least
                // one item. Example: [w1, sp, w2, sp, w3] becomes [w1, sp] and [w2, sp, w3] when
                // [w1, sp, w2, sp] is still too long and [w1, sp] fits.
                if (item instanceof SpaceItem)
                {
                    if (line.getChildren().size() > 1)
                    {
                        nextLine.addChild(0,
                                line.removeLastChild());
                    }
                }

                line.layoutChildren();
                // The new line is inserted once, the first time an item moves.
                if (!lines.contains(nextLine))
                {
                    lines.add(i + 1, nextLine);
                }
            }
        }
    }

    /**
     * Sets scale so the laid-out text fits maxSize, using the axis that overflows most; when
     * maxSize is null, scale is left as it was.
     */
    private void computeScale()
    {
        int widthH = 0;
        int heightH = 0;
        if (maxSize == null)
        {
            return;
        }

        LayoutGroup line;
        for (int i = 0; i < lines.size(); i++)
        {
            line = (LayoutGroup) lines.get(i);
            line.layoutChildren();
            if (vertical)
            {
                if (line.getContentHeight() > heightH)
                {
                    heightH = line.getContentHeight();
                }
                widthH += line.getContentWidth()
                        + (baseStyle.getLineSpacing() + lineSpacingExtra);
            }
            else
            {
                if (line.getContentWidth() > widthH)
                {
                    widthH = line.getContentWidth();
                }

                // Each line adds its extent plus spacing, the last one included, unlike
                // arrangeLines, which removes the final spacing.
                heightH += line.getContentHeight()
                        + (baseStyle.getLineSpacing() + lineSpacingExtra);
            }
        }
        // A limit of 0 gives a ratio of 0, so that axis never drives scaling. Example: a widest
        // line of 150 and three lines of 20 with spacing 4 give 72; against 100 by 60 the ratios
        // are 1.5 and 1.2, so scale becomes 1/1.5, about 0.67.
        float widthscale = maxSize.width > 0 ? (float) widthH / maxSize.width : 0;
        float heightscale = maxSize.height > 0 ? (float) heightH / maxSize.height : 0;
        scale = 1F;
        if (widthscale > 1 || heightscale > 1)
        {
            if (widthscale > heightscale)
            {
                scale = 1 / (float) widthscale;
            }
            else
            {
                scale = 1 / (float) heightscale;
            }
        }
    }

    /**
     * Pushes scale into each line and lays it out again, so the content sizes read later are
     * already scaled.
     */
    private void applyScale()
    {
        for (int i = 0; i < lines.size(); i++)
        {
            LayoutGroup line = (LayoutGroup) lines.get(i);
            line.setScale(scale);
            line.layoutChildren();
        }
    }

    /**
     * Arrange all lines, considering their width and set global width and height
     * accordingly.
     */
    private void arrangeLines()
    {
        if (scale != 1F)
        {
            applyScale();
        }

        LayoutGroup line;

        // spacing between two lines, based on font type
        int lineheight = baseStyle.getLineSpacing()
                + lineSpacingExtra;
        int localitemp = 0;
        int totalwidth = 0;
        int totalheight = 0;
        for (int i = lines.size() - 1; i >= 0; i--)
        {
            line = (LayoutGroup) lines.get(i);
            line.layoutChildren();
            if (vertical)
            {
                if (line.getContentHeight() > totalheight)
                {
                    totalheight = line.getContentHeight();
                }
                localitemp = line.getContentWidth() + lineheight;
                totalwidth += localitemp;
            }
            else
            {
                if (line.getContentWidth() > totalwidth)
                {
                    totalwidth = line.getContentWidth();
                }
                localitemp = line.getContentHeight() + lineheight;
                totalheight += localitemp;
            }
        }
        if (vertical)
        {
            if (totalwidth != 0)
                totalwidth -= lineheight;

        }
        else
        {
            if (totalheight != 0)
                totalheight -= lineheight;
        }

        // alignment
        int currentX = 0;
        int currentY = 0;
        int restS = 0;
        boolean noAlign = false;
        // Without maxSize, the block's own size is used temporarily so every offset comes out 0;
        // maxSize is set back to null below.
        if (maxSize == null)
        {
            // no enclosing maxSize
            noAlign = true;
            maxSize = new Dimension(totalwidth, totalheight);
        }

        if (vertical)
        {

            if (verticalAlign.getVerticalAlignment() == Alignment.CENTER)
            {
                // This is half of the free space. When the remainder is negative, as for text
                // bigger than the box, >> 1 rounds down, so -5 gives -3.
                restS = maxSize.height - totalheight;
                currentY = restS >> 1;
            }
            else if (verticalAlign.getVerticalAlignment() == Alignment.BOTTOM)
            {
                currentY = maxSize.height - totalheight;
            }
            else
            {
                currentY = 0;
            }

            // In vertical mode, left alignment leaves currentX at its initial 0.
            if (horizontalAlign.getHorizontalAlignment() == Alignment.CENTER)
            {
                restS = maxSize.width - totalwidth;
                currentX = restS >> 1;
            }
            else if (horizontalAlign.getHorizontalAlignment() == Alignment.RIGHT)
            {
                currentX = maxSize.width - totalwidth;
            }
            // bounds.x and bounds.y become the block's offset inside maxSize.
            bounds.x = currentX;
            bounds.y = currentY;

        }
        else
        {
            if (horizontalAlign.getHorizontalAlignment() == Alignment.CENTER)
            {

                restS = maxSize.width - totalwidth;
                currentX = restS >> 1;
            }
            else if (horizontalAlign.getHorizontalAlignment() == Alignment.RIGHT)
            {

                currentX = maxSize.width - totalwidth;
            }
            else
            {

                currentX = 0;
            }

            if (verticalAlign.getVerticalAlignment() == Alignment.CENTER)
            {
                restS = maxSize.height - totalheight;
                currentY = restS >> 1;
            }
            else if (verticalAlign.getVerticalAlignment() == Alignment.BOTTOM)
            {
                currentY = maxSize.height - totalheight;
            }
            else
            {
                currentY = 0;
            }
            bounds.x = currentX;
            bounds.y = currentY;

        }
        if (noAlign)
        {
            // again reset to zero
            bounds.x = 0;
            bounds.y = 0;
            maxSize = null;
        }

        bounds.width = totalwidth;
        bounds.height = totalheight;

        // arrange the line-origins
        int currentIndex = lines.size();
        int tempX;
        // Horizontal lines are taken from index 0 upward and stacked top to bottom. Vertical lines
        // are taken from the last index down, so the first line ends up in the rightmost column.
        for (int i = lines.size() - 1; i >= 0; i--)
        {
            int tempY;
            if (vertical)
            {
                line = (LayoutGroup) lines.get(i);

                // alignment
                if (verticalAlign.getVerticalAlignment() == Alignment.CENTER)
                {
                    // Each column is centred within the tallest column and shifted by the block
                    // offset.
                    tempY = (totalheight - line.getContentHeight()) >> 1;
                    tempY += currentY;
                    line.setOriginY(tempY);
                }
                else if (verticalAlign.getVerticalAlignment() == Alignment.BOTTOM)
                {
                    tempY = (totalheight - line.getContentHeight());
                    tempY += currentY;
                    line.setOriginY(tempY);
                }
                else
                {
                    // Top alignment uses 0, which equals the block offset here because currentY
                    // was set to 0.
                    line.setOriginY(0);
                }

                line.setOriginX(currentX);
                currentX += line.getContentWidth() + lineheight;
            }
            else
            {
                line = (LayoutGroup) lines.get(currentIndex - i - 1);

                // alignment
                if (horizontalAlign.getHorizontalAlignment() == Alignment.CENTER)
                {
                    tempX = (totalwidth - line.getContentWidth()) >> 1;
                    tempX += currentX;

                    line.setOriginX(tempX);
                }
                else if (horizontalAlign.getHorizontalAlignment() == Alignment.RIGHT)
                {
                    // Anchor at horizontal right of textbox.
                    tempX = (totalwidth - line.getContentWidth());
                    tempX += currentX;
                    line.setOriginX(tempX);
                }
                else
                {
                    line.setOriginX(0);
                }

                line.setOriginY(currentY);
                // The next line starts after this line's height plus the line spacing.
                currentY += line.getContentHeight() + lineheight;
            }
        }
    }

    /**
     * Paint styled text line by line from top to bottom. Each line is
     * responsible of painting its children.
     *
     * @param g
     *            context into which paint occurrs
     * @param x
     *            x position of origin for this styled text
     * @param y
     *            y position of origin for this styled text
     */
    public void paint(Graphics2D g, int x, int y)
    {
        // Reset on each call, so isOverflowing reports only the most recent paint.
        overflowing = false;
        // Padding is read at paint time, while the bounds include only the padding from the last
        // parseText.
        x += padding;
        y += padding;
        LayoutGroup line;
        for (int i = 0; i < lines.size(); i++)
        {
            line = (LayoutGroup) lines.get(i);
            line.paintChildren(g, x + line.getOriginX(), y
                    + line.getOriginY());
            // Becomes true once any line's isPainted returns true.
            overflowing = overflowing || line.isPainted();
        }
        // drawRect covers width + 1 pixels, hence the - 1, so the outline spans exactly the
        // bounds' size.
        if (borderVisible)
        {
            // The border encloses the padding as well, in the current colour.
            g.drawRect(x - padding + bounds.x, y - padding + bounds.y,
                    bounds.width - 1, bounds.height - 1);
        }
    }

    /***************** setter & getter *****************/

    public void setText(String aText)
    {
        // null is ignored and the previous text is kept; a new text is laid out only by the next
        // parseText.
        if (aText != null)
        {
            text = new StringBuffer(aText);
        }
    }

    public String getText()
    {
        return text.toString();
    }

    public Alignment getVerticalAlign()
    {
        return verticalAlign;
    }

    public Alignment getHorizontalAlign()
    {
        return horizontalAlign;
    }

    /**
     * Live list: chars added here end lines from the next parseText on.
     */
    public ArrayList getLineEndChars()
    {
        return lineEndChars;
    }

    public ArrayList getBreakChars()
    {
        return breakChars;
    }

    public boolean isScaleToFit()
    {
        return this.scaleToFit;
    }

    public boolean isWrapLines()
    {
        return this.wrapLines;
    }

    public Dimension getMaxSize()
    {
        return maxSize;
    }

    /**
     * Stores the given Dimension itself, so later setMaxWidth or setMaxHeight calls change the
     * caller's object.
     */
    public void setMaxSize(Dimension size)
    {
        maxSize = size;
    }

    public void setMaxWidth(int maxWidth)
    {
        // Creates a size with height 0 when none is set; computeScale ignores a 0 limit.
        if (maxSize == null)
        {
            maxSize = new Dimension(maxWidth, 0);
        }
        maxSize.width = maxWidth;
    }

    public void setMaxHeight(int maxHeight)
    {
        if (maxSize == null)
        {
            maxSize = new Dimension(0, maxHeight);
        }
        maxSize.height = maxHeight;
    }

    public void setScaleToFit(boolean scale)
    {
        this.scaleToFit = scale;
    }

    public void setWrapLines(boolean wrap)
    {
        this.wrapLines = wrap;
    }

    public boolean isVertical()
    {
        return vertical;
    }

    /**
     * @param vertical
     *            The vertical to set.
     */
    public void setVertical(boolean vertical)
    {
        this.vertical = vertical;
    }

    /**
     * The char becomes a toggle in parseText between the base style and f.
     */
    public void addInlineFont(char tagName, BitmapFont f)
    {
        inlineFonts.put(new Character(tagName), f);
    }

    public int getLineSpacingExtra()
    {
        return lineSpacingExtra;
    }

    public void setLineSpacingExtra(int lineSpacingExtra)
    {
        this.lineSpacingExtra = lineSpacingExtra;
    }

    /**
     * @return Returns the scale.
     */
    public float getScale()
    {
        return scale;
    }

    /**
     * @param scale
     *            The scale to set.
     */
    public void setScale(float scale)
    {
        // arrangeLines uses this value as is, unless computeScale runs with a maxSize and replaces
        // it.
        this.scale = scale;
    }

    public Map getCharWidths()
    {
        return charWidths;
    }

    /**
     * Replaces the whole map, including the space and NBSP widths set by the constructor.
     */
    public void setCharWidths(Map charWidths)
    {
        this.charWidths = charWidths;
    }

    /**
     * A shallow copy: the lines list is new, but its LayoutGroup objects are shared, as are
     * maxSize, the char lists, charWidths and the inline fonts. If cloning fails, the stack trace
     * is printed and null is returned.
     */
    public StyledTextLayout copy()
    {
        StyledTextLayout layout = null;
        try
        {
            layout = (StyledTextLayout) super.clone();
            layout.bounds = new Rectangle(bounds);
            layout.horizontalAlign = new Alignment(horizontalAlign);
            layout.verticalAlign = new Alignment(verticalAlign);
            layout.lines = new ArrayList(lines);
            layout.text = new StringBuffer(text.toString());
            layout.attributes = new HashMap(attributes);
        }
        catch (CloneNotSupportedException ce)
        {
            ce.printStackTrace();
        }
        return layout;
    }

    /** return list of currently arranged lines. */
    public ArrayList getLines()
    {
        return lines;
    }

    public boolean isOverflowing()
    {
        return overflowing;
    }

    /** The ID of the base font. */
    public String getFontName()
    {
        return baseStyle.ID;
    }

    /**
     * The height of the base font's glyphs (its first region), before scaling; 0 without glyphs.
     */
    public int getFontSize()
    {
        if (baseStyle.FontRegions == null || baseStyle.FontRegions.length == 0)
        {
            return 0;
        }
        return baseStyle.FontRegions[0].getHeight();
    }

    /**
     * Applied to the bounds at the next parseText, and to the paint origin right away.
     */
    public void setPadding(int padding)
    {
        this.padding = padding;
    }

    /** Takes effect on the next parseText; 0 or less keeps all lines. */
    public void setMaxLines(int maxLines)
    {
        this.maxLines = maxLines;
    }

    /**
     * Takes effect on the next parseText, which appends blank lines until this count is reached.
     */
    public void setMinLines(int minLines)
    {
        this.minLines = minLines;
    }

    public boolean isBorderVisible()
    {
        return borderVisible;
    }

    public void setBorderVisible(boolean borderVisible)
    {
        this.borderVisible = borderVisible;
    }

    /** The live map of attributes. */
    public Map getAttributes()
    {
        return attributes;
    }

    /** Replaces the attributes with a copy of the given map; null clears them. */
    public void setAttributes(Map attributes)
    {
        this.attributes = (attributes == null) ? new HashMap() : new HashMap(attributes);
    }

    /**
     * True when the "editable" attribute is Boolean.TRUE or the text "true".
     */
    public boolean isEditable()
    {
        Object editable = attributes.get("editable");
        // The comparison ignores case, so "TRUE" also counts.
        return editable != null && "true".equalsIgnoreCase(editable.toString());
    }
}
