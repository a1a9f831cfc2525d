package unnamed;

/**
 * Jumps to the chapter whose number was typed on the remote: the digits of a 1103 event
 * (RC_N_ARR) name a chapter of the playlist now playing, which is then played from that chapter
 * through event 1104.
 */
public class CaseCallback extends AbstractBehavior {

    /**
     * Numbers outside the playlist's chapters are ignored.
     */
    public boolean execute(Event e) {
        int[] digits = (int[]) e.getExtraInfo().get("RC_N_ARR");
        Playlist pl = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
        // Returning without posting leaves playback as it is.
        if (digits == null || digits.length == 0 || pl == null || pl.Chapters == null) {
            return enabled;
        }
        // The digits form a decimal number, first digit most significant: {1, 2} gives chapter 12.
        int chapter = 0;
        for (int i = 0; i < digits.length; i++) {
            chapter = chapter * 10 + digits[i];
        }
        // Chapter numbers are one-based, so 0 or a number past the last chapter posts nothing.
        if (chapter < 1 || chapter > pl.Chapters.length) {
            return enabled;
        }
        Event jump = new Event(1104);
        jump.getExtraInfo().put("ID", pl.Name);
        // MARK_NUMBER is zero-based, so chapter 12 jumps to mark 11.
        jump.getExtraInfo().put("MARK_NUMBER", new Integer(chapter - 1));
        EventManager.getInstance().postWithSource(jump, this);
        return enabled;
    }
}
