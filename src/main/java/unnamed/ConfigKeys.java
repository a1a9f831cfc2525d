/*
 * Holds shared key names and a few numeric settings as public static final constants, so other
 * classes refer to one field instead of repeating a literal. Each String key's value is the same
 * text as its field name, which lets a key seen in a map or a log be traced back to its constant.
 * There are no methods and no mutable state, so nothing here depends on call order.
 */
package unnamed;

/**
 * Only static members are declared, yet the class is public with the implicit public constructor,
 * so it can still be instantiated or extended; reading the fields through the class name needs no
 * instance.
 */
public class ConfigKeys {
    /**
     * This String, like every other one here initialized from a literal, is a compile-time
     * constant copied into each class that reads it, so a changed value only reaches callers after
     * they are recompiled too.
     */
    public static final String SCENE_TIME = "SCENE_TIME";
    public static final String MENU_SELECTED_BUTTON = "MENU_SELECTED_BUTTON";
    public static final String CHAPTER_NUMBER = "CHAPTER_NUMBER";
    public static final String THUMBNAIL_INDEX = "THUMBNAIL_INDEX";
    /**
     * These two keys differ only in their last part, so swapping one for the other at a call site
     * still compiles and silently addresses a different entry.
     */
    public static final String RC_N_ARR = "RC_N_ARR";
    public static final String RC_N_STR = "RC_N_STR";
    /**
     * Keys ending in _GROUP are told apart only by their prefix; SELECTOR_GROUP and
     * SELECTION_GROUP, for example, differ by a few letters, so using the field rather than
     * retyping the text avoids mixing them up.
     */
    public static final String SCENE_SELECTION_MENU_GROUP = "SCENE_SELECTION_MENU_GROUP";
    public static final String TIMER_GROUP = "TIMER_GROUP";
    public static final String SELECTOR_GROUP = "SELECTOR_GROUP";
    public static final String SELECTION_GROUP = "SELECTION_GROUP";
    public static final String CROPPING_GROUP = "CROPPING_GROUP";
    public static final String TITLE_GROUP = "TITLE_GROUP";
    public static final String BOOKMARKS_GROUP = "BOOKMARKS_GROUP";
    public static final String PERSISTABLE_GROUP = "PERSISTABLE_GROUP";
    public static final String TIMELINE_UPDATER_GROUP = "TIMELINE_UPDATER_GROUP";
    public static final String AUDIO_GROUP = "AUDIO_GROUP";
    public static final String LABEL_GROUP = "LABEL_GROUP";
    public static final String CLIPPABLE_GROUP = "CLIPPABLE_GROUP";
    public static final String CHILD_CLIPPABLE_GROUP = "CHILD_CLIPPABLE_GROUP";
    public static final String TOP_MENU_GROUP = "TOP_MENU_GROUP";
    public static final String POPUP_MENU_GROUP = "POPUP_MENU_GROUP";
    public static final String AV_POPUP_MENU_GROUP = "AV_POPUP_MENU_GROUP";
    public static final String CHAPTERS_MENU_GROUP = "CHAPTERS_MENU_GROUP";
    public static final String KEY_PRESSED_ARG = "KEY_PRESSED_ARG";
    public static final String TIME_STAMP = "TIME_STAMP";
    public static final String H_DURATION = "H_DURATION";
    public static final String V_DURATION = "V_DURATION";
    public static final String H_SHIFT = "H_SHIFT";
    public static final String V_SHIFT = "V_SHIFT";
    public static final String F_IN_DURATION = "F_IN_DURATION";
    public static final String F_OUT_DURATION = "F_OUT_DURATION";
    public static final String SYS_OBJECT = "SYS_OBJECT";
    public static final String SYNC_ANIMATION = "SYNC_ANIMATION";
    public static final String SYNC_TIME = "SYNC_TIME";
    public static final String TIME_MANIPULATOR = "TIME_MANIPULATOR";
    public static final String ANIM_START_ADAPTER = "ANIM_START_ADAPTER";
    public static final String TIMER_DURATION = "TIMER_DURATION";
    public static final String ANIM_START_STATE = "ANIM_START_STATE";
    public static final String OPAQUE_START_STATE = "OPAQUE_START_STATE";
    public static final String INVISIBLE_END = "INVISIBLE_END";
    public static final String ANIM_SELECTOR = "ANIM_SELECTOR";
    public static final String ANIM_IMAGE_COUNT = "ANIM_IMAGE_COUNT";
    public static final String ANIMATION_STEP_TYPE = "ANIMATION_STEP_TYPE";
    public static final String SELECTOR_DURATION = "SELECTOR_DURATION";
    public static final String SELECTOR_DISAPPEAR = "SELECTOR_DISAPPEAR";
    public static final String NORMAL_STATE = "NORMAL_STATE";
    public static final String SELECTED_STATE = "SELECTED_STATE";
    public static final String ACTIVE_STATE = "ACTIVE_STATE";
    public static final String DISABLED_STATE = "DISABLED_STATE";
    public static final String SELECTION_SKIN = "SELECTION_SKIN";
    public static final String GROUP_FEATURE_PL = "GROUP_FEATURE_PL";
    public static final String TM_PL_GROUP = "TM_PL_GROUP";
    public static final String CONTENT_PL = "CONTENT_PL";
    public static final String DISABLE_PU_PL = "DISABLE_PU_PL";
    public static final String RETURN_ON_OK_PL = "RETURN_ON_OK_PL";
    public static final String RETURN_ON_PU_PL = "RETURN_ON_PU_PL";
    public static final String RETURN_TM_ON_PU_PL = "RETURN_TM_ON_PU_PL";
    public static final String GROUP_RCNUMBERS_ENABLED = "GROUP_RCNUMBERS_ENABLED";
    public static final String MARK_NUMBER = "MARK_NUMBER";
    public static final String AUDIO_STREAM = "AUDIO_STREAM";
    public static final String SUBTITLE_STREAM = "SUBTITLE_STREAM";
    public static final String AUDIO_COMM_FLAG = "AUDIO_COMM_FLAG";
    public static final String NEXT_INDIC = "NEXT_INDIC";
    public static final String PREV_INDIC = "PREV_INDIC";
    public static final String STREAM_PROFILE = "STREAM_PROFILE";
    public static final String FOLLOW_STREAM_PROFILE = "FOLLOW_STREAM_PROFILE";
    public static final String GROUP_NAV_SLIDESHOWS = "GROUP_NAV_SLIDESHOWS";
    public static final String GROUP_SPECIALFEATURES = "GROUP_SPECIALFEATURES";
    public static final String SUBTITLE_OFF = "SUBTITLE_OFF";
    public static final String SUBTITLE_GROUP = "SUBTITLE_GROUP";
    public static final String FOLLOW_STREAM_INFO = "FOLLOW_STREAM_INFO";
    public static final String SUBTITLE_OFF_TEMP = "SUBTITLE_OFF_TEMP";
    public static final String SMART_SUBTITLE_GROUP = "SMART_SUBTITLE_GROUP";
    public static final String UPDATE_AUDIO_GROUP = "UPDATE_AUDIO_GROUP";
    public static final String GLOBAL_SUBS_FLAG = "GLOBAL_SUBS_FLAG";
    public static final String SUBTITLE_OFF_FORCED = "SUBTITLE_OFF_FORCED";
    public static final String PRESERVE_PRIMARY_AUDIO = "PRESERVE_PRIMARY_AUDIO";
    public static final String PLAY_ALL_BUTTON_GROUP = "PLAY_ALL_BUTTON_GROUP";
    public static final String STRA_ENG_US_COMMENTARY = "STRA_ENG_US_COMMENTARY";
    /**
     * Int values such as this one sit among the String keys but are compile-time constants too, so
     * they are inlined into readers the same way and can be used as case labels.
     */
    public static final int RETRY_COUNT = 5;
    public static final String FADING_BUTTON_GROUP = "FADING_BUTTON_GROUP";
    public static final int TOP_OFFSET = 402;
    public static final int BOTTOM_OFFSET = 442;
    public static final String MAKING_GRP = "MAKING_GRP";
    public static final int ICON_SIZE = 48;
    public static final int ICON_HEIGHT = 62;
    public static final int BUTTON_WIDTH = 102;
    /**
     * Unlike its neighbours this field is typed Object, so it is not a compile-time constant: it
     * cannot be a switch case label, is not inlined into callers, and needs a cast wherever a
     * String is required, although its runtime value is a String equal to its name.
     */
    public static final Object SELECTED_BUTTON = "SELECTED_BUTTON";
    public static final int TIMEOUT_MS = 5000;
}
