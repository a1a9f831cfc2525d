package unnamed;

import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The file behind DebugLog2.log. The file is named by the system property debuglog.file and is
 * appended to; without the property text is dropped. When the property names another file the
 * old one is closed and the new one opened.
 */
public class LogWriter {

    public static final String FILE_PROPERTY = "debuglog.file";

    private static Writer writer = null;
    private static String path = null;

    private LogWriter() {
    }

    /**
     * Writes the text as given (callers add their own line breaks) and flushes, so the file is
     * complete up to the last call if the process is killed. After a failed open or write, the
     * same file is not tried again.
     */
    public static synchronized void write(String text) {
        String wanted = System.getProperty(FILE_PROPERTY);
        if (wanted != null && wanted.length() == 0) {
            wanted = null;
        }
        if (wanted == null ? path != null : !wanted.equals(path)) {
            close();
            path = wanted;
            if (path != null) {
                try {
                    writer = new FileWriter(path, true);
                } catch (IOException e) {
                    System.err.println("LogWriter: cannot open " + path + " : " + e);
                }
            }
        }
        if (writer == null) {
            return;
        }
        try {
            writer.write(text);
            writer.flush();
        } catch (IOException e) {
            System.err.println("LogWriter: write to " + path + " failed : " + e);
            close();
        }
    }

    private static void close() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
    }
}
