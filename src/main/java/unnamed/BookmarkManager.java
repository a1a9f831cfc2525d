/*
 * Keeps the player's bookmarks and chapter bookkeeping for the active disc, all as static state
 * shared by every caller. Bookmarks move as StreamInfo records between an in-memory list, a text
 * file in persistent storage named from the disc identity, and sorted ActionButton entries in
 * button groups: loadBookmarks reads the file, createBookmark and addBookmark turn records into
 * buttons, and restoreBookmarks turns persistable buttons back into records for saveBookmarks.
 * Chapter times are offsets from a playlist's start, worked out for the feature playlist chosen by
 * the shared FEATURE_PL_ID value or the disc default, and used to find chapters for a time and to
 * map times between playlists through their cut points. It also saves and restores stream choices
 * through RegisterAccess GPR slots, starts titles by notification, and decides whether
 * configuration rules apply to the current region, menu language, rental state and profile.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Holds only static members, so every caller shares one bookmark list, one chapter-time cache and
 * one bookmark file name per run.
 */
public class BookmarkManager
{
    /**
     * Chapter start offsets for the playlist named in cachedPlName, rebuilt by loadChapterTimes
     * when that name changes; stays null until a playlist with chapters is found.
     */
    private static long[] chapterTimes;
    private static String cachedPlName;
    /**
     * Incremented by each createBookmark call and folded into the button name to keep names
     * distinct; nothing here resets it.
     */
    public static int bookmarkCounter;
    private static String bookmarkFileName;
    public static String emptyText;
    /**
     * In-memory copy of the last loaded or saved records; saveBookmarks replaces this reference
     * with the list it is given, and loadBookmarks clears and refills it.
     */
    private static List bookmarks;
    private static Hashtable bookmarksByPl;
    /**
     * Bookmark file name worked out once by getBookmarkFile; later calls reuse it, so a change of
     * disc identity after the first call does not change the file.
     */
    private static String bookmarkFileCache;
    /**
     * Set once MenuLanguageManager.initializeMenuLang has run from a rule or filter check, so that
     * initialisation happens at most once.
     */
    private static boolean menuLangReady;
    /**
     * Per-playlist chapter offsets keyed by the Playlist object, created lazily in
     * getCachedChapterTimes; nothing here removes entries.
     */
    private static Hashtable chapterTimesCache;
    
    static {
        BookmarkManager.bookmarkCounter = 0;
        BookmarkManager.bookmarkFileName = "BK.txt";
        BookmarkManager.emptyText = "";
        BookmarkManager.bookmarks = new ArrayList();
        BookmarkManager.bookmarksByPl = new Hashtable();
        BookmarkManager.bookmarkFileCache = null;
        BookmarkManager.menuLangReady = false;
    }
    
    /**
     * The rate lives in AppState.scale, so this reads whatever any other code last wrote there.
     */
    public static float getRate() {
        return AppState.scale;
    }
    
    public static void setRate(final float scale) {
        AppState.scale = scale;
    }
    
    /**
     * Resolves the current playlist's audio stream from the Bluprint id held in the value returned
     * by getPsr1; a lookup miss gives null, which getAudioStreamId turns into a null id.
     */
    public static AudioStream getAudioStream() {
        return PlayerController.getInstance().getCurrentPL().getAudioStreamByBluprintID(RegisterAccess.getPsr1());
    }
    
    /**
     * Same as getAudioStream but keyed by the value returned by getPsr2Low.
     */
    public static SubtitleStreamEntry getSubtitleStream() {
        return PlayerController.getInstance().getCurrentPL().getSubtitleStreamByBluprintID(RegisterAccess.getPsr2Low());
    }
    
    public static String getAudioStreamId() {
        final AudioStreamEntry audioStream = getAudioStream();
        return (audioStream != null) ? audioStream.StreamInfo_ID : null;
    }
    
    public static String getSubtitleStreamId() {
        final AudioStreamEntry subtitleStream = getSubtitleStream();
        return (subtitleStream != null) ? subtitleStream.StreamInfo_ID : null;
    }
    
    /**
     * Unlike getFeatureDuration this always uses the disc's default feature playlist and ignores
     * FEATURE_PL_ID; returns -1 when that playlist is absent.
     */
    public static long getDefaultFeatureDuration() {
        final Playlist pl = ProjectModel.getInstance().getActiveDisc().GetPL(ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePLName());
        if (pl != null) {
            return (long)(pl.EndTime - pl.StartTime);
        }
        return -1L;
    }
    
    /**
     * Duration is end minus start cast to long, e.g. start 10 and end 130 give 120; a null
     * playlist gives -1.
     */
    public static long getPlDuration(final Playlist pl) {
        if (pl != null) {
            return (long)(pl.EndTime - pl.StartTime);
        }
        return -1L;
    }
    
    public static long getFeatureDuration() {
        final Disc2 activeDisc = ProjectModel.getInstance().getActiveDisc();
        String s;
        // A FEATURE_PL_ID value in SharedValueStore overrides the disc default; the same choice is
        // repeated in getResumeSeconds, getChapterNumberAt, loadChapterTimes and
        // getActivePlaylist.
        if ((s = (String)SharedValueStore.getValue("FEATURE_PL_ID")) == null) {
            s = activeDisc.DefaultFeaturePl_ID;
        }
        final Playlist pl = activeDisc.GetPL(s);
        if (pl != null) {
            return (long)(pl.EndTime - pl.StartTime);
        }
        return -1L;
    }
    
    public static StreamProfile getActualStreamProfile() {
        final Playlist actualPL = ProjectModel.getInstance().getActiveDisc().getActualPL();
        if (actualPL != null) {
            return actualPL.mStreamProfile;
        }
        return null;
    }
    
    /**
     * Whole seconds, truncated by the cast from the player's value.
     */
    public static long getCurrentTimeSeconds() {
        return (long)PlayerController.getInstance().getMediaTimeSeconds();
    }
    
    public static long getPlaybackPosition() {
        return PlayerController.getInstance().getMediaTimeNanos();
    }
    
    /**
     * Returns 0 unless the feature playlist has saved resume info and allows resuming; the saved
     * end time is divided by 1000000000 with truncation, e.g. 125500000000 gives 125.
     */
    public static long getResumeSeconds() {
        long resumeSeconds = 0L;
        final Disc2 activeDisc = ProjectModel.getInstance().getActiveDisc();
        String s;
        if ((s = (String)SharedValueStore.getValue("FEATURE_PL_ID")) == null) {
            s = activeDisc.DefaultFeaturePl_ID;
        }
        final Playlist pl = activeDisc.GetPL(s);
        if (pl.getCurrentResumeInfoSaved() && pl.CanBeResumed()) {
            resumeSeconds = pl.getSavedState().endTime / 1000000000L;
        }
        return resumeSeconds;
    }
    
    /**
     * Refreshes the cached chapter offsets first, then scans them for the first chapter starting
     * after the time and returns the number of the chapter before it. With offsets 0, 600, 1200
     * and time 700 the scan stops at index 2 and returns Chapters[1].number. A time past the last
     * offset returns the last chapter, or the one before it when skipLast is set. Chapters is
     * indexed in step with chapterTimes, so both must come from the same playlist.
     */
    public static int getChapterNumberAt(final long time, final boolean skipLast) {
        loadChapterTimes();
        String s;
        if ((s = (String)SharedValueStore.getValue("FEATURE_PL_ID")) == null) {
            s = ProjectModel.getInstance().getActiveDisc().DefaultFeaturePl_ID;
        }
        final Playlist pl = ProjectModel.getInstance().getActiveDisc().GetPL(s);
        for (int i = 0; i < BookmarkManager.chapterTimes.length; ++i) {
            if (time < BookmarkManager.chapterTimes[i]) {
                return pl.Chapters[i - 1].number;
            }
        }
        if (skipLast) {
            return pl.Chapters[BookmarkManager.chapterTimes.length - 2].number;
        }
        return pl.Chapters[BookmarkManager.chapterTimes.length - 1].number;
    }
    
    /**
     * Linear search for the array position holding the given chapter number; -1 when no chapter
     * has it.
     */
    public static int indexOfChapterNumber(final Playlist playlist, final int number) {
        for (int i = 0; i < playlist.Chapters.length; ++i) {
            if (playlist.Chapters[i].number == number) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Shorthand for getChapterNumberAt with skipLast false.
     */
    public static int getChapterNumber(final long time) {
        return getChapterNumberAt(time, false);
    }
    
    // Rebuilds the chapter offsets unless they were already computed for the same feature playlist id
    private static void loadChapterTimes() {
        String s = (String)SharedValueStore.getValue("FEATURE_PL_ID");
        if (BookmarkManager.chapterTimes != null && s == BookmarkManager.cachedPlName) {
            return;
        }
        if (s == null) {
            s = ProjectModel.getInstance().getActiveDisc().DefaultFeaturePl_ID;
        }
        final Playlist pl = ProjectModel.getInstance().getActiveDisc().GetPL(s);
        BookmarkManager.cachedPlName = s;
        if (pl != null && pl.Chapters != null) {
            // The array is sized by getChaptersLength, and a null chapter leaves 0 at its
            // position.
            BookmarkManager.chapterTimes = new long[pl.getChaptersLength()];
            for (int i = 0; i < pl.getChaptersLength(); ++i) {
                if (pl.getChapter(i) != null) {
                    BookmarkManager.chapterTimes[i] = (long)(pl.getChapter(i).Time - pl.StartTime);
                }
            }
        }
    }
    
    /**
     * Returns the shared cached array itself, so a caller that changes its contents changes the
     * cache.
     */
    public static long[] getChapterTimes() {
        loadChapterTimes();
        return BookmarkManager.chapterTimes;
    }
    
    /**
     * Uncached variant: builds a fresh offset array for the given playlist, with 0 at null chapter
     * positions; null when the playlist or its chapter array is null.
     */
    public static long[] computeChapterTimes(final Playlist playlist) {
        final long[] none = null;
        if (playlist != null && playlist.Chapters != null) {
            final long[] times = new long[playlist.getChaptersLength()];
            for (int i = 0; i < playlist.getChaptersLength(); ++i) {
                if (playlist.getChapter(i) != null) {
                    times[i] = (long)(playlist.getChapter(i).Time - playlist.StartTime);
                }
            }
            return times;
        }
        return none;
    }
    
    /**
     * Index of the chapter of the playlist that holds the time (seconds from the playlist start):
     * the last chapter starting at or before it. A time before the first chapter, or a playlist
     * without chapters, gives 0.
     */
    public static int findChapterNumberIn(final long time, final Playlist playlist) {
        final long[] times = computeChapterTimes(playlist);
        int index = 0;
        // The loop stops at the first offset past the time, so with offsets 0, 600, 1200 a time of
        // 700 leaves index 1 and a time of 1300 leaves index 2.
        for (int i = 0; times != null && i < times.length && time >= times[i]; ++i) {
            index = i;
        }
        return index;
    }
    
    /**
     * Looks the playlist up by name on the active disc; computeChapterTimes turns a null playlist
     * into a null result.
     */
    public static long[] getChapterTimesByName(final String name) {
        return computeChapterTimes(ProjectModel.getInstance().getActiveDisc().GetPL(name));
    }
    
    public static List getBookmarks() {
        return BookmarkManager.bookmarks;
    }
    
    /**
     * Returns the list stored under the playlist's name in bookmarksByPl, or null when none is
     * stored.
     */
    public static List getBookmarksFor(final Playlist playlist) {
        return (ArrayList)BookmarkManager.bookmarksByPl.get(playlist.Name);
    }
    
    /**
     * Collects the offsets of every record whose title equals the given one, in list order, boxed
     * as Double; an empty list when none match.
     */
    public static ArrayList getBookmarkTimes(final String title) {
        final ArrayList<Double> list = new ArrayList<Double>();
        if (BookmarkManager.bookmarks == null) {
            return null;
        }
        for (int i = 0; i < BookmarkManager.bookmarks.size(); ++i) {
            final StreamInfo streamInfo = (StreamInfo)BookmarkManager.bookmarks.get(i);
            if (streamInfo.getTitle().equals(title)) {
                list.add(new Double(streamInfo.getOffset()));
            }
        }
        return list;
    }
    
    /**
     * With Studio 4 the file name is the disc id plus ".bkm"; otherwise it is the hex CRC32 of the
     * disc name (when the app uses name-based ids and the name is non-empty) or of the disc id,
     * plus ".bkm". Long.toHexString drops leading zeros, so a checksum of 0x0000ABCD gives
     * "abcd.bkm".
     */
    public static File getBookmarkFile() {
        PersistentStorage instance = null;
        try {
            instance = PersistentStorage.getInstance();
        }
        catch (RuntimeException ex) {
            Log.debug(" ApplicationDataManager.getInstance() exception: " + ex.toString());
        }
        // After the first call the cached name is looked up with findFile; the first call instead
        // goes through getFile with true.
        if (BookmarkManager.bookmarkFileCache != null) {
            return instance.findFile(BookmarkManager.bookmarkFileCache);
        }
        if (ProjectModel.getInstance().Studio == 4) {
            BookmarkManager.bookmarkFileCache = Config2.getInstance().DiscID + ".bkm";
        }
        else {
            final CRC32 crc32 = new CRC32();
            crc32.reset();
            if (AppMode.getInstance().isNameBasedDiscId() && !StringUtil.isEmpty(Config2.getInstance().Name)) {
                crc32.update(Config2.getInstance().Name.getBytes());
            }
            else {
                crc32.update(Config2.getInstance().DiscID.getBytes());
            }
            // CRC32.getValue is an unsigned 32-bit value held in a long, so the hex part has at
            // most eight digits.
            BookmarkManager.bookmarkFileCache = Long.toHexString(crc32.getValue()) + ".bkm";
        }
        return instance.getFile(BookmarkManager.bookmarkFileCache, true);
    }
    
    /**
     * The file holds a count line followed by one "title;index;offset" line per record, the format
     * loadBookmarks parses. The whole file is rewritten on each call, and the in-memory list is
     * replaced first, so it changes even if writing fails.
     */
    public static void saveBookmarks(final ArrayList bookmarks) {
        BookmarkManager.bookmarks = bookmarks;
        System.out.println("Bookmark saved to Persistant");
        try {
            // FileWriter without append truncates the existing file before writing.
            final BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(getBookmarkFile()));
            bufferedWriter.write(bookmarks.size() + "\n");
            for (int i = 0; i < bookmarks.size(); ++i) {
                final StreamInfo streamInfo = (StreamInfo)bookmarks.get(i);
                bufferedWriter.write(streamInfo.getTitle() + ";" + streamInfo.getIndex() + ";" + streamInfo.getOffset() + "\n");
            }
            bufferedWriter.close();
        }
        catch (Exception ex) {
            Log.error("exception in SaveBookmarkToPersistantStorage: " + ex.toString());
        }
    }
    
    /**
     * Clears the in-memory list first, then refills it in file order while parsing.
     */
    public static StreamInfo[] loadBookmarks() {
        BookmarkManager.bookmarks.clear();
        System.out.println("Bookmark loaded from Persistant");
        try {
            try {
                PersistentStorage.getInstance();
            }
            catch (RuntimeException ex) {
                Log.debug(" ApplicationDataManager.getInstance() exception: " + ex.toString());
            }
            Log.debug("trying to read savedbk.txt");
            final File bookmarkFile = getBookmarkFile();
            // A missing file is created empty, which reads as zero bookmarks.
            if (!bookmarkFile.exists()) {
                bookmarkFile.createNewFile();
            }
            Log.debug("getFile savedbk.txt finish");
            final FileReader in = new FileReader(bookmarkFile);
            final BufferedReader bufferedReader = new BufferedReader(in);
            final String line = bufferedReader.readLine();
            int count = 0;
            // A blank or missing first line means zero records; otherwise it must parse as an int
            // or the catch below returns an empty array.
            if (line != null && !line.trim().equals("")) {
                count = Integer.parseInt(line);
            }
            final StreamInfo[] array = new StreamInfo[count];
            // Each entry is stored as "title;index;offset"
            for (int i = 0; i < count; ++i) {
                // E.g. "Main;2;5000000000" splits into title "Main", index 2 and offset
                // 5000000000. The title ends at the first semicolon, so titles must not contain
                // one to read back intact.
                final String entry = bufferedReader.readLine();
                final int firstSeparator = entry.indexOf(";", 0);
                final String title = entry.substring(0, firstSeparator);
                final int indexStart = firstSeparator + 1;
                final int secondSeparator = entry.indexOf(";", indexStart);
                final int index = Integer.parseInt(entry.substring(indexStart, secondSeparator));
                final long offset = Long.parseLong(entry.substring(secondSeparator + 1));
                final StreamInfo streamInfo = new StreamInfo();
                streamInfo.setOffset(offset);
                streamInfo.setTitle(title);
                streamInfo.setIndex(index);
                array[i] = streamInfo;
                BookmarkManager.bookmarks.add(streamInfo);
            }
            Log.debug("load savedbk.txt finish");
            bufferedReader.close();
            return array;
        }
        catch (Exception ex2) {
            Log.debug("exception in LoadBookmarkToPersistantStorage: " + ex2.toString());
            return new StreamInfo[0];
        }
    }
    
    /**
     * Only buttons whose identification has the PERSISTABLE_GROUP group are saved. Their
     * SCENE_TIME, CHAPTER_NUMBER and ID become offset, index and title.
     */
    public static void restoreBookmarks(final ArrayList list) {
        final ArrayList<StreamInfo> persistable = new ArrayList<StreamInfo>();
        final Identification identification = new Identification();
        identification.addGroup("PERSISTABLE_GROUP");
        for (int i = 0; i < list.size(); ++i) {
            final ActionButton item = (ActionButton)list.get(i);
            // Matching goes through Identification.equals against a fresh identification holding
            // only that group.
            if (item.getIdentification().equals(identification)) {
                final Long sceneTime = (Long)item.getExtraInfo().get("SCENE_TIME");
                final Integer chapterNumber = (Integer)item.getExtraInfo().get("CHAPTER_NUMBER");
                final String id = (String)item.getExtraInfo().get("ID");
                final StreamInfo streamInfo = new StreamInfo();
                streamInfo.setOffset(sceneTime);
                streamInfo.setIndex(chapterNumber);
                streamInfo.setTitle(id);
                persistable.add(streamInfo);
            }
        }
        // Saving replaces both the file and the in-memory list with only the persistable buttons,
        // so a list with none writes a count of 0.
        saveBookmarks(persistable);
    }
    
    /**
     * Loads every stored record and adds each as a bookmark button to the one group, whatever its
     * title. The group itself is passed as the container for each new button, and addBookmark
     * keeps the group sorted and skips duplicate times.
     */
    public static void addAllBookmarks(final StateContainer container, final SceneFactory objectFactory, final ButtonGroup buttonGroup) {
        final StreamInfo[] loadBookmarks = loadBookmarks();
        for (int i = 0; i < loadBookmarks.length; ++i) {
            final ActionButton bookmark = createBookmark(buttonGroup, objectFactory, loadBookmarks[i].getOffset(), loadBookmarks[i].getIndex(), loadBookmarks[i].getTitle());
            addBookmark(bookmark, buttonGroup);
        }
    }
    
    /**
     * Same as addAllBookmarks but keeps only records whose title equals the given one.
     */
    public static void addBookmarksFor(final StateContainer container, final SceneFactory objectFactory, final ButtonGroup buttonGroup, final String title) {
        final StreamInfo[] loadBookmarks = loadBookmarks();
        for (int i = 0; i < loadBookmarks.length; ++i) {
            if (loadBookmarks[i].getTitle().equals(title)) {
                final ActionButton bookmark = createBookmark(buttonGroup, objectFactory, loadBookmarks[i].getOffset(), loadBookmarks[i].getIndex(), title);
                addBookmark(bookmark, buttonGroup);
            }
        }
    }
    
    /**
     * Routes each record to the group mapped under its title, so the map needs a group for every
     * stored title.
     */
    public static void addBookmarksByGroup(final SceneFactory objectFactory, final Map map) {
        final StreamInfo[] loadBookmarks = loadBookmarks();
        for (int i = 0; i < loadBookmarks.length; ++i) {
            final ButtonGroup buttonGroup = (ButtonGroup)map.get(loadBookmarks[i].getTitle());
            final ActionButton bookmark = createBookmark(buttonGroup, objectFactory, loadBookmarks[i].getOffset(), loadBookmarks[i].getIndex(), loadBookmarks[i].getTitle());
            addBookmark(bookmark, buttonGroup);
        }
    }
    
    // Inserts the bookmark sorted by scene time; returns false if a persisted one with the same time exists
    public static boolean addBookmark(final ActionButton button, final ButtonGroup buttonGroup) {
        final Long sceneTime = (Long)button.getExtraInfo().get("SCENE_TIME");
        boolean inserted = false;
        final ArrayList buttons = buttonGroup.getButtons();
        for (int i = 0; i < buttons.size(); ++i) {
            final ActionButton other = (ActionButton)buttons.get(i);
            final Long otherTime = (Long)other.getExtraInfo().get("SCENE_TIME");
            // Only persistable buttons count as duplicates; another button with the same time lets
            // the loop go on to the ordering check.
            if (other.getIdentification().hasGroup("PERSISTABLE_GROUP") && sceneTime.longValue() == otherTime.longValue()) {
                return false;
            }
            // Inserts before the first button with a later time, e.g. group times 10 and 30 with a
            // new 20 put it at position 1; equal times go after, and a time later than all is
            // appended below.
            if (sceneTime < otherTime) {
                buttonGroup.insertButton(button, i);
                inserted = true;
                break;
            }
        }
        if (!inserted) {
            buttonGroup.addButton(button);
        }
        return true;
    }
    
    /**
     * Extra info holds SCENE_TIME, CHAPTER_NUMBER and ID, the keys addBookmark and
     * restoreBookmarks read back. The name is "Bookmark" followed by the time and counter, e.g.
     * time 5000 and counter 3 give "Bookmark50003"; if ObjectRegistry already holds that name, a
     * random number is appended. Each button joins PERSISTABLE_GROUP and PLAY_PL.
     */
    public static ActionButton createBookmark(final StateContainer container, final SceneFactory objectFactory, final long sceneTime, final int chapterNumber, final String id) {
        final Hashtable hashtable = new Hashtable();
        hashtable.put("SCENE_TIME", new Long(sceneTime));
        hashtable.put("CHAPTER_NUMBER", new Integer(chapterNumber));
        hashtable.put("ID", id);
        ++BookmarkManager.bookmarkCounter;
        String name = "Bookmark" + sceneTime + BookmarkManager.bookmarkCounter;
        if (ObjectRegistry.getInstance().getObject(name) != null) {
            name = name + Math.random();
        }
        final ActionButton button = objectFactory.create(container, name, hashtable);
        button.getIdentification().addGroup("PERSISTABLE_GROUP");
        button.getIdentification().addGroup("PLAY_PL");
        return button;
    }
    
    // Maps a time in the source playlist onto the corresponding time in the target playlist using their cut points
    public static long mapTimeBetweenPlaylists(final long time, final Playlist source, final Playlist target) {
        long mapped = 0L;
        final long[] cutsSeconds = source.getCutsSeconds();
        final long[] cutsSeconds2 = target.getCutsSeconds();
        try {
            // Falls back to the unchanged time when either cut list is missing or their lengths
            // differ, since segments are paired by index.
            if (source == null || cutsSeconds == null || target == null || cutsSeconds2 == null || cutsSeconds.length != cutsSeconds2.length) {
                return time;
            }
            // Each pair of neighbouring cuts forms a segment matched by index. Reaching the last
            // cut means the time fell in no segment, and the result is the target's last cut minus
            // 2000000000.
            for (int i = 0; i < cutsSeconds.length; ++i) {
                if (i == cutsSeconds.length - 1) {
                    mapped = cutsSeconds2[i] - 2000000000L;
                    break;
                }
                if (time >= cutsSeconds[i] && time < cutsSeconds[i + 1]) {
                    final long sourceLength = cutsSeconds[i + 1] - cutsSeconds[i];
                    final long targetLength = cutsSeconds2[i + 1] - cutsSeconds2[i];
                    final long offset = time - cutsSeconds[i];
                    // Segments flagged as matching keep the same offset; otherwise the offset is
                    // scaled by the ratio of the segment lengths. With source cuts 0, 100, 300,
                    // target cuts 0, 50, 150 and time 150, the second segment gives offset 50,
                    // ratio 50/200 and result 50 + 100 * 0.25 = 75.
                    if (hasMatchingCut(source, target, i)) {
                        mapped = offset + cutsSeconds2[i];
                    }
                    else if (sourceLength == 0L) {
                        mapped = cutsSeconds2[i];
                    }
                    else {
                        mapped = (long)(targetLength * ((float)offset / sourceLength)) + cutsSeconds2[i];
                    }
                    // Clamping keeps the result inside the target segment, which matters when a
                    // matching segment is shorter in the target.
                    if (mapped > cutsSeconds2[i + 1]) {
                        mapped = cutsSeconds2[i + 1];
                    }
                    if (mapped < cutsSeconds2[i]) {
                        mapped = cutsSeconds2[i];
                    }
                    break;
                }
            }
        }
        catch (Exception ex) {
            // Any exception during the mapping gives 0.
            mapped = 0L;
        }
        return mapped;
    }
    
    public static long getTimeInNanos(final String s, final float n) {
        // Scales TimeUtils.roundedTimeOffset's result by 1000000000.
        return TimeUtils.roundedTimeOffset(s, n, 24, 1001, false) * 1000000000L;
    }
    
    /**
     * Looks up the per-segment flags kept by playlist for other first and, if absent, those kept
     * by other for playlist; a null playlist or an index outside the flags counts as no match.
     */
    private static boolean hasMatchingCut(final Playlist playlist, final Playlist other, final int index) {
        if (playlist != null && other != null) {
            boolean[] matchingCuts = playlist.getMatchingCuts(other.Name);
            if (matchingCuts == null) {
                matchingCuts = other.getMatchingCuts(playlist.Name);
            }
            if (matchingCuts != null && index >= 0 && index < matchingCuts.length) {
                return matchingCuts[index];
            }
        }
        return false;
    }
    
    /**
     * True only when the disc's actual playlist equals its top menu playlist; false when there is
     * no actual playlist.
     */
    public static boolean isOnTopMenu() {
        final Playlist actualPL = ProjectModel.getInstance().getActiveDisc().getActualPL();
        return actualPL != null && actualPL.equals(ProjectModel.getInstance().getActiveDisc().getTopMenuPl());
    }
    
    /**
     * Stores the current state in fixed GPR slots that restoreStreamSettings reads back: 56 for
     * the menu language, 55 for the audio Bluprint id, 53 for the subtitle Bluprint id and 52 for
     * the subtitle flag as 1 or 0. If the feature playlist is missing, PlaylistNotFoundException
     * is thrown after slot 56 is written but before any stream slot.
     */
    public static void saveStreamSettings() throws PlaylistNotFoundException {
        RegisterAccess.setGpr(56, ProjectModel.getInstance().getCurrentDisplayMenuLanguage().mLanguage);
        final Playlist activePlaylist = getActivePlaylist();
        final StreamProfile streamSettings = activePlaylist.getStreamSettings();
        final AudioStreamEntry audioStreamByID = activePlaylist.getAudioStreamByID(streamSettings.getCurrentAudioStreamID());
        final AudioStreamEntry subtitleStreamByID = activePlaylist.getSubtitleStreamByID(streamSettings.getCurrentSubtitlesStreamID());
        RegisterAccess.setGpr(55, audioStreamByID.getBluPrintID());
        RegisterAccess.setGpr(53, subtitleStreamByID.getBluPrintID());
        RegisterAccess.setGpr(52, streamSettings.getSubtitleFlagSetting() ? 1 : 0);
    }
    
    /**
     * Reverse of saveStreamSettings: restores the menu language, then sends notification 2003 with
     * the audio selection and 2004 or 2005 for subtitles depending on slot 52. A Bluprint id with
     * no matching stream yields a null descriptor, which is still sent.
     */
    public static void restoreStreamSettings() throws PlaylistNotFoundException {
        final long language = RegisterAccess.getGpr(56);
        ProjectModel.getInstance().getCurrentDisplayMenuLanguage().mLanguage = new Long(language).intValue();
        final Playlist activePlaylist = getActivePlaylist();
        final StreamProfile streamSettings = activePlaylist.getStreamSettings();
        final ResourceDescriptor buildAudioSelection = buildAudioSelection(activePlaylist, streamSettings);
        NotificationCenter.getInstance().sendNotification(2003, buildAudioSelection);
        sendSubtitleEvent(buildSubtitleSelection(activePlaylist, streamSettings), isSubtitleEnabled());
    }
    
    private static void sendSubtitleEvent(final ResourceDescriptor resourceDescriptor, final boolean enabled) {
        if (enabled) {
            NotificationCenter.getInstance().sendNotification(2004, resourceDescriptor);
        }
        else {
            NotificationCenter.getInstance().sendNotification(2005, resourceDescriptor);
        }
    }
    
    private static boolean isSubtitleEnabled() {
        return RegisterAccess.getGpr(52) == 1L;
    }
    
    /**
     * Builds a descriptor from the stream profile's ID and the StreamInfo_ID of the subtitle
     * stream whose Bluprint id is in slot 53; null when no stream has that id.
     */
    private static ResourceDescriptor buildSubtitleSelection(final Playlist playlist, final StreamProfile streamProfile) {
        final long bluprintId = RegisterAccess.getGpr(53);
        final AudioStreamEntry subtitleStreamByBluprintID = playlist.getSubtitleStreamByBluprintID(new Long(bluprintId).intValue());
        if (subtitleStreamByBluprintID == null) {
            return null;
        }
        return new ResourceDescriptor(streamProfile.ID, subtitleStreamByBluprintID.StreamInfo_ID);
    }
    
    /**
     * Same as buildSubtitleSelection but for the audio stream id saved in slot 55.
     */
    private static ResourceDescriptor buildAudioSelection(final Playlist playlist, final StreamProfile streamProfile) {
        final long bluprintId = RegisterAccess.getGpr(55);
        final AudioStreamEntry audioStreamByBluprintID = playlist.getAudioStreamByBluprintID(new Long(bluprintId).intValue());
        if (audioStreamByBluprintID == null) {
            return null;
        }
        return new ResourceDescriptor(streamProfile.ID, audioStreamByBluprintID.StreamInfo_ID);
    }
    
    /**
     * Resolves the feature playlist the same way as the other lookups but throws
     * PlaylistNotFoundException instead of returning null.
     */
    public static Playlist getActivePlaylist() throws PlaylistNotFoundException {
        final Disc2 activeDisc = ProjectModel.getInstance().getActiveDisc();
        String s;
        if ((s = (String)SharedValueStore.getValue("FEATURE_PL_ID")) == null) {
            s = activeDisc.DefaultFeaturePl_ID;
        }
        final Playlist pl = activeDisc.GetPL(s);
        if (pl == null) {
            throw new PlaylistNotFoundException();
        }
        return pl;
    }
    
    public static TopMenuPlaylist getTopMenuPlaylist() {
        return ProjectModel.getInstance().getActiveDisc().getTopMenuPl();
    }
    
    /**
     * Sets the start time on the playlist from getActivePlaylist, so it throws when that playlist
     * is missing.
     */
    public static void setStartTime(final long startTime) throws PlaylistNotFoundException {
        getActivePlaylist().SetStartTime(startTime);
    }
    
    /**
     * Accepts title numbers 0 to 998. A one-shot target playlist set on the title is used and then
     * cleared; without one, title 0 uses the top menu playlist and any title then falls back to
     * its first mapped playlist. The chosen name is sent as notification 3021, and nothing is sent
     * when no name is found.
     */
    public static void playTitle(final int n) {
        if (n < 0 || n >= 999) {
            Log.warn("Error, Invalid current title number in PSRs: " + n);
            return;
        }
        final Title2 title = ProjectModel.getInstance().getActiveDisc().getTitle(n);
        if (title == null) {
            Log.error("Error, no title object mapping defined for title: " + n);
            return;
        }
        String s = title.getTargetPL();
        if (s == null) {
            if (n == 0) {
                final Playlist topMenuPl = ProjectModel.getInstance().getActiveDisc().getTopMenuPl();
                if (topMenuPl != null) {
                    s = topMenuPl.Name;
                }
            }
            if (s == null) {
                Log.error("Info, no target pl defined for title: " + n);
                s = title.GetPL(0);
            }
        }
        else {
            // Clearing here makes the target apply to this play only, so the next call falls back
            // to the defaults.
            title.setTargetPL(null);
        }
        if (s == null) {
            Log.error("Error, current title doesn't contain any pl mapping!");
            return;
        }
        NotificationCenter.getInstance().sendNotification(3021, s);
    }
    
    /**
     * Converts seconds by multiplying by 1000000000, e.g. 90 becomes 90000000000, and tags the
     * record with the current playlist's name before sending it as notification 2018.
     */
    public static void addCurrentBookmark(final long seconds) {
        final StreamInfo streamInfo = new StreamInfo(seconds * 1000000000L, ProjectModel.getInstance().getActiveDisc().getCurrentPL().Name, 0, 0);
        NotificationCenter.getInstance().sendNotification(2018, streamInfo);
    }
    
    /**
     * Same as addCurrentBookmark but with a caller-given playlist name.
     */
    public static void addBookmarkAt(final long seconds, final String s) {
        final StreamInfo streamInfo = new StreamInfo(seconds * 1000000000L, s, 0, 0);
        NotificationCenter.getInstance().sendNotification(2018, streamInfo);
    }
    
    /**
     * Compares the given value with getPsr18(true).
     */
    public static boolean isCurrentSetting(final int n) {
        return RegisterAccess.getPsr18(true) == n;
    }
    
    /**
     * Re-reads the file on every call, which also clears and refills the in-memory list.
     */
    public static boolean hasBookmarks() {
        return loadBookmarks().length > 0;
    }
    
    /**
     * True only when the system property equals "YES" exactly; an exception while reading it, such
     * as a SecurityException, gives false.
     */
    public static boolean isFullScreenSD() {
        try {
            return "YES".equals(System.getProperty("bluray.video.fullscreenSD"));
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Sets the public field named in rule.Field to rule.Value when matchesRule accepts the rule.
     * The string is parsed for int, float, double, long and boolean fields, and other field types
     * get the string as is, e.g. Value "12" on an int field stores 12. For booleans any value
     * other than a case-insensitive "true" stores false. A missing field or unparsable value is
     * caught and only printed.
     */
    public static void applyField(final Object o, final FieldRule rule) {
        try {
            final Field field = o.getClass().getField(rule.Field);

            if (field != null && matchesRule(rule)) {
                final Class<?> type = field.getType();
                
                if (type.equals(Integer.TYPE)) {
                    field.setInt(o, Integer.parseInt(rule.Value));
                }
                else if (type.equals(Float.TYPE)) {
                    field.setFloat(o, Float.parseFloat(rule.Value));
                }
                else if (type.equals(Double.TYPE)) {
                    field.setDouble(o, Double.parseDouble(rule.Value));
                }
                else if (type.equals(Long.TYPE)) {
                    field.setLong(o, Long.parseLong(rule.Value));
                }
                else if (type.equals(Boolean.TYPE)) {
                    field.setBoolean(o, Boolean.valueOf(rule.Value));
                }
                else {
                    field.set(o, rule.Value);
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Every condition present in the rule must hold and absent ones are skipped, so a rule with
     * none matches. Region is a bit mask tested against the region code, e.g. Region "3" with code
     * 2 matches since 3 & 2 is 2. Rental accepts only "Y" or "N"; any other value fails the rule.
     * Menu language setup runs once, the first time a rule with a language is checked and the
     * config allows it.
     */
    private static boolean matchesRule(final FieldRule rule) {
        
    	boolean b = true;
        final int n = RegisterAccess.getRegionCode();
        RegisterAccess.getPsr18(true);
        RegisterAccess.getPsr17(true);
        RegisterAccess.getPsr16(true);
        
        if (rule.Region != null) {
        	b &= ((Integer.parseInt(rule.Region) & n) > 0);
        }
        if (rule.MenuLang != null) {
            if (!BookmarkManager.menuLangReady && Config2.getInstance().InitMenuLang) {
                MenuLanguageManager.initializeMenuLang();
                BookmarkManager.menuLangReady = true;
            }
            b &= matchesMenuLang(ProjectModel.getInstance().getCurrentDisplayMenuLanguage().getLangInfo().ID, rule.MenuLang);
        }
        if (rule.Rental != null) {
            final boolean rental = Config2.getInstance().isRental();
            b &= ((rule.Rental.equals("Y") && rental) || (rule.Rental.equals("N") && !rental));
        }
        if (rule.Profile != null) {
            b &= matchesProfile(rule.Profile);
        }
        return b;
    }
    
    // A profile like "3+" matches that profile or any higher one
    private static boolean matchesProfile(final String s) {
        RegisterAccess.getInstance();
        final boolean blurayProfile5 = RegisterAccess.isBlurayProfile5();
        RegisterAccess.getInstance();
        final int psr31High = RegisterAccess.getPsr31High();
        int orHigher = 0;
        int profile;
        // The plus must follow at least one character; "3+" accepts a getPsr31High value of 3 or
        // more.
        if (s.indexOf("+") > 0) {
            orHigher = 1;
            profile = Integer.parseInt(s.substring(0, s.indexOf("+")));
        }
        else {
            profile = Integer.parseInt(s);
        }
        if (orHigher != 0) {
            if (profile == psr31High || psr31High > profile) {
                return true;
            }
        }
        else {
            // Without a plus the match is exact, except that a requested 5 also matches whenever
            // isBlurayProfile5 reports true, e.g. "5" with a getPsr31High value of 3 still passes
            // then.
            if (blurayProfile5 && profile == 5) {
                return true;
            }
            if (profile == psr31High) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Same checks as matchesRule, then an Action of "remove" inverts the result, so the filter
     * then selects every case the conditions reject.
     */
    private static boolean matchesFilter(final LocaleSettings filter) {
        boolean b = true;
        final int n = RegisterAccess.getRegionCode();
        RegisterAccess.getPsr18(true);
        RegisterAccess.getPsr17(true);
        RegisterAccess.getPsr16(true);
        if (filter.Region != null) {
            b &= ((Integer.parseInt(filter.Region) & n) > 0);
        }
        if (filter.MenuLang != null) {
            if (!BookmarkManager.menuLangReady && Config2.getInstance().InitMenuLang) {
                MenuLanguageManager.initializeMenuLang();
                BookmarkManager.menuLangReady = true;
            }
            b &= matchesMenuLang(ProjectModel.getInstance().getCurrentDisplayMenuLanguage().getLangInfo().ID, filter.MenuLang);
        }
        if (filter.Rental != null) {
            final boolean rental = Config2.getInstance().isRental();
            b &= ((filter.Rental.equals("Y") && rental) || (filter.Rental.equals("N") && !rental));
        }
        if (filter.Profile != null) {
            b &= matchesProfile(filter.Profile);
        }
        if (filter.Action != null && filter.Action.equals("remove")) {
            b = !b;
        }
        return b;
    }
    
    // A language prefixed with "!" matches every language except that one
    private static boolean matchesMenuLang(final String s, final String s2) {
        if (s2.startsWith("!")) {
            return !s.equals(s2.substring(1, s2.length()));
        }
        return s.equals(s2);
    }
    
    /**
     * The result depends only on the filter; the stream entry is not consulted.
     */
    public static boolean matchesStream(final AudioStreamEntry audioStreamEntry, final LocaleSettings filter) {
        return matchesFilter(filter);
    }
    
    /**
     * Reads the region value through getPsr5(true).
     */
    public static int getCurrentRegion() {
        return RegisterAccess.getPsr5(true);
    }
    
    /**
     * Returns the index just before the first chapter offset past the time, for the disc's actual
     * playlist; with offsets 0, 600, 1200 a time of 700 gives 1 and 2000 gives 2. No actual
     * playlist or no chapters gives 0, and a time before a first offset above zero gives -1.
     */
    public static int getChapterIndexAt(final long time) {
        final Playlist actualPL = ProjectModel.getInstance().getActiveDisc().getActualPL();
        if (actualPL == null) {
            return 0;
        }
        final long[] cachedChapterTimes = getCachedChapterTimes(actualPL);
        if (cachedChapterTimes == null) {
            return 0;
        }
        int i;
        for (i = 0; i < cachedChapterTimes.length; ++i) {
            if (time < cachedChapterTimes[i]) {
                return i - 1;
            }
        }
        return i - 1;
    }
    
    /**
     * Offsets are built once per Playlist object and reused; a playlist without chapters returns
     * null and is not cached, so it is rebuilt on each call.
     */
    private static long[] getCachedChapterTimes(final Playlist playlist) {
        if (BookmarkManager.chapterTimesCache == null) {
            BookmarkManager.chapterTimesCache = new Hashtable();
        }
        if (!BookmarkManager.chapterTimesCache.containsKey(playlist)) {
            if (playlist == null || playlist.Chapters == null) {
                return null;
            }
            final long[] times = new long[playlist.getChaptersLength()];
            for (int i = 0; i < playlist.getChaptersLength(); ++i) {
                if (playlist.getChapter(i) != null) {
                    times[i] = (long)(playlist.getChapter(i).Time - playlist.StartTime);
                }
            }
            BookmarkManager.chapterTimesCache.put(playlist, times);
            return times;
        }
        else {
            return (long[])BookmarkManager.chapterTimesCache.get(playlist);
        }
    }
    
    /**
     * Accepts 0 to 999 inclusive.
     */
    public static boolean isValidTitle(final long n) {
        return n >= 0L && n <= 999L;
    }
    
    /**
     * For project type 1 the episode index from the disc is narrowed to a byte; otherwise the
     * result is the position of the named feature playlist. An unknown name gives 0, the same as
     * the first playlist's position.
     */
    public static byte getPlIndex(final String name) {
        if (ProjectModel.getInstance().Type == 1) {
            return (byte)ProjectModel.getInstance().getActiveDisc().getEpisodeIndexByName(name);
        }
        for (byte b = 0; b < ProjectModel.getInstance().getActiveDisc().FeaturePLs.length; ++b) {
            if (ProjectModel.getInstance().getActiveDisc().FeaturePLs[b].Name.equals(name)) {
                return b;
            }
        }
        return 0;
    }
}
