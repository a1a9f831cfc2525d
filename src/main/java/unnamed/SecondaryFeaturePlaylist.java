/*
 * Feature playlist variant whose two constructors both turn on mSetStreamsOnStart and
 * mSubtitleFlagSetting, and which reports event types 2000, 2001 and 2009 from ListeningOn.
 */
package unnamed;

public class SecondaryFeaturePlaylist extends FeaturePlaylist {

    public SecondaryFeaturePlaylist() {
        mSetStreamsOnStart=true;
        mSubtitleFlagSetting=true;
    }

    public SecondaryFeaturePlaylist(int fnum, String mpls, Disc2 disc, String codingtype) {
        super(fnum, mpls, disc, codingtype);
        mSetStreamsOnStart=true;
        mSubtitleFlagSetting=true;
    }

    /**
     * A new array is built on each call, so a caller changing it does not affect later results.
     */
    public int[] ListeningOn() {
        int[] temp = {
                2000,
                2001,
                2009
        };
        return temp;
    }
}
