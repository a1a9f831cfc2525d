package unnamed;

/**
 * An entry of the region table (LanguageRegistry, RegionLanguageData.Regions).
 */
public class RegionInfo implements Playable {
    /** The region name, for example "US" or "LAT_AM". */
    public String ID;

    /** The region's number; NONE is -1. */
    public long Code;
}
