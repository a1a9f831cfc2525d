/*
 * Stream selection controller for commentary playlists; HandlerRouter returns it for studio 4 when
 * the Japanese setting is current and Japanese menus are supported. Its fallback selects the
 * primary Japanese COMMENTARY subtitle. Restoring user streams selects English DIALOGUE audio by
 * sending event 2003 and a Japanese DIALOGUE subtitle; each step is skipped when its stream is not
 * found.
 */
package unnamed;

public class CommentarySubtitleSelector extends StreamSelectionController {

    static CommentarySubtitleSelector instance2;

    /**
     * Created on first call and kept in its own static field.
     */
    static StreamSelectionController getInstance() {
        if (instance2 == null) {
            instance2 = new CommentarySubtitleSelector();
        }
        return instance2;
    }

    @Override
    protected void applySubtitleFallback(String contentCode) {
        if (this.streamProfile != null) {
            StreamDescriptor defaultSubtitle = StreamSelector.findPrimarySubtitle(this.streamProfile.getSubtitles(), LanguageRegistry.JAPANESE_CODE_INT, null, "COMMENTARY", null);
            if (defaultSubtitle != null) {
                selectSubtitles(defaultSubtitle.getID(), true);
            }
        }
    }

    @Override
    protected void restoreUserStreams() {
        if (this.streamProfile != null) {
            StreamDescriptor desiredAudio = StreamSelector.findAudioStream(this.streamProfile.getAudios(), LanguageRegistry.packCode("eng"), "DIALOGUE");
            SubtitleInfo desiredSubtitle = findJapaneseSubtitle(this.streamProfile);
            if (desiredAudio != null) {
                sendEvent(2003, desiredAudio.getID());
            }
            if (desiredSubtitle != null) {
                selectSubtitles(desiredSubtitle.getID(), true);
            }
        }
    }

    /**
     * Returns null for a null profile or when no subtitle matches.
     */
    protected final SubtitleInfo findJapaneseSubtitle(StreamProfile profile) {
        if (profile != null) {
            return StreamSelector.findSubtitleByLanguageId(profile.getSubtitles(), "JAPANESE", null, Boolean.TRUE, "DIALOGUE", null);
        }
        return null;
    }
}
