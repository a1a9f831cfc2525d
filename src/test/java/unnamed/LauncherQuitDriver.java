package unnamed;

import java.awt.event.WindowEvent;

/**
 * Run in a JVM of its own by LauncherJobTest: starts the launcher with the given flags and, once
 * the top menu is shown, closes the window as a person does.
 */
public class LauncherQuitDriver {
    public static void main(String[] args) throws Exception {
        LauncherFrame.main(args);
        // The frame is found here because LauncherHarness.start is not used; the window close
        // below is sent to it.
        LauncherHarness.frame = null;
        java.awt.Frame[] frames = java.awt.Frame.getFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof LauncherFrame) {
                LauncherHarness.frame = (LauncherFrame) frames[i];
            }
        }
        LauncherHarness.waitForMenu(LauncherHarness.TOP_MENU);
        LauncherHarness.frame.dispatchEvent(new WindowEvent(LauncherHarness.frame, WindowEvent.WINDOW_CLOSING));
        // A close that quits never returns from this sleep; reaching exit(3) tells LauncherJobTest
        // that the close did not quit.
        Thread.sleep(20000);
        System.exit(3);
    }
}
