package unnamed;

/**
 * The skin file read by SkinInfoLoader: the items it adds to a SkinSet.
 */
public class SkinInfoHolder implements Playable {
    /**
     * Null unless set; holds the items added to a SkinSet.
     */
    public Item SkinInfoData[];
}
