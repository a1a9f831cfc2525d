/*
 * Singleton handler that routes subtitle-clear, audio-change, subtitle-select and fallback hooks
 * to one check. When subtitles are off and the current audio stream is not added-value, the check
 * looks up a dialogue subtitle for the audio language and posts notification 2026 with it.
 */
package unnamed;

/**
 * Selects a subtitle stream matching the current audio stream when subtitles are turned off.
 */
public class SubtitleFallbackHandler extends PlayerEventHandler {
    static SubtitleFallbackHandler instance;

    /**
     * Lazily creates the instance on first call without synchronization.
     */
    static SubtitleFallbackHandler getInstance() {
        if (instance == null) instance = new SubtitleFallbackHandler();
        return instance;
    }

    protected void onSubtitleCleared() {
        checkSubtitleFallback();
    }

    protected void onAudioChange(Playlist playlist) {
        checkSubtitleFallback();
    }

    protected void onSubtitleSelected(String subtitleId) {
        // Forwards the selection to the routed handler before running the fallback check.
        HandlerRouter.getInstance().getHandler().onSubtitleSelected(subtitleId);
        checkSubtitleFallback();
    }

    protected void applySubtitleFallback(String subtitleId) {
        checkSubtitleFallback();
    }

    protected int[] getEventCodes() {
        return new int[]{ 3012,
                3005,
                3007,
                3015
        };
    }

    protected void checkSubtitleFallback() {
        if (!streamProfile.getSubtitleFlagSetting() && !getAudioStream(streamProfile.getAudioStreamSetting()).IsAddedValue()) {
            String fallbackSubtitle = StreamSelector3.findDialogueStreamIdForLanguage(streamProfile.getSubtitles(), getAudioStream(streamProfile.getAudioStreamSetting()));
            // Sends nothing if no matching subtitle stream is found.
            if (fallbackSubtitle != null) {
                notificationController.sendNotification(2026, new ResourceDescriptor(streamProfile.getID(), fallbackSubtitle));
            }
        }
    }
}
