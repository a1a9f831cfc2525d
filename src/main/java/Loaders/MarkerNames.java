/*
 * String constants for marker and key names: two plain names, four wrapped in dollar signs, and
 * cutButtonKey, which has only a leading dollar sign.
 */
package Loaders;

public class MarkerNames {

    public static final String timecodeIndicator = "TC-Ind";
    public static final String sceneSkipThumb = "SS-thumb";

    public static final String bookmarkMarker = "$Bk-Mrk$";
    public static final String fillerMarker = "$Filler$";
    public static final String fadeInMarker = "$F-In$";
    public static final String fadeOutMarker = "$F-Out$";
    public static final String cutButtonKey = "$CUT-btn";
}
