package unnamed;

import java.awt.event.WindowEvent;

/**
 * Run in a JVM of its own by DiscResumeJobTest. Mode "play": plays the first feature from its menu
 * to chapter 3, then closes the window as a person does. Mode "resume": waits for the resume
 * prompt, presses OK on its YES button and exits with status 0 once the feature plays in chapter 3.
 */
public class DiscResumeDriver {
    public static void main(String[] args) throws Exception {
        try {
            // args[1] is the location file; DiscResumeJobTest passes the same one to both runs.
            LauncherFrame.main(new String[] { "-nc", "-lf", args[1] });
            // Picks the launcher's window so that keys and the close event go to it.
            java.awt.Frame[] frames = java.awt.Frame.getFrames();
            for (int i = 0; i < frames.length; i++) {
                if (frames[i] instanceof LauncherFrame) {
                    LauncherHarness.frame = (LauncherFrame) frames[i];
                }
            }
            if (args[0].equals("play")) {
                play();
            } else {
                resume();
            }
        } catch (Throwable t) {
            // Status 2 is any failure. 0 is success, and 3 means the play run did not end on its
            // own.
            t.printStackTrace();
            System.exit(2);
        }
    }

    private static void play() throws Exception {
        LauncherHarness.waitForMenu(LauncherHarness.TOP_MENU);
        LauncherHarness.key(10);
        LauncherHarness.waitForMenu("film1M");
        LauncherHarness.key(10);
        LauncherHarness.waitForFeature();
        // 78 is KeyEvent.VK_N. Each press is waited on until PSR 5 shows the next chapter, 2 and
        // then 3.
        LauncherHarness.key(78);
        LauncherHarness.waitForPsr(5, 2);
        LauncherHarness.key(78);
        LauncherHarness.waitForPsr(5, 3);
        // The same close a person triggers. The launcher must save the snapshot and exit by itself
        // with status 0, since the test expects 0 from this run.
        LauncherHarness.frame.dispatchEvent(new WindowEvent(LauncherHarness.frame, WindowEvent.WINDOW_CLOSING));
        // Reached only if the launcher is still running after 20 seconds.
        Thread.sleep(20000);
        System.exit(3);
    }

    private static void resume() throws Exception {
        LauncherHarness.waitForMenu("Resume_Menu");
        // Enter presses the selected YES button on the prompt.
        LauncherHarness.key(10);
        LauncherHarness.waitFor("feature resumed", new LauncherHarness.Condition() {
            public boolean holds() {
                return "FPL_Main Feature 1".equals(LauncherHarness.playlistName());
            }
        });
        // Chapter 3 is where run 1 quit.
        LauncherHarness.waitForPsr(5, 3);
        System.exit(0);
    }
}
