package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TitleJobTest {

    /**
     * The result of getInstance is discarded; the call is kept so the registers exist before PSR4
     * is read.
     */
    private static int psr4() {
        RegisterAccess.getInstance();
        return RegisterAccess.getPsr4();
    }

    /**
     * Title jumps go through the simulated title manager: leaving title 0 destroys its
     * title-bound xlet, which tells the menu xlet (MODE_MULTI) to stop playback; the jump back
     * starts it again, and its MODE_SINGLE notice makes the menu xlet play the title's top menu.
     */
    @Test
    public void titleJumpsReachTheMenuXletThroughTheMessenger() throws Exception {
        LauncherHarness.start();
        assertTrue(AppContainer.getInstance().isManaged());
        // PSR4 holds the current title number; the launch is in title 0.
        assertEquals(0, psr4());
        assertTrue(StandardMenuXlet.loaded);

        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("film1M");
        LauncherHarness.key(10);
        LauncherHarness.waitFor("feature playing", new LauncherHarness.Condition() {
            public boolean holds() {
                return "FPL_Main Feature 1".equals(LauncherHarness.playlistName())
                        && PlayerController.getInstance().isPlaying();
            }
        });

        // This jumps to the first-playback title, which PSR4 shows as 0xFFFF.
        NotificationCenter.getInstance().sendNotification(3022, Title2.FIRST_PLAYBACK_ID);
        LauncherHarness.waitFor("first playback title", new LauncherHarness.Condition() {
            public boolean holds() {
                return psr4() == 0xFFFF;
            }
        });
        // Checked only after PSR4 changed, because playback stops as a result of the title change.
        assertFalse(PlayerController.getInstance().isPlaying());

        LauncherHarness.key(84);
        // The title number alone does not show that the top menu is on screen, so the menu id is
        // checked too.
        LauncherHarness.waitFor("top menu title", new LauncherHarness.Condition() {
            public boolean holds() {
                return psr4() == 0 && LauncherHarness.TOP_MENU.equals(LauncherHarness.menuId());
            }
        });
        assertEquals("TMPL_Main Menu", LauncherHarness.playlistName());
    }
}
