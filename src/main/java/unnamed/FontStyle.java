package unnamed;

/**
 * FontStyle describes a font style with its attributes, text info, GID info and skin references.
 * 
 */
public class FontStyle implements Playable
{
    /**
     * id of font style
     */
    public String id;

    /**
     * array of metadata attributes
     */
    public MetadataAttribute[] Att;

    /**
     * text reference
     */
    public TextRef TextInfo;

    /**
     * array of GID entries
     */
    public NamedEntry[] GIDInfo;

    /**
     * array of metadata attributes
     */
    public MetadataAttribute[] ExtraInfo;

    /**
     * array of skin references
     */
    public SkinReference[] SkinRef;

    /**
     * Gets font name from array of FontStyle attributes.
     * 
     * @return String - font name, or null if not set.
     */
    public String getFontName()
    {
        // Throws NullPointerException if Att is null or an entry has a null key; the first
        // matching attribute wins.
        for (int i = 0; i < Att.length; i++)
        {
            if (Att[i].key.equals("FontName"))
                return Att[i].value;
        }
        return null;
    }

}
