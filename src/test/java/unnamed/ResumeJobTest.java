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
        LauncherHarness.start();
        openFilm1M();
        LauncherHarness.key(10);
        waitForFeature();
        nextChapter(2);
        nextChapter(3);

        LauncherHarness.key(84);
        LauncherHarness.waitFor("top menu", new LauncherHarness.Condition() {
            public boolean holds() {
                return LauncherHarness.TOP_MENU.equals(LauncherHarness.menuId());
            }
        });
        openFilm1M();
        LauncherHarness.key(10);
        LauncherHarness.waitFor("feature resumed in chapter 3", new LauncherHarness.Condition() {
            public boolean holds() {
                return "FPL_Main Feature 1".equals(LauncherHarness.playlistName()) && RegisterAccess.getPsr(5) == 3;
            }
        });
        assertTrue(BookmarkManager.getCurrentTimeSeconds() >= 200);
    }

    private static void waitForFeature() throws Exception {
        LauncherHarness.waitFor("feature playing", new LauncherHarness.Condition() {
            public boolean holds() {
                return "FPL_Main Feature 1".equals(LauncherHarness.playlistName())
                        && LauncherHarness.menuId() == null && BookmarkManager.getCurrentTimeSeconds() >= 1;
            }
        });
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
