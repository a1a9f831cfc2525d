/*
 * Drives the running launcher through its key input, from the top menu into the CHAPTERS menu of
 * film1M, and checks that a chapter button and then typed digits move feature playback between
 * chapters. Each step waits on the harness until the named menu or condition appears, so later
 * keys only go out once the screen they target is up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChapterJumpJobTest {

    /**
     * Top menu, film1M, CHAPTERS: the third chapter button plays the feature from chapter 3; then
     * 0 and 5 typed on the remote jump to chapter 5.
     */
    @Test
    public void chapterMenuPlaysAChapterAndDigitsJumpToAnother() throws Exception {
        LauncherHarness.start();
        // 10 is the AWT key code for Enter (OK), and 40 is the code for the down arrow.
        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("film1M");
        LauncherHarness.key(40);
        LauncherHarness.key(40);
        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("ChaptersM");
        LauncherHarness.key(40);
        LauncherHarness.key(40);
        MenuPage chapters = (MenuPage) ObjectRegistry.getInstance().getObject("ChaptersM");
        // Two downs from the first button select the third, whose id ends in index 2 because
        // button ids count from zero.
        assertEquals("ChaptersM_2BTN", chapters.getSelectedButton().getIdentification().getID());

        LauncherHarness.key(10);
        LauncherHarness.waitFor("feature 1 playing from chapter 3", new LauncherHarness.Condition() {
            public boolean holds() {
                // PSR 5 is read here as the current chapter, so playback from chapter 3 shows as
                // 3.
                return "FPL_Main Feature 1".equals(LauncherHarness.playlistName()) && RegisterAccess.getPsr(5) == 3;
            }
        });

        // 48 and 53 are the AWT codes for the digit keys 0 and 5; typed in turn they give chapter
        // 5.
        LauncherHarness.key(48);
        LauncherHarness.key(53);
        LauncherHarness.waitFor("jump to chapter 5", new LauncherHarness.Condition() {
            public boolean holds() {
                return RegisterAccess.getPsr(5) == 5;
            }
        });
        assertEquals("FPL_Main Feature 1", LauncherHarness.playlistName());
    }
}
