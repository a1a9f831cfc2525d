/*
 * Helpers for stream selection. They find the playlist now in playback by its id and write 0 or 1
 * into a player setting register through RegisterAccess. They also read language codes and
 * blueprint ids from audio stream entries.
 */
package unnamed;

import java.util.ArrayList;

public class StreamHelper {

    protected Playlist getCurrentStream() {
        return ProjectModel.getInstance().getActiveDisc().getPLByID(PlayerController.getInstance().getPlaylistInPlayback2());
    }

    /**
     * True writes 1 and false writes 0; psrIndex and psrId are passed through unchanged.
     */
    protected void applyPsr(boolean apply, int psrIndex, int psrId) {
        int currentValue;
        if (apply) {
            currentValue = 1;
        } else {
            currentValue = 0;
        }
        ((PsrAdapter) RegisterAccess.getInstance()).setPSR(psrIndex, currentValue, psrId);
    }

    protected String getLanguageCode(AudioStreamEntry stream) {
        if (stream != null && stream.getLangInfo() != null) {
            return stream.getLangInfo().getLanguageCodeString();
        }
        return null;
    }

    /**
     * Distinct codes in first-seen order, skipping null entries and entries without language info;
     * e.g. eng, jpn, eng gives [eng, jpn].
     */
    protected String[] getLanguageCodes(AudioStreamEntry[] streams) {
        ArrayList list = new ArrayList();
        if (streams != null) {
            for (int i = 0; i < streams.length; i++) {
                if (streams[i] != null) {
                    if (streams[i].getLangInfo() != null && !list.contains(streams[i].getLangInfo().getLanguageCodeString())) {
                        list.add(streams[i].getLangInfo().getLanguageCodeString());
                    }
                }
            }
        }
        String[] result = new String[list.size()];
        list.toArray(result);
        return result;
    }

    /**
     * One slot per input entry, where null entries leave 0; a null array gives an empty one.
     */
    public int[] getBlueprintIds(AudioStreamEntry[] streams) {
        int[] result = null;
        if (streams != null) {
            result = new int[streams.length];
            for (int i = 0; i < streams.length; i++) {
                if (streams[i] != null) {
                    result[i] = streams[i].getBluPrintID();
                }
            }
        } else {
            result = new int[0];
        }
        return result;
    }
}
