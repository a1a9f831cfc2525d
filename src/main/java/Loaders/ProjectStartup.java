/*
 * Runs menu startup in two stages. preLoader sets up MenuRegistrar bindings, the loader reveal
 * direction and color bars. start then sets menu ids and profile flags, reads the current menu
 * language and builds all menus. It next bootstraps the project and menus and registers menus,
 * pinnable group animations, features and event handlers, in that order, ending with
 * finishStartup.
 */
package Loaders;

import unnamed.ButtonGroup;
import unnamed.CharacterTables;
import unnamed.Config;
import unnamed.ColorBarsHandler;
import unnamed.Log;
import unnamed.LoaderRenderer;
import unnamed.MenuLanguageManager;
import unnamed.MenuPage;
import unnamed.MenuIdSetup;
import unnamed.MenuBootstrap;
import unnamed.ObjectRegistry;
import unnamed.ProjectBootstrap;
import unnamed.ProjectModel;
import unnamed.RegisterAccess;

public class ProjectStartup {

    public static final int startupRetries = 4;

    public static void preLoader() {
        MenuRegistrar.placeholder();
        LoaderRenderer.defaultRevealDirection = 3;

        MenuRegistrar.initBindings();
        ColorBarsHandler.init();
    }

    public static void start() {


        MenuIdSetup.setupMenuIds();
        ProfileInfoPublisher.publishProfileFlags();
        MenuLanguageManager.getCurrentDisplayMenuLanguage();

        // The static auto-resize flags are turned off before any menu is built below, so pages and
        // button groups built in this run see false.
        MenuPage.autoResize = false;
        ButtonGroup.autoResize = false;


        Log.info("Menu loader Begin");
        // Character table entries, three names and six indices, are entered before the menus are
        // built.
        CharacterTables.putName((char) 167, "_italic");
        CharacterTables.putName((char) 9824, "_bold");
        CharacterTables.putName((char) 951, "_numbers");
        CharacterTables.putIndex((char) 294, 14);
        CharacterTables.putIndex((char) 1046, 15);
        CharacterTables.putIndex((char) 165, 6);
        CharacterTables.putIndex((char) 968, 1);
        CharacterTables.putIndex((char) 359, -1);
        CharacterTables.putIndex((char) 958, 3);

        Config.buildMainMenu();
        Config.buildAllMenus();

        if (PlaybackMenuIds.storedMenuIdF != null) {
            MenuPage storedMenu = (MenuPage) ObjectRegistry.getInstance().getObject(PlaybackMenuIds.storedMenuIdF);
        }

        // The default chapter is set to 6 just before ProjectBootstrap.initialize runs.
        PlayerConfig.defaultChapter = 6;
        ProjectBootstrap.initialize();

        MenuBootstrap.setUp();
        MenuRegistrar.registerMenus();

        PinnableGroupAnimator.animatePinnableGroups();

        FeatureMenuRegistry.registerFeatures();

        EventRegistrar.registerHandlers();



        if (RegisterAccess.hasAudioCapability()) {
            ProjectModel.getInstance().getClass();
        }
        finishStartup();
    }

    private static void finishStartup() {
    }


}
