package unnamed;

/**
 * Base of the stream handlers that HandlerRouter routes player notifications to. A handler keeps
 * the stream profile the last notification was about and turns each notification code into a
 * hook call; subclasses list the codes they take in getEventCodes and override the hooks they
 * need.
 *
 * Codes and hooks: 2000 and 3023 applyStreamSettings, 2003 onAudioStreamSelected, 2004
 * onSubtitleSelected, 2006 onPlaybackReset, 3002 restoreUserStreams, 3005 and 3006
 * applySubtitleFallback, 3007 onSubtitleSelected, 3009 enableSubtitleOverride, 3010
 * restoreSubtitleState, 3011 onStop, 3012 onAudioChange, 3013 onTitleChanged, 3015
 * onSubtitleCleared, 3017 restoreSettings, 3028 onPipEnable, 3029 onPipExit, 2015
 * updatePipForRate, 3024, 3025, 3026 and 45680 refreshStreamState.
 */
public abstract class PlayerEventHandler {

    /**
     * Holds stateFlag, which is true while a handler applies stored stream settings, so the
     * selections that this causes are not taken for choices of the user.
     */
    protected static class SelectionState {
        boolean stateFlag = false;
    }

    /**
     * One holder is shared by all handlers, as a notification sent while one handler applies
     * settings may be routed to another.
     */
    protected static final SelectionState subtitleState = new SelectionState();

    /**
     * The profile named by the last notification's ResourceDescriptor, else the profile of the
     * current playlist.
     */
    protected StreamProfile streamProfile;

    /**
     * The field is set when the handler is created; all handlers share the NotificationCenter
     * instance.
     */
    protected NotificationCenter notificationController = NotificationCenter.getInstance();

    /**
     * True when the code is one of getEventCodes.
     */
    public boolean canHandle(int code) {
        // getEventCodes is asked on every check; null counts as no codes.
        int[] codes = getEventCodes();
        if (codes != null) {
            for (int i = 0; i < codes.length; i++) {
                if (codes[i] == code) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The notification codes this handler takes; none by default.
     */
    protected int[] getEventCodes() {
        return new int[0];
    }

    /**
     * Resolves the profile of the notification, then calls the hook of the code. Codes without a
     * hook are ignored. The reason is the index sendNotificationChecked was given, so a selection
     * relayed by another handler carries SelectionSource.NOTIFICATION.
     */
    public void handleEvent(int code, Object data, int reason) {
        // The profile is resolved before the switch so hooks see this notification's profile. The
        // previous one stays only when there is neither a named profile nor a current playlist.
        StreamProfile profile = findProfile(data);
        if (profile != null) {
            streamProfile = profile;
        }
        // Only a ResourceDescriptor carries a stream value; other data gives the hooks null.
        String value = (data instanceof ResourceDescriptor) ? ((ResourceDescriptor) data).getValue() : null;
        switch (code) {
            case 2000:
            case 3023:
            // These four codes all run with the flag raised; applyStoredSettings picks the hook by
            // code.
            case 3002:
            case 3017:
                applyStoredSettings(code);
                break;
            case 2003:
                onAudioStreamSelected(value, reason);
                break;
            case 2004:
                onSubtitleSelected(value, reason);
                break;
            case 2006:
                onPlaybackReset();
                break;
            case 3005:
            case 3006:
                applySubtitleFallback(value);
                break;
            case 3007:
                // 3007 calls the one-argument form directly, so an override of only the
                // two-argument form does not see it.
                onSubtitleSelected(value);
                break;
            case 3009:
                enableSubtitleOverride();
                break;
            case 3010:
                restoreSubtitleState();
                break;
            case 3011:
                onStop();
                break;
            case 3012:
                // 3012 passes the current playlist, not the notification's value.
                onAudioChange(getCurrentPlaylist());
                break;
            case 3013:
                onTitleChanged(value);
                break;
            case 3015:
                onSubtitleCleared();
                break;
            case 3028:
                onPipEnable();
                break;
            case 3029:
                onPipExit();
                break;
            case 2015:
                updatePipForRate();
                break;
            case 3024:
            case 3025:
            case 3026:
            case 45680:
                refreshStreamState();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the hooks that apply stored settings with subtitleState.stateFlag raised, restoring the
     * flag afterwards so nested calls keep it raised.
     */
    private void applyStoredSettings(int code) {
        // Example: the outer call saves false; a nested call saves true and restores true, so only
        // the outermost call lowers the flag.
        boolean applying = subtitleState.stateFlag;
        subtitleState.stateFlag = true;
        try {
            if (code == 3002) {
                restoreUserStreams();
            } else if (code == 3017) {
                restoreSettings();
            } else {
                applyStreamSettings(getCurrentPlaylist());
            }
        } finally {
            // This runs in finally, so a throwing hook still restores the flag.
            subtitleState.stateFlag = applying;
        }
    }

    /**
     * A ResourceDescriptor names its profile; any other data means the current playlist's
     * profile. Null when neither exists.
     */
    protected StreamProfile findProfile(Object data) {
        // A descriptor with a null name or an unknown profile falls through to the current
        // playlist's profile.
        if (data instanceof ResourceDescriptor && ((ResourceDescriptor) data).getName() != null) {
            StreamProfile profile = StreamSelector2.getPLStreamProfile(((ResourceDescriptor) data).getName());
            if (profile != null) {
                return profile;
            }
        }
        Playlist pl = getCurrentPlaylist();
        return pl != null ? pl.getStreamSettings() : null;
    }

    protected Playlist getCurrentPlaylist() {
        Disc2 disc = ProjectModel.getInstance().getActiveDisc();
        // Null when there is no active disc or nothing is playing.
        return disc != null ? disc.getCurrentPL() : null;
    }

    /**
     * A playlist starts (2000) or is about to start (3023): takes over its profile.
     */
    protected void applyStreamSettings(Playlist pl) {
        if (pl != null) {
            // The playlist's profile replaces the current one even when it is null.
            streamProfile = pl.getStreamSettings();
        }
    }

    /**
     * An audio stream was chosen (2003): sets it on the profile.
     */
    protected void onAudioStreamSelected(String streamID, int reason) {
        if (streamProfile != null && streamID != null) {
            // A null stream id changes nothing.
            streamProfile.setAudioStream(streamID);
        }
    }

    /**
     * A subtitle stream was chosen (2004); the reason is not used here.
     */
    protected void onSubtitleSelected(String streamID, int reason) {
        // Overriding the one-argument form covers both 2004 and 3007.
        onSubtitleSelected(streamID);
    }

    /**
     * Sets the subtitle stream on the profile and turns subtitles on.
     */
    protected void onSubtitleSelected(String streamID) {
        if (streamProfile != null && streamID != null) {
            streamProfile.setSubtitlesStream(streamID);
            // Choosing a stream also turns subtitles on.
            streamProfile.setSubtitlesFlag(true);
        }
    }

    /**
     * Subtitles were turned off (2006).
     */
    protected void onPlaybackReset() {
        if (streamProfile != null) {
            streamProfile.setSubtitlesFlag(false);
        }
    }

    /**
     * Added-value audio was left (3002): hook for restoring the streams chosen before it.
     */
    protected void restoreUserStreams() {
    }

    /**
     * The audio stream with this id asks for matching subtitles (3005, 3006).
     */
    protected void applySubtitleFallback(String streamID) {
    }

    /**
     * The profile's audio stream changed (3012).
     */
    protected void onAudioChange(Playlist playlist) {
    }

    /**
     * The profile's subtitles were switched off (3015).
     */
    protected void onSubtitleCleared() {
    }

    /**
     * The profile's subtitle stream changed (3013); the value is the newly selected stream.
     */
    protected void onTitleChanged(String streamID) {
    }

    /**
     * The playlist is left (3011).
     */
    protected void onStop() {
    }

    /**
     * The profile's PiP flag was switched on (3009).
     */
    protected void enableSubtitleOverride() {
    }

    /**
     * The profile's PiP flag was switched off (3010).
     */
    protected void restoreSubtitleState() {
    }

    /**
     * PiP is asked to be shown (3028).
     */
    protected void onPipEnable() {
        if (streamProfile != null) {
            streamProfile.setPIPFlag(true);
        }
    }

    /**
     * PiP is asked to be hidden (3029).
     */
    protected void onPipExit() {
        if (streamProfile != null) {
            streamProfile.setPIPFlag(false);
        }
    }

    /**
     * The play rate changed (2015).
     */
    protected void updatePipForRate() {
    }

    /**
     * The player changed a stream or the angle: reloads the profile's states from the registers.
     */
    protected void refreshStreamState() {
        if (streamProfile != null) {
            // The profile is reloaded from the player registers.
            streamProfile.UpdateStates();
        }
    }

    /**
     * The streams of the disc were initialised (3017).
     */
    protected void restoreSettings() {
    }

    protected SubtitleInfo getSubtitleStream(String streamID) {
        return StreamSelector2.GetSubStreamInfo(streamID);
    }

    protected StreamDescriptor getAudioStream(String streamID) {
        return StreamSelector2.GetAudioStreamInfo(streamID);
    }

    /**
     * Sends the code with a ResourceDescriptor of the current profile and the value.
     */
    protected void sendEvent(int code, String value) {
        // Without a profile the descriptor carries a null profile id.
        notificationController.sendNotification(code,
                new ResourceDescriptor(streamProfile != null ? streamProfile.getID() : null, value));
    }

    /**
     * Asks for a subtitle stream: with the flag on through 2004, which turns subtitles on,
     * otherwise through 2005, which selects the stream with subtitles off.
     */
    protected void selectSubtitles(String streamID, boolean flag) {
        // 2004 comes back to handlers as onSubtitleSelected, which sets the subtitles flag; 2005
        // has no hook in this class.
        sendEvent(flag ? 2004 : 2005, streamID);
    }
}
