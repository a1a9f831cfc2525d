/*
 * Singleton handler for subtitle state: picks a subtitle for a stream and restores saved user
 * audio and subtitle choices.
 */
package unnamed;

/**
 * Handles subtitle-related state transitions.
 */
public class SubtitleStateHandler extends PlayerEventHandler {
    static SubtitleStateHandler instance;

    public static SubtitleStateHandler getInstance() {
        if (instance == null) instance = new SubtitleStateHandler();
        return instance;
    }

    protected int[] getEventCodes() {
        return new int[] { 3002, 3006 };
    }

    /**
     * Does nothing for non-English dialogue or when the profile is not ready. Otherwise, if no
     * subtitle matches, it sends 2006 with a null stream through the handler's controller, and if
     * one matches, it sends 2004 through the global NotificationCenter.
     */
    protected void applySubtitleFallback(String streamId) {
        if (SubtitleSelector.isNonEnglishDialogue()) {
            return;
        }
        if (PlayerUtils.isReady(streamProfile)) {
            String selectedSubtitle = SubtitleSelector.findSubtitleId(streamProfile, streamId);
            if (selectedSubtitle == null) {
                notificationController.sendNotification(2006, new ResourceDescriptor(streamProfile.ID, null));
            } else {
                NotificationCenter.getInstance().sendNotification(2004, new ResourceDescriptor(streamProfile.ID, selectedSubtitle));
            }
        }
    }

    protected void restoreUserStreams() {
        if (streamProfile != null) {
            PlayerStreamState playerStreamState = streamProfile.GetState(555);
            if (playerStreamState != null) {
                // Removes the saved state before resending, so it is restored only once.
                streamProfile.removeUserState(555);
                sendEvent(2003, playerStreamState.getAudioStreamId(false));
                if (SubtitleSelector.isNonEnglishDialogue()) return;
                // Reselects the saved subtitles only when subtitles are off or the current
                // subtitle stream is not dialogue; otherwise the current selection stays.
                if (!streamProfile.getCurrentSubtitlesFlag() || (streamProfile.getCurrentSubtitlesFlag() && streamProfile.getCurrentSubtitlesStreamID() != null && !getSubtitleStream(streamProfile.getCurrentSubtitlesStreamID()).IsDialogue())) {
                    selectSubtitles(playerStreamState.getSubtitleStreamId(false), playerStreamState.isSubtitlesFlag(false));
                }
            }
        }
    }
}
