/*
 * Holds a bitmap font's glyph regions, spacing and kerning data, and answers character-position
 * and kerning-pair queries. InitFont must run first: it stores the regions, metrics, letter list
 * and ID and replaces charSets with an empty table. getCharacterIndex maps a character to its
 * position in letterlist, which InitFont's contract makes the position of its region in
 * FontRegions. IsInPairs chooses one of three kerning lookups by kerningMethod; each path adds
 * globalShift and falls back to defaultKernValue when no value is found.
 */
package unnamed;

import java.util.HashSet;
import java.util.Hashtable;

public class BitmapFont extends FileEntry implements Playable {
    /** Sprite regions that correspond to each letter */
    public ImageSprite[] FontRegions = null;

    /** Width of a space character */
    public int spacewidth;

    /** Space between lines. */
    public int lineSpacing;

    /**
     * Added to every value IsInPairs returns, the fallback included.
     */
    public int globalShift = 0;

    protected Character mMissingChar = null;
    
    /**
     * Kerning matrix for the third method, indexed [letterlist position of first char][letterlist
     * position of second]; rows may be shorter than letterlist because IsInPairs checks both
     * bounds.
     */
    protected int[][] Pairs;

    /**
     * Emptied by InitFont, so until entries are added every lookup of methods 0 and 1 falls back
     * to defaultKernValue; entry meaning depends on kerningMethod.
     */
    public Hashtable charSets;

    public int[] kernValues;

    public int kerningMethod;

    public int defaultKernValue = 0;

    public String letterlist;
    
    public String kerningfilepath;

    /**
     * Initializes the BitmapFont with the given list of Sprite Regions
     *
     * @param regions The Regions on the texture to be used for the characters
     * @param spacewidth The length of a space character
     * @param lineSpacing The space between lines
     * @param id The unique identifier
     * @param letterlist The characters, in the same order as the regions
     */
    public void InitFont(ImageSprite[] regions, int spacewidth, int lineSpacing, String id, String letterlist)
    {
        this.charSets = new Hashtable();

        this.FontRegions = regions;
        this.spacewidth = spacewidth;
        this.lineSpacing = lineSpacing;
        this.letterlist = letterlist;

        this.ID = id;
    }

    public int getSpaceWidth()
    {
        return this.spacewidth;
    }

    public int getLineSpacing()
    {
        return this.lineSpacing;
    }

    /**
     * Returns -1, after logging an error, when letterlist is null or empty or lacks the character;
     * otherwise the character's first position.
     */
    public int getCharacterIndex(char value)
    {
        int index = -1;

        if ((this.letterlist != null) && (this.letterlist.length() > 0))
        {
            index = this.letterlist.indexOf(value);
        }

        if (index == -1)
        {
            Log.error(new StringBuffer().append("Character '").append(value).append("' doesn't exist in the letters list of font: ").append(this.ID).toString());
        }

        return index;
    }

    public int IsInPairs(char c1, char c2)
    {
        int result = 0;

        if (this.kerningMethod == 1)
        {
            try
            {
                // Method 1 clones c1's addedSet so retainAll leaves the stored set intact,
                // intersects it with c2's removedSet, and uses the first Integer in iteration
                // order as an index into kernValues. A missing entry, an empty intersection or a
                // bad cast throws into the catch.
                HashSet rfirst = (HashSet)((HashSet)((ListPair)this.charSets.get(String.valueOf(c1))).addedSet).clone();

                rfirst.retainAll(((ListPair)this.charSets.get(String.valueOf(c2))).removedSet);

                result = this.kernValues[((Integer)rfirst.toArray()[0]).intValue()] + this.globalShift;
            }
            catch (Exception e)
            {
                Log.debug(new StringBuffer().append("No kerning value for ").append(c1).append(" and ").append(c2).toString());
                result = this.defaultKernValue + this.globalShift;
            }

        }
        else if (this.kerningMethod == 0)
        {
            try
            {
                // Method 0 keys charSets by the two characters joined: 'A','V' gives "AV", and a
                // stored "-3" with globalShift 1 returns -2. A missing key yields null, whose
                // toString throws into the catch.
                result = Integer.parseInt(this.charSets.get(new StringBuffer().append(new StringBuffer().append("").append(c1).toString()).append(c2).toString()).toString()) + this.globalShift;
            }
            catch (Exception e)
            {
                Log.debug(new StringBuffer().append("No kerning value for ").append(c1).append(" and ").append(c2).toString());
                result = this.defaultKernValue + this.globalShift;
            }
        }
        else
        {
            // Any other method reads Pairs; indexOf is called directly, so letterlist must already
            // be set.
            int index1 = this.letterlist.indexOf(c1);
            int index2 = this.letterlist.indexOf(c2);

            if ((index1 == -1) || (index2 == -1))
            {
                result = this.defaultKernValue + this.globalShift;
            }
            else
            {
                if ((this.Pairs == null) || (this.Pairs.length <= index1) || (this.Pairs[index1].length <= index2))
                {
                    result = this.defaultKernValue + this.globalShift;
                }
                else
                {
                    result = this.Pairs[index1][index2] + this.globalShift;
                }
            }
        }

        return result;
    }

    protected void load()
    {
    }

    public String getKerningFilePath()
    {
        return this.kerningfilepath;
    }
}
