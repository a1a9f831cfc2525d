package Loaders;

import unnamed.MenuEntry;

/**
 * Menu entries built by MenuFactory.Init and shared with the handlers it configures.
 */
public class MenuDefaults {

    /**
     * The entry that opens the top menu: ID is PlaybackMenuIds.TOP_MENU_ID, group OPEN_MENU. Null
     * until MenuFactory.Init runs.
     */
    public static MenuEntry topMenuEntry;
}
