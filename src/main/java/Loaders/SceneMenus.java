package Loaders;

import java.util.Hashtable;

import unnamed.ConfigurableScreen;
import unnamed.MenuPage;
import unnamed.StateContainer;

/**
 * The screens the scene, timeline and bookmark handlers of MenuFactory work on. They are taken
 * from the built menus by ProjectBootstrap.initialize and must be set before MenuFactory.Init;
 * a null chapterMenu leaves the scene handlers unbuilt, a null audioMenu leaves the button
 * handlers without a group.
 */
public class SceneMenus {

    /** The timeline screen of the first feature. */
    public static ConfigurableScreen chapterMenu;

    /** The in-movie timeline that ChapterPulser moves during playback. */
    public static ConfigurableScreen pulseMenu;

    /** The audio menu, whose active group holds the GROUP_AO/PU buttons. */
    public static MenuPage audioMenu;

    /** The short message shown when a bookmark was added. */
    public static StateContainer bookmarkMenu;

    /** The long message shown when no bookmark could be added. */
    public static StateContainer bookmarkListMenu;

    /** Chapter number to chapter ButtonGroup of chapterMenu (its TIMELINE_CHAPTERS_MAP). */
    public static Hashtable chapterData;
}
