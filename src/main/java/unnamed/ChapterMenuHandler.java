package unnamed;

/**
 * Remembers the track chosen in the audio gallery (1001 on PLAY_AUDIO_GALLERY_GROUP): the
 * button's MARK_NUMBER, or 0 without one, is kept in SharedValueStore under
 * AUDIO_GALLERY_TRACK, where ChapterPanelHandler reads it to focus that track again.
 */
public class ChapterMenuHandler extends AbstractBehavior {

    public boolean execute(Event e) {
        Integer mark = (Integer) e.getExtraInfo().get("MARK_NUMBER");
        // Without a mark 0 is stored, so ChapterPanelHandler later looks for the button marked 0.
        if (mark == null) {
            mark = new Integer(0);
        }
        SharedValueStore.putValue("AUDIO_GALLERY_TRACK", mark);
        return enabled;
    }
}
