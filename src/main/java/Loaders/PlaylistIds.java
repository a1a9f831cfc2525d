/*
 * Shared Event constants for playlist and group ids. Only scrollListId exists at class load; every
 * other field stays null until Init runs, and each Init call replaces them with new Event objects.
 */
package Loaders;

import unnamed.Event;

public class PlaylistIds {

    public static final Event scrollListId = new Event(1301);

    public static Event featureGroupId;

    public static Event groupFeaturePl;
    public static Event groupSpecialFeatures;

    public static Event contentPl;
    public static Event contentPlFlagged;
    public static Event contentPlSecond;

    public static Event tmPlGroup;
    public static Event tmPlGroupSecond;

    public static Event id1006;
    public static Event id1400;
    public static Event id1401;

    public static Event playPl;
    public static Event id1011;

    public static Event playScene;

    /**
     * Several events reuse one number with different strings: 1004 with GROUP_FEATURE_PL,
     * CONTENT_PL, TM_PL_GROUP and GROUP_SPECIALFEATURES, 1005 with CONTENT_PL and TM_PL_GROUP, and
     * 1001 with PLAY_PL and PLAY_SCENE.
     */
    public static void Init() {
        featureGroupId = new Event(1002);

        groupFeaturePl = new Event(1004, "GROUP_FEATURE_PL");
        featureGroupId = new Event(1002);
        contentPl = new Event(1004, "CONTENT_PL");
        contentPlFlagged = new Event(1500, "CONTENT_PL");
        contentPlSecond = new Event(1005, "CONTENT_PL");
        tmPlGroup = new Event(1004, "TM_PL_GROUP");
        tmPlGroupSecond = new Event(1005, "TM_PL_GROUP");
        id1401 = new Event(1401);
        groupSpecialFeatures = new Event(1004, "GROUP_SPECIALFEATURES");
        id1006 = new Event(1006);
        id1400 = new Event(1400);
        playPl = new Event(1001, "PLAY_PL");

        playScene = new Event(1001, "PLAY_SCENE");
        id1011 = new Event(1011);
    }
}
