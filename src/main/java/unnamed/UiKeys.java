package unnamed;

/**
 * Shared string keys for UI groups and markers, plus four static ButtonGroup slots that start null
 * and act as global, mutable state for every user of the class.
 */
public class UiKeys {
    
    public final static String HORIZONTAL_GROUP = "hrz-grp";
    public final static String PLAY_AUDIO_MARKER = "play-audio-mrk";
    public final static String SHOW_GALLERY = "show-galler";
    public final static String CCL_SHOW = "ccl-show";
    public final static String MULTI_FEATURE_SUBS_BTN = "MULTI_FEATURE_SUBS_BTN";
    public final static String MULTI_FEATURE_UPDATE_SUBS_STATE = "MULTI_FEATURE_UPDATE_SUBS_STATE";
    public final static String MULTI_FEATURE_SUBS_GRP = "MULTI_FEATURE_SUBS_GRP";
    /**
     * These slots are plain static fields with no synchronization, so writers and readers share
     * one value across the program.
     */
    public static ButtonGroup primaryButton;
    public static ButtonGroup secondaryButton;
    public static ButtonGroup tertiaryButton;
    public static ButtonGroup quaternaryButton;

}
