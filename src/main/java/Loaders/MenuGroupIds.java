/*
 * Collects the string identifiers of menu groups and buttons as public static final constants,
 * with no methods or state. Values mix short hyphenated lowercase forms and uppercase underscore
 * forms, and every value is distinct, so no two constants name the same group or button.
 */
package Loaders;

/**
 * Each constant is a compile-time String literal, so Java copies its value into every class that
 * uses it; changing a value here takes effect only after those classes are recompiled too.
 */
public class MenuGroupIds {

    // Menu group and button identifiers
    public static final String ADJUST_BTN_NAV_GROUP = "Adj-btn-nav";
    public static final String CH_NAV_GROUP = "CH-nav-grp";

    /**
     * Its name marks it as a suffix rather than a whole id, and its value, unlike any other here,
     * begins with an underscore.
     */
    public static final String NAV_SUFFIX_S = "_N_S";

    // Group IDs for cross navigation
    public static final String CROSS_NAV_UP_GROUP = "cross-nav-up";

    public static final String CROSS_NAV_DOWN_GROUP = "cross-nav-down";

    public static final String CLOSE_N_OPEN_GROUP = "close-n-open";

    // Group IDs for arrow navigation
    public static final String ARROW_RIGHT_GROUP = "arrow-R";

    public static final String ARROW_LEFT_GROUP = "arrow-L";

    public static final String ACTIVE_ONE_WAY_GROUP = "active-1-way";

    public static final String ACTIVE_TWO_WAY_GROUP = "active-2-way";

    public static final String HIDE_ALL_MENUS_GROUP = "hide-all-menus";

    public static final String CL_TM_GROUP = "CL_TM";

    public static final String AUDIBLE_ACTIVATION_GROUP_ID = "AUDIBLE_ACTIVATION_GROUP";

    public static final String PLAY_ALL_GROUP_ID = "PLAY_ALL_GROUP";

    public static final String H_CLOSE_MENU_GROUP_ID = "H-CLOSE_MENU_GROUP";

    public static final String UP_NAVIGATION_GROUP_ID = "UP_NAVIGATION_GROUP";

    public static final String CLOSE_ONLY_TM_GROUP_ID = "CLOSE_ONLY_TM_GROUP";

    public static final String COMM_TOGGLE_GROUP = "COMM-tog-grp";

    public static final String MENU_SOUNDS_GROUP = "MENU-SOUNDS";

    public static final String AO_BUTTONS_GROUP = "GROUP_AO_BUTTONS";

    public static final String PU_BUTTONS_GROUP = "GROUP_PU_BUTTONS";

    public static final String AV_PU_FROM_MM_BUTTONS_GROUP = "GROUP_AV_PU_FROM_MM_BUTTONS";

    public static final String AV_PU_FROM_F_BUTTONS_GROUP = "GROUP_AV_PU_FROM_F_BUTTONS";

    public static final String CLOSE_PU_GROUP = "close-pu-grp";

    public static final String DL_BDLIVE_GROUP = "dl-bdlive";

    public static final String DISABLE_COMM_GROUP = "disable-comm";

    public static final String IQ_GROUP = "IQ-grp";

    /**
     * The four button ids from here to FEATURE_PLAY_BUTTON_ID begin with an asterisk, which no
     * group id in this class does.
     */
    public static final String RES_BUTTON_ID = "*res-btn";

    public static final String MAX_BUTTON_ID = "*max-btn";

    public static final String CINE_BUTTON_ID = "*cine-btn";

    public static final String FEATURE_PLAY_BUTTON_ID = "*feature-play-btn";

    public static final String WR_GROUP = "WR-GRP";

    public static final String RESUME_DISC_BUTTONS_GROUP = "RESUME_DISC_BUTTONS";

    /**
     * These two button ids are plain uppercase text without the leading asterisk the four above
     * carry.
     */
    public static final String OPEN_SUBS_BUTTON_ID = "OPEN_SUBS_BTN";

    public static final String OPEN_AUD_BUTTON_ID = "OPEN_AUD_BTN";

    public static final String UPDATE_SUBTITLE_AUDIO_GROUP_ID = "UPDATE_SUBTITLE_AUDIO_GROUP";

    public static final String ENABLE_SUBTITLES_GROUP_ID = "ENABLE_SUBTITLES_GROUP";

    public static final String DISABLE_SUBTITLES_GROUP_ID = "DISABLE_SUBTITLES_GROUP";

    public static final String COMMENTARY_ON_ID = "COMMENTARY_ON";

    public static final String CHAPTERS_BUTTON_GROUP_ID = "CHAPTERS_BUTTON_GROUP_GROUP";

    public static final String UPDATE_AUDIO_GROUP_ID = "UPDATE_AUDIO_GROUP";

    public static final String UPDATE_SUBTITLE_GROUP_ID = "UPDATE_SUBTITLE_GROUP";

    public static final String PLAY_AUDIO_GALLERY_GROUP_ID = "PLAY_AUDIO_GALLERY_GROUP";

    public static final String AUTO_PLAY_AUDIO_GALLERY_GROUP_ID = "AUTO_PLAY_AUDIO_GALLERY_GROUP";

    public static final String TWOFEATURES_UPDATE_AUDIO_STATE_ID = "TWOFEATURES_UPDATE_AUDIO_STATE";

    public static final String TWOFEATURES_AUDIO_GROUP_ID = "TWOFEATURES_AUDIO_GROUP";
}
