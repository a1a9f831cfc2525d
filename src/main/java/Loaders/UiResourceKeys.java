/*
 * Constant resource key strings. seqSelectorPrefix and keepSelectorPrefix end in a hyphen, unlike
 * the three whole keys.
 */
package Loaders;

public class UiResourceKeys {

    public static final String liveAnimBgKey = "bd-live-anim";

    public static final String seqSelectorPrefix = "seq-selector-";
    public static final String keepSelectorPrefix = "keep-selector-";
    public static final String sndLiveBgKey = "snd-live-bg";

    public static final String menusBtnBgKey = "menus-btn-bg";
}
