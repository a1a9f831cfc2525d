/*
 * Builds and configures the behaviors and actions the menus share, and publishes each one in a
 * public static field for other code to reach. Init creates them in a fixed order: the top menu
 * entry first, then transitions, navigation, flags and state handlers. Three helpers fill the
 * scene-menu, BD-Live and remote-key groups. Several objects are wired to one another here, such
 * as the shared MenuStateModel and DiscPlaybackCheck. Two lookups read ObjectRegistry and several
 * calls dereference the active disc, so Init depends on that state being in place when it runs.
 * Fields stay null until Init assigns them.
 */
package Loaders;

import unnamed.EasterEggHandler;
import unnamed.KeySequenceDetector;
import unnamed.MenuTransition;
import unnamed.FeatureSkinHandler;
import unnamed.SceneTimeHandler;
import unnamed.FeaturePlaylistHandler;
import unnamed.MediaBrowserModel;
import unnamed.StateSelectHandler;
import unnamed.ResetHandler;
import unnamed.FallbackHandler;
import unnamed.PlaylistFeatureCheck;
import unnamed.ResumeStateHandler;
import unnamed.PlaylistSelectHandler;
import unnamed.SceneThumbnailHandler;
import unnamed.AudioGalleryLauncher;
import unnamed.SleepTimerHandler;
import unnamed.ChapterNavigator;
import unnamed.FeatureStreamHandler;
import unnamed.TimeSyncHandler;
import unnamed.SceneListController;
import unnamed.PlayerSettingAction;
import unnamed.RemovePersistableGroupAction;
import unnamed.SharedValueStore;
import unnamed.StateMatchFilter;
import unnamed.SdFilter;
import unnamed.StateSwitchAction;
import unnamed.DefaultSkinSelector;
import unnamed.ConditionalActionHandler;
import unnamed.SelectedButtonResetHandler;
import unnamed.PlaybackPanel;
import unnamed.MenuStateModel;
import unnamed.RestoreStateHandler;
import unnamed.SkinSelectCommand;
import unnamed.MenuEntry;
import unnamed.ChapterPulser;
import unnamed.BdLiveHandler;
import unnamed.StopPlaybackAction;
import unnamed.ActivateStateAction;
import unnamed.MultiPageNavigationAction;
import unnamed.MessageScheduler;
import unnamed.ProfileEventHandler;
import unnamed.ActiveStateHandler;
import unnamed.PendingKeyHandler;
import unnamed.ValueMatcher;
import unnamed.TimelineChapterController;
import unnamed.BookmarkAction;
import unnamed.ResumeStateHandler2;
import unnamed.CaseSetup;
import unnamed.AdjustDownHandler;
import unnamed.ShuffleHandler;
import unnamed.ToggleVisibilityBehavior;
import unnamed.StatusHolder;
import unnamed.TicketProcessor;
import unnamed.GestureProcessor;
import unnamed.DimStateHandler;
import unnamed.AudioGroupMenuController;
import unnamed.PlaylistStateHandler;
import unnamed.StatusChecker;
import unnamed.NewsTicker;
import unnamed.Event;
import unnamed.GroupButtonHandler;
import unnamed.ExtraTimer;
import unnamed.ObjectRegistry;
import unnamed.NewsItemUpdater;
import unnamed.ChapterSelectHandler2;
import unnamed.ResButtonUpdater;
import unnamed.DiscPlaybackCheck;
import unnamed.NavigationHandler;
import unnamed.SubtitleSelector4;
import unnamed.AnimationParams;
import unnamed.RemoteCaseHandler;
import unnamed.ResumePlaybackBehavior;
import unnamed.PlayerModeCommand;
import unnamed.RemoveCurrentChapterCommand;
import unnamed.KeyCodes;
import unnamed.MenuCycleHandler;
import unnamed.PlaybackResumeHandler;
import unnamed.MenuFocusAction;
import unnamed.Identification;
import unnamed.CloseMenuAction;
import unnamed.CloseAllHandler;
import unnamed.ReturnToMenuHandler;
import unnamed.NewsGroupNavigator;
import unnamed.BdliveJumpHandler;
import unnamed.ProjectModel;
import unnamed.NewsMenuHandler;
import unnamed.ForwardingHandler;
import unnamed.ScopeHandler;
import unnamed.ChapterMenuHandler;
import unnamed.ChapterPanelHandler;
import unnamed.SubtitleToggleHandler;
import unnamed.CaseCallback;
import unnamed.SkinToggleAction;
import unnamed.OkTargetJumpAction;
import unnamed.ButtonGroup;
import unnamed.PlayFeatureAction;
import unnamed.ChapterBackHandler;
import unnamed.ClearHandler;
import unnamed.VolumeFadeHandler;
import unnamed.FeatureProgressTrigger;

public class MenuFactory {
    public static FeatureStreamHandler featureStreamPrimary;
    public static FeatureStreamHandler featureStreamSecondary;
    public static KeySequenceDetector rc911Sequence;
    public static BdLiveHandler bdLiveHandler;
    public static EasterEggHandler easterEggHandler;
    public static KeySequenceDetector easterEggSequence;
    public static unnamed.RemoteKeyHandler remoteKeyHandler;
    public static ResumePlaybackBehavior resumePlaybackBehavior;
    public static MenuFocusAction menuFocusAction = null;
    public static MenuFocusAction menuFocusMatchAction = null;
    public static StatusHolder statusHolder;
    public static unnamed.StateFlagHandler playlistIdState;
    public static ActiveStateHandler activeStateHandler;
    public static unnamed.StateFlagHandler titleEndState;
    public static PlayerModeCommand playerModeOn;
    public static PlayerModeCommand playerModeOff;
    public static ResButtonUpdater resButtonUpdater;
    public static MenuTransition topMenuTransition;
    public static MenuTransition filteredMenuTransition;
    public static MenuTransition directMenuTransition;
    public static NavigationHandler navigationHandler;
    public static NavigationHandler passiveNavigationHandler;
    public static AdjustDownHandler adjustDownHandler;
    public static MenuCycleHandler menuCycleHandler;
    public static DimStateHandler dimStateHandler;
    public static DimStateHandler normalStateHandler;
    public static CloseMenuAction closeMenuAction;
    public static CloseMenuAction forcedCloseMenuAction;
    public static CloseAllHandler closeAllHandler;
    public static GestureProcessor gestureProcessor;
    public static ResetHandler resetHandler;
    public static VolumeFadeHandler halfVolumeFade;
    public static VolumeFadeHandler fullVolumeFade;
    public static TicketProcessor ticketProcessor;
    public static PendingKeyHandler pendingKeyHandler;
    public static MultiPageNavigationAction multiPageNavigationAction;
    public static PlaylistSelectHandler playlistSelectHandler;
    public static OkTargetJumpAction okTargetJumpAction;
    public static ChapterBackHandler chapterBackHandler;
    public static SubtitleToggleHandler subtitleToggleHandler;
    public static PlaybackResumeHandler playbackResumeHandler;
    public static PlaybackResumeHandler playbackResumeNoRestore;
    public static SleepTimerHandler sleepTimerHandler;
    public static ActivateStateAction activateRightArrow;
    public static ActivateStateAction activateLeftArrow;
    /**
     * The four shared handlers take SharedPlayerHolder.sharedPlayer as their group. The four
     * unshared ones with the same group names get the audio menu's active group, or none when
     * there is no audio menu.
     */
    public static GroupButtonHandler audioButtonsShared;
    public static GroupButtonHandler popupButtonsShared;
    public static GroupButtonHandler mainMenuPopupButtonsShared;
    public static GroupButtonHandler featurePopupButtonsShared;
    public static GroupButtonHandler mainMenuPopupButtons;
    public static GroupButtonHandler audioButtons;
    public static GroupButtonHandler popupButtons;
    public static GroupButtonHandler featurePopupButtons;
    public static RemoveCurrentChapterCommand removeCurrentChapterCommand;
    public static SkinSelectCommand skinSelectCommand;
    public static ReturnToMenuHandler returnToMenuHandler;
    public static unnamed.BackNavigationHandler backNavigationHandler;
    public static DefaultSkinSelector defaultSkinSelector;
    public static SubtitleSelector4 subtitleSelector4;
    public static SubtitleSelector4 subtitleSelector2;
    public static StateSwitchAction activeStateSwitch;
    public static StateSwitchAction selectedStateSwitch;
    public static ForwardingHandler openTopMenuForwarder;
    public static ForwardingHandler forwardAllHandler;
    public static MenuStateModel menuStateModel;
    /**
     * The fields from here through sceneMenuReturnClose, plus featurePlaylistHandler, are set only
     * by initSceneMenuHandlers, so they remain null when SceneMenus.chapterMenu is null at Init
     * time.
     */
    public static SceneTimeHandler sceneTimeHandler;
    public static StateSelectHandler stateSelectHandler;
    public static ChapterNavigator chapterNavigator;
    public static ChapterNavigator secondaryChapterNavigator;
    public static SceneThumbnailHandler sceneThumbnailHandler;
    public static TimelineChapterController timelineChapterController;
    public static unnamed.ChapterHandler chapterHandler;
    public static ChapterSelectHandler2 chapterSelectHandler;
    public static ChapterSelectHandler2 chapterSelectHandler2;
    public static BookmarkAction bookmarkAction;
    public static RemovePersistableGroupAction removePersistableGroupAction;
    public static MessageScheduler shortBookmarkMessage;
    public static MessageScheduler longBookmarkMessage;
    public static MenuTransition sceneMenuTransition;
    public static MenuTransition sceneMenuReturnTransition;
    public static CloseMenuAction sceneMenuClose;
    public static CloseMenuAction sceneMenuReturnClose;
    public static ChapterPulser chapterPulser;
    public static FeaturePlaylistHandler featurePlaylistHandler;
    public static ChapterPanelHandler chapterPanelHandler;
    public static AudioGalleryLauncher audioGalleryLauncher;
    public static ChapterMenuHandler chapterMenuHandler;
    public static SelectedButtonResetHandler selectedButtonResetHandler;
    public static PlayerSettingAction setAudioGalleryJumpFlag;
    public static PlayerSettingAction clearAudioGalleryJumpFlag;
    public static PlayerSettingAction setAudioGalleryAutoPlayFlag;
    public static PlayerSettingAction clearAudioGalleryAutoPlayFlag;
    public static ConditionalActionHandler audioGalleryAutoPlayCondition;
    public static PlaylistStateHandler firstPlaylistStateHandler;
    public static ProfileEventHandler profileEventHandler;
    public static ToggleVisibilityBehavior toggleVisibilityBehavior;
    public static SkinToggleAction skinToggleAction;
    public static SkinToggleAction forcedSkinToggle;
    public static SkinToggleAction forcedSkinToggleAlternate;
    public static ShuffleHandler shuffleHandler;
    public static NewsTicker newsTicker;
    public static PlaylistStateHandler audioPlaylistStateHandler;
    public static StopPlaybackAction stopPlaybackAction;
    public static FeatureSkinHandler featureSkinHandler;
    public static SceneListController sceneListController;
    public static StatusChecker statusChecker;
    /**
     * Five jump handlers built by initBdLiveHandlers, one for each app key from 0 to 4.
     */
    public static BdliveJumpHandler bdliveJumpFirst;
    public static BdliveJumpHandler bdliveJumpSecond;
    public static BdliveJumpHandler bdliveJumpThird;
    public static BdliveJumpHandler bdliveJumpFourth;
    public static BdliveJumpHandler bdliveJumpFifth;
    public static MediaBrowserModel mediaBrowserModel;
    public static RestoreStateHandler restoreStateHandler;
    public static NewsMenuHandler newsMenuHandler;
    public static NewsItemUpdater newsItemUpdater;
    public static NewsGroupNavigator newsGroupNavigator;
    public static PlaybackPanel playbackPanel;
    public static PlaybackPanel secondaryPlaybackPanel;
    public static MenuTransition storedMenuTransition;
    public static ForwardingHandler forwardingHandler;
    public static unnamed.StateFlagHandler pausedOnResumeState;
    public static FallbackHandler fallbackHandler;
    public static AudioGroupMenuController audioGroupMenuController;
    public static ClearHandler clearHandler;
    public static KeySequenceDetector keySequenceDetector;
    public static RemoteCaseHandler remoteCaseHandler;
    public static ResumeStateHandler resumeStateHandler;
    public static CaseSetup caseSetup;
    public static ExtraTimer extraTimer;
    public static PlayFeatureAction playFeatureAction;
    public static ScopeHandler scopeHandler;
    public static FallbackHandler topFallbackHandler;
    /**
     * Only handed to discScopeHandler; it is created near the start of Init, before that use.
     */
    private static DiscPlaybackCheck discPlaybackCheck;
    public static ScopeHandler discScopeHandler;
    public static ResumeStateHandler2 resumeStateHandler2;
    /**
     * The three progress triggers are created last, with no settings of their own.
     */
    public static FeatureProgressTrigger sceneBookmarkA;
    public static FeatureProgressTrigger sceneBookmarkB;
    public static FeatureProgressTrigger subtitleToggle;

    /**
     * Creates and configures the fields in a fixed order, and steps that read other fields rely on
     * it. menuStateModel and discPlaybackCheck are built before openTopMenuForwarder,
     * discScopeHandler and keySequenceDetector use them. initTopMenuEntry runs first so that
     * MenuDefaults.topMenuEntry holds the new entry when openTopMenuForwarder targets it. Calling
     * Init again replaces the objects it assigns with fresh ones.
     */
    public static void Init() {
        initTopMenuEntry();
        menuStateModel = new MenuStateModel();
        discPlaybackCheck = new DiscPlaybackCheck();
        // These three transitions differ in target menu. filtered and direct also start disabled
        // at priority 100, and only the filtered one carries an SdFilter behavior.
        topMenuTransition = new MenuTransition();
        topMenuTransition.setMenuId(PlaybackMenuIds.TOP_MENU_ID);
        filteredMenuTransition = new MenuTransition();
        filteredMenuTransition.addBehavior(new SdFilter());
        filteredMenuTransition.setPriority(100);
        filteredMenuTransition.setEnabled(false);
        filteredMenuTransition.setMenuId(PlaybackMenuIds.filteredMenuId);
        directMenuTransition = new MenuTransition();
        directMenuTransition.setPriority(100);
        directMenuTransition.setEnabled(false);
        directMenuTransition.setMenuId(PlaybackMenuIds.directMenuId);
        new Identification().addGroup("GROUP_FEATURE_PL");
        // Both close actions are the same class. The forced flag and the priorities, 10 and 15,
        // are the only differences.
        closeMenuAction = new CloseMenuAction();
        closeMenuAction.setPriority(10);
        forcedCloseMenuAction = new CloseMenuAction();
        forcedCloseMenuAction.setForced(true);
        forcedCloseMenuAction.setPriority(15);
        // Each step of a CloseMenuAction presses its "Close Button", and closes one menu level.
        closeAllHandler = new CloseAllHandler();
        closeAllHandler.setMaxCloseCount(1);
        forwardingHandler = new ForwardingHandler();
        // Animation settings used only by forwardingHandler: alpha 0 with animation on.
        AnimationParams forwardAnimation = new AnimationParams();
        forwardAnimation.setAlpha(0.0F);
        forwardAnimation.setAnimated(true);
        forwardingHandler.setAnimationParams(forwardAnimation);
        forwardingHandler.setPriority(10);
        // Reads the entry registered under MenuEntryIds.forwardEntryId at the moment Init runs.
        // The cast throws ClassCastException if that object is not a MenuEntry, and a registration
        // made after Init is not seen here.
        forwardingHandler.setTarget((MenuEntry) ObjectRegistry.getInstance().getObject(MenuEntryIds.forwardEntryId));
        // navigationHandler moves both horizontally and vertically with loop on and wrap off.
        // passiveNavigationHandler turns horizontal off, leaves vertical and loop unset, and
        // starts disabled at priority 10.
        navigationHandler = new NavigationHandler();
        navigationHandler.setWrap(false);
        navigationHandler.setHorizontal(true);
        navigationHandler.setVertical(true);
        navigationHandler.setLoop(true);
        passiveNavigationHandler = new NavigationHandler();
        passiveNavigationHandler.setWrap(false);
        passiveNavigationHandler.setHorizontal(false);
        passiveNavigationHandler.setPriority(10);
        passiveNavigationHandler.setEnabled(false);
        // Two state activators that differ only in target name, both at priority 21.
        activateRightArrow = new ActivateStateAction();
        activateRightArrow.setTargetName("arrow-R");
        activateRightArrow.setPriority(21);
        activateLeftArrow = new ActivateStateAction();
        activateLeftArrow.setTargetName("arrow-L");
        activateLeftArrow.setPriority(21);
        // Repeats and is bound to event 1001 with the string "ADJ_DOWN". Its priority, 20, is one
        // less in number than the arrow activators' 21.
        adjustDownHandler = new AdjustDownHandler();
        adjustDownHandler.setPriority(20);
        adjustDownHandler.setRepeat(true);
        adjustDownHandler.setEvent(1001, "ADJ_DOWN");
        menuCycleHandler = new MenuCycleHandler();
        // up / down arrow key codes
        menuCycleHandler.setPrevKey(38);
        menuCycleHandler.setNextKey(40);
        // No wrap-around at the ends and key repeat on, at priority 200. It starts disabled.
        menuCycleHandler.setWrapAround(false);
        menuCycleHandler.setPriority(200);
        menuCycleHandler.setKeyRepeat(true);
        menuCycleHandler.setEnabled(false);
        // dimStateHandler and normalStateHandler share every setting except the state name,
        // CRL_DIM_STATE versus NORMAL_STATE, and normalStateHandler's priority of 10.
        dimStateHandler = new DimStateHandler();
        dimStateHandler.setDimOthers(true);
        dimStateHandler.setDimLevel(-1);
        dimStateHandler.setDimSelf(true);
        dimStateHandler.setStateName("CRL_DIM_STATE");
        dimStateHandler.setAnimated(false);
        normalStateHandler = new DimStateHandler();
        normalStateHandler.setDimOthers(true);
        normalStateHandler.setDimLevel(-1);
        normalStateHandler.setDimSelf(true);
        normalStateHandler.setStateName("NORMAL_STATE");
        normalStateHandler.setAnimated(false);
        normalStateHandler.setPriority(10);
        // Two fixed volume levels, 0.5 and 1.0, each in its own handler.
        halfVolumeFade = new VolumeFadeHandler();
        halfVolumeFade.setVolume(0.5F);
        fullVolumeFade = new VolumeFadeHandler();
        fullVolumeFade.setVolume(1.0F);
        gestureProcessor = new GestureProcessor();
        resetHandler = new ResetHandler();
        resetHandler.setPriority(100);
        multiPageNavigationAction = new MultiPageNavigationAction();
        multiPageNavigationAction.setPriority(12);
        // initSceneMenuHandlers dereferences SceneMenus.chapterMenu, so it runs only when a
        // chapter menu exists.
        if (SceneMenus.chapterMenu != null) {
            initSceneMenuHandlers();
        }
        // Unlike the scene handlers, the pulser is built whether or not a chapter menu exists, and
        // takes SceneMenus.pulseMenu as it stands. It gets three start events, KeyCodes.CODE_TX,
        // KeyCodes.CODE_LD and code 39, and a pulse rate of 10.
        chapterPulser = new ChapterPulser(SceneMenus.pulseMenu);
        chapterPulser.setPriority(100);
        chapterPulser.addStartEvent(KeyCodes.CODE_TX);
        chapterPulser.addStartEvent(KeyCodes.CODE_LD);
        chapterPulser.addStartEvent(39);
        chapterPulser.setPulseRate(10.0F);
        chapterPanelHandler = new ChapterPanelHandler();
        audioGalleryLauncher = new AudioGalleryLauncher();
        chapterMenuHandler = new ChapterMenuHandler();
        chapterMenuHandler.setPriority(15);
        selectedButtonResetHandler = new SelectedButtonResetHandler();
        // Set and clear actions for JUMPING_TO_AUDIO_GALLERY_FLAG. The setter has priority 1000
        // and the clearer Integer.MAX_VALUE, the largest int, so the two never share a priority
        // value.
        setAudioGalleryJumpFlag = new PlayerSettingAction();
        setAudioGalleryJumpFlag.setKey("JUMPING_TO_AUDIO_GALLERY_FLAG");
        setAudioGalleryJumpFlag.setFlag(true);
        setAudioGalleryJumpFlag.setPriority(1000);
        clearAudioGalleryJumpFlag = new PlayerSettingAction();
        clearAudioGalleryJumpFlag.setKey("JUMPING_TO_AUDIO_GALLERY_FLAG");
        clearAudioGalleryJumpFlag.setFlag(false);
        clearAudioGalleryJumpFlag.setPriority(Integer.MAX_VALUE);
        // Seeds the shared store with false before any setter can run, so jumpFlagMatcher, which
        // expects false, has a value to compare from the start.
        SharedValueStore.putValue("JUMPING_TO_AUDIO_GALLERY_FLAG", new Boolean(false));
        // Attached only to playbackResumeHandler below; playbackResumeNoRestore gets no such
        // check.
        ValueMatcher jumpFlagMatcher = new ValueMatcher();
        jumpFlagMatcher.setKey("JUMPING_TO_AUDIO_GALLERY_FLAG");
        jumpFlagMatcher.setExpectedValue(new Boolean(false));
        // Uses the same playlist key, name and autoplay setting that createPlaylistStateHandler
        // gives, plus the AO-STATE-KEY state key. Its priority 2147483642 equals Integer.MAX_VALUE
        // (2147483647) minus 5, and it starts disabled.
        firstPlaylistStateHandler = new PlaylistStateHandler();
        firstPlaylistStateHandler.setPlaylistKey("$PL&&ID");
        firstPlaylistStateHandler.setPlaylistName("first");
        firstPlaylistStateHandler.setAutoPlay(false);
        firstPlaylistStateHandler.setPriority(2147483642);
        firstPlaylistStateHandler.setStateKey("AO-STATE-KEY");
        firstPlaylistStateHandler.setEnabled(false);
        // The same set and clear pattern and the same priorities as the jump flag, here for
        // AUTO_PLAY_AUDIO_GALLERY_FLAG.
        setAudioGalleryAutoPlayFlag = new PlayerSettingAction();
        setAudioGalleryAutoPlayFlag.setKey("AUTO_PLAY_AUDIO_GALLERY_FLAG");
        setAudioGalleryAutoPlayFlag.setFlag(true);
        setAudioGalleryAutoPlayFlag.setPriority(1000);
        clearAudioGalleryAutoPlayFlag = new PlayerSettingAction();
        clearAudioGalleryAutoPlayFlag.setKey("AUTO_PLAY_AUDIO_GALLERY_FLAG");
        clearAudioGalleryAutoPlayFlag.setFlag(false);
        clearAudioGalleryAutoPlayFlag.setPriority(Integer.MAX_VALUE);
        // Expects true, the opposite of jumpFlagMatcher. It becomes the condition of
        // audioGalleryAutoPlayCondition, which is bound to event 10 with "SYS_OBJECT".
        ValueMatcher autoPlayFlagMatcher = new ValueMatcher();
        autoPlayFlagMatcher.setKey("AUTO_PLAY_AUDIO_GALLERY_FLAG");
        autoPlayFlagMatcher.setExpectedValue(new Boolean(true));
        audioGalleryAutoPlayCondition = new ConditionalActionHandler();
        audioGalleryAutoPlayCondition.setEvent(new Event(10, "SYS_OBJECT"));
        audioGalleryAutoPlayCondition.setCondition(autoPlayFlagMatcher);
        playlistSelectHandler = new PlaylistSelectHandler();
        chapterBackHandler = new ChapterBackHandler();
        chapterBackHandler.setPriority(20);
        okTargetJumpAction = new OkTargetJumpAction();
        okTargetJumpAction.setPriority(10);
        subtitleToggleHandler = new SubtitleToggleHandler();
        subtitleToggleHandler.setPriority(20);
        // Only its state key, TITLE_END_STATE, is set; the priority is left as it is.
        titleEndState = new unnamed.StateFlagHandler();
        titleEndState.setStateKey("TITLE_END_STATE");
        sleepTimerHandler = new SleepTimerHandler();
        sleepTimerHandler.setPriority(100);
        // Both resume handlers use priority 10. playbackResumeHandler restores the position and is
        // filtered by jumpFlagMatcher. playbackResumeNoRestore does not set restore, turns refresh
        // on resume off, and has no matcher.
        playbackResumeHandler = new PlaybackResumeHandler();
        playbackResumeHandler.setPriority(10);
        playbackResumeHandler.setRestorePosition(true);
        playbackResumeHandler.addBehavior(jumpFlagMatcher);
        playbackResumeNoRestore = new PlaybackResumeHandler();
        playbackResumeNoRestore.setPriority(10);
        playbackResumeNoRestore.setRefreshOnResume(false);
        // Two focus actions at priority 15, told apart by the StateMatchFilter argument, false
        // versus true. Only the first sets focusFirst.
        menuFocusAction = new MenuFocusAction();
        menuFocusAction.setPriority(15);
        menuFocusAction.addBehavior(new StateMatchFilter(false));
        menuFocusAction.setFocusFirst(true);
        menuFocusMatchAction = new MenuFocusAction();
        menuFocusMatchAction.setPriority(15);
        menuFocusMatchAction.addBehavior(new StateMatchFilter(true));
        // Priority 200 in general, but a separate priority of -1 for the event with id 1301, the
        // same id as PlaylistIds.scrollListId. PlaylistFeatureCheck is added as a behavior.
        resumeStateHandler = new ResumeStateHandler();
        resumeStateHandler.setPriority(200);
        resumeStateHandler.setPriorityFor(new Event(1301), -1);
        resumeStateHandler.addBehavior(new PlaylistFeatureCheck());
        // The shared handlers read SharedPlayerHolder.sharedPlayer once, here. If that field is
        // null at this point, or is assigned after Init, these handlers keep the value read now.
        audioButtonsShared = new GroupButtonHandler();
        audioButtonsShared.setGroupName("GROUP_AO_BUTTONS");
        audioButtonsShared.setButtonGroup(SharedPlayerHolder.sharedPlayer);
        audioButtonsShared.setWrapping(false);
        audioButtonsShared.setPriority(Integer.MAX_VALUE);
        popupButtonsShared = new GroupButtonHandler();
        popupButtonsShared.setGroupName("GROUP_PU_BUTTONS");
        popupButtonsShared.setButtonGroup(SharedPlayerHolder.sharedPlayer);
        popupButtonsShared.setWrapping(false);
        popupButtonsShared.setPriority(Integer.MAX_VALUE);
        mainMenuPopupButtonsShared = new GroupButtonHandler();
        mainMenuPopupButtonsShared.setGroupName("GROUP_AV_PU_FROM_MM_BUTTONS");
        mainMenuPopupButtonsShared.setButtonGroup(SharedPlayerHolder.sharedPlayer);
        mainMenuPopupButtonsShared.setWrapping(false);
        featurePopupButtonsShared = new GroupButtonHandler();
        featurePopupButtonsShared.setGroupName("GROUP_AV_PU_FROM_F_BUTTONS");
        featurePopupButtonsShared.setButtonGroup(SharedPlayerHolder.sharedPlayer);
        featurePopupButtonsShared.setWrapping(false);
        featurePopupButtonsShared.setPriority(Integer.MAX_VALUE);
        // Unshared counterparts of the four handlers above, with the same group names. Their
        // button group comes from the audio menu below.
        audioButtons = new GroupButtonHandler();
        audioButtons.setGroupName("GROUP_AO_BUTTONS");
        audioButtons.setWrapping(false);
        audioButtons.setPriority(Integer.MAX_VALUE);
        popupButtons = new GroupButtonHandler();
        popupButtons.setGroupName("GROUP_PU_BUTTONS");
        popupButtons.setWrapping(false);
        popupButtons.setPriority(Integer.MAX_VALUE);
        mainMenuPopupButtons = new GroupButtonHandler();
        mainMenuPopupButtons.setGroupName("GROUP_AV_PU_FROM_MM_BUTTONS");
        mainMenuPopupButtons.setWrapping(false);
        mainMenuPopupButtons.setPriority(Integer.MAX_VALUE);
        featurePopupButtons = new GroupButtonHandler();
        featurePopupButtons.setGroupName("GROUP_AV_PU_FROM_F_BUTTONS");
        featurePopupButtons.setWrapping(false);
        featurePopupButtons.setPriority(Integer.MAX_VALUE);
        removeCurrentChapterCommand = new RemoveCurrentChapterCommand();
        // With no audio menu, Init gives no button group to the four unshared handlers and no
        // playlist view to removeCurrentChapterCommand. Otherwise all five share the audio menu's
        // active group, read once at this point.
        if (SceneMenus.audioMenu != null) {
            ButtonGroup audioButtonGroup = SceneMenus.audioMenu.getActiveGroup();
            audioButtons.setButtonGroup(audioButtonGroup);
            popupButtons.setButtonGroup(audioButtonGroup);
            mainMenuPopupButtons.setButtonGroup(audioButtonGroup);
            featurePopupButtons.setButtonGroup(audioButtonGroup);
            removeCurrentChapterCommand.setPlaylistView(audioButtonGroup);
        }
        skinSelectCommand = new SkinSelectCommand();
        skinSelectCommand.setPriority(5);
        returnToMenuHandler = new ReturnToMenuHandler();
        returnToMenuHandler.setPriority(25);
        backNavigationHandler = new unnamed.BackNavigationHandler();
        backNavigationHandler.setPriority(25);
        statusHolder = new StatusHolder();
        // playlistIdState, activeStateHandler, firstPlaylistStateHandler and
        // audioPlaylistStateHandler are all configured with the "$PL&&ID" key, through setStateKey
        // or setPlaylistKey.
        playlistIdState = new unnamed.StateFlagHandler();
        playlistIdState.setStateKey("$PL&&ID");
        playlistIdState.setPriority(50);
        activeStateHandler = new ActiveStateHandler();
        activeStateHandler.setStateKey("$PL&&ID");
        activeStateHandler.setPriority(Integer.MAX_VALUE);
        // Built by the helper, then given the same AO-STATE-KEY state key as
        // firstPlaylistStateHandler, but priority 50, and unlike it not disabled here.
        audioPlaylistStateHandler = createPlaylistStateHandler();
        audioPlaylistStateHandler.setStateKey("AO-STATE-KEY");
        audioPlaylistStateHandler.setPriority(50);
        defaultSkinSelector = new DefaultSkinSelector();
        defaultSkinSelector.setHighlightSelected(true);
        // Both selectors are SubtitleSelector4 with subtitles not forced off; nothing else in Init
        // tells them apart.
        subtitleSelector4 = new SubtitleSelector4();
        subtitleSelector4.setForceSubtitleOff(false);
        subtitleSelector2 = new SubtitleSelector4();
        subtitleSelector2.setForceSubtitleOff(false);
        ticketProcessor = new TicketProcessor();
        ticketProcessor.setPriority(22);
        shuffleHandler = new ShuffleHandler();
        shuffleHandler.setPriority(26);
        // Both switches set ACTIVE_STATE, with delay 200, animation on and priority 250. They
        // differ only in composite name, ACTIVE_STATE versus SELECTED_STATE.
        activeStateSwitch = new StateSwitchAction();
        activeStateSwitch.setDelayMillis(200L);
        activeStateSwitch.setAnimated(true);
        activeStateSwitch.setCompositeName("ACTIVE_STATE");
        activeStateSwitch.setStateName("ACTIVE_STATE");
        activeStateSwitch.setPriority(250);
        selectedStateSwitch = new StateSwitchAction();
        selectedStateSwitch.setDelayMillis(200L);
        selectedStateSwitch.setAnimated(true);
        selectedStateSwitch.setCompositeName("SELECTED_STATE");
        selectedStateSwitch.setStateName("ACTIVE_STATE");
        selectedStateSwitch.setPriority(250);
        pendingKeyHandler = new PendingKeyHandler();
        pendingKeyHandler.setPriority(200);
        stopPlaybackAction = new StopPlaybackAction();
        stopPlaybackAction.setPriority(60);
        profileEventHandler = new ProfileEventHandler();
        profileEventHandler.setNotifyOnStop(true);
        profileEventHandler.setPriority(8);
        // Shows on event id 1011, hides on event id 1004, starts visible, and targets
        // PlaybackMenuIds.toggleTargetId.
        toggleVisibilityBehavior = new ToggleVisibilityBehavior();
        toggleVisibilityBehavior.addShowTrigger(new Event(1011));
        toggleVisibilityBehavior.addHideTrigger(new Event(1004));
        toggleVisibilityBehavior.setInitiallyVisible(true);
        toggleVisibilityBehavior.setPriority(200);
        toggleVisibilityBehavior.setTargetId(PlaybackMenuIds.toggleTargetId);
        // skinToggleAction sits at priority 50. The two forced toggles sit at 49 and differ only
        // in the alternate flag.
        skinToggleAction = new SkinToggleAction();
        skinToggleAction.setPriority(50);
        forcedSkinToggle = new SkinToggleAction();
        forcedSkinToggle.setForced(true);
        forcedSkinToggle.setAlternate(false);
        forcedSkinToggle.setPriority(49);
        forcedSkinToggleAlternate = new SkinToggleAction();
        forcedSkinToggleAlternate.setForced(true);
        forcedSkinToggleAlternate.setAlternate(true);
        forcedSkinToggleAlternate.setPriority(49);
        // playerModeOn sets pause true and keeps its priority unset. playerModeOff sets pause
        // false at priority 90.
        playerModeOn = new PlayerModeCommand();
        playerModeOn.setPause(true);
        playerModeOff = new PlayerModeCommand();
        playerModeOff.setPause(false);
        playerModeOff.setPriority(90);
        resButtonUpdater = new ResButtonUpdater();
        resButtonUpdater.setResButtonEnabled(true);
        featureSkinHandler = new FeatureSkinHandler();
        featureSkinHandler.setPriority(30);
        // Targets MenuDefaults.topMenuEntry, which initTopMenuEntry set at the start of Init, and
        // shares menuStateModel with keySequenceDetector.
        openTopMenuForwarder = new ForwardingHandler();
        openTopMenuForwarder.setTarget(MenuDefaults.topMenuEntry);
        openTopMenuForwarder.setStateModel(menuStateModel);
        // A disabled scope handler that uses the private discPlaybackCheck. The scopeHandler built
        // later has no check and priority 201.
        discScopeHandler = new ScopeHandler();
        discScopeHandler.setEnabled(false);
        discScopeHandler.setCheck(discPlaybackCheck);
        forwardAllHandler = new ForwardingHandler();
        forwardAllHandler.setForwarding(true);
        initRemoteCodeHandlers();
        storedMenuTransition = new MenuTransition();
        storedMenuTransition.setMenuId(PlaybackMenuIds.storedMenuIdF);
        // Alpha 1 animation settings, used only by pausedOnResumeState. Its priority, -10, is the
        // lowest setPriority value in Init.
        AnimationParams pausedAnimation = new AnimationParams();
        pausedAnimation.setAlpha(1.0F);
        pausedOnResumeState = new unnamed.StateFlagHandler();
        pausedOnResumeState.setStateKey("PAUSED_ON_RESUME");
        pausedOnResumeState.setPriority(-10);
        pausedOnResumeState.setAnimationParams(pausedAnimation);
        fallbackHandler = new FallbackHandler();
        playbackPanel = new PlaybackPanel();
        playbackPanel.setAutoHide(true);
        playbackPanel.setPriority(20);
        secondaryPlaybackPanel = new PlaybackPanel();
        secondaryPlaybackPanel.setAutoHide(true);
        secondaryPlaybackPanel.setPriority(20);
        // The primary and secondary stream handlers differ in stream type and priority (20 and
        // 24). Both take the active disc's default feature stream profile name. A null active disc
        // makes this chained call throw NullPointerException.
        featureStreamPrimary = new FeatureStreamHandler();
        featureStreamPrimary.setStreamType(FeatureStreamHandler.PRIMARY_STREAM);
        featureStreamPrimary.setProfileName(ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName());
        featureStreamPrimary.setPriority(20);
        featureStreamSecondary = new FeatureStreamHandler();
        featureStreamSecondary.setStreamType(FeatureStreamHandler.SECONDARY_STREAM);
        featureStreamSecondary.setProfileName(ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfileName());
        featureStreamSecondary.setPriority(24);
        initBdLiveHandlers();
        newsMenuHandler = new NewsMenuHandler();
        newsMenuHandler.setMenuId("NEWS_MENU_ID");
        newsItemUpdater = new NewsItemUpdater();
        newsGroupNavigator = new NewsGroupNavigator();
        newsGroupNavigator.setPriority(1000);
        restoreStateHandler = new RestoreStateHandler();
        restoreStateHandler.setPriority(10);
        caseSetup = new CaseSetup();
        extraTimer = new ExtraTimer();
        extraTimer.setPriority(25);
        playFeatureAction = new PlayFeatureAction();
        playFeatureAction.setPriority(25);
        clearHandler = new ClearHandler();
        clearHandler.setEnabled(false);
        clearHandler.setPriority(20);
        // Takes the values 2000 and 1000, minimum length 2, and repeat on. Unlike the remote-code
        // detectors, it gets no fixed sequence and is given a CaseCallback instead.
        keySequenceDetector = new KeySequenceDetector();
        keySequenceDetector.setStateModel(menuStateModel);
        keySequenceDetector.setTimeout(2000L);
        keySequenceDetector.setStartTime(1000L);
        keySequenceDetector.setMinLength(2);
        keySequenceDetector.setRepeat(true);
        // Looked up at call time under PlaybackMenuIds.caseCallbackId. Any other type of object
        // there makes the cast throw ClassCastException.
        CaseCallback caseCallback = (CaseCallback) ObjectRegistry.getInstance().getObject(PlaybackMenuIds.caseCallbackId);
        keySequenceDetector.setCallback(caseCallback);
        remoteCaseHandler = new RemoteCaseHandler();
        audioGroupMenuController = new AudioGroupMenuController();
        audioGroupMenuController.setPriority(24);
        // scopeHandler at 201 and topFallbackHandler at 200 sit one apart. fallbackHandler, built
        // earlier, keeps its priority unset.
        scopeHandler = new ScopeHandler();
        scopeHandler.setPriority(201);
        topFallbackHandler = new FallbackHandler();
        topFallbackHandler.setPriority(200);
        sceneBookmarkA = new FeatureProgressTrigger();
        sceneBookmarkB = new FeatureProgressTrigger();
        subtitleToggle = new FeatureProgressTrigger();
    }

    /**
     * Called from Init only when SceneMenus.chapterMenu is non-null; it dereferences that menu for
     * its bookmark button and its id. It also reads SceneMenus.chapterData, bookmarkMenu and
     * bookmarkListMenu, and the active disc's default feature name.
     */
    private static void initSceneMenuHandlers() {
        // A relative time sync, used only by sceneTimeHandler.
        TimeSyncHandler timeSync = new TimeSyncHandler();
        timeSync.setRelative(true);
        sceneTimeHandler = new SceneTimeHandler();
        sceneTimeHandler.setTimeSync(timeSync);
        sceneTimeHandler.setPriority(30);
        // Priorities step down 30, 29, 28, 27 across the time, state, navigator and thumbnail
        // handlers. secondaryChapterNavigator gets the same menu and data but keeps its priority
        // unset.
        stateSelectHandler = new StateSelectHandler();
        stateSelectHandler.setPriority(29);
        chapterNavigator = new ChapterNavigator(SceneMenus.chapterMenu, SceneMenus.chapterData);
        chapterNavigator.setPriority(28);
        secondaryChapterNavigator = new ChapterNavigator(SceneMenus.chapterMenu, SceneMenus.chapterData);
        sceneThumbnailHandler = new SceneThumbnailHandler();
        sceneThumbnailHandler.setPriority(27);
        timelineChapterController = new TimelineChapterController(SceneMenus.chapterMenu);
        timelineChapterController.setPriority(45);
        chapterHandler = new unnamed.ChapterHandler();
        chapterHandler.setPriority(30);
        // Both chapter selectors start with the chapter map of their menu, like the navigators; a
        // 1010 from a timeline screen then rebinds them to that screen's map.
        chapterSelectHandler = new ChapterSelectHandler2(SceneMenus.chapterMenu, SceneMenus.chapterData);
        chapterSelectHandler.setGroupName("SS_CHAPTERS_GROUP");
        chapterSelectHandler.setPriority(34);
        chapterSelectHandler2 = new ChapterSelectHandler2(SceneMenus.chapterMenu, SceneMenus.chapterData);
        featurePlaylistHandler = new FeaturePlaylistHandler();
        // Priority 10000, the largest value set in this helper.
        featurePlaylistHandler.setPriority(10000);
        bookmarkAction = new BookmarkAction(SceneMenus.chapterMenu, new BookmarkSkinFactory());
        bookmarkAction.setAutoSave(false);
        // Bookmarks of the default feature go to its timeline screen, not the first screen found.
        bookmarkAction.putGroupOverride(ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePLName(), SceneMenus.chapterMenu.getBookmarkButton());
        removePersistableGroupAction = new RemovePersistableGroupAction();
        removePersistableGroupAction.setPriority(40);
        // Both schedulers share the same show events except 1008, which only the short one has.
        // They differ in menu and in the value passed with it, 2000 versus 5000.
        shortBookmarkMessage = new MessageScheduler(SceneMenus.bookmarkMenu, 2000L);
        shortBookmarkMessage.setPriority(100);
        shortBookmarkMessage.addShowEventId(KeyCodes.CODE_LD);
        shortBookmarkMessage.addShowEventId(KeyCodes.CODE_TX);
        shortBookmarkMessage.addShowEventId(1007);
        shortBookmarkMessage.addShowEventId(1008);
        shortBookmarkMessage.addShowEvent(new Event(1001, "BOOKMARKS_GROUP"));
        longBookmarkMessage = new MessageScheduler(SceneMenus.bookmarkListMenu, 5000L);
        longBookmarkMessage.setPriority(100);
        longBookmarkMessage.addShowEventId(KeyCodes.CODE_LD);
        longBookmarkMessage.addShowEventId(KeyCodes.CODE_TX);
        longBookmarkMessage.addShowEventId(1007);
        longBookmarkMessage.addShowEvent(new Event(1001, "BOOKMARKS_GROUP"));
        // Both transitions target the chapter menu's id at priority 20 and start disabled. The
        // inner delay, 2 versus 666, is the only difference.
        sceneMenuTransition = new MenuTransition();
        sceneMenuTransition.setMenuId(SceneMenus.chapterMenu.getIdentification().getID());
        sceneMenuTransition.setPriority(20);
        sceneMenuTransition.setEnabled(false);
        sceneMenuTransition.setInnerDelay(2);
        sceneMenuReturnTransition = new MenuTransition();
        sceneMenuReturnTransition.setMenuId(SceneMenus.chapterMenu.getIdentification().getID());
        sceneMenuReturnTransition.setPriority(20);
        sceneMenuReturnTransition.setEnabled(false);
        sceneMenuReturnTransition.setInnerDelay(666);
        // sceneMenuClose uses priority 25 and close mode 3; sceneMenuReturnClose uses priority 20
        // and close mode 666. Both start disabled.
        sceneMenuClose = new CloseMenuAction();
        sceneMenuClose.setPriority(25);
        sceneMenuClose.setEnabled(false);
        sceneMenuClose.setCloseMode(3);
        sceneMenuReturnClose = new CloseMenuAction();
        sceneMenuReturnClose.setPriority(20);
        sceneMenuReturnClose.setEnabled(false);
        sceneMenuReturnClose.setCloseMode(666);
    }

    /**
     * Builds five jump handlers at priority 200 with app keys 0 to 4. It then builds the status
     * checker, media browser model and scene list controller, and resumeStateHandler2 at
     * Integer.MAX_VALUE.
     */
    private static void initBdLiveHandlers() {
        statusChecker = new StatusChecker();
        bdliveJumpFirst = new BdliveJumpHandler();
        bdliveJumpFirst.setPriority(200);
        bdliveJumpFirst.setAppKey(0);
        bdliveJumpSecond = new BdliveJumpHandler();
        bdliveJumpSecond.setPriority(200);
        bdliveJumpSecond.setAppKey(1);
        bdliveJumpThird = new BdliveJumpHandler();
        bdliveJumpThird.setPriority(200);
        bdliveJumpThird.setAppKey(2);
        bdliveJumpFourth = new BdliveJumpHandler();
        bdliveJumpFourth.setPriority(200);
        bdliveJumpFourth.setAppKey(3);
        bdliveJumpFifth = new BdliveJumpHandler();
        bdliveJumpFifth.setPriority(200);
        bdliveJumpFifth.setAppKey(4);
        mediaBrowserModel = new MediaBrowserModel();
        sceneListController = new SceneListController();
        resumeStateHandler2 = new ResumeStateHandler2();
        resumeStateHandler2.setPriority(Integer.MAX_VALUE);
    }

    /**
     * Builds two KeySequenceDetectors with fixed int sequences, each with its own identification
     * id, timeout 4000 and start time 1000. The RC_911 detector also carries CASE_ID 3 in its
     * extra info. The easter egg, remote key, resume playback and BdLive handlers are created
     * alongside them.
     */
    private static void initRemoteCodeHandlers() {
        easterEggSequence = new KeySequenceDetector();
        easterEggSequence.getIdentification().setID("RC_E_EGG");
        easterEggSequence.setTimeout(4000L);
        easterEggSequence.setStartTime(1000L);
        easterEggSequence.setSequence(new int[]{7, 6, 6, 9});
        easterEggHandler = new EasterEggHandler();
        remoteKeyHandler = new unnamed.RemoteKeyHandler();
        remoteKeyHandler.setPriority(20);
        resumePlaybackBehavior = new ResumePlaybackBehavior();
        resumePlaybackBehavior.setPriority(40);
        rc911Sequence = new KeySequenceDetector();
        rc911Sequence.getIdentification().setID("RC_911");
        rc911Sequence.setSequence(new int[]{9, 1, 1});
        rc911Sequence.setTimeout(4000L);
        rc911Sequence.setStartTime(1000L);
        rc911Sequence.getExtraInfo().put("CASE_ID", new Integer(3));
        bdLiveHandler = new BdLiveHandler();
        bdLiveHandler.setPriority(30);
    }

    /**
     * Returns a new handler with the "$PL&&ID" playlist key, the name "first" and autoplay off.
     * Priority and state key are left to the caller, as Init does for audioPlaylistStateHandler.
     */
    private static PlaylistStateHandler createPlaylistStateHandler() {
        PlaylistStateHandler handler = new PlaylistStateHandler();
        handler.setPlaylistKey("$PL&&ID");
        handler.setPlaylistName("first");
        handler.setAutoPlay(false);
        return handler;
    }

    /**
     * Builds the top menu entry from the arguments null, "first" and an empty string. It tags the
     * entry with TOP_MENU_ID under "ID" and with the OPEN_MENU group, then publishes it through
     * MenuDefaults.topMenuEntry, which openTopMenuForwarder reads later in Init.
     */
    private static void initTopMenuEntry() {
        MenuEntry topMenuEntry = new MenuEntry(null, "first", "");
        topMenuEntry.getExtraInfo().put("ID", PlaybackMenuIds.TOP_MENU_ID);
        topMenuEntry.getIdentification().addGroup("OPEN_MENU");
        MenuDefaults.topMenuEntry = topMenuEntry;
    }
}
