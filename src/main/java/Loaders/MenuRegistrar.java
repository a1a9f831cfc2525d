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
import unnamed.AssetsHandler;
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
 * Wires menus, playlists and handlers to events for the active disc. All methods are static and
 * act on shared singletons.
 */
public class MenuRegistrar {
    /**
     * Set only after initBindings has registered every listener, so a second call returns early.
     */
    public static boolean initialized = false;

    /**
     * Registers, per scope, which event types each mode listens for. Runs once; later calls do
     * nothing.
     */
    public static void initBindings() {
        if (initialized)
            return;

        // Event types must be created before any of them is passed to registerListener below.
        EventTypes.Init();

        // Strict mode and tracking are switched off on the default scope before its listeners are
        // added.
        SystemStateManager.getDefaultScope().setStrictMode(false);
        SystemStateManager.getDefaultScope().disableTracking();

        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEq, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEq, ModeConstants3.modeTwo);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEq, 5);

        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEt, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEt, ModeConstants3.modeTwo);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEt, ModeConstants3.modeThree);

        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEw, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEw, ModeConstants3.modeTwo);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEw, ModeConstants3.modeThree);

        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEv, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEv, ModeConstants3.modeTwo);

        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEx, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEx, ModeConstants3.modeTwo);

        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEA, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEA, ModeConstants3.modeTwo);

        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEz, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEz, ModeConstants3.modeTwo);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEz, 5);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEz, 4);

        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEu, ModeConstants3.modeOne);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEu, ModeConstants3.modeTwo);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEu, 5);
        SystemStateManager.getDefaultScope().registerListener(EventTypes.typeEu, 4);

        // Named scopes hold their own listener sets, separate from the default scope registrations
        // above.
        SystemStateManager.getScope("MENUS_SCOPE").registerListener(EventTypes.typeEq, ModeConstants3.modeOne);
        SystemStateManager.getScope("MENUS_SCOPE").registerListener(EventTypes.typeEq, ModeConstants3.modeTwo);
        SystemStateManager.getScope("MENUS_SCOPE").registerListener(EventTypes.typeEq, 5);

        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(EventTypes.typeEt, ModeConstants3.modeOne);
        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(EventTypes.typeEt, ModeConstants3.modeTwo);
        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(EventTypes.typeEt, 5);

        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(EventTypes.typeEw, ModeConstants3.modeOne);
        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(EventTypes.typeEw, ModeConstants3.modeTwo);
        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(EventTypes.typeEw, 5);

        // These two listen for event 1004 on specific playlist groups, and only in modeThree.
        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(new Event(1004, "TM_PL_GROUP"), ModeConstants3.modeThree);
        SystemStateManager.getScope("PLAYBACK_SCOPE").registerListener(new Event(1004, "GROUP_FEATURE_PL"), ModeConstants3.modeThree);

        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(EventTypes.typeEt, ModeConstants3.modeOne);
        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(EventTypes.typeEt, ModeConstants3.modeTwo);
        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(EventTypes.typeEt, ModeConstants3.modeThree);

        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(EventTypes.typeEw, ModeConstants3.modeOne);
        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(EventTypes.typeEw, ModeConstants3.modeTwo);
        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(EventTypes.typeEw, ModeConstants3.modeThree);

        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(EventTypes.typeEA, ModeConstants3.modeOne);
        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(EventTypes.typeEA, ModeConstants3.modeTwo);
        SystemStateManager.getScope("LAST_PL_PLAYED_SCOPE").registerListener(EventTypes.typeEA, ModeConstants3.modeThree);

        initialized = true;
    }

    /**
     * Builds titles and registers every menu event. Order matters: behaviors and listener bindings
     * first, render state next, then titles, since playlist groups added in buildTitles are used
     * by the registrations that follow.
     */
    public static void registerMenus() {
        // Behaviors must exist before their fields are passed to register calls below.
        Behaviors.Init();

        initBindings();
        // Menu render state is initialized after bindings, since every menuXX field registered
        // below comes from it.
        MenuRenderState.Init();

        // Titles and playlist groups are settled before any playlist-based event is registered.
        buildTitles();

        EventManager eMgr = EventManager.getInstance();

        eMgr.register(MenuRenderState.menuPD, new Event(1109));

        eMgr.register(MenuRenderState.menuPD, new Event(1005));

        eMgr.register(MenuRenderState.menuPE, new Event(1004, "GROUP_FEATURE_PL"));
        eMgr.register(MenuRenderState.menuPE, new Event(1500, "GROUP_FEATURE_PL"));

        eMgr.register(MenuRenderState.menuPE, new Event(1004, "GROUP_SPECIALFEATURES"));
        eMgr.register(MenuRenderState.menuPE, new Event(1500, "GROUP_SPECIALFEATURES"));

        eMgr.register(MenuRenderState.menuPE, new Event(1011));

        eMgr.register(MenuRenderState.menuPG, new Event(1001, "OPEN_MENU"), null);

        eMgr.register(MenuRenderState.menuQz, new Event(39, "OPEN_MENU"), null);

        // The same menu and event are registered with two behaviors; both registrations are kept,
        // one per behavior.
        eMgr.register(MenuRenderState.menuQy, new Event(KeyCodes.CODE_TX, "SYS_OBJECT"), Behaviors.behaviorVw);

        eMgr.register(MenuRenderState.menuQy, new Event(39, "SYS_OBJECT"), Behaviors.behaviorVw);

        eMgr.register(MenuRenderState.menuQy, new Event(KeyCodes.CODE_TX, "SYS_OBJECT"), Behaviors.behaviorVI);

        eMgr.register(MenuRenderState.menuQy, new Event(39, "SYS_OBJECT"), Behaviors.behaviorVI);

        eMgr.register(MenuRenderState.menuRR, new Event(KeyCodes.CODE_TX, "SYS_OBJECT"), Behaviors.behaviorVI);
        eMgr.register(MenuRenderState.menuRR, new Event(39, "SYS_OBJECT"), Behaviors.behaviorVI);

        eMgr.register(MenuRenderState.menuQy, new Event(1011));

        eMgr.register(MenuRenderState.menuPF, new Event(1301, "inc-res-btn*"));
        eMgr.register(MenuRenderState.menuPF, new Event(1010, "inc-res-btn*"));

        eMgr.register(MenuRenderState.menuPP, new Event(37, "V_NAV_GRP"), Behaviors.behaviorVr);

        eMgr.register(MenuRenderState.menuRf, new Event(1004));

        eMgr.register(MenuRenderState.menuRf, new Event(1011));

        eMgr.register(MenuRenderState.menuRg, new Event(1001, "MENU-SOUNDS"));

        eMgr.register(MenuRenderState.menuRh, new Event(1004, "TM_PL_GROUP"));

        eMgr.register(MenuRenderState.menuRi, new Event(1109, "TM_PL_GROUP"));

        // These registrations exist only on discs configured with disc resume support.
        if (Config2.getInstance().SupportsDiscResumeFunction) {

            eMgr.register(MenuRenderState.menuRi, new Event(1004, "GROUP_SPECIALFEATURES"));

            eMgr.register(MenuRenderState.menuRi, new Event(1004, "GROUP_FEATURE_PL"));

        } 

        eMgr.register(MenuRenderState.menuQh, new Event(1004, "TM_PL_GROUP"), null);

        eMgr.register(MenuRenderState.menuQi, new Event(1004, "GROUP_FEATURE_PL"), null);

        eMgr.register(MenuRenderState.menuQj, new Event(1004, "GROUP_SPECIALFEATURES"), Behaviors.behaviorVH, "PLAYBACK_SCOPE");

        eMgr.register(MenuRenderState.menuQk, new Event(1004, "GROUP_SPECIALFEATURES"), Behaviors.behaviorVJ, "PLAYBACK_SCOPE");

        eMgr.register(MenuRenderState.menuQn, new Event(1004, "GROUP_FEATURE_PL"));

        eMgr.register(MenuRenderState.menuQm, new Event(1004, "TM_PL_GROUP"));

        eMgr.register(MenuRenderState.menuQl, new Event(1004, "GROUP_SPECIALFEATURES"), Behaviors.behaviorVH, "PLAYBACK_SCOPE");

        eMgr.register(MenuRenderState.menuQo, new Event(1004, "GROUP_SPECIALFEATURES"), Behaviors.behaviorVJ, "PLAYBACK_SCOPE");

        eMgr.register(MenuRenderState.menuQp, new Event(1004, "GROUP_FEATURE_PL"));

        eMgr.register(MenuRenderState.menuPZ, new Event(1001, "JUMP_TITLE"), null);

        eMgr.register(MenuRenderState.menuQa, new Event(1001, new Identification("bdlive_jump_title_btn")), null);
        eMgr.register(new BdLiveDownloadHandler(), new Event(1001, new Identification("bdlive_download_btn")), null);

        eMgr.register(MenuRenderState.menuQg, new Event(38, "H_NAVI_GRP"), null);
        eMgr.register(MenuRenderState.menuQg, new Event(37, "Adj-btn-nav"), null);
        eMgr.register(MenuRenderState.menuQg, new Event(38, "Adj-btn-nav"), null);

        eMgr.register(MenuRenderState.menuQf, new Event(39, "Adj-btn-nav"), null);

        eMgr.register(MenuRenderState.menuPJ, new Event(37, "H_NAVI_GRP"), null);

        eMgr.register(MenuRenderState.menuPJ, new Event(39, "H_NAVI_GRP"), null);

        eMgr.register(MenuRenderState.menuPK, new Event(37, "H_NAVI_GRP"), Behaviors.behaviorVm);

        eMgr.register(MenuRenderState.menuPK, new Event(39, "H_NAVI_GRP"), Behaviors.behaviorVm);

        eMgr.register(MenuRenderState.menuPK, new Event(37, "H_NAVI_GRP"), Behaviors.behaviorVo);

        eMgr.register(MenuRenderState.menuPK, new Event(39, "H_NAVI_GRP"), Behaviors.behaviorVo);

        eMgr.register(MenuRenderState.menuPL, new Event(1001, "MENU-SOUNDS"), null);

        eMgr.register(MenuRenderState.menuPJ, new Event(38, "V_NAV_GRP"), null);
        eMgr.register(MenuRenderState.menuPJ, new Event(40, "V_NAV_GRP"), null);
        eMgr.register(MenuRenderState.menuPJ, new Event(38, "UP_NAVIGATION_GROUP"), null);

        eMgr.register(MenuRenderState.menuPM, new Event(38, "cross-nav-up"));
        eMgr.register(MenuRenderState.menuPM, new Event(40, "cross-nav-down"));

        eMgr.register(MenuRenderState.menuPN, new Event(1002), null);

        eMgr.register(MenuRenderState.menuPO, new Event(40, "cross-nav-down"));

        eMgr.register(MenuRenderState.menuPT, new Event(1351, "op-update"));

        eMgr.register(MenuRenderState.menuPU, new Event(1352, "op-update"));

        eMgr.register(MenuRenderState.menuPp, new Event(1001, "OPEN_SUBS_BTN"), null);
        eMgr.register(MenuRenderState.menuPp, new Event(1001, "UPDATE_SUBTITLE_GROUP"), null);
        eMgr.register(MenuRenderState.menuPp, new Event(39, "OPEN_SUBS_BTN"), null);

        eMgr.register(MenuRenderState.menuPq, new Event(1001, "OPEN_AUD_BTN"), null);
        eMgr.register(MenuRenderState.menuPq, new Event(39, "OPEN_AUD_BTN"), null);
        eMgr.register(MenuRenderState.menuPq, new Event(1001, "UPDATE_AUDIO_GROUP"), null);

        EventManager.getInstance().register(MenuRenderState.menuRH, new Event(10), Behaviors.behaviorVR);
        EventManager.getInstance().register(MenuRenderState.menuRH, new Event(37), Behaviors.behaviorVR);
        EventManager.getInstance().register(MenuRenderState.menuRH, new Event(39), Behaviors.behaviorVR);
        EventManager.getInstance().register(MenuRenderState.menuRH, new Event(KeyCodes.CODE_TX), Behaviors.behaviorVR);

        EventManager.getInstance().register(MenuRenderState.menuRI, new Event(48), Behaviors.behaviorVS);
        EventManager.getInstance().register(MenuRenderState.menuRI, new Event(49), Behaviors.behaviorVS);
        EventManager.getInstance().register(MenuRenderState.menuRI, new Event(50), Behaviors.behaviorVS);
        EventManager.getInstance().register(MenuRenderState.menuRI, new Event(51), Behaviors.behaviorVS);
        EventManager.getInstance().register(MenuRenderState.menuRI, new Event(52), Behaviors.behaviorVS);
        EventManager.getInstance().register(MenuRenderState.menuRI, new Event(53), Behaviors.behaviorVS);
        EventManager.getInstance().register(MenuRenderState.menuRI, new Event(54), Behaviors.behaviorVS);
        EventManager.getInstance().register(MenuRenderState.menuRI, new Event(55), Behaviors.behaviorVS);
        EventManager.getInstance().register(MenuRenderState.menuRI, new Event(56), Behaviors.behaviorVS);
        EventManager.getInstance().register(MenuRenderState.menuRI, new Event(57), Behaviors.behaviorVS);
        EventManager.getInstance().register(MenuRenderState.menuRI, new Event(1109), Behaviors.behaviorVS);

        EventManager.getInstance().register(MenuRenderState.menuRJ, new Event(1103), Behaviors.behaviorVS);
        EventManager.getInstance().register(MenuRenderState.menuPY, 1104);

        // Bookmark menus are registered only when the disc has a bookmark playlist.
        if (PlaylistHolder.bookmarkPlaylist != null)
            registerBookmarkMenus();

        EventManager.getInstance().register(MenuRenderState.menuQS, new Event(1200), Behaviors.behaviorVC);

        EventManager.getInstance().register(MenuRenderState.menuRy, new Event(1010, "NEWS_MENU_GROUP"));
        EventManager.getInstance().register(MenuRenderState.menuRy, new Event(1114, "NEWS_CONTROL_GROUP"));

        EventManager.getInstance().register(MenuRenderState.menuRz, new Event(39, "NEWS_CONTROL_GROUP"));
        EventManager.getInstance().register(MenuRenderState.menuRz, new Event(37, "NEWS_CONTROL_GROUP"));

        EventManager.getInstance().register(MenuRenderState.menuQW, new Event(1001, "PLAY_AUDIO_GALLERY_GROUP"));

        EventManager.getInstance().register(MenuRenderState.menuQX, new Event(1010, "AUDIO_GALLERY_MENU"));

        EventManager.getInstance().register(MenuRenderState.menuQU, new Event(1109, "AUDIO_GALLERY_PL"));
        EventManager.getInstance().register(MenuRenderState.menuQU, new Event(1004));
        EventManager.getInstance().register(MenuRenderState.menuQU, new Event(1011));
        EventManager.getInstance().register(MenuRenderState.menuQU, new Event(1009, "AUDIO_GALLERY_MENU"));
        EventManager.getInstance().register(MenuRenderState.menuQU, new Event(1002, "AUDIO_GALLERY_PARENT_MENU"));
        EventManager.getInstance().register(MenuRenderState.menuQV, new Event(1009, "AUDIO_GALLERY_MENU"));
        EventManager.getInstance().register(MenuRenderState.menuQV, new Event(1002, "AUDIO_GALLERY_PARENT_MENU"));

        EventManager.getInstance().register(MenuRenderState.menuQU, new Event(1001, "PLAY_AUDIO_GALLERY_GROUP"));
        EventManager.getInstance().register(MenuRenderState.menuPY, new Event(1001, "PLAY_AUDIO_GALLERY_GROUP"));

        EventManager.getInstance().register(MenuRenderState.menuQY, new Event(1001, "PLAY_AUDIO_GALLERY_GROUP"));
        EventManager.getInstance().register(MenuRenderState.menuQY, new Event(1109, "AUDIO_GALLERY_PL"));

        EventManager.getInstance().register(MenuRenderState.menuQZ, new Event(1004));

        EventManager.getInstance().register(MenuRenderState.menuRd, new Event(1004, "AUDIO_GALLERY_PL"));

        EventManager.getInstance().register(MenuRenderState.menuRc, new Event(1002, "AUDIO_GALLERY_MENU"));

        EventManager.getInstance().register(MenuRenderState.menuRa, new Event(1001, "AUTO_PLAY_AUDIO_GALLERY_GROUP"));
        EventManager.getInstance().register(MenuRenderState.menuRb, new Event(1004));

        eMgr.register(MenuRenderState.menuPY, new Event(1001, "PLAY_PL"), null);
        eMgr.register(MenuRenderState.menuPY, new Event(1001, "PLAY_SCENE"), null);

        eMgr.register(MenuRenderState.menuPB, new Event(1004, "GROUP_FEATURE_PL"));
        eMgr.register(MenuRenderState.menuPB, new Event(1004, "GROUP_SPECIALFEATURES"));
        // Registers on the easter-egg playlist by its identification rather than a group name.
        eMgr.register(MenuRenderState.menuPB, new Event(1004, new Identification("PL_SPE_EASTER_EGG_7669")));

        eMgr.register(MenuRenderState.menuPB, new Event(1001, "PLAY_PL"));
        eMgr.register(MenuRenderState.menuPB, new Event(1001, "PLAY_AUDIO_GALLERY_GROUP"), Behaviors.behaviorVp);
        eMgr.register(MenuRenderState.menuPB, new Event(1001, "PLAY_AUDIO_GALLERY_GROUP"), Behaviors.behaviorVq);

        eMgr.register(MenuRenderState.menuQe, new Event(1001, "GROUP_AV_PU_FROM_F_BUTTONS"));

        eMgr.register(MenuRenderState.menuRM, new Event(1001, "ENABLE_SUBTITLES_GROUP"));

        eMgr.register(MenuRenderState.menuRN, new Event(1001, "DISABLE_SUBTITLES_GROUP"));

        eMgr.register(MenuRenderState.menuRS, new Event(1004, "GROUP_FEATURE_PL"));
        eMgr.register(MenuRenderState.menuRS, new Event(1004, "GROUP_SPECIALFEATURES"));
        eMgr.register(MenuRenderState.menuRS, new Event(1004, new Identification("PL_SPE_EASTER_EGG_7669")));

        eMgr.register(MenuRenderState.menuQr, new Event(1001, "AUDIO_GROUP"), null);

        eMgr.register(MenuRenderState.menuQs, new Event(1001, "SUBTITLE_GROUP"), null);

        eMgr.register(MenuRenderState.menuPx, new Event(1001, "close-n-open"), null);
        eMgr.register(MenuRenderState.menuPx, new Event(1001, "OPEN_MENU"), null);
        eMgr.register(MenuRenderState.menuPx, new Event(38, "OPEN_MENU"), null);

        eMgr.register(MenuRenderState.menuQw, new Event(1001, "active-1-way"), null);

        eMgr.register(MenuRenderState.menuQx, new Event(1001, "active-2-way"), null);

        eMgr.register(MenuRenderState.menuRK, new Event(1010, "CHAPTERS_MENU_GROUP"));

        eMgr.register(MenuRenderState.menuRK, new Event(1301, "CHAPTERS_MENU_GROUP"));

        eMgr.register(MenuRenderState.menuPW, new Event(1001, "AUDIBLE_ACTIVATION_GROUP"));

        eMgr.register(MenuRenderState.menuPz, new Event(1011));

        eMgr.register(MenuRenderState.menuQd, new Event(1001, "hide-all-menus"), null);
        eMgr.register(MenuRenderState.menuQd, new Event(1001, "CLOSE_ONLY_TM_GROUP"), Behaviors.behaviorVj);

        eMgr.register(MenuRenderState.menuQc, new Event(1105), null);
        eMgr.register(MenuRenderState.menuQc, new Event(1109));

        eMgr.register(MenuRenderState.menuPQ, new Event(1001, "CL_TM"), null);

        eMgr.register(MenuRenderState.menuRm, new Event(1105), null);

        eMgr.register(MenuRenderState.menuRG, new Event(1010, "inc-comm-menu-grp"), null);

        eMgr.register(MenuRenderState.menuRG, new Event(1012, "inc-comm-menu-grp"), null);

        eMgr.register(MenuRenderState.menuRG, new Event(1001, "AUDIO_GROUP"), null);

        // Registered only when the secondary playlist exists, since its identification is read for
        // the event.
        if (PlaylistHolder.secondaryPlaylist != null)
            eMgr.register(MenuRenderState.menuQt, new Event(1010, PlaylistHolder.secondaryPlaylist.getIdentification()), null);

        // Same guard for the primary playlist, which supplies the event's identification.
        if (PlaylistHolder.primaryPlaylist != null)
            eMgr.register(MenuRenderState.menuQu, new Event(1010, PlaylistHolder.primaryPlaylist.getIdentification()), null);

        eMgr.register(MenuRenderState.menuQv, new Event(1010, "SUBTITLE_COMMENTARY_MENU"), null);

        eMgr.register(MenuRenderState.menuQd, new Event(KeyCodes.CODE_TX), Behaviors.behaviorVy);
        eMgr.register(MenuRenderState.menuQd, new Event(KeyCodes.CODE_TX), Behaviors.behaviorVK);
        eMgr.register(MenuRenderState.menuQd, new Event(37), Behaviors.behaviorVP);
        eMgr.register(MenuRenderState.menuQd, new Event(37), Behaviors.behaviorVQ);

        eMgr.register(MenuRenderState.menuRe, new Event(1001, "disable-comm"), null);

        eMgr.register(MenuRenderState.menuRl, EventTypes.typeEC);

        // The whole disc-resume menu set depends on this setting; without it none of these menus
        // receive events.
        if (Config2.getInstance().SupportsDiscResumeFunction) {

            EventManager.getInstance().register(MenuRenderState.menuRE, new Event(1200));
            EventManager.getInstance().register(MenuRenderState.menuRE, new Event(1001, new Identification(ResumeIds.discResumeGroup)));

            EventManager.getInstance().register(MenuRenderState.menuPA, new Event(1001, new Identification(ResumeIds.discResumeGroup)));

            EventManager.getInstance().register(MenuRenderState.menuPP, new Event(1001, "RESUME_DISC_BUTTONS"));

            EventManager.getInstance().register(MenuRenderState.menuRD, new Event(1200), Behaviors.behaviorVM);
            EventManager.getInstance().register(MenuRenderState.menuRD, new Event(1200), Behaviors.behaviorVN);
            EventManager.getInstance().register(MenuRenderState.menuRD, new Event(1200), Behaviors.behaviorVO);

            EventManager.getInstance().register(MenuRenderState.menuRA, new Event(1004, "GROUP_FEATURE_PL"));
            EventManager.getInstance().register(MenuRenderState.menuRA, new Event(1005, "GROUP_FEATURE_PL"));
            EventManager.getInstance().register(MenuRenderState.menuRA, new Event(1109, "GROUP_FEATURE_PL"));
            EventManager.getInstance().register(MenuRenderState.menuPA, new Event(1005, "GROUP_FEATURE_PL"));
            EventManager.getInstance().register(MenuRenderState.menuRA, new Event(1200), Behaviors.behaviorVF);

            EventManager.getInstance().register(MenuRenderState.menuRB, new Event(1004, "GROUP_SPECIALFEATURES"));
            EventManager.getInstance().register(MenuRenderState.menuRB, new Event(1005, "GROUP_SPECIALFEATURES"));
            EventManager.getInstance().register(MenuRenderState.menuRB, new Event(1109, "GROUP_SPECIALFEATURES"));

            EventManager.getInstance().register(MenuRenderState.menuRB, new Event(1113), Behaviors.behaviorVV);
            EventManager.getInstance().register(MenuRenderState.menuRB, new Event(1200), Behaviors.behaviorVV);

            EventManager.getInstance().register(MenuRenderState.menuRw, new Event(1001, "RESUME_DISC_BUTTONS"));


            // A new DiscResumeAction is created and registered here; it is not kept in a field.
            EventManager.getInstance().register(new DiscResumeAction(), new Event(1666));

            EventManager.getInstance().register(MenuRenderState.menuRC, new Event(1451));
            EventManager.getInstance().register(MenuRenderState.menuRL, new Event(1001, new Identification(ResumeIds.discResumeGroup)));

            EventManager.getInstance().register(MenuRenderState.menuRF, new Event(1100), Behaviors.behaviorVM);
            EventManager.getInstance().register(MenuRenderState.menuRF, new Event(1100), Behaviors.behaviorVN);

        } 

        eMgr.register(MenuRenderState.menuRO, new Event(KeyCodes.CODE_TX), Behaviors.behaviorVU);

        eMgr.register(MenuRenderState.menuRP, new Event(39, "SYS_OBJECT"), Behaviors.behaviorVU);

        eMgr.register(MenuRenderState.menuRP, new Event(KeyCodes.CODE_TX), Behaviors.behaviorVT);

        eMgr.register(MenuRenderState.menuRP, new Event(39, "SYS_OBJECT"), Behaviors.behaviorVT);

        // Resume, special and development registrations run last, after all core menu
        // registrations.
        registerResumeMenus();

        registerSpecialMenus();

        registerDevelopmentHandlers();
    }
    // When the disc defines no titles, builds five default ones by sorting its playlists into groups.
    private static void buildTitles() {

        // Default titles are built only when the disc has none; titles that already exist are
        // never replaced here.
        if (ProjectModel.getInstance().getActiveDisc().Titles == null || ProjectModel.getInstance().getActiveDisc().Titles.length <= 0) {
            Title2 tmpT = null;
            Playlist[] pls = null;

            // Five slots, filled in order: top menu, feature, VAM, locked opening, open opening.
            // Slot index and Title2.Number differ for the last two (slot 3 has Number 4, slot 4
            // has Number 5), so lookups must use Number or ID, not the array position.
            Title2[] allTitles = new Title2[5];

            HashMap table = ProjectModel.getInstance().getActiveDisc().getPlaylists_table();
            ArrayList tmPls = new ArrayList();
            ArrayList featurePls = new ArrayList();
            ArrayList vamPls = new ArrayList();
            ArrayList tmLockPls = new ArrayList();
            ArrayList tmOpenPls = new ArrayList();

            // The array is sized from the table's value count, then filled by toArray; its order
            // follows the HashMap, so the order of names inside each title is not fixed.
            pls = new Playlist[table.values().size()];
            table.values().toArray(pls);

            for (int i = 0; i < pls.length; i++) {
                // Null entries in the playlist table are skipped and appear in no title.
                if (pls[i] != null) {
                    String plName = pls[i].Name;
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

            tmpT = new Title2();
            tmpT.Name = "TopMenuBDJO";
            tmpT.ID = "top menu";
            tmpT.Number = 0;
            // An empty list yields an empty array, never null, so each of the five titles always
            // has a PLs array.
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

            // Both lookup tables are rebuilt from the new Titles array; they must be rebuilt after
            // the assignment or they would describe the old titles.
            ProjectModel.getInstance().getActiveDisc().Titles = allTitles;
            ProjectModel.getInstance().getActiveDisc().InitTitlesTable();
            ProjectModel.getInstance().getActiveDisc().InitPlTitleTable();
        }

        // Every special-feature playlist gets GROUP_SPECIALFEATURES; events registered on that
        // group in registerMenus depend on this tagging.
        if (ProjectModel.getInstance().getActiveDisc().SFPlaylists != null) {
            for (int i = 0; i < ProjectModel.getInstance().getActiveDisc().SFPlaylists.length; i++) {

                Playlist p = ProjectModel.getInstance().getActiveDisc().SFPlaylists[i];

                // Playlists with Java slideshow navigation also join GROUP_NAV_SLIDESHOWS and
                // resume by chapter instead of by position.
                if (p.supports_javaSlideShowNav) {
                    p.getIdentification().addGroup("GROUP_NAV_SLIDESHOWS");
                    p.setChapterBasedResume(true);

                } 

                p.getIdentification().addGroup("GROUP_SPECIALFEATURES");

                // Remote-control number entry is enabled only for playlists with three or more
                // chapters, for example 3 chapters enables it and 2 does not. The hasGroup check
                // keeps the group from being added twice.
                if (p.Chapters.length > 2 && !p.getIdentification().hasGroup("GROUP_RCNUMBERS_ENABLED")) {
                    p.getIdentification().addGroup("GROUP_RCNUMBERS_ENABLED");
                } 
            } 

        } 

        // With two or more feature playlists, resume is no longer limited to a single playlist;
        // with zero or one the flag is left as it was.
        if (ProjectModel.getInstance().getActiveDisc().FeaturePLs != null && ProjectModel.getInstance().getActiveDisc().FeaturePLs.length > 1) {
            ProjectModel.getInstance().getActiveDisc().ResumeOnePLOnly = false;
        } 
    }
    /**
     * Registers bookmark and timeline menus; called only when a bookmark playlist is present.
     */
    private static void registerBookmarkMenus() {

        EventManager.getInstance().register(MenuRenderState.menuQB, new Event(1114, "BOOKMARKS_GROUP"));

        EventManager.getInstance().register(MenuRenderState.menuQC, new Event(39, "BOOKMARKS_GROUP"));
        EventManager.getInstance().register(MenuRenderState.menuQC, new Event(37, "BOOKMARKS_GROUP"));

        EventManager.getInstance().register(MenuRenderState.menuQO, new Event(KeyCodes.CODE_LD, "SYS_OBJECT"), Behaviors.behaviorVk);
        EventManager.getInstance().register(MenuRenderState.menuQO, new Event(KeyCodes.CODE_LD, "SYS_OBJECT"), Behaviors.behaviorVy);

        EventManager.getInstance().register(MenuRenderState.menuQP, new Event(KeyCodes.CODE_LD), Behaviors.behaviorVC);

        EventManager.getInstance().register(MenuRenderState.menuQQ, new Event(KeyCodes.CODE_LD, "SYS_OBJECT"), Behaviors.behaviorVs);
        EventManager.getInstance().register(MenuRenderState.menuQQ, new Event(38, "BOOKMARKS_GROUP"), Behaviors.behaviorVs);
        EventManager.getInstance().register(MenuRenderState.menuQQ, new Event(38, "LABEL_GROUP"), Behaviors.behaviorVs);
        EventManager.getInstance().register(MenuRenderState.menuQd, new Event(1001, "BOOKMARKS_GROUP"), Behaviors.behaviorVs);

        EventManager.getInstance().register(MenuRenderState.menuQQ, new Event(KeyCodes.CODE_LD), Behaviors.behaviorVu);
        EventManager.getInstance().register(MenuRenderState.menuPP, new Event(KeyCodes.CODE_TX), Behaviors.behaviorVu);
        EventManager.getInstance().register(MenuRenderState.menuQQ, new Event(38, "BOOKMARKS_GROUP"), Behaviors.behaviorVu);
        EventManager.getInstance().register(MenuRenderState.menuQQ, new Event(38, "LABEL_GROUP"), Behaviors.behaviorVu);

        EventManager.getInstance().register(MenuRenderState.menuQQ, new Event(KeyCodes.CODE_LD), Behaviors.behaviorVt);
        EventManager.getInstance().register(MenuRenderState.menuQQ, new Event(38, "BOOKMARKS_GROUP"), Behaviors.behaviorVt);
        EventManager.getInstance().register(MenuRenderState.menuQQ, new Event(38, "LABEL_GROUP"), Behaviors.behaviorVt);
        // A new FallbackHandler is created per call and registered for the same behavior as the
        // bookmark menus.
        EventManager.getInstance().register(new FallbackHandler(), new Event(KeyCodes.CODE_TX), Behaviors.behaviorVt);

        EventManager.getInstance().register(MenuRenderState.menuQD, new Event(1114, "BOOKMARKS_GROUP"));
        EventManager.getInstance().register(MenuRenderState.menuQD, new Event(1010, "TIMELINE_GROUP"));

        EventManager.getInstance().register(MenuRenderState.menuQF, new Event(1114, "BOOKMARKS_GROUP"));

        EventManager.getInstance().register(MenuRenderState.menuQG, new Event(39, "SYS_OBJECT"), Behaviors.behaviorVv);
        EventManager.getInstance().register(MenuRenderState.menuQG, new Event(37, "SYS_OBJECT"), Behaviors.behaviorVv);
        EventManager.getInstance().register(MenuRenderState.menuQG, new Event(38), Behaviors.behaviorVv);
        EventManager.getInstance().register(MenuRenderState.menuQG, new Event(40), Behaviors.behaviorVv);
        EventManager.getInstance().register(MenuRenderState.menuQG, new Event(1001), Behaviors.behaviorVv);
        EventManager.getInstance().register(MenuRenderState.menuQG, new Event(1002, "TIMELINE_GROUP"));
        EventManager.getInstance().register(MenuRenderState.menuQG, new Event(1010, "TIMELINE_GROUP"));
        EventManager.getInstance().register(MenuRenderState.menuQG, new Event(1009, "TIMELINE_GROUP"));
        EventManager.getInstance().register(MenuRenderState.menuQG, new Event(1200));
        EventManager.getInstance().register(MenuRenderState.menuQG, new Event(1005));

        EventManager.getInstance().register(MenuRenderState.menuQH, new Event(1009, "TIMELINE_GROUP"));

        EventManager.getInstance().register(MenuRenderState.menuQI, new Event(1001, "SS_CHAPTERS_GROUP"));
        EventManager.getInstance().register(MenuRenderState.menuQI, new Event(1010, "TIMELINE_GROUP"));

        EventManager.getInstance().register(MenuRenderState.menuQJ, new Event(1114, "BOOKMARKS_GROUP"));
        EventManager.getInstance().register(MenuRenderState.menuQJ, new Event(1010, "TIMELINE_GROUP"));

        EventManager.getInstance().register(MenuRenderState.menuQT, new Event(1010, "TIMELINE_GROUP"));

        EventManager.getInstance().register(MenuRenderState.menuQK, new Event(KeyCodes.CODE_LE, "SYS_OBJECT"), Behaviors.behaviorVx);

        EventManager.getInstance().register(MenuRenderState.menuQL, new Event(KeyCodes.CODE_LG, "BOOKMARKS_GROUP"));

        EventManager.getInstance().register(MenuRenderState.menuQM, new Event(1006));

        EventManager.getInstance().register(MenuRenderState.menuQN, new Event(1008));
    }
    /**
     * Registers digit entry on menuPu and the 7669 event on three menus, plus the easter-egg
     * playlist if the disc has one.
     */
    private static void registerSpecialMenus() {

        EventManager eMgr = EventManager.getInstance();

        // Events 48 to 57 are registered one by one with the same behavior, one registration per
        // event code.
        eMgr.register(MenuRenderState.menuPu, new Event(48, "SYS_OBJECT"), Behaviors.behaviorVo);
        eMgr.register(MenuRenderState.menuPu, new Event(49, "SYS_OBJECT"), Behaviors.behaviorVo);
        eMgr.register(MenuRenderState.menuPu, new Event(50, "SYS_OBJECT"), Behaviors.behaviorVo);
        eMgr.register(MenuRenderState.menuPu, new Event(51, "SYS_OBJECT"), Behaviors.behaviorVo);
        eMgr.register(MenuRenderState.menuPu, new Event(52, "SYS_OBJECT"), Behaviors.behaviorVo);
        eMgr.register(MenuRenderState.menuPu, new Event(53, "SYS_OBJECT"), Behaviors.behaviorVo);
        eMgr.register(MenuRenderState.menuPu, new Event(54, "SYS_OBJECT"), Behaviors.behaviorVo);
        eMgr.register(MenuRenderState.menuPu, new Event(55, "SYS_OBJECT"), Behaviors.behaviorVo);
        eMgr.register(MenuRenderState.menuPu, new Event(56, "SYS_OBJECT"), Behaviors.behaviorVo);
        eMgr.register(MenuRenderState.menuPu, new Event(57, "SYS_OBJECT"), Behaviors.behaviorVo);

        // The event is bound to menuPu's identification, so menuPt reacts to 1103 only when it
        // comes from menuPu.
        eMgr.register(MenuRenderState.menuPt, new Event(1103, MenuRenderState.menuPu.getIdentification()), null);

        eMgr.register(MenuRenderState.menuQc, new Event(7669), null);
        eMgr.register(MenuRenderState.menuPY, new Event(7669), null);
        eMgr.register(MenuRenderState.menuPv, new Event(7669), null);

        Playlist eeggPL = ProjectModel.getInstance().getActiveDisc().GetPL("PL_SPE_EASTER_EGG_7669");

        // The disc may lack this playlist; without it no handler is registered for menuPw.
        if (eeggPL != null) {
            eMgr.register(MenuRenderState.menuPw, new Event(1005, eeggPL.getIdentification()), null);
        } 

    }
    /**
     * menuRL always gets event 1665; menuRw gets it only with disc resume support.
     */
    private static void registerResumeMenus() {

        EventManager eMgr = EventManager.getInstance();

        if (Config2.getInstance().SupportsDiscResumeFunction) {

            eMgr.register(MenuRenderState.menuRw, new Event(1665));
        } 

        eMgr.register(MenuRenderState.menuRL, new Event(1665));
    }
    /**
     * Sets a 15000 ms (15 second) timeout that reacts to the listed keys and events, and wires
     * resume handling to event 1100.
     */
    private static void registerTimeoutActions() {

        EventManager eMgr = EventManager.getInstance();

        Identification pl = new Identification();
        pl.addGroup("CONTENT_PL");
        pl.setType(1);

        Identification menu = new Identification();
        menu.addGroup("MENU");
        menu.setType(1);

        TimeoutCommand tc = new TimeoutCommand();
        tc.setTimeout(15000L);

        // The stack holds the content-playlist identification below the menu identification; both
        // were given level 1.
        ItemStack refStack = new ItemStack();
        refStack.push(pl);
        refStack.push(menu);

        Event targetEvent = new Event(1002);

        // This state pairs the stack with event 1002 and is shared by every timeout registration
        // below.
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

        PlaybackResumeHandler prh = new PlaybackResumeHandler();
        // Resuming does not refresh content for this handler.
        prh.setRefreshOnResume(false);

        ContentPlaylistHandler cph = new ContentPlaylistHandler();

        // The handlers reuse the same stack but get a new state built with event -1 and registered
        // for event 1100.
        targetEvent = new Event(1100);
        Event resume = new Event(-1);
        quondam = new QuondamState(refStack, resume);

        eMgr.register(prh, targetEvent, quondam);
        eMgr.register(cph, targetEvent, quondam);
    }
    /**
     * Development handlers are registered only when DevelopmentMode is exactly 1; any other value
     * registers none.
     */
    private static void registerDevelopmentHandlers() {
        if (Config2.getInstance().DevelopmentMode == 1) {
            EventManager.getInstance().register(new DevHandlerA(), new Event(71));
            EventManager.getInstance().register(new DevHandlerB(), new Event(72));
            EventManager.getInstance().register(new DevHandlerC(), new Event(66));
        } 
    }
    /**
     * Sets the default handler, then gives every feature playlist the shared assets handler, both
     * in the name-based table and on the playlist itself.
     */
    public static void setupFeatureAssets() {

        PlaylistUtils.setDefaultResource(DefaultHandler.getInstance());

        FeaturePlaylist[] fpls = ProjectModel.getInstance().getActiveDisc().FeaturePLs;

        // No feature playlists means only the default handler is set.
        if (fpls != null) {
            for (int i = 0; i < fpls.length; i++) {
                PlaylistUtils.putResource(fpls[i].Name, AssetsHandler.getInstance());

                fpls[i].setAssetsHandler(AssetsHandler.getInstance());
            } 
        }
    }
    /**
     * Sets the default factory, then routes each stream profile by its type.
     */
    public static void registerStreamProfiles() {
        HandlerRouter.setDefaultFactory(FactoryHolder.getFactory());
        
        // Called for its effect; the return value is not used.
        ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();

        StreamProfile[] profiles = StreamSelector2.getStreamProfiles();
        
        if (profiles != null) {
            for (int i = 0; i < profiles.length; i++) {
                // Profiles of any type other than PrimaryPlayItem or FeaturePlaylist get no
                // handler and fall to the default factory.
                if (profiles[i].getType() == PrimaryPlayItem.class) {
                    HandlerRouter.registerHandler(SubtitleFlagHandler.getInstance(), profiles[i].ID);

                } else if (profiles[i].getType() == FeaturePlaylist.class) {
                    // Each feature profile gets its own handler from the factory, unlike the
                    // shared subtitle handler above.
                    HandlerRouter.registerHandler(FeatureHandlerFactory.create(), profiles[i].ID);
                } 
            } 
        }
    }
    public static void placeholder() {
    }
}
