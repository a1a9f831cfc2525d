package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class DiscResumeJobTest {

    /**
     * Quitting during the feature saves a disc resume snapshot in persistent storage; the next
     * start shows the resume prompt, and YES plays the feature on from the chapter it was in.
     */
    @Test
    public void theNextStartResumesTheFeatureWhereTheDiscWasQuit() throws Exception {
        // createTempFile reserves a unique name. The file is then replaced by a directory of that
        // name.
        File dir = File.createTempFile("discresume", "");
        dir.delete();
        dir.mkdirs();
        assertEquals("run 1 quits", 0, run(dir, "play"));
        assertEquals("run 2 resumes in chapter 3", 0, run(dir, "resume"));
    }

    private static int run(File dir, String mode) throws Exception {
        // Each run is a separate JVM, so only disk state carries over. Both runs share storage,
        // buda and location.txt under dir, so run 2 sees what run 1 saved.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Ddvb.persistent.root=" + new File(dir, "storage"), "-Dbluray.bindingunit.root=" + new File(dir, "buda"),
                "-cp", System.getProperty("java.class.path"), "unnamed.DiscResumeDriver", mode,
                new File(dir, "location.txt").getPath()).inheritIO().start();
        // Fails if the run is still going after 120 seconds.
        assertTrue("launcher run " + mode + " ended", p.waitFor(120, TimeUnit.SECONDS));
        return p.exitValue();
    }
}
