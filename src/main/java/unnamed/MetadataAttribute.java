package unnamed;

/**
 * One key/value pair read from the XML (Att and ExtraInfo entries).
 */
public class MetadataAttribute
{
    public MetadataAttribute()
    {
    }

    /**
     * These are plain public fields, and both stay null until the loader sets them.
     */
    public String key;

    public String value;
}
