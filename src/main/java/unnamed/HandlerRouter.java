/*
 * Listener that receives every notification and routes it to a player event handler. onEvent takes
 * a stream profile from the event's descriptor name or from the actual playlist. resolveHandler
 * picks a handler from the registered map, or else by playlist type, studio, region and Japanese
 * settings. If none is found, or the one found cannot handle the message type, the event goes to
 * getHandler. getHandler caches one static fallback handler and never changes it afterwards.
 */
package unnamed;

import java.util.HashMap;

public class HandlerRouter extends EventListener {

    /**
     * If set before the first getHandler call, this becomes the cached fallback.
     */
    private static SubtitleController defaultFactory;

    /**
     * Cached fallback; once it is non-null, getHandler returns it unchanged.
     */
    private static SubtitleController handler;

    /**
     * Handler chosen by the most recent onEvent.
     */
    private static PlayerEventHandler currentHandler;

    /**
     * Handlers keyed by stream profile ID, created on the first registration.
     */
    private static HashMap handlersById;

    private static HandlerRouter instance;

    private HandlerRouter() {
        NotificationCenter.getInstance().addListenerForAll(this);
    }

    public static HandlerRouter getInstance() {
        if (instance == null) {
            instance = new HandlerRouter();
        }
        return instance;
    }

    private static HashMap getHandlerMap() {
        if (handlersById == null) {
            handlersById = new HashMap();
        }
        return handlersById;
    }

    /**
     * Null arguments are ignored; registering an existing id replaces its handler.
     */
    public static void registerHandler(PlayerEventHandler handler, String profileId) {
        if (profileId != null && handler != null) {
            getHandlerMap().put(profileId, handler);
        }
    }

    public SubtitleController getHandler() {
        if (handler == null && defaultFactory != null) {
            handler = defaultFactory;
            return handler;
        }
        if (handler != null) {
            return handler;
        }
        // Reached only while no handler is cached. Studio 1 uses the dubbed selector when Japanese
        // handling is required, and the studio one controller otherwise.
        if (ProjectModel.getInstance().Studio == 1) {
            if (ProjectModel.getInstance().RequiresJapaneseHandling(false)) {
                if (handler == null) {
                    handler = DubbedSubtitleSelector.getInstance();
                    return handler;
                } else if (handler.getClass() != DubbedSubtitleSelector.class) {
                    handler = DubbedSubtitleSelector.getInstance();
                    return handler;
                }
            }
            if (handler != null) {
                if (handler.getClass() != StudioOneSubtitleController.class) {
                    handler = StudioOneSubtitleController.getInstance();
                    return handler;
                }
            } else {
                handler = StudioOneSubtitleController.getInstance();
                return handler;
            }
        } else if (handler == null) {
            int studio = ProjectModel.getInstance().Studio;
            if (studio == 2) {
                handler = StudioTwoSubtitleController.getInstance();
                return handler;
            }
            if (studio == 4) {
                // Studio 4 checks the Japanese setting and menu support first, then region 1, and
                // otherwise uses Qualifiers.
                if (BookmarkManager.isCurrentSetting(LanguageRegistry.JAPANESE_CODE_INT) && Config2.IsMenuLanguageSupported("jpn")) {
                    handler = SubtitleStreamSelector.getSharedInstance();
                    return handler;
                }
                if (ProjectModel.getInstance().Region == 1) {
                    handler = RegionOneSubtitleController.getInstance();
                    return handler;
                }
                handler = Qualifiers.getInstance();
                return handler;
            }
            if (studio == 0) {
                handler = StudioZeroSubtitleController.getInstance();
                return handler;
            }
            // Any other studio value, e.g. 3, gets the base controller.
            handler = SubtitleController.getInstance();
            return handler;
        }
        return handler;
    }

    protected PlayerEventHandler resolveHandler(StreamProfile profile) {
        // Explicitly registered handlers take precedence over the built-in ones.
        if (handlersById != null) {
            Playlist currentPL = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
            // A virtual playlist with no profile id of its own is looked up through the actual
            // playlist.
            if (currentPL != null && (currentPL instanceof VirtualPlaylist) && StringUtil.isEmpty(currentPL.PlStreamProfile_ID)) {
                currentPL = ProjectModel.getInstance().getActiveDisc().getActualPL();
            }
            // The profile's own ID is checked before the playlist's id.
            if (profile != null && handlersById.containsKey(profile.ID)) {
                return (PlayerEventHandler) handlersById.get(profile.ID);
            }
            if (currentPL != null && currentPL.PlStreamProfile_ID != null && handlersById.containsKey(currentPL.PlStreamProfile_ID)) {
                return (PlayerEventHandler) handlersById.get(currentPL.PlStreamProfile_ID);
            }
        }
        if (matchesType(profile, TitlePlaylist.class)) {
            // Studio 4 outside region 1 falls through to MediaBaseHandler; e.g. region 2 returns
            // it.
            if (ProjectModel.getInstance().Studio == 4) {
                if (ProjectModel.getInstance().Region == 1) {
                    if (BookmarkManager.isCurrentSetting(LanguageRegistry.JAPANESE_CODE_INT) && Config2.IsMenuLanguageSupported("jpn")) {
                        return JapaneseSubtitleSelector.getInstance();
                    }
                    if (ProjectModel.getInstance().Region == 1) {
                        return SubtitleSelector3.getInstance();
                    }
                    return MediaBaseHandler.getInstance();
                }
            } else if (ProjectModel.getInstance().Studio == 1) {
                if (ProjectModel.getInstance().RequiresJapaneseHandling(false)) {
                    return SubtitleSelector2.getInstance();
                }
                return DefaultSubtitleSelector.getInstance();
            }
            return MediaBaseHandler.getInstance();
        }
        if (matchesType(profile, CommentaryPlaylist.class)) {
            // Commentary playlists get a handler only for studio 4; other studios reach the null
            // return, and onEvent then uses getHandler.
            if (ProjectModel.getInstance().Studio == 4) {
                if (BookmarkManager.isCurrentSetting(LanguageRegistry.JAPANESE_CODE_INT) && Config2.IsMenuLanguageSupported("jpn")) {
                    return CommentarySubtitleSelector.getInstance();
                }
                return StreamSelectionController.getInstance();
            }
        } else {
            if (matchesType(profile, FeaturePlaylist.class)) {
                if (ProjectModel.getInstance().Studio == 4) {
                    return SubtitleOverrideHandler.getInstance();
                }
                if (ProjectModel.getInstance().Studio == 1 && ProjectModel.getInstance().RequiresJapaneseHandling(false)) {
                    return JapaneseFeatureSubtitleSelector.getInstance();
                }
                Playlist currentPL_local = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
                // The extended-cut selector is used only when the current playlist has non-default
                // stream settings and its name equals ExtendedCutPl_ID.
                if (currentPL_local == null || currentPL_local.getStreamSettings() == ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile() || currentPL_local.Name == null || !currentPL_local.Name.equals(ProjectModel.getInstance().getActiveDisc().ExtendedCutPl_ID)) {
                    return FeatureSubtitleSelector.getInstance();
                }
                return AudioSubtitleSelector.getInstance();
            }
        }
        return null;
    }

    /**
     * Exact class equality, so subclasses do not match; the current playlist is checked before the
     * profile's type.
     */
    private boolean matchesType(StreamProfile profile, Class type) {
        Playlist currentPL = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
        if (currentPL != null && currentPL.getClass() == type) {
            return true;
        }
        if (profile != null && profile.getType() == type) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onEvent(int messageType, Object param1, int param2) {
        StreamProfile profile = null;
        if (param1 instanceof ResourceDescriptor) {
            if (param1 != null) {
                ResourceDescriptor desc = (ResourceDescriptor) param1;
                profile = StreamSelector2.getPLStreamProfile(desc.getName());
            }
        }
        // Without a profile from the descriptor, the actual playlist's settings are used.
        if (profile == null) {
            Playlist actualPL = ProjectModel.getInstance().getActiveDisc().getActualPL();
            if (actualPL != null) {
                profile = actualPL.getStreamSettings();
            }
        }
        currentHandler = resolveHandler(profile);
        // The resolved handler is used only if it accepts this message type.
        if (currentHandler != null && currentHandler.canHandle(messageType)) {
            currentHandler.handleEvent(messageType, param1, param2);
        } else {
            getHandler().handleEvent(messageType, param1, param2);
        }
        // Every message reports true, whether or not it was routed to a resolved handler.
        return true;
    }

    @Override
    public int[] listeningOn() {
        return new int[] { 3017, 3023, 2000, 2003, 2004, 2005, 2006, 3002, 3003, 2023, 2020, 2021, 2100, 2101, 3007, 3005,
                3006, 3009, 3010, 2026, 3011, 3012, 3013, 3014, 3015, 3018, 3024, 3026, 3025, 3028, 3029, 2015, 2690,
                3034, 45680 };
    }

    /**
     * Takes effect only while no handler has been cached yet.
     */
    public static void setDefaultFactory(SubtitleController factory) {
        defaultFactory = factory;
    }
}
