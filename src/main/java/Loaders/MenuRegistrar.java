/*
 * Wires a disc's menus to the event system at startup and prepares the disc model they act on.
 * registerMenus drives the main path: it builds the playlist rules, registers playlist-and-mode
 * listeners with the state scopes through initBindings, builds the menu handlers, fills in default
 * titles through buildTitles, and then binds each MenuFactory handler to one or more Event values
 * on the EventManager singleton, often together with a PlaylistGroupRegistry rule. Whole blocks of
 * bindings depend on Config2 settings or on whether PlaylistHolder playlists exist.
 * setupFeatureAssets and registerStreamProfiles are separate public entry points that attach
 * handlers to feature playlists and stream profiles. All state lives in static singletons and
 * static fields, so every call acts on process-wide state.
 */
package Loaders;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Title2;
import unnamed.QuondamState;
import unnamed.FallbackHandler;
import unnamed.FeatureHandlerFactory;
import unnamed.DevHandlerC;
import unnamed.TopMenuPlaylist;
import unnamed.ItemStack;
import unnamed.PlaybackStateHandler;
import unnamed.PlaylistUtils;
import unnamed.TimeoutCommand;
import unnamed.FeaturePlaylist;
import unnamed.HandlerRouter;
import unnamed.StreamProfile;
import unnamed.FactoryHolder;
import unnamed.DiscResumeAction;
import unnamed.Playlist;
import unnamed.Event;
import unnamed.ContentPlaylistHandler;
import unnamed.SubtitleFlagHandler;
import unnamed.EventManager;
import unnamed.Config2;
import unnamed.DefaultHandler;
import unnamed.DevHandlerB;
import unnamed.SystemStateManager;
import unnamed.DevHandlerA;
import unnamed.KeyCodes;
import unnamed.StreamSelector2;
import unnamed.PlaybackResumeHandler;
import unnamed.ModeConstants3;
import unnamed.Identification;
import unnamed.BdLiveDownloadHandler;
import unnamed.ProjectModel;
import unnamed.PrimaryPlayItem;

/**
 * Holds only static methods and one static flag; each method writes straight into shared
 * singletons rather than returning anything.
 */
public class MenuRegistrar {
    /**
     * Set to true only as the last step of initBindings, so a later call returns at once. If any
     * registration throws before then, the flag stays false and a later call repeats every
     * registration from the top. Being public, it can also be read or reset from outside.
     */
    public static boolean initialized = false;

    /**
     * Binds PlaylistIds values, and two Event keys, to mode values in the default scope and in
     * MENUS_SCOPE, PLAYBACK_SCOPE and LAST_PL_PLAYED_SCOPE. Guarded by initialized, so repeated
     * calls do nothing after the first run that completes.
     */
    public static void initBindings() {
        if (initialized)
            return;

        // Every registerListener call below reads PlaylistIds fields, so they are initialized
        // before the first one.
        PlaylistIds.Init();

        // The default scope is reconfigured before any listener is added to it.
        SystemStateManager.getDefaultScope().setStrictMode(false);
        SystemStateManager.getDefaultScope().disableTracking();

        // featureGroupId, id1400 and contentPlFlagged also take the literal 5, and the last two
        // also 4, beside the ModeConstants3 values; the literals are passed as they stand.
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.featureGroupId, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.featureGroupId, ModeConstants3.modeTwo);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.featureGroupId, 5);

        // contentPl and tmPlGroup each listen for all three ModeConstants3 modes in the default
        // scope, while their Second variants take only modes one and two.
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.contentPl, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.contentPl, ModeConstants3.modeTwo);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.contentPl, ModeConstants3.modeThree);

        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.tmPlGroup, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.tmPlGroup, ModeConstants3.modeTwo);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.tmPlGroup, ModeConstants3.modeThree);

        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.contentPlSecond, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.contentPlSecond, ModeConstants3.modeTwo);

        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.tmPlGroupSecond, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.tmPlGroupSecond, ModeConstants3.modeTwo);

        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.id1401, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.id1401, ModeConstants3.modeTwo);

        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.id1400, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.id1400, ModeConstants3.modeTwo);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.id1400, 5);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.id1400, 4);

        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.contentPlFlagged, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.contentPlFlagged, ModeConstants3.modeTwo);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.contentPlFlagged, 5);
        SystemStateManager.getDefaultScope().registerListener(PlaylistIds.contentPlFlagged, 4);

        // Named scopes are looked up by string on each call, so these names must match exactly the
        // names used wherever the scopes are read.
        SystemStateManager.getScope("MENUS_SCOPE").registerListener(PlaylistIds.featureGroupId, ModeConstants3.modeOne);
        SystemStateManager.getScope("MENUS_SCOPE").registerListener(PlaylistIds.featureGroupId, ModeConstants3.modeTwo);
        SystemStateManager.getScope("MENUS_SCOPE").registerListener(PlaylistIds.featureGroupId, 5);

        // In PLAYBACK_SCOPE, contentPl and tmPlGroup take modes one, two and the literal 5, unlike
        // their three-mode lists in the default scope.
        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(PlaylistIds.contentPl, ModeConstants3.modeOne);
        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(PlaylistIds.contentPl, ModeConstants3.modeTwo);
        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(PlaylistIds.contentPl, 5);

        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(PlaylistIds.tmPlGroup, ModeConstants3.modeOne);
        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(PlaylistIds.tmPlGroup, ModeConstants3.modeTwo);
        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(PlaylistIds.tmPlGroup, 5);

        // The key here is a new Event carrying code 1004 and a group name instead of a PlaylistIds
        // field, so these two listen in PLAYBACK_SCOPE under mode three for that event shape.
        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(new Event(1004, "TM_PL_GROUP"), ModeConstants3.modeThree);
        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(new Event(1004, "GROUP_FEATURE_PL"), ModeConstants3.modeThree);

        // LAST_PL_PLAYED_SCOPE gets the same three modes for each of its three IDs.
        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(PlaylistIds.contentPl, ModeConstants3.modeOne);
        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(PlaylistIds.contentPl, ModeConstants3.modeTwo);
        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(PlaylistIds.contentPl, ModeConstants3.modeThree);

        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(PlaylistIds.tmPlGroup, ModeConstants3.modeOne);
        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(PlaylistIds.tmPlGroup, ModeConstants3.modeTwo);
        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(PlaylistIds.tmPlGroup, ModeConstants3.modeThree);

        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(PlaylistIds.id1401, ModeConstants3.modeOne);
        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(PlaylistIds.id1401, ModeConstants3.modeTwo);
        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(PlaylistIds.id1401, ModeConstants3.modeThree);

        initialized = true;
    }

    /**
     * Order matters because each step reads what an earlier one created. Unlike initBindings this
     * method has no guard of its own, so a second call repeats every EventManager registration
     * below; only the listener bindings are skipped.
     */
    public static void registerMenus() {
        // The playlist rules must exist before they are passed to register calls below.
        PlaylistGroupRegistry.Init();

        initBindings();
        // The menu handlers are built after the bindings, since every MenuFactory field registered
        // below comes from it.
        MenuFactory.Init();

        // buildTitles also adds GROUP_SPECIALFEATURES and related groups to the special-feature
        // playlists, the same group names several bindings below are keyed on.
        buildTitles();

        // Each register call pairs a handler with an Event built from a code and, optionally, a
        // group name or Identification. A third argument is a PlaylistGroupRegistry rule or null,
        // and a fourth, where present, names a scope.
        EventManager eMgr = EventManager.getInstance();

        // playerModeOn and playerModeOff are bound to disjoint events: on for 1109 and 1005, off
        // for 1004 and 1500 in the feature and special-features groups, plus bare 1011.
        eMgr.register(MenuFactory.playerModeOn, new Event(1109));

        eMgr.register(MenuFactory.playerModeOn, new Event(1005));

        eMgr.register(MenuFactory.playerModeOff, new Event(1004, "GROUP_FEATURE_PL"));
        eMgr.register(MenuFactory.playerModeOff, new Event(1500, "GROUP_FEATURE_PL"));

        eMgr.register(MenuFactory.playerModeOff, new Event(1004, "GROUP_SPECIALFEATURES"));
        eMgr.register(MenuFactory.playerModeOff, new Event(1500, "GROUP_SPECIALFEATURES"));

        eMgr.register(MenuFactory.playerModeOff, new Event(1011));

        eMgr.register(MenuFactory.topMenuTransition, new Event(1001, "OPEN_MENU"), null);

        eMgr.register(MenuFactory.forwardAllHandler, new Event(39, "OPEN_MENU"), null);

        // The same handler and event are registered once per rule, here playRule14 and playRule26,
        // so each rule gets its own binding; discScopeHandler is added only under playRule26.
        eMgr.register(MenuFactory.openTopMenuForwarder, new Event(KeyCodes.CODE_TX, "SYS_OBJECT"), PlaylistGroupRegistry.playRule14);

        eMgr.register(MenuFactory.openTopMenuForwarder, new Event(39, "SYS_OBJECT"), PlaylistGroupRegistry.playRule14);

        eMgr.register(MenuFactory.openTopMenuForwarder, new Event(KeyCodes.CODE_TX, "SYS_OBJECT"), PlaylistGroupRegistry.playRule26);

        eMgr.register(MenuFactory.openTopMenuForwarder, new Event(39, "SYS_OBJECT"), PlaylistGroupRegistry.playRule26);

        eMgr.register(MenuFactory.discScopeHandler, new Event(KeyCodes.CODE_TX, "SYS_OBJECT"), PlaylistGroupRegistry.playRule26);
        eMgr.register(MenuFactory.discScopeHandler, new Event(39, "SYS_OBJECT"), PlaylistGroupRegistry.playRule26);

        // Bound to bare 1011 with no rule argument, alongside playerModeOff and
        // toggleVisibilityBehavior on that code.
        eMgr.register(MenuFactory.openTopMenuForwarder, new Event(1011));

        // The asterisk in the group name is passed through as it stands; 1301 and 1010 both go to
        // the same updater.
        eMgr.register(MenuFactory.resButtonUpdater, new Event(1301, "inc-res-btn*"));
        eMgr.register(MenuFactory.resButtonUpdater, new Event(1010, "inc-res-btn*"));

        eMgr.register(MenuFactory.closeMenuAction, new Event(37, "V_NAV_GRP"), PlaylistGroupRegistry.playRule09);
        // The group name comes from unnamed.Config, a different class from the imported Config2
        // used for the feature switches further down.
        eMgr.register(MenuFactory.closeAllHandler, new Event(1001, unnamed.Config.closeMenuGroupName));

        // toggleVisibilityBehavior takes 1004 and 1011 with no group, so it is not tied to any
        // playlist group.
        eMgr.register(MenuFactory.toggleVisibilityBehavior, new Event(1004));

        eMgr.register(MenuFactory.toggleVisibilityBehavior, new Event(1011));

        eMgr.register(MenuFactory.skinToggleAction, new Event(1001, "MENU-SOUNDS"));

        // forcedSkinToggle and forcedSkinToggleAlternate split the top-menu group by code: 1004
        // goes to the first, 1109 to the second.
        eMgr.register(MenuFactory.forcedSkinToggle, new Event(1004, "TM_PL_GROUP"));

        eMgr.register(MenuFactory.forcedSkinToggleAlternate, new Event(1109, "TM_PL_GROUP"));

        // With disc resume enabled, the alternate toggle also answers 1004 in the two feature
        // groups; without it, this handler is not bound to those events.
        if (Config2.getInstance().SupportsDiscResumeFunction) {

            eMgr.register(MenuFactory.forcedSkinToggleAlternate, new Event(1004, "GROUP_SPECIALFEATURES"));

            eMgr.register(MenuFactory.forcedSkinToggleAlternate, new Event(1004, "GROUP_FEATURE_PL"));

        } 

        // Each button set is registered twice, a shared variant first and then the plain one. The
        // special-features pair uses the four-argument form, passing playRule25 or playRule27 and
        // the PLAYBACK_SCOPE name.
        eMgr.register(MenuFactory.audioButtonsShared, new Event(1004, "TM_PL_GROUP"), null);

        eMgr.register(MenuFactory.popupButtonsShared, new Event(1004, "GROUP_FEATURE_PL"), null);

        eMgr.register(MenuFactory.mainMenuPopupButtonsShared, new Event(1004, "GROUP_SPECIALFEATURES"), PlaylistGroupRegistry.playRule25, "PLAYBACK_SCOPE");

        eMgr.register(MenuFactory.featurePopupButtonsShared, new Event(1004, "GROUP_SPECIALFEATURES"), PlaylistGroupRegistry.playRule27, "PLAYBACK_SCOPE");

        eMgr.register(MenuFactory.popupButtons, new Event(1004, "GROUP_FEATURE_PL"));

        eMgr.register(MenuFactory.audioButtons, new Event(1004, "TM_PL_GROUP"));

        eMgr.register(MenuFactory.mainMenuPopupButtons, new Event(1004, "GROUP_SPECIALFEATURES"), PlaylistGroupRegistry.playRule25, "PLAYBACK_SCOPE");

        eMgr.register(MenuFactory.featurePopupButtons, new Event(1004, "GROUP_SPECIALFEATURES"), PlaylistGroupRegistry.playRule27, "PLAYBACK_SCOPE");

        eMgr.register(MenuFactory.removeCurrentChapterCommand, new Event(1004, "GROUP_FEATURE_PL"));

        eMgr.register(MenuFactory.okTargetJumpAction, new Event(1001, "JUMP_TITLE"), null);

        // These three are keyed on an Identification built from a button name instead of a group
        // string. BdLiveDownloadHandler is created inline and not kept in a field.
        // PlaybackMenuIds.bdLiveButtonId supplies the third name.
        eMgr.register(MenuFactory.chapterBackHandler, new Event(1001, new Identification("bdlive_jump_title_btn")), null);
        eMgr.register(new BdLiveDownloadHandler(), new Event(1001, new Identification("bdlive_download_btn")), null);
        eMgr.register(MenuFactory.bdliveJumpFirst, new Event(1001, new Identification(PlaybackMenuIds.bdLiveButtonId)), null);

        // 9 1 1 on the remote: the digits as for easterEggSequence, then 1103 from the sequence.
        for (int digit = 48; digit <= 57; digit++)
            eMgr.register(MenuFactory.rc911Sequence, new Event(digit, "SYS_OBJECT"), PlaylistGroupRegistry.playRule06);
        // easterEggSequence registers the same ten codes under the same playRule06 in
        // registerSpecialMenus, so the two sequences are told apart only by the Identification
        // each carries on its 1103 event. remoteCaseHandler takes 1103 without one, under
        // playRule36.
        eMgr.register(MenuFactory.bdLiveHandler, new Event(1103, MenuFactory.rc911Sequence.getIdentification()), null);

        // activateLeftArrow takes three event shapes and activateRightArrow one; the codes and
        // groups are passed as they stand.
        eMgr.register(MenuFactory.activateLeftArrow, new Event(38, "H_NAVI_GRP"), null);
        eMgr.register(MenuFactory.activateLeftArrow, new Event(37, "Adj-btn-nav"), null);
        eMgr.register(MenuFactory.activateLeftArrow, new Event(38, "Adj-btn-nav"), null);

        eMgr.register(MenuFactory.activateRightArrow, new Event(39, "Adj-btn-nav"), null);

        // navigationHandler takes 37 and 39 in H_NAVI_GRP with a null rule, while
        // passiveNavigationHandler takes the same two events once under playRule04 and once under
        // playRule06.
        eMgr.register(MenuFactory.navigationHandler, new Event(37, "H_NAVI_GRP"), null);

        eMgr.register(MenuFactory.navigationHandler, new Event(39, "H_NAVI_GRP"), null);

        eMgr.register(MenuFactory.passiveNavigationHandler, new Event(37, "H_NAVI_GRP"), PlaylistGroupRegistry.playRule04);

        eMgr.register(MenuFactory.passiveNavigationHandler, new Event(39, "H_NAVI_GRP"), PlaylistGroupRegistry.playRule04);

        eMgr.register(MenuFactory.passiveNavigationHandler, new Event(37, "H_NAVI_GRP"), PlaylistGroupRegistry.playRule06);

        eMgr.register(MenuFactory.passiveNavigationHandler, new Event(39, "H_NAVI_GRP"), PlaylistGroupRegistry.playRule06);

        // adjustDownHandler shares 1001 from MENU-SOUNDS with skinToggleAction, which is
        // registered without a rule argument.
        eMgr.register(MenuFactory.adjustDownHandler, new Event(1001, "MENU-SOUNDS"), null);

        // V_NAV_GRP gets both 38 and 40, while UP_NAVIGATION_GROUP gets only 38.
        eMgr.register(MenuFactory.navigationHandler, new Event(38, "V_NAV_GRP"), null);
        eMgr.register(MenuFactory.navigationHandler, new Event(40, "V_NAV_GRP"), null);
        eMgr.register(MenuFactory.navigationHandler, new Event(38, "UP_NAVIGATION_GROUP"), null);

        // 40 from cross-nav-down goes to both menuCycleHandler and normalStateHandler.
        eMgr.register(MenuFactory.menuCycleHandler, new Event(38, "cross-nav-up"));
        eMgr.register(MenuFactory.menuCycleHandler, new Event(40, "cross-nav-down"));

        // 1002 with no group is bound here; the audio gallery and timeline bindings later use 1002
        // with specific groups.
        eMgr.register(MenuFactory.dimStateHandler, new Event(1002), null);

        eMgr.register(MenuFactory.normalStateHandler, new Event(40, "cross-nav-down"));

        // The two fades differ only by code, 1351 and 1352, in the same op-update group.
        eMgr.register(MenuFactory.halfVolumeFade, new Event(1351, "op-update"));

        eMgr.register(MenuFactory.fullVolumeFade, new Event(1352, "op-update"));

        // The primary handler takes the subtitle button and group, and the secondary handler takes
        // the audio ones, each on both 1001 and 39.
        eMgr.register(MenuFactory.featureStreamPrimary, new Event(1001, "OPEN_SUBS_BTN"), null);
        eMgr.register(MenuFactory.featureStreamPrimary, new Event(1001, "UPDATE_SUBTITLE_GROUP"), null);
        eMgr.register(MenuFactory.featureStreamPrimary, new Event(39, "OPEN_SUBS_BTN"), null);

        eMgr.register(MenuFactory.featureStreamSecondary, new Event(1001, "OPEN_AUD_BTN"), null);
        eMgr.register(MenuFactory.featureStreamSecondary, new Event(39, "OPEN_AUD_BTN"), null);
        eMgr.register(MenuFactory.featureStreamSecondary, new Event(1001, "UPDATE_AUDIO_GROUP"), null);

        // clearHandler shares playRule35 across four codes, including KeyCodes.CODE_TX.
        EventManager.getInstance().register(MenuFactory.clearHandler, new Event(10), PlaylistGroupRegistry.playRule35);
        EventManager.getInstance().register(MenuFactory.clearHandler, new Event(37), PlaylistGroupRegistry.playRule35);
        EventManager.getInstance().register(MenuFactory.clearHandler, new Event(39), PlaylistGroupRegistry.playRule35);
        EventManager.getInstance().register(MenuFactory.clearHandler, new Event(KeyCodes.CODE_TX), PlaylistGroupRegistry.playRule35);

        // These are the same ten codes, 48 to 57, as the loop above, listed one by one with no
        // group, plus 1109, all under playRule36.
        EventManager.getInstance().register(MenuFactory.keySequenceDetector, new Event(48), PlaylistGroupRegistry.playRule36);
        EventManager.getInstance().register(MenuFactory.keySequenceDetector, new Event(49), PlaylistGroupRegistry.playRule36);
        EventManager.getInstance().register(MenuFactory.keySequenceDetector, new Event(50), PlaylistGroupRegistry.playRule36);
        EventManager.getInstance().register(MenuFactory.keySequenceDetector, new Event(51), PlaylistGroupRegistry.playRule36);
        EventManager.getInstance().register(MenuFactory.keySequenceDetector, new Event(52), PlaylistGroupRegistry.playRule36);
        EventManager.getInstance().register(MenuFactory.keySequenceDetector, new Event(53), PlaylistGroupRegistry.playRule36);
        EventManager.getInstance().register(MenuFactory.keySequenceDetector, new Event(54), PlaylistGroupRegistry.playRule36);
        EventManager.getInstance().register(MenuFactory.keySequenceDetector, new Event(55), PlaylistGroupRegistry.playRule36);
        EventManager.getInstance().register(MenuFactory.keySequenceDetector, new Event(56), PlaylistGroupRegistry.playRule36);
        EventManager.getInstance().register(MenuFactory.keySequenceDetector, new Event(57), PlaylistGroupRegistry.playRule36);
        EventManager.getInstance().register(MenuFactory.keySequenceDetector, new Event(1109), PlaylistGroupRegistry.playRule36);

        EventManager.getInstance().register(MenuFactory.remoteCaseHandler, new Event(1103), PlaylistGroupRegistry.playRule36);
        // This overload takes a bare int code instead of an Event; playlistSelectHandler is also
        // bound to three Event forms further down.
        EventManager.getInstance().register(MenuFactory.playlistSelectHandler, 1104);

        // Bookmark, scene and timeline bindings are made only when the disc has a bookmark
        // playlist; otherwise none of the handlers in registerBookmarkMenus are bound.
        if (PlaylistHolder.bookmarkPlaylist != null)
            registerBookmarkMenus();

        // chapterPulser answers 1200 under playRule20, the rule that sceneMenuReturnTransition
        // also uses in registerBookmarkMenus.
        EventManager.getInstance().register(MenuFactory.chapterPulser, new Event(1200), PlaylistGroupRegistry.playRule20);

        // Registered first, so that it fills the entries before newsItemUpdater reads them.
        EventManager.getInstance().register(MenuFactory.newsMenuHandler, new Event(1010, "NEWS_MENU_GROUP"));
        // newsItemUpdater also takes 1114 from the control group, the same group whose 37 and 39
        // go to newsGroupNavigator.
        EventManager.getInstance().register(MenuFactory.newsItemUpdater, new Event(1010, "NEWS_MENU_GROUP"));
        EventManager.getInstance().register(MenuFactory.newsItemUpdater, new Event(1114, "NEWS_CONTROL_GROUP"));

        EventManager.getInstance().register(MenuFactory.newsGroupNavigator, new Event(39, "NEWS_CONTROL_GROUP"));
        EventManager.getInstance().register(MenuFactory.newsGroupNavigator, new Event(37, "NEWS_CONTROL_GROUP"));

        EventManager.getInstance().register(MenuFactory.chapterMenuHandler, new Event(1001, "PLAY_AUDIO_GALLERY_GROUP"));

        EventManager.getInstance().register(MenuFactory.selectedButtonResetHandler, new Event(1010, "AUDIO_GALLERY_MENU"));

        // chapterPanelHandler is bound to six events in all, and 1004 and 1011 carry no group.
        // audioGalleryLauncher shares its 1009 and 1002 bindings.
        EventManager.getInstance().register(MenuFactory.chapterPanelHandler, new Event(1109, "AUDIO_GALLERY_PL"));
        EventManager.getInstance().register(MenuFactory.chapterPanelHandler, new Event(1004));
        EventManager.getInstance().register(MenuFactory.chapterPanelHandler, new Event(1011));
        EventManager.getInstance().register(MenuFactory.chapterPanelHandler, new Event(1009, "AUDIO_GALLERY_MENU"));
        EventManager.getInstance().register(MenuFactory.chapterPanelHandler, new Event(1002, "AUDIO_GALLERY_PARENT_MENU"));
        EventManager.getInstance().register(MenuFactory.audioGalleryLauncher, new Event(1009, "AUDIO_GALLERY_MENU"));
        EventManager.getInstance().register(MenuFactory.audioGalleryLauncher, new Event(1002, "AUDIO_GALLERY_PARENT_MENU"));

        EventManager.getInstance().register(MenuFactory.chapterPanelHandler, new Event(1001, "PLAY_AUDIO_GALLERY_GROUP"));
        EventManager.getInstance().register(MenuFactory.playlistSelectHandler, new Event(1001, "PLAY_AUDIO_GALLERY_GROUP"));

        // The jump flag is set on a press in PLAY_AUDIO_GALLERY_GROUP or on 1109 from
        // AUDIO_GALLERY_PL, and its clearing action is bound to any 1004 with no group.
        EventManager.getInstance().register(MenuFactory.setAudioGalleryJumpFlag, new Event(1001, "PLAY_AUDIO_GALLERY_GROUP"));
        EventManager.getInstance().register(MenuFactory.setAudioGalleryJumpFlag, new Event(1109, "AUDIO_GALLERY_PL"));

        EventManager.getInstance().register(MenuFactory.clearAudioGalleryJumpFlag, new Event(1004));

        EventManager.getInstance().register(MenuFactory.firstPlaylistStateHandler, new Event(1004, "AUDIO_GALLERY_PL"));

        EventManager.getInstance().register(MenuFactory.audioGalleryAutoPlayCondition, new Event(1002, "AUDIO_GALLERY_MENU"));

        // The auto-play flag follows the same pattern: it is set from
        // AUTO_PLAY_AUDIO_GALLERY_GROUP, and its clearing action is on bare 1004.
        EventManager.getInstance().register(MenuFactory.setAudioGalleryAutoPlayFlag, new Event(1001, "AUTO_PLAY_AUDIO_GALLERY_GROUP"));
        EventManager.getInstance().register(MenuFactory.clearAudioGalleryAutoPlayFlag, new Event(1004));

        eMgr.register(MenuFactory.playlistSelectHandler, new Event(1001, "PLAY_PL"), null);
        eMgr.register(MenuFactory.playlistSelectHandler, new Event(1001, "PLAY_SCENE"), null);

        // These 1004 events match those of resumeStateHandler2 below, including the easter-egg
        // Identification, which is built from the name whether or not that playlist exists on the
        // disc.
        eMgr.register(MenuFactory.activeStateHandler, new Event(1004, "GROUP_FEATURE_PL"));
        eMgr.register(MenuFactory.activeStateHandler, new Event(1004, "GROUP_SPECIALFEATURES"));
        eMgr.register(MenuFactory.activeStateHandler, new Event(1004, new Identification("PL_SPE_EASTER_EGG_7669")));

        eMgr.register(MenuFactory.activeStateHandler, new Event(1001, "PLAY_PL"));
        // The same event is registered once per rule, playRule07 and playRule08.
        eMgr.register(MenuFactory.activeStateHandler, new Event(1001, "PLAY_AUDIO_GALLERY_GROUP"), PlaylistGroupRegistry.playRule07);
        eMgr.register(MenuFactory.activeStateHandler, new Event(1001, "PLAY_AUDIO_GALLERY_GROUP"), PlaylistGroupRegistry.playRule08);

        eMgr.register(MenuFactory.sleepTimerHandler, new Event(1001, "GROUP_AV_PU_FROM_F_BUTTONS"));

        eMgr.register(MenuFactory.extraTimer, new Event(1001, "ENABLE_SUBTITLES_GROUP"));

        eMgr.register(MenuFactory.playFeatureAction, new Event(1001, "DISABLE_SUBTITLES_GROUP"));

        eMgr.register(MenuFactory.resumeStateHandler2, new Event(1004, "GROUP_FEATURE_PL"));
        eMgr.register(MenuFactory.resumeStateHandler2, new Event(1004, "GROUP_SPECIALFEATURES"));
        eMgr.register(MenuFactory.resumeStateHandler2, new Event(1004, new Identification("PL_SPE_EASTER_EGG_7669")));

        eMgr.register(MenuFactory.returnToMenuHandler, new Event(1001, "AUDIO_GROUP"), null);

        eMgr.register(MenuFactory.backNavigationHandler, new Event(1001, "SUBTITLE_GROUP"), null);

        // menuFocusAction takes 1001 OPEN_MENU beside topMenuTransition, and 38 OPEN_MENU, while
        // 39 OPEN_MENU goes to forwardAllHandler.
        eMgr.register(MenuFactory.menuFocusAction, new Event(1001, "close-n-open"), null);
        eMgr.register(MenuFactory.menuFocusAction, new Event(1001, "OPEN_MENU"), null);
        eMgr.register(MenuFactory.menuFocusAction, new Event(38, "OPEN_MENU"), null);

        eMgr.register(MenuFactory.activeStateSwitch, new Event(1001, "active-1-way"), null);

        eMgr.register(MenuFactory.selectedStateSwitch, new Event(1001, "active-2-way"), null);

        // resumeStateHandler takes 1010 and 1301 in CHAPTERS_MENU_GROUP, the same code pair that
        // resButtonUpdater uses.
        eMgr.register(MenuFactory.resumeStateHandler, new Event(1010, "CHAPTERS_MENU_GROUP"));

        eMgr.register(MenuFactory.resumeStateHandler, new Event(1301, "CHAPTERS_MENU_GROUP"));

        eMgr.register(MenuFactory.pendingKeyHandler, new Event(1001, "AUDIBLE_ACTIVATION_GROUP"));

        eMgr.register(MenuFactory.statusHolder, new Event(1011));

        // playbackResumeNoRestore collects several paths: hide-all-menus with a null rule,
        // CLOSE_ONLY_TM_GROUP under playRule01, CODE_TX and 37 under four rules below, and
        // BOOKMARKS_GROUP under playRule10.
        eMgr.register(MenuFactory.playbackResumeNoRestore, new Event(1001, "hide-all-menus"), null);
        eMgr.register(MenuFactory.playbackResumeNoRestore, new Event(1001, "CLOSE_ONLY_TM_GROUP"), PlaylistGroupRegistry.playRule01);

        // 1105 reaches both playbackResumeHandler and stopPlaybackAction with null rules; 1109
        // goes to playbackResumeHandler without a rule argument.
        eMgr.register(MenuFactory.playbackResumeHandler, new Event(1105), null);
        eMgr.register(MenuFactory.playbackResumeHandler, new Event(1109));

        eMgr.register(MenuFactory.forcedCloseMenuAction, new Event(1001, "CL_TM"), null);

        eMgr.register(MenuFactory.stopPlaybackAction, new Event(1105), null);

        // audioGroupMenuController answers 1010 and 1012 from inc-comm-menu-grp and 1001 from
        // AUDIO_GROUP, which returnToMenuHandler also takes.
        eMgr.register(MenuFactory.audioGroupMenuController, new Event(1010, "inc-comm-menu-grp"), null);

        eMgr.register(MenuFactory.audioGroupMenuController, new Event(1012, "inc-comm-menu-grp"), null);

        eMgr.register(MenuFactory.audioGroupMenuController, new Event(1001, "AUDIO_GROUP"), null);

        // Each selector is keyed on its holder playlist's own Identification, so a null holder
        // leaves its selector unbound instead of failing on getIdentification().
        if (PlaylistHolder.secondaryPlaylist != null)
            eMgr.register(MenuFactory.defaultSkinSelector, new Event(1010, PlaylistHolder.secondaryPlaylist.getIdentification()), null);

        if (PlaylistHolder.primaryPlaylist != null)
            eMgr.register(MenuFactory.subtitleSelector4, new Event(1010, PlaylistHolder.primaryPlaylist.getIdentification()), null);

        eMgr.register(MenuFactory.subtitleSelector2, new Event(1010, "SUBTITLE_COMMENTARY_MENU"), null);

        eMgr.register(MenuFactory.playbackResumeNoRestore, new Event(KeyCodes.CODE_TX), PlaylistGroupRegistry.playRule16);
        eMgr.register(MenuFactory.playbackResumeNoRestore, new Event(KeyCodes.CODE_TX), PlaylistGroupRegistry.playRule28);
        eMgr.register(MenuFactory.playbackResumeNoRestore, new Event(37), PlaylistGroupRegistry.playRule33);
        eMgr.register(MenuFactory.playbackResumeNoRestore, new Event(37), PlaylistGroupRegistry.playRule34);

        eMgr.register(MenuFactory.profileEventHandler, new Event(1001, "disable-comm"), null);

        // This binding is keyed on a PlaylistIds value rather than an Event.
        eMgr.register(MenuFactory.audioPlaylistStateHandler, PlaylistIds.id1011);

        // Without SupportsDiscResumeFunction, none of the handlers in this block are bound, though
        // caseSetup still gets 1665 in registerResumeMenus.
        if (Config2.getInstance().SupportsDiscResumeFunction) {

            EventManager.getInstance().register(MenuFactory.pausedOnResumeState, new Event(1200));
            // 1001 from ResumeIds.discResumeGroup reaches pausedOnResumeState, playlistIdState and
            // caseSetup, while 1001 from RESUME_DISC_BUTTONS goes to closeMenuAction and
            // restoreStateHandler.
            EventManager.getInstance().register(MenuFactory.pausedOnResumeState, new Event(1001, new Identification(ResumeIds.discResumeGroup)));

            EventManager.getInstance().register(MenuFactory.playlistIdState, new Event(1001, new Identification(ResumeIds.discResumeGroup)));

            EventManager.getInstance().register(MenuFactory.closeMenuAction, new Event(1001, "RESUME_DISC_BUTTONS"));

            // forwardingHandler takes 1200 under three rules; fallbackHandler below takes 1100
            // under the first two of them, playRule30 and playRule31.
            EventManager.getInstance().register(MenuFactory.forwardingHandler, new Event(1200), PlaylistGroupRegistry.playRule30);
            EventManager.getInstance().register(MenuFactory.forwardingHandler, new Event(1200), PlaylistGroupRegistry.playRule31);
            EventManager.getInstance().register(MenuFactory.forwardingHandler, new Event(1200), PlaylistGroupRegistry.playRule32);

            // playbackPanel follows the feature group and secondaryPlaybackPanel the
            // special-features group, each on 1004, 1005 and 1109. They also take 1200, under
            // playRule23 and playRule39 respectively.
            EventManager.getInstance().register(MenuFactory.playbackPanel, new Event(1004, "GROUP_FEATURE_PL"));
            EventManager.getInstance().register(MenuFactory.playbackPanel, new Event(1005, "GROUP_FEATURE_PL"));
            EventManager.getInstance().register(MenuFactory.playbackPanel, new Event(1109, "GROUP_FEATURE_PL"));
            EventManager.getInstance().register(MenuFactory.playlistIdState, new Event(1005, "GROUP_FEATURE_PL"));
            EventManager.getInstance().register(MenuFactory.playbackPanel, new Event(1200), PlaylistGroupRegistry.playRule23);

            EventManager.getInstance().register(MenuFactory.secondaryPlaybackPanel, new Event(1004, "GROUP_SPECIALFEATURES"));
            EventManager.getInstance().register(MenuFactory.secondaryPlaybackPanel, new Event(1005, "GROUP_SPECIALFEATURES"));
            EventManager.getInstance().register(MenuFactory.secondaryPlaybackPanel, new Event(1109, "GROUP_SPECIALFEATURES"));

            EventManager.getInstance().register(MenuFactory.secondaryPlaybackPanel, new Event(1113), PlaylistGroupRegistry.playRule39);
            EventManager.getInstance().register(MenuFactory.secondaryPlaybackPanel, new Event(1200), PlaylistGroupRegistry.playRule39);

            EventManager.getInstance().register(MenuFactory.restoreStateHandler, new Event(1001, "RESUME_DISC_BUTTONS"));


            // The action is created inline for 1666 and not kept in a field.
            EventManager.getInstance().register(new DiscResumeAction(), new Event(1666));

            EventManager.getInstance().register(MenuFactory.storedMenuTransition, new Event(1451));
            EventManager.getInstance().register(MenuFactory.caseSetup, new Event(1001, new Identification(ResumeIds.discResumeGroup)));

            EventManager.getInstance().register(MenuFactory.fallbackHandler, new Event(1100), PlaylistGroupRegistry.playRule30);
            EventManager.getInstance().register(MenuFactory.fallbackHandler, new Event(1100), PlaylistGroupRegistry.playRule31);

        } 

        // These four bindings sit outside every condition. CODE_TX goes to scopeHandler under
        // playRule38 and to topFallbackHandler under playRule37.
        eMgr.register(MenuFactory.scopeHandler, new Event(KeyCodes.CODE_TX), PlaylistGroupRegistry.playRule38);

        eMgr.register(MenuFactory.topFallbackHandler, new Event(39, "SYS_OBJECT"), PlaylistGroupRegistry.playRule38);

        eMgr.register(MenuFactory.topFallbackHandler, new Event(KeyCodes.CODE_TX), PlaylistGroupRegistry.playRule37);

        eMgr.register(MenuFactory.topFallbackHandler, new Event(39, "SYS_OBJECT"), PlaylistGroupRegistry.playRule37);

        // The three helpers run last, after every binding above; each reads only Config2 and the
        // active disc.
        registerResumeMenus();

        registerSpecialMenus();

        registerDevelopmentHandlers();
    }
    // When the disc defines no titles, builds five default ones by sorting its playlists into groups.
    private static void buildTitles() {

        // Only a missing or empty Titles array brings in the defaults; a disc that defines even
        // one title keeps its titles and goes straight to the special-feature tagging.
        if (ProjectModel.getInstance().getActiveDisc().Titles == null || ProjectModel.getInstance().getActiveDisc().Titles.length <= 0) {
            Title2 tmpT = null;
            Playlist[] pls = null;

            // Five slots, one per default title, filled in a fixed order below.
            Title2[] allTitles = new Title2[5];

            // Playlists come from the table's values in whatever order the HashMap yields, so the
            // order of names inside each title's PLs follows that iteration order.
            HashMap table = ProjectModel.getInstance().getActiveDisc().getPlaylists_table();
            ArrayList tmPls = new ArrayList();
            ArrayList featurePls = new ArrayList();
            ArrayList vamPls = new ArrayList();
            ArrayList tmLockPls = new ArrayList();
            ArrayList tmOpenPls = new ArrayList();

            // The values are copied into an array sized to the table, so a null value in the table
            // becomes a null slot, which the loop skips.
            pls = new Playlist[table.values().size()];
            table.values().toArray(pls);

            for (int i = 0; i < pls.length; i++) {
                if (pls[i] != null) {
                    String plName = pls[i].Name;
                    // The group checks come first, in a fixed order, so the first match wins. For
                    // example, a playlist tagged with both TM_LOCKED_TITLE and TM_TITLE lands only
                    // in tmLockPls, and a FeaturePlaylist tagged VAM_TITLE goes to vamPls. Only
                    // untagged playlists reach the class checks.
                    if (pls[i].getIdentification().hasGroup("TM_OPEN_TITLE")) {
                        tmOpenPls.add(plName);
                    } else if (pls[i].getIdentification().hasGroup("TM_LOCKED_TITLE")) {
                        tmLockPls.add(plName);
                    } else if (pls[i].getIdentification().hasGroup("TM_TITLE")) {
                        tmPls.add(plName);
                    } else if (pls[i].getIdentification().hasGroup("FEATURE_TITLE")) {
                        featurePls.add(plName);
                    } else if (pls[i].getIdentification().hasGroup("VAM_TITLE")) {
                        vamPls.add(plName);
                    } else if (pls[i] instanceof TopMenuPlaylist) {
                        tmPls.add(plName);
                    } else if (pls[i] instanceof FeaturePlaylist || pls[i].Name.toLowerCase().equals("sf_colorbars")) {
                        featurePls.add(plName);
                    } else if (pls[i] instanceof PrimaryPlayItem) {
                        vamPls.add(plName);
                    } else {
                        vamPls.add(plName);
                    }
                }
            }

            // Titles hold playlist names, not Playlist objects. Number and array index differ:
            // slots 0 to 4 get Numbers 0, 1, 2, 4 and 5, so no default title has Number 3, and the
            // IDs run top menu, 0, 1, 4 and 5.
            tmpT = new Title2();
            tmpT.Name = "TopMenuBDJO";
            tmpT.ID = "top menu";
            tmpT.Number = 0;
            tmpT.PLs = (String[]) tmPls.toArray(new String[tmPls.size()]);
            allTitles[0] = tmpT;

            tmpT = new Title2();
            tmpT.Name = "FeatureBDJO";
            tmpT.ID = "0";
            tmpT.Number = 1;
            tmpT.PLs = (String[]) featurePls.toArray(new String[featurePls.size()]);
            allTitles[1] = tmpT;

            tmpT = new Title2();
            tmpT.Name = "VAM_BDJO";
            tmpT.ID = "1";
            tmpT.Number = 2;
            tmpT.PLs = (String[]) vamPls.toArray(new String[vamPls.size()]);
            allTitles[2] = tmpT;

            tmpT = new Title2();
            tmpT.Name = "OpeningSeqBDJO_TMlocked";
            tmpT.ID = "4";
            tmpT.Number = 4;
            tmpT.PLs = (String[]) tmLockPls.toArray(new String[tmLockPls.size()]);
            allTitles[3] = tmpT;

            tmpT = new Title2();
            tmpT.Name = "OpeningSeqBDJO_TMopen";
            tmpT.ID = "5";
            tmpT.Number = 5;
            tmpT.PLs = (String[]) tmOpenPls.toArray(new String[tmOpenPls.size()]);
            allTitles[4] = tmpT;

            // Both table initializers are called only after Titles holds the new array.
            ProjectModel.getInstance().getActiveDisc().Titles = allTitles;
            ProjectModel.getInstance().getActiveDisc().InitTitlesTable();
            ProjectModel.getInstance().getActiveDisc().InitPlTitleTable();
        }

        // This step runs whether or not defaults were built. Every special-feature playlist gets
        // GROUP_SPECIALFEATURES, the group that the bindings for it in registerMenus refer to.
        if (ProjectModel.getInstance().getActiveDisc().SFPlaylists != null) {
            for (int i = 0; i < ProjectModel.getInstance().getActiveDisc().SFPlaylists.length; i++) {

                Playlist p = ProjectModel.getInstance().getActiveDisc().SFPlaylists[i];

                // Slideshow-capable playlists also switch to chapter-based resume.
                if (p.supports_javaSlideShowNav) {
                    p.getIdentification().addGroup("GROUP_NAV_SLIDESHOWS");
                    p.setChapterBasedResume(true);

                } 

                p.getIdentification().addGroup("GROUP_SPECIALFEATURES");

                // The group is added only above two chapters: a playlist with 3 chapters gets
                // GROUP_RCNUMBERS_ENABLED, and one with 2 does not. The hasGroup test stops a
                // playlist that already has the group from getting it again.
                if (p.Chapters.length > 2 && !p.getIdentification().hasGroup("GROUP_RCNUMBERS_ENABLED")) {
                    p.getIdentification().addGroup("GROUP_RCNUMBERS_ENABLED");
                } 
            } 

        } 

        // Only more than one feature playlist clears ResumeOnePLOnly. With none or one, the field
        // keeps whatever value it had, since this code never sets it to true.
        if (ProjectModel.getInstance().getActiveDisc().FeaturePLs != null && ProjectModel.getInstance().getActiveDisc().FeaturePLs.length > 1) {
            ProjectModel.getInstance().getActiveDisc().ResumeOnePLOnly = false;
        } 
    }
    /**
     * Many events here are registered once per rule; for example, sceneMenuClose gets the same
     * three events under playRule10, playRule11 and playRule12.
     */
    private static void registerBookmarkMenus() {

        // 1114 from BOOKMARKS_GROUP reaches four handlers in this method: sceneTimeHandler,
        // chapterNavigator, sceneThumbnailHandler and chapterSelectHandler2.
        EventManager.getInstance().register(MenuFactory.sceneTimeHandler, new Event(1114, "BOOKMARKS_GROUP"));

        EventManager.getInstance().register(MenuFactory.stateSelectHandler, new Event(39, "BOOKMARKS_GROUP"));
        EventManager.getInstance().register(MenuFactory.stateSelectHandler, new Event(37, "BOOKMARKS_GROUP"));

        // CODE_LD from SYS_OBJECT goes to sceneMenuTransition under playRule02 or playRule16.
        // CODE_LD with no group goes to sceneMenuReturnTransition under playRule20.
        EventManager.getInstance().register(MenuFactory.sceneMenuTransition, new Event(KeyCodes.CODE_LD, "SYS_OBJECT"), PlaylistGroupRegistry.playRule02);
        EventManager.getInstance().register(MenuFactory.sceneMenuTransition, new Event(KeyCodes.CODE_LD, "SYS_OBJECT"), PlaylistGroupRegistry.playRule16);

        EventManager.getInstance().register(MenuFactory.sceneMenuReturnTransition, new Event(KeyCodes.CODE_LD), PlaylistGroupRegistry.playRule20);

        // Under playRule10, CODE_LD must come from SYS_OBJECT, while playRule11 and playRule12
        // bind it with no group. Each of the three rules also binds 38 from BOOKMARKS_GROUP and
        // LABEL_GROUP.
        EventManager.getInstance().register(MenuFactory.sceneMenuClose, new Event(KeyCodes.CODE_LD, "SYS_OBJECT"), PlaylistGroupRegistry.playRule10);
        EventManager.getInstance().register(MenuFactory.sceneMenuClose, new Event(38, "BOOKMARKS_GROUP"), PlaylistGroupRegistry.playRule10);
        EventManager.getInstance().register(MenuFactory.sceneMenuClose, new Event(38, "LABEL_GROUP"), PlaylistGroupRegistry.playRule10);
        EventManager.getInstance().register(MenuFactory.playbackResumeNoRestore, new Event(1001, "BOOKMARKS_GROUP"), PlaylistGroupRegistry.playRule10);

        EventManager.getInstance().register(MenuFactory.sceneMenuClose, new Event(KeyCodes.CODE_LD), PlaylistGroupRegistry.playRule12);
        // CODE_TX differs per rule: it goes to closeMenuAction under playRule12 and to a fresh
        // FallbackHandler under playRule11.
        EventManager.getInstance().register(MenuFactory.closeMenuAction, new Event(KeyCodes.CODE_TX), PlaylistGroupRegistry.playRule12);
        EventManager.getInstance().register(MenuFactory.sceneMenuClose, new Event(38, "BOOKMARKS_GROUP"), PlaylistGroupRegistry.playRule12);
        EventManager.getInstance().register(MenuFactory.sceneMenuClose, new Event(38, "LABEL_GROUP"), PlaylistGroupRegistry.playRule12);

        EventManager.getInstance().register(MenuFactory.sceneMenuClose, new Event(KeyCodes.CODE_LD), PlaylistGroupRegistry.playRule11);
        EventManager.getInstance().register(MenuFactory.sceneMenuClose, new Event(38, "BOOKMARKS_GROUP"), PlaylistGroupRegistry.playRule11);
        EventManager.getInstance().register(MenuFactory.sceneMenuClose, new Event(38, "LABEL_GROUP"), PlaylistGroupRegistry.playRule11);
        EventManager.getInstance().register(new FallbackHandler(), new Event(KeyCodes.CODE_TX), PlaylistGroupRegistry.playRule11);

        EventManager.getInstance().register(MenuFactory.chapterNavigator, new Event(1114, "BOOKMARKS_GROUP"));
        EventManager.getInstance().register(MenuFactory.chapterNavigator, new Event(1010, "TIMELINE_GROUP"));

        EventManager.getInstance().register(MenuFactory.sceneThumbnailHandler, new Event(1114, "BOOKMARKS_GROUP"));

        // timelineChapterController takes 37 and 39 from SYS_OBJECT, and 38, 40 and 1001 with no
        // group, only under playRule13. Its TIMELINE_GROUP events, 1200 and 1005 are bound with no
        // rule argument.
        EventManager.getInstance().register(MenuFactory.timelineChapterController, new Event(39, "SYS_OBJECT"), PlaylistGroupRegistry.playRule13);
        EventManager.getInstance().register(MenuFactory.timelineChapterController, new Event(37, "SYS_OBJECT"), PlaylistGroupRegistry.playRule13);
        EventManager.getInstance().register(MenuFactory.timelineChapterController, new Event(38), PlaylistGroupRegistry.playRule13);
        EventManager.getInstance().register(MenuFactory.timelineChapterController, new Event(40), PlaylistGroupRegistry.playRule13);
        EventManager.getInstance().register(MenuFactory.timelineChapterController, new Event(1001), PlaylistGroupRegistry.playRule13);
        EventManager.getInstance().register(MenuFactory.timelineChapterController, new Event(1002, "TIMELINE_GROUP"));
        EventManager.getInstance().register(MenuFactory.timelineChapterController, new Event(1010, "TIMELINE_GROUP"));
        EventManager.getInstance().register(MenuFactory.timelineChapterController, new Event(1009, "TIMELINE_GROUP"));
        EventManager.getInstance().register(MenuFactory.timelineChapterController, new Event(1200));
        EventManager.getInstance().register(MenuFactory.timelineChapterController, new Event(1005));

        EventManager.getInstance().register(MenuFactory.chapterHandler, new Event(1009, "TIMELINE_GROUP"));

        EventManager.getInstance().register(MenuFactory.chapterSelectHandler, new Event(1001, "SS_CHAPTERS_GROUP"));
        EventManager.getInstance().register(MenuFactory.chapterSelectHandler, new Event(1010, "TIMELINE_GROUP"));

        EventManager.getInstance().register(MenuFactory.chapterSelectHandler2, new Event(1114, "BOOKMARKS_GROUP"));
        EventManager.getInstance().register(MenuFactory.chapterSelectHandler2, new Event(1010, "TIMELINE_GROUP"));

        // TIMELINE_GROUP 1010 now reaches five handlers: chapterNavigator,
        // timelineChapterController, chapterSelectHandler, chapterSelectHandler2 and
        // featurePlaylistHandler.
        EventManager.getInstance().register(MenuFactory.featurePlaylistHandler, new Event(1010, "TIMELINE_GROUP"));

        // Only bookmarkAction passes a rule here, playRule15; removePersistableGroupAction is
        // bound to CODE_LG from SYS_OBJECT with no rule argument.
        EventManager.getInstance().register(MenuFactory.bookmarkAction, new Event(KeyCodes.CODE_LE, "SYS_OBJECT"), PlaylistGroupRegistry.playRule15);

        EventManager.getInstance().register(MenuFactory.removePersistableGroupAction, new Event(KeyCodes.CODE_LG, "SYS_OBJECT"));

        // The two messages differ only by code: 1006 for the short one and 1008 for the long one.
        EventManager.getInstance().register(MenuFactory.shortBookmarkMessage, new Event(1006));

        EventManager.getInstance().register(MenuFactory.longBookmarkMessage, new Event(1008));
    }
    /**
     * Binds the digit-sequence and code 7669 handlers, plus a 1005 handler for the easter-egg
     * playlist when the disc has one.
     */
    private static void registerSpecialMenus() {

        EventManager eMgr = EventManager.getInstance();

        // Ten explicit calls match the loop for rc911Sequence; easterEggHandler below listens on
        // 1103 only with easterEggSequence's Identification.
        eMgr.register(MenuFactory.easterEggSequence, new Event(48, "SYS_OBJECT"), PlaylistGroupRegistry.playRule06);
        eMgr.register(MenuFactory.easterEggSequence, new Event(49, "SYS_OBJECT"), PlaylistGroupRegistry.playRule06);
        eMgr.register(MenuFactory.easterEggSequence, new Event(50, "SYS_OBJECT"), PlaylistGroupRegistry.playRule06);
        eMgr.register(MenuFactory.easterEggSequence, new Event(51, "SYS_OBJECT"), PlaylistGroupRegistry.playRule06);
        eMgr.register(MenuFactory.easterEggSequence, new Event(52, "SYS_OBJECT"), PlaylistGroupRegistry.playRule06);
        eMgr.register(MenuFactory.easterEggSequence, new Event(53, "SYS_OBJECT"), PlaylistGroupRegistry.playRule06);
        eMgr.register(MenuFactory.easterEggSequence, new Event(54, "SYS_OBJECT"), PlaylistGroupRegistry.playRule06);
        eMgr.register(MenuFactory.easterEggSequence, new Event(55, "SYS_OBJECT"), PlaylistGroupRegistry.playRule06);
        eMgr.register(MenuFactory.easterEggSequence, new Event(56, "SYS_OBJECT"), PlaylistGroupRegistry.playRule06);
        eMgr.register(MenuFactory.easterEggSequence, new Event(57, "SYS_OBJECT"), PlaylistGroupRegistry.playRule06);

        eMgr.register(MenuFactory.easterEggHandler, new Event(1103, MenuFactory.easterEggSequence.getIdentification()), null);

        // 7669 reaches three handlers, all with null rules.
        eMgr.register(MenuFactory.playbackResumeHandler, new Event(7669), null);
        eMgr.register(MenuFactory.playlistSelectHandler, new Event(7669), null);
        eMgr.register(MenuFactory.remoteKeyHandler, new Event(7669), null);

        // GetPL may return null here, as the check below allows, so the 1005 binding is made only
        // for discs with this playlist. The 1004 bindings on the same name in registerMenus use an
        // Identification built from the string and are made regardless.
        Playlist eeggPL = ProjectModel.getInstance().getActiveDisc().GetPL("PL_SPE_EASTER_EGG_7669");

        if (eeggPL != null) {
            eMgr.register(MenuFactory.resumePlaybackBehavior, new Event(1005, eeggPL.getIdentification()), null);
        } 

    }
    /**
     * caseSetup is bound to 1665 whatever the configuration, while restoreStateHandler joins it
     * only when disc resume is enabled.
     */
    private static void registerResumeMenus() {

        EventManager eMgr = EventManager.getInstance();

        if (Config2.getInstance().SupportsDiscResumeFunction) {

            eMgr.register(MenuFactory.restoreStateHandler, new Event(1665));
        } 

        eMgr.register(MenuFactory.caseSetup, new Event(1665));
    }
    /**
     * Builds a TimeoutCommand and two QuondamState objects over one ItemStack, then binds the
     * command to twelve events and two resume handlers to 1100.
     */
    private static void registerTimeoutActions() {

        EventManager eMgr = EventManager.getInstance();

        // Both identifications are type 1 and carry one group each; pl is pushed first, so menu is
        // on top of the stack.
        Identification pl = new Identification();
        pl.addGroup("CONTENT_PL");
        pl.setType(1);

        Identification menu = new Identification();
        menu.addGroup("MENU");
        menu.setType(1);

        TimeoutCommand tc = new TimeoutCommand();
        tc.setTimeout(15000L);

        ItemStack refStack = new ItemStack();
        refStack.push(pl);
        refStack.push(menu);

        Event targetEvent = new Event(1002);

        // The first state pairs the stack with 1002; the second, built below, reuses the same
        // stack object with Event(-1).
        QuondamState quondam = new QuondamState(refStack, targetEvent);

        // Any navigation or color key restarts the timeout.
        eMgr.register(tc, new Event(37), quondam);
        eMgr.register(tc, new Event(39), quondam);
        eMgr.register(tc, new Event(38), quondam);
        eMgr.register(tc, new Event(40), quondam);
        eMgr.register(tc, new Event(10), quondam);
        eMgr.register(tc, new Event(KeyCodes.CODE_LD), quondam);
        eMgr.register(tc, new Event(KeyCodes.CODE_LE), quondam);
        eMgr.register(tc, new Event(KeyCodes.CODE_LG), quondam);
        eMgr.register(tc, new Event(KeyCodes.CODE_LF), quondam);
        eMgr.register(tc, new Event(1002), quondam);
        eMgr.register(tc, new Event(1106), quondam);
        eMgr.register(tc, new Event(1107), quondam);

        // prh and cph are both bound to 1100 under the second state.
        PlaybackResumeHandler prh = new PlaybackResumeHandler();
        prh.setRefreshOnResume(false);

        ContentPlaylistHandler cph = new ContentPlaylistHandler();

        targetEvent = new Event(1100);
        Event resume = new Event(-1);
        quondam = new QuondamState(refStack, resume);

        eMgr.register(prh, targetEvent, quondam);
        eMgr.register(cph, targetEvent, quondam);
    }
    /**
     * Registers only when DevelopmentMode equals exactly 1; any other value, such as 0 or 2,
     * leaves codes 71, 72 and 66 unbound.
     */
    private static void registerDevelopmentHandlers() {
        if (Config2.getInstance().DevelopmentMode == 1) {
            EventManager.getInstance().register(new DevHandlerA(), new Event(71));
            EventManager.getInstance().register(new DevHandlerB(), new Event(72));
            EventManager.getInstance().register(new DevHandlerC(), new Event(66));
        } 
    }
    /**
     * Sets the DefaultHandler singleton as the default resource, then maps each feature playlist
     * name to the PlaybackStateHandler singleton and installs that singleton as the playlist's
     * assets handler. If FeaturePLs is null, only the default is set. registerMenus does not call
     * this method.
     */
    public static void setupFeatureAssets() {

        PlaylistUtils.setDefaultResource(DefaultHandler.getInstance());

        FeaturePlaylist[] fpls = ProjectModel.getInstance().getActiveDisc().FeaturePLs;

        if (fpls != null) {
            for (int i = 0; i < fpls.length; i++) {
                PlaylistUtils.putResource(fpls[i].Name, PlaybackStateHandler.getInstance());

                fpls[i].setAssetsHandler(PlaybackStateHandler.getInstance());
            } 
        }
    }
    /**
     * Sets the default factory before any routing entry, then registers one handler per stream
     * profile ID, chosen by the profile's type.
     */
    public static void registerStreamProfiles() {
        HandlerRouter.setDefaultFactory(FactoryHolder.getFactory());
        
        ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();

        StreamProfile[] profiles = StreamSelector2.getStreamProfiles();
        
        // A null profile array leaves only the default factory set.
        if (profiles != null) {
            for (int i = 0; i < profiles.length; i++) {
                // getType() is compared with ==, so only profiles whose type is exactly
                // PrimaryPlayItem or FeaturePlaylist get a handler; a subclass type or any other
                // type is skipped. PrimaryPlayItem profiles share the SubtitleFlagHandler
                // singleton, while FeatureHandlerFactory.create() is called once for each feature
                // profile.
                if (profiles[i].getType() == PrimaryPlayItem.class) {
                    HandlerRouter.registerHandler(SubtitleFlagHandler.getInstance(), profiles[i].ID);

                } else if (profiles[i].getType() == FeaturePlaylist.class) {
                    HandlerRouter.registerHandler(FeatureHandlerFactory.create(), profiles[i].ID);
                } 
            } 
        }
    }
    public static void placeholder() {
    }
}
