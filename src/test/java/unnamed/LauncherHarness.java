package unnamed;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assert;

/**
 * Starts the PC launcher through its main, as a person does, once per test JVM (the *JobTest
 * classes each run in a JVM of their own, in the data folder, under a display), waits for the
 * top menu and types keys into the frame's key listeners.
 */
final class LauncherHarness {

    /**
     * Compared by waitForMenu with the id of the menu on screen.
     */
    static final String TOP_MENU = "Main Menu";

    interface Condition {
        boolean holds() throws Exception;
    }

    static LauncherFrame frame;
    static File dir;

    private LauncherHarness() {
    }

    /**
     * Starts the launcher once per JVM: later calls return the first frame and ignore their flags,
     * so a test that needs other flags must run in a JVM of its own.
     */
    static synchronized LauncherFrame start(String... flags) throws Exception {
        if (frame != null) {
            return frame;
        }
        // createTempFile reserves a unique name; deleting the file and making a directory under
        // that name gives a fresh folder for this run.
        dir = File.createTempFile("launcher", "");
        dir.delete();
        dir.mkdirs();
        // Both roots point into the fresh folder and must be set before main reads them.
        System.setProperty("dvb.persistent.root", new File(dir, "storage").getPath());
        System.setProperty("bluray.bindingunit.root", new File(dir, "buda").getPath());
        // -lf names the location file inside the same folder.
        List args = new ArrayList(Arrays.asList(new String[] { "-nc", "-lf", new File(dir, "location.txt").getPath() }));
        args.addAll(Arrays.asList(flags));
        LauncherFrame.main((String[]) args.toArray(new String[args.size()]));
        // If several LauncherFrames exist, the last one in the list is kept.
        Frame[] frames = Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof LauncherFrame) {
                frame = (LauncherFrame) frames[i];
            }
        }
        Assert.assertNotNull("launcher frame", frame);
        waitForMenu(TOP_MENU);
        return frame;
    }

    /** The id of the menu on screen, null when none is. */
    static String menuId() {
        MenuPage menu = SystemStateManager.getDefaultScope().getMenuObject();
        return menu == null ? null : menu.getIdentification().getID();
    }

    static String playlistName() {
        Playlist pl = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
        return pl == null ? null : pl.Name;
    }

    /** Presses and releases one key, as the keyboard does, through the frame's key listeners. */
    static void key(int code) throws Exception {
        // The listeners are called directly on the calling thread rather than through the AWT
        // event queue.
        KeyListener[] listeners = frame.getKeyListeners();
        KeyEvent press = new KeyEvent(frame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code,
                KeyEvent.CHAR_UNDEFINED);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].keyPressed(press);
        }
        Thread.sleep(60);
        KeyEvent release = new KeyEvent(frame, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, code,
                KeyEvent.CHAR_UNDEFINED);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].keyReleased(release);
        }
        // The pause after release gives the launcher time to act; callers that check state right
        // after key() depend on it.
        Thread.sleep(250);
    }

    static void waitForMenu(final String id) throws Exception {
        waitFor("menu " + id, new Condition() {
            public boolean holds() {
                return id.equals(menuId());
            }
        });
    }

    /** Feature 1 plays, no menu is on screen and its clock has run for a second. */
    static void waitForFeature() throws Exception {
        waitFor("feature playing", new Condition() {
            public boolean holds() {
                return "FPL_Main Feature 1".equals(playlistName()) && menuId() == null
                        && BookmarkManager.getCurrentTimeSeconds() >= 1;
            }
        });
    }

    /** From the start: film1M, its feature played, N twice to chapter 3. */
    static void playFeatureInChapter3() throws Exception {
        start();
        // 10 is VK_ENTER.
        key(10);
        waitForMenu("film1M");
        key(10);
        waitForFeature();
        // 78 is VK_N; each press moves PSR 5 on by one, here 1 to 2 and then 2 to 3.
        key(78);
        waitForPsr(5, 2);
        key(78);
        waitForPsr(5, 3);
    }

    static void waitForPsr(final int psr, final long value) throws Exception {
        waitFor("PSR" + psr + " = " + value, new Condition() {
            public boolean holds() {
                return RegisterAccess.getPsr(psr) == value;
            }
        });
    }

    /**
     * Polls every 100 ms and fails once 30 s have passed; a condition that throws ends the wait
     * with that exception.
     */
    static void waitFor(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                Assert.fail("timed out waiting for: " + what);
            }
            Thread.sleep(100);
        }
    }
}
