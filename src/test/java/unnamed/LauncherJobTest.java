/*
 * Runs the launcher in a child JVM through LauncherQuitDriver, with flags that store the settings
 * in a config file, and checks that the window close ends it with status 0. It then reloads that
 * file into LauncherFrame's static settings and checks that force-SD, debug rectangles and
 * location update are all on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class LauncherJobTest {

    /**
     * The launcher's flags: -cf/-s store them in the config file; closing the window quits with
     * status 0.
     */
    @Test
    public void flagsAreStoredAndClosingTheWindowQuits() throws Exception {
        // createTempFile reserves a unique name; deleting it and making a directory of that name
        // gives a fresh folder for the storage, binding unit, config and location paths.
        File dir = File.createTempFile("launcher", "");
        dir.delete();
        dir.mkdirs();
        File config = new File(dir, "config");
        File location = new File(dir, "location.txt");
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Ddvb.persistent.root=" + new File(dir, "storage"), "-Dbluray.bindingunit.root=" + new File(dir, "buda"), "-cp", System.getProperty("java.class.path"),
                "unnamed.LauncherQuitDriver", "-cf", config.getPath(), "-sd", "-dr", "-s", "-lf", location.getPath())
                .inheritIO().start();
        // The driver exits with 3 if the close has not ended its JVM within 20 seconds, so status
        // 0 shows that the close itself quit.
        assertTrue("launcher quit", p.waitFor(90, TimeUnit.SECONDS));
        assertEquals(0, p.exitValue());

        // Clears both flags in this JVM first, so the asserts can pass only if loadConfig sets
        // them from the file.
        LauncherFrame.setForceSd(false);
        LauncherFrame.setDebugRectangles(false);
        DataInputStream in = new DataInputStream(new FileInputStream(config));
        LauncherFrame.loadConfig(in);
        in.close();
        assertTrue(LauncherFrame.isForceSd());
        assertTrue(LauncherFrame.isDebugRectangles());
        assertTrue(LauncherFrame.isUpdateLocation());
    }
}
