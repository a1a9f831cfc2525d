package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Holds the bitmap fonts of the project by lower-cased ID. loadFonts() builds them from the fonts
 * of the project settings, whose glyphs are the region group of the same ID in the
 * ImageRepository. A font that is asked for but was never loaded is generated as a placeholder, so
 * that menus build without the font art.
 */
public class FontManager {
    private static FontManager instance;

    /**
     * Characters of a generated font: printable ASCII and the markup characters of
     * CharacterTables (§ ♠ η Ħ Ж ¥ ψ ŧ ξ).
     */
    static final String PLACEHOLDER_LETTERS;

    static {
        StringBuffer letters = new StringBuffer();
        // '!' to '~' is the 94 printable ASCII characters without the space; the space is covered
        // by the font's space width.
        for (char c = '!'; c <= '~'; c++) {
            letters.append(c);
        }
        // Nine more characters, so a placeholder font has 103 letters and 103 regions.
        letters.append("\u00a7\u2660\u03b7\u0126\u0416\u00a5\u03c8\u0167\u03be");
        PLACEHOLDER_LETTERS = letters.toString();
    }

    /**
     * Keys are lower-cased IDs; values are loaded fonts or generated placeholders.
     */
    private Hashtable fonts;

    private FontManager() {
        fonts = new Hashtable();
    }

    /**
     * The lazy singleton is not synchronized; it is first used on the loading thread.
     */
    public static FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    /**
     * Builds every font of ProjectSettings.fonts from its glyph regions (the region group with the
     * font's ID, one region per character of its letterlist, in order) and reads its kerning file
     * when it names one. A font without glyph regions is left out and is generated on first use.
     */
    public void loadFonts() {
        BitmapFont[] projectFonts = ProjectSettings.getInstance().fonts;
        if (projectFonts == null) {
            Log.warn("FontManager: the project settings list no fonts");
            return;
        }
        for (int i = 0; i < projectFonts.length; i++) {
            BitmapFont font = projectFonts[i];
            // A font without an ID cannot be looked up, so it is skipped.
            if (font == null || font.ID == null) {
                continue;
            }
            ImageSprite[] regions = ImageRepository.getInstance().getRegions(font.ID);
            if (regions == null || regions.length == 0) {
                Log.warn("FontManager: no glyph regions for font " + font.ID + ", a placeholder is used");
                continue;
            }
            // A mismatch is only logged; the font is still built from the regions there are.
            if (font.letterlist == null || font.letterlist.length() != regions.length) {
                Log.warn("FontManager: font " + font.ID + " has " + regions.length
                        + " glyphs for letterlist " + font.letterlist);
            }
            font.InitFont(regions, font.spacewidth, font.lineSpacing, font.ID, font.letterlist);
            // An empty path counts as no kerning file.
            if (font.kerningfilepath != null && font.kerningfilepath.length() > 0) {
                loadKerning(font);
            }
            // Stored lower-cased so getFont ignores case; a later font whose ID differs only in
            // case replaces an earlier one.
            fonts.put(font.ID.toLowerCase(), font);
            Log.info("FontManager: loaded font " + font.ID + " (" + regions.length + " glyphs)");
        }
    }

    /**
     * Reads "XY=value" lines (after a header line) giving the kerning of the pair X, Y, into the
     * table that the font's kerning method reads: the pair table (method 0), one kerning class
     * per pair (method 1), or the matrix of letterlist positions (any other method).
     */
    private void loadKerning(final BitmapFont font) {
        // In the emulator, kerning files are found under Images/ of the resource path.
        String folder = AppMode.getInstance().isEmulator() ? "Images/" : "";
        String path = new File(Config2.getInstance().GetResourcePath() + folder + font.kerningfilepath).getPath();
        final ArrayList pairs = new ArrayList();
        try {
            // Pairs are collected first so that the method 1 array can be sized to the pair count
            // before any value is stored.
            FileIo.loadConfig(path, new ResultCallback() {
                public void setEntry(int index, String[] entry) {
                    // The key must be exactly the two characters of the pair; other lines are
                    // skipped with a warning.
                    if (entry.length < 2 || entry[0].length() != 2) {
                        Log.warn("FontManager: bad kerning line in " + font.kerningfilepath + ": " + entry[0]);
                        return;
                    }
                    try {
                        // The value is trimmed, so "AV= -3" gives -3.
                        pairs.add(new Object[] { entry[0], new Integer(Integer.parseInt(entry[1].trim())) });
                    } catch (NumberFormatException e) {
                        Log.warn("FontManager: bad kerning value in " + font.kerningfilepath + ": " + entry[1]);
                    }
                }
            }, "=", false);
        } catch (Exception e) {
            // An unreadable file leaves the font without kerning, but loadFonts still stores it.
            Log.error("FontManager: cannot read kerning file " + path, e);
            return;
        }
        if (font.kerningMethod == 1) {
            // Entry k belongs to pair k, counting only the lines that were accepted.
            font.kernValues = new int[pairs.size()];
        } else if (font.kerningMethod != 0) {
            // Cells are indexed by letterlist position and start at defaultKernValue; a pair
            // missing from the file keeps that value.
            int letters = font.letterlist == null ? 0 : font.letterlist.length();
            font.Pairs = new int[letters][letters];
            for (int i = 0; i < letters; i++) {
                for (int j = 0; j < letters; j++) {
                    font.Pairs[i][j] = font.defaultKernValue;
                }
            }
        }
        for (int k = 0; k < pairs.size(); k++) {
            Object[] pair = (Object[]) pairs.get(k);
            String chars = (String) pair[0];
            int value = ((Integer) pair[1]).intValue();
            if (font.kerningMethod == 0) {
                // Method 0 keys charSets by the two-character pair and stores the value as a
                // string.
                font.charSets.put(chars, String.valueOf(value));
            } else if (font.kerningMethod == 1) {
                font.kernValues[k] = value;
                // The first character records pair k in its addedSet, the second in its
                // removedSet.
                classesOf(font, chars.charAt(0)).addedSet.add(new Integer(k));
                classesOf(font, chars.charAt(1)).removedSet.add(new Integer(k));
            } else {
                int first = font.letterlist.indexOf(chars.charAt(0));
                int second = font.letterlist.indexOf(chars.charAt(1));
                // A pair with a character outside the letterlist is dropped without a warning.
                if (first >= 0 && second >= 0) {
                    font.Pairs[first][second] = value;
                }
            }
        }
        Log.info("FontManager: " + pairs.size() + " kerning pairs for font " + font.ID);
    }

    /**
     * In method 1, charSets holds one ListPair per single character, created on first use.
     */
    private ListPair classesOf(BitmapFont font, char c) {
        ListPair classes = (ListPair) font.charSets.get(String.valueOf(c));
        if (classes == null) {
            classes = new ListPair();
            font.charSets.put(String.valueOf(c), classes);
        }
        return classes;
    }

    /**
     * Returns the font with this ID, ignoring case. An ID that was never loaded gets a generated
     * placeholder font, kept for later calls; a null ID returns null.
     */
    public BitmapFont getFont(String id) {
        if (id == null) {
            return null;
        }
        BitmapFont font = (BitmapFont) fonts.get(id.toLowerCase());
        if (font == null) {
            Log.warn("FontManager: font " + id + " is not loaded, a placeholder font is generated");
            font = createPlaceholderFont(id);
            // Cached, so the warning and the generation happen once per ID, whatever its case.
            fonts.put(id.toLowerCase(), font);
        }
        return font;
    }

    /**
     * Draws the placeholder letters in white with a system font into one image, one region per
     * letter. The size and style follow the ID: "small" gives smaller letters, "bold" or "black"
     * bold ones, "italic" italic ones. Where no system font can be drawn, each letter is an
     * outlined box.
     */
    private BitmapFont createPlaceholderFont(String id) {
        String lower = id.toLowerCase();
        // The tests match anywhere in the ID: "MenuSmallBold" gives 22-pixel bold letters.
        int size = (lower.indexOf("small") >= 0) ? 22 : 32;
        int style = Font.PLAIN;
        if (lower.indexOf("bold") >= 0 || lower.indexOf("black") >= 0) {
            style |= Font.BOLD;
        }
        if (lower.indexOf("italic") >= 0) {
            style |= Font.ITALIC;
        }

        String letters = PLACEHOLDER_LETTERS;
        int[] widths = new int[letters.length()];
        int height;
        int ascent;
        int spaceWidth;
        int lineSpacing;
        Font awtFont = new Font("SansSerif", style, size);
        boolean drawText = true;
        try {
            // A 1x1 image serves only to get font metrics before the real image is sized.
            Graphics2D probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
            FontMetrics metrics = probe.getFontMetrics(awtFont);
            for (int i = 0; i < widths.length; i++) {
                // At least 1, so every region has a width and the total image width is positive.
                widths[i] = Math.max(1, metrics.charWidth(letters.charAt(i)));
            }
            height = metrics.getAscent() + metrics.getDescent();
            ascent = metrics.getAscent();
            spaceWidth = Math.max(1, metrics.charWidth(' '));
            // At least 2 pixels, because a font's leading may be 0.
            lineSpacing = Math.max(2, metrics.getLeading());
            probe.dispose();
        } catch (Throwable t) {
            Log.warn("FontManager: no system font for placeholder glyphs (" + t + "), boxes are drawn");
            drawText = false;
            height = size;
            ascent = size;
            spaceWidth = size / 3;
            lineSpacing = 2;
            for (int i = 0; i < widths.length; i++) {
                // For size 32, each box is 16 wide and the space is 10.
                widths[i] = size / 2;
            }
        }

        int total = 0;
        for (int i = 0; i < widths.length; i++) {
            total += widths[i];
        }
        // All cells sit side by side in one strip: 103 boxes of 16 pixels make an image 1648 wide.
        BufferedImage image = new BufferedImage(total, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        if (drawText) {
            try {
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g.setFont(awtFont);
            } catch (Throwable t) {
                // If the font cannot be set, every letter falls back to a box.
                drawText = false;
            }
        }

        CompositeInfo holder = new CompositeInfo();
        holder.ID = id + "_placeholder";
        holder.image = image;
        holder.isLoaded = true;
        ImageSprite[] regions = new ImageSprite[letters.length()];
        int x = 0;
        for (int i = 0; i < regions.length; i++) {
            boolean drawn = false;
            if (drawText) {
                try {
                    // Clipped to its own cell, so no overhang shows in a neighbouring glyph.
                    g.setClip(x, 0, widths[i], height);
                    // Drawn on the baseline at ascent, so the letter's top sits at the top of its
                    // cell.
                    g.drawString(String.valueOf(letters.charAt(i)), x, ascent);
                    drawn = true;
                } catch (Throwable t) {
                    // After one failed draw this letter and all later ones are boxes, since drawn
                    // stays false.
                    drawText = false;
                }
            }
            if (!drawn) {
                // Inset by one pixel: a 16x32 cell gets a box over pixels 1 to 14 across and 1 to
                // 30 down.
                g.drawRect(x + 1, 1, Math.max(0, widths[i] - 3), Math.max(0, height - 3));
            }
            regions[i] = new ImageSprite(holder, x, 0, widths[i], height);
            regions[i].setName(id.toLowerCase());
            // The region index is the letter's position in letters.
            regions[i].setIndex(i);
            x += widths[i];
        }
        g.dispose();

        BitmapFont font = new BitmapFont();
        // No kerning table: method 2 with no pairs gives the default value without logging.
        font.kerningMethod = 2;
        // letters is passed as the letterlist, so region i is letter i.
        font.InitFont(regions, spaceWidth, lineSpacing, id, letters);
        return font;
    }
}
