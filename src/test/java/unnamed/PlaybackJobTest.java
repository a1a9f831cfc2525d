package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Remote keys in the menus, playing a feature from its menu and the PC playback keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlaybackJobTest {

    @BeforeClass
    public static void start() throws Exception {
        LauncherHarness.start();
    }

    static String focused() {
        return SystemStateManager.getDefaultScope().getMenuObject().getSelectedButton().getIdentification().getID();
    }

    @Test
    public void a_keysMoveTheFocus() throws Exception {
        assertEquals("FEATURE1Btn", focused());
        LauncherHarness.key(40);
        assertEquals("FEATURE3Btn", focused());
        LauncherHarness.key(38);
        LauncherHarness.key(38);
        assertEquals("FEATURE1Btn", focused());
    }

    @Test
    public void b_featurePlaysFromItsMenuAfterTheLogoAndWarning() throws Exception {
        LauncherHarness.key(10);
        LauncherHarness.waitFor("feature menu", new LauncherHarness.Condition() {
            public boolean holds() {
                return "film1M".equals(LauncherHarness.menuId());
            }
        });
        LauncherHarness.key(10);
        LauncherHarness.waitFor("the feature", new LauncherHarness.Condition() {
            public boolean holds() {
                return "FPL_Main Feature 1".equals(LauncherHarness.playlistName());
            }
        });
        assertEquals(null, LauncherHarness.menuId());
        assertEquals(1, RegisterAccess.getPsr(5));
    }

    static void waitForPsr(final int psr, final long value) throws Exception {
        LauncherHarness.waitFor("PSR" + psr + " = " + value, new LauncherHarness.Condition() {
            public boolean holds() {
                return RegisterAccess.getPsr(psr) == value;
            }
        });
    }

    @Test
    public void c_playbackKeysDriveThePlayer() throws Exception {
        LauncherHarness.key('N');
        waitForPsr(5, 2);
        LauncherHarness.key('P');
        waitForPsr(5, 1);
        LauncherHarness.key(34);
        assertEquals(0f, PlayerController.getInstance().getRate(), 0f);
        LauncherHarness.key(33);
        assertEquals(1f, PlayerController.getInstance().getRate(), 0f);
        LauncherHarness.key('A');
        waitForPsr(1, 2);
        LauncherHarness.key('S');
        assertTrue((RegisterAccess.getPsr(2) & 0x80000000L) != 0);
        LauncherHarness.key('T');
        LauncherHarness.waitFor("top menu", new LauncherHarness.Condition() {
            public boolean holds() {
                return LauncherHarness.TOP_MENU.equals(LauncherHarness.menuId());
            }
        });
        assertEquals("TMPL_Main Menu", LauncherHarness.playlistName());
    }
}
