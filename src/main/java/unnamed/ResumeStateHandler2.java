/*
 * Saves per-playlist state keys to a file in persistent storage and restores them into playlists
 * when loading. On event 1004 the event source is the playlist; otherwise a playlist is looked up
 * by the event's ID. For a feature playlist or a primary play item, the AO-STATE-KEY values of
 * that playlist and of every feature playlist on the active disc are gathered into a shared static
 * table and written out. Each line of the file holds a playlist number, a space and the key.
 * loadResumeFile reads these lines back into the matching playlists' extra info, and the file name
 * comes from a CRC32 of the disc ID.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.CRC32;

/**
 * The Class ResumeStateHandler2.
 */
public class ResumeStateHandler2 extends AbstractBehavior {
    /**
     * Resolved once by getResumeFilePath and then reused; being static, it is shared by all
     * instances.
     */
    private static String resumeFilePath;

    /** The state keys by playlist. */
    private static Hashtable stateKeysByPlaylist;

    public boolean execute(Event e) {
        Playlist playlist = null;
        // An event that is neither type 1004 nor carries a non-empty String ID leaves playlist
        // null, so nothing is written.
        if (e.getEventType() == 1004) {
            playlist = (Playlist) e.getSource();
        } else if (e.getExtraInfo().get("ID") instanceof String) {
            String playlistId = (String) e.getExtraInfo().get("ID");
            if (!StringUtil.isEmpty(playlistId)) {
                playlist = ProjectModel.getInstance().getActiveDisc().GetPL(playlistId);
            }
        }

        if (playlist != null) {
            if (playlist instanceof FeaturePlaylist || playlist instanceof PrimaryPlayItem) {
                collectStateKeys(playlist);
                saveResumeFile();
            }
        }

        return enabled;
    }

    /**
     * Collect state keys.
     *
     * @param playlist
     *            the playlist
     */
    private static void collectStateKeys(Playlist playlist) {
        // The table is emptied on each call, so the file reflects only the latest collection and
        // does not build up across calls.
        if (stateKeysByPlaylist == null) {
            stateKeysByPlaylist = new Hashtable();
        } else {
            stateKeysByPlaylist.clear();
        }
        String stateKey;

        stateKey = (String) playlist.getExtraInfo().get("AO-STATE-KEY");
        if (stateKey != null && stateKey.length() > 0) {
            // Keys are boxed playlistID numbers; a feature playlist with the same number as the
            // source playlist overwrites that entry with its own key.
            stateKeysByPlaylist.put(new Integer(playlist.playlistID), stateKey);
        }

        ArrayList featurePlayLists = ProjectModel.getInstance().getActiveDisc().getFeaturePLs();
        if (featurePlayLists != null && featurePlayLists.size() > 0) {
            for (int i = 0; i < featurePlayLists.size(); i++) {
                playlist = (Playlist) featurePlayLists.get(i);
                if (playlist != null) {
                    stateKey = (String) playlist.getExtraInfo().get("AO-STATE-KEY");
                    if (stateKey != null && stateKey.length() > 0) {
                        stateKeysByPlaylist.put(new Integer(playlist.playlistID), stateKey);
                    }
                }
            }
        }
    }

    /**
     * Save resume file.
     */
    private void saveResumeFile() {
        try {
            // With no keys found nothing is opened, so an existing file stays as it is.
            if (stateKeysByPlaylist != null && stateKeysByPlaylist.size() > 0) {
                BufferedWriter fBw = null;
                String resumeFile = getResumeFilePath();
                // FileWriter truncates the file, and newlines go only between entries, so two
                // entries give a "3 keyA" line and a "7 keyB" line with no trailing newline, in
                // whatever order the Hashtable enumerates them.
                fBw = new BufferedWriter(new FileWriter(resumeFile));
                for (Enumeration e = stateKeysByPlaylist.keys(); e.hasMoreElements();) {
                    Integer playlistId = (Integer) e.nextElement();
                    String stateKey = (String) stateKeysByPlaylist.get(playlistId);
                    fBw.write(playlistId.intValue() + " " + stateKey);
                    if (e.hasMoreElements()) {
                        fBw.newLine();
                    }
                }
                fBw.flush();
                fBw.close();
            }
        } catch (Exception e) {
            Log.d("Exception loading resume file path!", e);
        }
    }

    /**
     * Gets the resume file path.
     *
     * @return the resume file path
     */
    private static String getResumeFilePath() {
        if (resumeFilePath == null) {
            PersistentStorage persStorage = PersistentStorage.getInstance();
            resumeFilePath = persStorage.resolvePath(getFileName(), true);
        }
        return resumeFilePath;
    }

    /**
     * Gets the file name.
     *
     * @return the file name
     */
    private static String getFileName() {
        // getBytes uses the platform default charset, and toHexString drops leading zeros, so the
        // name's length can vary.
        CRC32 crc32 = new CRC32();
        crc32.reset();
        String discID = Config2.getInstance().DiscID;
        crc32.update(discID.getBytes());
        return Long.toHexString(crc32.getValue()) + ".pms";
    }

    /**
     * Load resume file.
     */
    public static void loadResumeFile() {
        try {
            BufferedReader fBr = null;
            String resumeFile = getResumeFilePath();
            File f = new File(resumeFile);
            // A missing file is not an error; playlists keep the keys they already have.
            if (!f.exists()) {
                return;
            }
            fBr = new BufferedReader(new FileReader(resumeFile));
            String line = null;
            int pos;
            int playlistId;
            String stateKey;
            Playlist playlist;
            while ((line = fBr.readLine()) != null) {
                // Splits at the first space and keeps everything after it, so a key may itself
                // contain spaces; a line with no space makes substring throw, and loading ends at
                // that line.
                pos = line.indexOf(" ");
                playlistId = Integer.parseInt(line.substring(0, pos));
                // Lines whose number matches no playlist on the active disc are skipped.
                playlist = ProjectModel.getInstance().getActiveDisc().getPLByID(playlistId);
                if (playlist != null) {
                    stateKey = line.substring(pos + 1, line.length());
                    playlist.getExtraInfo().put("AO-STATE-KEY", stateKey);
                }
            }
            fBr.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
