/*
 * Drives one launcher, started once for the class, with key presses: focus moves in the top menu,
 * film1M and its feature, the pop-up key, and the chapter, rate, letter and top-menu keys. Results
 * are checked through PSRs, the player rate and the current playlist. The tests share that
 * launcher's state and rely on JUnit's name-ascending order, each starting where the one before
 * stopped; for example, c expects the feature that b left playing. d starts a second launcher in a
 * child JVM, so the Spanish setting applies from that launcher's start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Remote keys in the menus, playing a feature from its menu and the PC playback keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlaybackJobTest {

    @BeforeClass
    public static void start() throws Exception {
        // start returns the frame it already made, so one launcher serves all the tests that run
        // in this JVM.
        LauncherHarness.start();
    }

    static String focused() {
        // Valid only while a menu is on screen; with none, getMenuObject gives null, a case that
        // the harness's menuId allows for.
        return SystemStateManager.getDefaultScope().getMenuObject().getSelectedButton().getIdentification().getID();
    }

    @Test
    public void a_keysMoveTheFocus() throws Exception {
        assertEquals("FEATURE1Btn", focused());
        // These checks read the focus right after key returns and rely on the pauses built into
        // key; one press of 40 lands on FEATURE3Btn, and two presses of 38 bring it back.
        LauncherHarness.key(40);
        assertEquals("FEATURE3Btn", focused());
        LauncherHarness.key(38);
        LauncherHarness.key(38);
        assertEquals("FEATURE1Btn", focused());
    }

    @Test
    public void b_featurePlaysFromItsMenuAfterTheLogoAndWarning() throws Exception {
        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("film1M");
        LauncherHarness.key(10);
        LauncherHarness.waitFor("the feature", new LauncherHarness.Condition() {
            public boolean holds() {
                return "FPL_Main Feature 1".equals(LauncherHarness.playlistName());
            }
        });
        // Once the feature plays, no menu is on screen and PSR 5 reads 1, the value that N and P
        // step from below.
        assertEquals(null, LauncherHarness.menuId());
        assertEquals(1, RegisterAccess.getPsr(5));

        // The pop-up key opens the pop-up, closes it and opens it again.
        LauncherHarness.key(116);
        LauncherHarness.waitForMenu(LauncherHarness.TOP_MENU);
        LauncherHarness.key(116);
        LauncherHarness.waitFor("pop-up closed", new LauncherHarness.Condition() {
            public boolean holds() {
                return LauncherHarness.menuId() == null;
            }
        });
        LauncherHarness.key(116);
        LauncherHarness.waitForMenu(LauncherHarness.TOP_MENU);
        // The fourth press closes the pop-up again, so the feature is left playing for the next
        // test.
        LauncherHarness.key(116);
    }


    @Test
    public void c_playbackKeysDriveThePlayer() throws Exception {
        // 'N' steps PSR 5 forward to 2, and 'P' brings it back to 1.
        LauncherHarness.key('N');
        LauncherHarness.waitForPsr(5, 2);
        LauncherHarness.key('P');
        LauncherHarness.waitForPsr(5, 1);
        // Key 34 brings the rate to 0 and key 33 back to 1; both are read straight after key's
        // pauses, without polling.
        LauncherHarness.key(34);
        assertEquals(0f, PlayerController.getInstance().getRate(), 0f);
        LauncherHarness.key(33);
        assertEquals(1f, PlayerController.getInstance().getRate(), 0f);
        LauncherHarness.key('A');
        LauncherHarness.waitForPsr(1, 2);
        LauncherHarness.key('S');
        // The mask tests bit 31 of the register value, which is read as a long.
        assertTrue((RegisterAccess.getPsr(2) & 0x80000000L) != 0);
        LauncherHarness.key('T');
        // 'T' returns to the top menu and its TMPL_Main Menu playlist.
        LauncherHarness.waitForMenu(LauncherHarness.TOP_MENU);
        assertEquals("TMPL_Main Menu", LauncherHarness.playlistName());
    }

    /**
     * A player set to Spanish, in a launcher of its own (the warning is looked up once per start):
     * the disc has no Spanish warning, and the feature's pre-roll still starts with the logo.
     */
    @Test
    public void d_aSpanishPlayerStartsThePreRollWithTheLogo() throws Exception {
        // Runs SpanishPlayer in a child JVM with this classpath. Exit code 0 means the logo was
        // reached and 2 means something threw; a run longer than 120 seconds fails here.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), SpanishPlayer.class.getName()).inheritIO().start();
        assertTrue("Spanish player run ended", p.waitFor(120, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());
    }

    public static class SpanishPlayer {
        public static void main(String[] args) {
            try {
                LauncherHarness.start();
                ((PsrAdapter) RegisterAccess.getInstance()).setPSR(16, LanguageRegistry.SPANISH_CODE_INT);
                // The language is set right after start, before key 10 opens film1M and the
                // feature is started.
                LauncherHarness.key(10);
                LauncherHarness.waitForMenu("film1M");
                LauncherHarness.key(10);
                LauncherHarness.waitFor("the logo", new LauncherHarness.Condition() {
                    public boolean holds() {
                        Playlist pl = PlayerController.getInstance().getCurrentPL();
                        return pl != null && "AS_Logo".equals(pl.Name);
                    }
                });
                // An explicit exit is needed because the launcher's open AWT frame would keep the
                // JVM alive.
                System.exit(0);
            } catch (Throwable t) {
                t.printStackTrace();
                System.exit(2);
            }
        }
    }
}
