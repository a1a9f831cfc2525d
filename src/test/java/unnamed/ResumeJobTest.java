package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ResumeJobTest {

    /**
     * Stopping the feature to the top menu keeps its position; playing the movie again resumes
     * there instead of starting over.
     */
    @Test
    public void playingAgainResumesWhereTheFeatureStopped() throws Exception {
        LauncherHarness.playFeatureInChapter3();

        LauncherHarness.key(84);
        LauncherHarness.waitForMenu(LauncherHarness.TOP_MENU);
        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("film1M");
        LauncherHarness.key(10);
        // Resuming happens after the key presses return, so this polls until both the playlist and
        // register 5 match.
        LauncherHarness.waitFor("feature resumed in chapter 3", new LauncherHarness.Condition() {
            public boolean holds() {
                return "FPL_Main Feature 1".equals(LauncherHarness.playlistName()) && RegisterAccess.getPsr(5) == 3;
            }
        });
        // A position of at least 200 seconds shows playback went on from the stop point and did
        // not restart at zero.
        assertTrue(BookmarkManager.getCurrentTimeSeconds() >= 200);
    }
}
