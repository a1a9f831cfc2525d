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
     * persistent storage and sits on the feature's timeline screen, where RIGHT reaches it.
     */
    @Test
    public void timelineScreenAndAddingABookmark() throws Exception {
        LauncherHarness.playFeatureInChapter3();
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
        LauncherHarness.waitForMenu(LauncherHarness.TOP_MENU);
        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("film1M");
        LauncherHarness.key(40);
        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("Slider");
        boolean onTimeline = false;
        for (int i = 0; i < Config.slider1.getGroup().getButtons().size(); i++) {
            StateContainer b = (StateContainer) Config.slider1.getGroup().getButtons().get(i);
            onTimeline |= b.getIdentification().hasGroup("PERSISTABLE_GROUP")
                    && new Long(time).equals(b.getExtraInfo().get("SCENE_TIME"));
        }
        assertTrue(onTimeline);

        // RIGHT steps the focus along the timeline's marks, in time order, onto the bookmark.
        boolean onBookmark = false;
        for (int i = 0; i < 4 && !onBookmark; i++) {
            LauncherHarness.key(39);
            onBookmark = Config.slider1.getGroup().getSelectedButton().getIdentification().hasGroup("PERSISTABLE_GROUP");
        }
        assertTrue(onBookmark);
        assertEquals("Slider", LauncherHarness.menuId());
    }
}
