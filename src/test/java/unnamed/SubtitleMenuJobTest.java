package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SubtitleMenuJobTest {

    /**
     * SUBTITLES on the top menu opens the subtitle menu with the focus on ON (OFF is the state
     * now, so it is disabled); OK on ON turns subtitles on and moves the focus to OFF. The feature
     * then starts with English audio (PSR16 "eng") and the English subtitle stream 1 shown (PSR2
     * bit 31), though the subtitle language is the audio's.
     */
    @Test
    public void subtitlesTurnedOnInTheMenuAreShownWhenTheFeatureStarts() throws Exception {
        LauncherHarness.start();
        LauncherHarness.key(40);
        LauncherHarness.key(40);
        LauncherHarness.key(40);
        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("SubtitlesM");
        // OFF is the current state and disabled, so the subtitle menu opens with the focus on ON,
        // SubtitlesMCHAP0BTN.
        assertEquals("SubtitlesMCHAP0BTN", selected());

        LauncherHarness.key(10);
        // The focus moves only once the press has been handled, so this waits for it instead of
        // asserting at once.
        LauncherHarness.waitFor("focus on OFF", new LauncherHarness.Condition() {
            public boolean holds() {
                return "SubtitlesMCHAP2BTN".equals(selected());
            }
        });

        LauncherHarness.key(84);
        LauncherHarness.waitForMenu(LauncherHarness.TOP_MENU);
        LauncherHarness.key(38);
        LauncherHarness.key(38);
        LauncherHarness.key(38);
        assertEquals("FEATURE1Btn", selected());
        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("film1M");
        LauncherHarness.key(10);
        // The subtitle flag is waited for as well as the playlist, so the register checks below
        // run only after subtitles are on.
        LauncherHarness.waitFor("feature 1 playing", new LauncherHarness.Condition() {
            public boolean holds() {
                return "FPL_Main Feature 1".equals(LauncherHarness.playlistName()) && RegisterAccess.isPsr2FlagSet();
            }
        });
        // Audio stream 1 and subtitle stream 1: the subtitle language follows the audio, English
        // here.
        assertEquals(1, RegisterAccess.getPsr1());
        assertEquals(1, RegisterAccess.getPsr2Low());
    }

    /**
     * Gives null while no menu is shown or no button has the focus, so waits can poll this before
     * the menu appears.
     */
    private static String selected() {
        MenuPage menu = SystemStateManager.getDefaultScope().getMenuObject();
        return menu == null || menu.getSelectedButton() == null ? null : menu.getSelectedButton().getIdentification().getID();
    }
}
