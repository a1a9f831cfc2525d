package unnamed;

/**
 * Base of SubtitleController, the router's handler of last resort: it takes every stream
 * notification and maps it onto the selection methods SubtitleController implements.
 *
 * Besides the codes of PlayerEventHandler it takes 2005 (select a subtitle stream with subtitles
 * off), 2026 (preselect a subtitle stream, flag unchanged) and 3018 (select trivia subtitles).
 */
public abstract class SubtitleStateBase extends PlayerEventHandler {

    protected int[] getEventCodes() {
        // Codes 2005, 2026 and 3018 are handled in handleEvent below. All other codes go to
        // PlayerEventHandler.
        return new int[] { 2000, 3023, 3017, 2003, 2004, 2005, 2006, 2026, 3002, 3011, 3012, 3018, 3024, 3025,
                3026, 3028, 3029, 45680 };
    }

    public void handleEvent(int code, Object data, int reason) {
        if (code == 2005 || code == 2026 || code == 3018) {
            // A profile found for the data becomes current. Otherwise the last current profile is
            // used, if there is one.
            StreamProfile profile = findProfile(data);
            if (profile != null) {
                streamProfile = profile;
            }
            // Only a ResourceDescriptor carries the stream id or trivia type. Any other data makes
            // the event do nothing.
            String value = (data instanceof ResourceDescriptor) ? ((ResourceDescriptor) data).getValue() : null;
            if (streamProfile == null || value == null) {
                return;
            }
            if (code == 2005) {
                selectSubtitleOff(value);
            } else if (code == 2026) {
                selectSubtitleInternal(value);
            } else {
                selectTrivia(value);
            }
            return;
        }
        super.handleEvent(code, data, reason);
    }

    /**
     * A playlist starts: its profile becomes current and its stored settings are applied.
     */
    protected void applyStreamSettings(Playlist pl) {
        if (pl != null && pl.mStreamProfile != null) {
            applyPlaylist(pl);
        }
    }

    /**
     * Sets the audio stream; a user choice then drops subtitles that only repeat the new audio's
     * language, unless a forced subtitle of that language is found, which is selected instead.
     */
    protected void onAudioStreamSelected(String streamID, int reason) {
        if (streamProfile == null || streamID == null) {
            return;
        }
        // This is read before selectAudio, so the subtitle check below runs only when the audio
        // really changes.
        String previous = streamProfile.getAudioStreamSetting();
        selectAudio(streamID);
        // The subtitle check is skipped in three cases: while stored settings are applied, for
        // selections coming from a notification, and when the same stream is chosen again.
        if (!subtitleState.stateFlag && reason != SelectionSource.NOTIFICATION && !streamID.equals(previous)) {
            StreamSelector.checkSubtitleSwitch(streamProfile, streamID);
        }
    }

    protected void onSubtitleSelected(String streamID) {
        if (streamProfile != null && streamID != null) {
            selectSubtitle(streamID);
        }
    }

    /**
     * Subtitles off: a forced subtitle matching the audio is still selected, except while stored
     * settings are being applied.
     */
    protected void onPlaybackReset() {
        if (streamProfile != null) {
            disableSubtitles();
            // While stored settings are applied, subtitles are only turned off and no forced
            // subtitle is chosen.
            if (!subtitleState.stateFlag) {
                StreamSelector.selectForcedSubtitle(streamProfile);
            }
        }
    }

    /**
     * Leaving added-value audio: the audio and subtitles go back to the last navigation choices.
     */
    protected void restoreUserStreams() {
        // Without a current profile or an audio setting, nothing is restored.
        if (streamProfile != null && streamProfile.getAudioStreamSetting() != null) {
            ensureAudioSelection();
            ensureSubtitleSelection();
        }
    }

    /**
     * The streams of the disc are initialised: every profile in use gets the streams of the
     * player's language preferences.
     */
    protected void restoreSettings() {
        StreamProfile[] profiles = StreamSelector2.getStreamProfiles();
        if (profiles == null) {
            return;
        }
        // Applying other profiles may change streamProfile, so the current profile is put back
        // after the loop. This holds even when a profile's exception was caught.
        StreamProfile current = streamProfile;
        for (int i = 0; i < profiles.length; i++) {
            // Only initialised profiles with at least one audio stream and a default audio id are
            // changed. The others keep their settings.
            if (profiles[i] != null && profiles[i].isInitialized() && profiles[i].getAudios().size() > 0
                    && profiles[i].DefaultAudioStreamInfo_ID != null) {
                // A profile whose streams do not resolve is logged and skipped, so the others
                // still get their streams.
                try {
                    applyLanguagePreferences(profiles[i]);
                } catch (RuntimeException e) {
                    Log.warn("Language preferences not applied to stream profile " + profiles[i].ID, e);
                }
            }
        }
        streamProfile = current;
    }

    /**
     * Audio in the PSR16 language, subtitles in the PSR17 language. Subtitles are on when the
     * profile says so or when the preferred subtitle language differs from the preferred audio
     * language and the profile has such a subtitle; with subtitles off, a forced subtitle for the
     * chosen audio is selected.
     */
    protected void applyLanguagePreferences(StreamProfile profile) {
        int audioLanguage = RegisterAccess.getPsr16(true);
        int subtitleLanguage = RegisterAccess.getPsr17(true);
        long region = SubtitleSelector.resolveLocaleCode(audioLanguage, subtitleLanguage);
        // Example: audio in one language, subtitles preferred in another, and the profile has a
        // dialogue subtitle in that other language. Subtitles are then on, even with
        // DefaultSubtitlesFlag false. With equal languages only the profile flag counts.
        boolean flag = profile.DefaultSubtitlesFlag || (subtitleLanguage != audioLanguage
                && StreamSelector.findSubtitleByLanguage(profile.getSubtitles(), subtitleLanguage, null, "DIALOGUE") != null);
        applyStreamProfile(profile, audioLanguage, subtitleLanguage, region, flag, false);
        if (!flag) {
            // This reads the audio setting as applyStreamProfile left it, so the forced subtitle
            // matches the audio that was just chosen.
            SubtitleInfo forced = StreamSelector.findSubtitleForAudio(profile.getSubtitles(), profile.getAudioStreamSetting(), Boolean.TRUE, null);
            if (forced != null) {
                selectSubtitleInternal(forced.getID());
            }
        }
    }

    /**
     * Consumes the audio and subtitles preset in the menu before the playlist started.
     */
    protected void resetState() {
        // There must be a current profile, since streamProfile is used without a null check. Each
        // preset flag is cleared before the selection, so a preset is consumed once even when its
        // value is null.
        if (streamProfile.isPresetAudio()) {
            streamProfile.setIsPresetAudio(false);
            if (streamProfile.getPresetAudio() != null) {
                selectAudio(streamProfile.getPresetAudio());
            }
        }
        if (streamProfile.isPresetSubs()) {
            streamProfile.setIsPresetSubs(false);
            if (streamProfile.getPresetSubtitles() != null) {
                selectSubtitle(streamProfile.getPresetSubtitles());
            }
        }
    }

    protected void refreshStreamState() {
        refresh();
    }

    /**
     * An audio stream with this id, else a subtitle stream with it, else null.
     */
    protected StreamDescriptor findStreamById(String streamID) {
        // Audio ids are looked up first, so an id shared by an audio and a subtitle stream gives
        // the audio stream.
        StreamDescriptor descriptor = getAudioStream(streamID);
        if (descriptor == null) {
            descriptor = getSubtitleStream(streamID);
        }
        return descriptor;
    }

    public abstract void applyPlaylist(Playlist pl);

    public abstract void applyStreamProfile(StreamProfile p, int preferredAudioCode, int fallbackAudioCode,
            long audioRegionCode, boolean sub2, boolean keepAudioLanguage);

    public abstract void selectAudio(String id);

    protected abstract void selectSubtitle(String id);

    protected abstract void selectSubtitleOff(String id);

    protected abstract void selectSubtitleInternal(String id);

    protected abstract void selectTrivia(String triviaType);

    protected abstract void disableSubtitles();

    protected abstract void ensureAudioSelection();

    protected abstract void ensureSubtitleSelection();

    public abstract void refresh();
}
