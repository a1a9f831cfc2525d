package Loaders;

/**
 * TOP_MENU_ID and storedMenuIdA to F are registry keys read by PlaylistGroupRegistry.Init. They
 * start null, so they must be assigned before Init runs.
 */
public class PlaybackMenuIds {

    public static String TOP_MENU_ID;

    public static String storedMenuIdA;

    public static String storedMenuIdB;

    public static String storedMenuIdC;

    public static String storedValueD;

    public static String storedValueE;

    public static String storedValueF;

    public static String storedValueG;

    public static String storedTextA = "";

    public static String storedTextB = "";

    public static String storedTextC = "";

    public static String storedMenuIdD;

    public static String storedValueH;

    public static String storedValueI;

    public static String storedTextD = "";

    public static String storedMenuIdE;

    public static String storedTextE = "";

    public static String storedMenuIdF;

    public static String chapterJumperName = "ChapJumper";

    // Ids set by MenuIdSetup; the menus they name are built only on discs that have them.
    public static String specialFeaturesMenuId;

    public static String bookmarkAddedDialogId;

    public static String puSdMenuId;

    public static String menuSoundsId;

    public static String bdLiveMenuId;

    public static String imSliderId;

    public static String sliderId;

    public static String subtitlesMenuId;

    public static String subtitlesTopId;

    public static String audioMenuId;

    public static String bdLiveButtonId;

    public static String mainMenuButtonGroupId;

    // Menus of the filtered and direct transitions; null leaves those transitions without a
    // target.
    public static String filteredMenuId;

    public static String directMenuId;

    // The sub-menu whose item selection fades (MenuBootstrap). This disc builds no such menu, so
    // the id names none and its fades never match.
    public static String ITEM_MENU_ID = "Item Menu";

    // Widget shown on 1011 and hidden on 1004 by MenuFactory.toggleVisibilityBehavior.
    public static String toggleTargetId;

    // Registry key of the CaseCallback that ProjectBootstrap registers for the chapter jump.
    public static String caseCallbackId = "CaseCallback";
}
