package unnamed;

/**
 * A group of blocks of a screen (ScreenInfo.BlocksGroupInfo).
 */
public class BlockGroupInfo implements Playable {
    public String id;
    /**
     * Null until whoever builds the object fills it.
     */
    public MetadataAttribute[] Att;
}
