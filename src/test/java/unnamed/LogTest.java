/*
 * Checks Log's level filter, its split of output between stdout and stderr, the print and write
 * paths that bypass the level, and LogWriter's append-only file sink. Before each test, capture
 * puts in-memory streams in place of System.out and System.err. Afterwards, restore puts the real
 * streams back and returns Log's static level, enabled and verbose settings and the file property
 * to their defaults, so the next test starts from them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class LogTest {

    private PrintStream oldOut;
    private PrintStream oldErr;
    private ByteArrayOutputStream out;
    private ByteArrayOutputStream err;

    @Before
    public void capture() {
        oldOut = System.out;
        oldErr = System.err;
        out = new ByteArrayOutputStream();
        err = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
    }

    @After
    public void restore() {
        System.setOut(oldOut);
        System.setErr(oldErr);
        // Log's settings are static, so without this reset a level or disabled state would carry
        // into the next test in this JVM.
        Log.setLevel(Log.DEFAULT_LEVEL);
        Log.setEnabled(true);
        Log.setVerbose(false);
        System.clearProperty(LogWriter.FILE_PROPERTY);
    }

    /** Lines below the level are dropped; warnings and errors go to stderr, the rest to stdout. */
    @Test
    public void levelFiltersAndWarningsGoToStderr() {
        Log.setLevel(Log.INFO);
        Log.debug("hidden debug");
        Log.info("shown info");
        Log.warn("shown warning");
        // The error's text carries the exception's toString and its stack trace, which is why the
        // check below looks for a frame from this class.
        Log.error("shown error", new IllegalStateException("boom"));

        String o = out.toString();
        String e = err.toString();
        assertFalse(o.contains("hidden debug"));
        assertTrue(o.contains("INFO: shown info"));
        assertTrue(e.contains("WARN: shown warning"));
        assertTrue(e.contains("ERROR: shown error : java.lang.IllegalStateException: boom"));
        assertTrue(e.contains("at unnamed.LogTest"));
    }

    /** print and write ignore the level but not the enabled switch; write drops a trailing newline. */
    @Test
    public void printIgnoresLevelButNotEnabled() {
        Log.setLevel(Log.ERROR);
        // At level ERROR, write and print still reach stdout; write's own trailing newline is
        // dropped and the line separator added, which gives the exact two-line string asserted
        // below.
        Log.write("Project Controller : InitRepository\n");
        Log.print("plain line");
        // Once disabled, even an error prints nothing, so stderr stays empty.
        Log.setEnabled(false);
        Log.print("while disabled");
        Log.error("error while disabled");

        assertEquals("Project Controller : InitRepository" + System.getProperty("line.separator")
                + "plain line" + System.getProperty("line.separator"), out.toString());
        assertEquals("", err.toString());
    }

    /** -le event log: DebugLog2's sink appends to the file named by debuglog.file, else nothing. */
    @Test
    public void logWriterAppendsToTheNamedFileOnly() throws Exception {
        File f = File.createTempFile("debuglog", ".txt");
        f.deleteOnExit();
        // The property is not set yet, so this line is discarded and no file is touched.
        LogWriter.write("dropped before the property is set\n");
        System.setProperty(LogWriter.FILE_PROPERTY, f.getPath());
        LogWriter.write("main : Event Pushed\n");
        LogWriter.write("main : Event Delivered\n");
        // Clearing the property stops file writes again, so only the two lines in between reach
        // the file.
        System.clearProperty(LogWriter.FILE_PROPERTY);
        LogWriter.write("dropped after\n");

        FileInputStream in = new FileInputStream(f);
        // The buffer is sized to the file's length, so one read takes in everything appended.
        byte[] data = new byte[(int) f.length()];
        int n = in.read(data);
        in.close();
        assertEquals("main : Event Pushed\nmain : Event Delivered\n", new String(data, 0, Math.max(n, 0), "UTF-8"));
    }
}
