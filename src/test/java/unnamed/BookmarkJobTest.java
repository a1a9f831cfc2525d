package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Pattern;

import org.junit.Test;

public class BookmarkJobTest {

    /**
     * The timeline screen opens from film1M's timeline button; during the feature the bookmark key
     * (F2) adds a bookmark at the current time: "BOOKMARK ADDED" is shown, the bookmark is kept in
     * persistent storage and sits on the feature's timeline screen, where RIGHT reaches it. OK on
     * it plays the feature from its time, in its chapter, with no menu; F4 on a chapter mark
     * removes nothing, and F4 on the bookmark removes it from the screen and from storage. No
     * handler of the timeline screen fails on the way.
     */
    @Test
    public void timelineScreenAndBookmarks() throws Exception {
        // The log (standard error) is kept to look for the timeline handlers' exceptions.
        final ByteArrayOutputStream log = new ByteArrayOutputStream();
        final PrintStream err = System.err;
        // Tees standard error: every byte still reaches the console and is also kept in log for
        // the check at the end.
        System.setErr(new PrintStream(new OutputStream() {
            public void write(int b) {
                err.write(b);
                log.write(b);
            }

            // Bulk writes are forwarded whole to both streams.
            public void write(byte[] b, int off, int len) {
                err.write(b, off, len);
                log.write(b, off, len);
            }
        }, true));
        LauncherHarness.playFeatureInChapter3();
        // The bookmark key is taken once the feature's playback state has settled.
        Thread.sleep(1000);
        // Key 404 is the bookmark key.
        LauncherHarness.key(404);
        LauncherHarness.waitFor("bookmark added message", new LauncherHarness.Condition() {
            public boolean holds() {
                return Config.bookmarkAddedMessage.isVisible();
            }
        });

        // The file's first line is the bookmark count; each entry is playlist;chapter;time.
        BufferedReader in = new BufferedReader(new FileReader(BookmarkManager.getBookmarkFile()));
        assertEquals("1", in.readLine());
        String[] entry = in.readLine().split(";");
        in.close();
        assertEquals("FPL_Main Feature 1", entry[0]);
        // Chapter 3 has the number 2 in the disc's playback data.
        assertEquals("2", entry[1]);
        long time = Long.parseLong(entry[2]);
        // Chapter 3 starts the saved time in [200, 300).
        assertTrue(time >= 200 && time < 300);

        openTimeline();
        boolean onTimeline = false;
        for (int i = 0; i < Config.slider1.getGroup().getButtons().size(); i++) {
            StateContainer b = (StateContainer) Config.slider1.getGroup().getButtons().get(i);
            // A bookmark mark is one in PERSISTABLE_GROUP whose SCENE_TIME equals the saved time;
            // the value must be a Long for equals to match.
            onTimeline |= b.getIdentification().hasGroup("PERSISTABLE_GROUP")
                    && new Long(time).equals(b.getExtraInfo().get("SCENE_TIME"));
        }
        assertTrue(onTimeline);

        focusBookmark();
        assertEquals("Slider", LauncherHarness.menuId());

        final long bookmarkTime = time;
        LauncherHarness.key(10);
        LauncherHarness.waitFor("feature playing from the bookmark", new LauncherHarness.Condition() {
            public boolean holds() {
                // A null menu id means playback runs with no menu on screen.
                return "FPL_Main Feature 1".equals(LauncherHarness.playlistName()) && LauncherHarness.menuId() == null
                        && BookmarkManager.getCurrentTimeSeconds() >= bookmarkTime;
            }
        });
        // Playback resumes within 5 of the bookmarked time, not from the chapter start.
        assertTrue(BookmarkManager.getCurrentTimeSeconds() < bookmarkTime + 5);
        LauncherHarness.waitForPsr(5, 3);

        openTimeline();
        int marks = Config.slider1.getGroup().getButtons().size();
        // The focus opens on a chapter mark, so the remove key there must leave the count
        // unchanged.
        assertTrue(!Config.slider1.getGroup().getSelectedButton().getIdentification().hasGroup("PERSISTABLE_GROUP"));
        // Key 406 is the remove key.
        LauncherHarness.key(406);
        assertEquals(marks, Config.slider1.getGroup().getButtons().size());

        focusBookmark();
        LauncherHarness.key(406);
        assertEquals(marks - 1, Config.slider1.getGroup().getButtons().size());
        in = new BufferedReader(new FileReader(BookmarkManager.getBookmarkFile()));
        // Removing the only bookmark rewrites the count to 0.
        assertEquals("0", in.readLine());
        in.close();
        // Matches an exception line whose next line is a stack frame in one of the timeline
        // handlers.
        assertTrue(!Pattern.compile("Exception[^\\n]*\\n\\s+at unnamed\\.(TimelineChapterController|ChapterSelectHandler2"
                + "|SceneThumbnailHandler|ThumbnailUpdater)\\.").matcher(log.toString()).find());
    }

    /** T, then OK on film1M and its timeline button: the timeline screen "Slider". */
    private static void openTimeline() throws Exception {
        // Key 84 is T, which opens the top menu.
        LauncherHarness.key(84);
        LauncherHarness.waitForMenu(LauncherHarness.TOP_MENU);
        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("film1M");
        LauncherHarness.key(40);
        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("Slider");
    }

    /** RIGHT steps the focus along the timeline's marks, in time order, onto the bookmark. */
    private static void focusBookmark() throws Exception {
        boolean onBookmark = false;
        // At most four RIGHT steps; the bookmark must be reached within them.
        for (int i = 0; i < 4 && !onBookmark; i++) {
            LauncherHarness.key(39);
            onBookmark = Config.slider1.getGroup().getSelectedButton().getIdentification().hasGroup("PERSISTABLE_GROUP");
        }
        assertTrue(onBookmark);
    }
}
