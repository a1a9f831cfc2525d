package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.FileReader;

import org.junit.Test;

public class BookmarkJobTest {

    /**
     * The timeline screen opens from film1M's timeline button; during the feature the bookmark key
     * (F2) adds a bookmark at the current time: "BOOKMARK ADDED" is shown, the bookmark is kept in
     * persistent storage and sits on the feature's timeline screen.
     */
    @Test
    public void timelineScreenAndAddingABookmark() throws Exception {
        LauncherHarness.start();
        openFilm1M();
        LauncherHarness.key(10);
        LauncherHarness.waitFor("feature playing", new LauncherHarness.Condition() {
            public boolean holds() {
                return "FPL_Main Feature 1".equals(LauncherHarness.playlistName())
                        && LauncherHarness.menuId() == null && BookmarkManager.getCurrentTimeSeconds() >= 1;
            }
        });
        nextChapter(2);
        nextChapter(3);
        // The bookmark key is taken once the feature's playback state has settled.
        Thread.sleep(1000);
        LauncherHarness.key(404);
        LauncherHarness.waitFor("bookmark added message", new LauncherHarness.Condition() {
            public boolean holds() {
                return Config.bookmarkAddedMessage.isVisible();
            }
        });

        BufferedReader in = new BufferedReader(new FileReader(BookmarkManager.getBookmarkFile()));
        assertEquals("1", in.readLine());
        String[] entry = in.readLine().split(";");
        in.close();
        assertEquals("FPL_Main Feature 1", entry[0]);
        // Chapter 3 has the number 2 in the disc's playback data.
        assertEquals("2", entry[1]);
        long time = Long.parseLong(entry[2]);
        assertTrue(time >= 200 && time < 300);

        LauncherHarness.key(84);
        LauncherHarness.waitFor("top menu", new LauncherHarness.Condition() {
            public boolean holds() {
                return LauncherHarness.TOP_MENU.equals(LauncherHarness.menuId());
            }
        });
        openFilm1M();
        LauncherHarness.key(40);
        LauncherHarness.key(10);
        LauncherHarness.waitFor("timeline screen", new LauncherHarness.Condition() {
            public boolean holds() {
                return "Slider".equals(LauncherHarness.menuId());
            }
        });
        boolean onTimeline = false;
        for (int i = 0; i < Config.slider1.getGroup().getButtons().size(); i++) {
            StateContainer b = (StateContainer) Config.slider1.getGroup().getButtons().get(i);
            onTimeline |= b.getIdentification().hasGroup("PERSISTABLE_GROUP")
                    && new Long(time).equals(b.getExtraInfo().get("SCENE_TIME"));
        }
        assertTrue(onTimeline);
    }

    private static void nextChapter(final int chapter) throws Exception {
        LauncherHarness.key(78);
        LauncherHarness.waitFor("chapter " + chapter, new LauncherHarness.Condition() {
            public boolean holds() {
                return RegisterAccess.getPsr(5) == chapter;
            }
        });
    }

    private static void openFilm1M() throws Exception {
        LauncherHarness.key(10);
        LauncherHarness.waitFor("film1M", new LauncherHarness.Condition() {
            public boolean holds() {
                return "film1M".equals(LauncherHarness.menuId());
            }
        });
    }
}
