package unnamed;

/**
 * Rules on whether subtitles must be shown.
 */
public class SubtitlePolicy {

    /**
     * True when the master profile shows a dialogue subtitle stream, so programs played from it
     * keep subtitles on. False for a null master.
     */
    public static boolean isSubtitleRequired(StreamProfile master) {
        if (master == null || !master.getSubtitleFlagSetting()) {
            return false;
        }
        // With the subtitle flag on, the selected stream must still resolve and be a dialogue
        // stream. An id with no stream gives false.
        SubtitleInfo subtitle = StreamSelector2.GetSubStreamInfo(master.getSubtitleStreamSetting());
        return subtitle != null && subtitle.IsDialogue();
    }
}
