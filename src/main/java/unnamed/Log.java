package unnamed;

import java.io.PrintStream;

/**
 * Process-wide console log filtered by level. Warnings and errors go to System.err, everything else
 * to System.out. print and write are not filtered by level, only by the enabled switch. Nothing
 * here touches the player's native log.
 */
public class Log {

    public static final int TRACE = 0;
    public static final int DEBUG = 1;
    public static final int INFO = 2;
    public static final int WARN = 3;
    public static final int ERROR = 4;

    /**
     * Messages below this level are dropped; StandardMenuXlet.initXlet sets it at start.
     */
    public static final int DEFAULT_LEVEL = DEBUG;

    private static final String[] LEVEL_NAMES = { "TRACE", "DEBUG", "INFO", "WARN", "ERROR" };

    private static int level = DEFAULT_LEVEL;
    private static boolean enabled = true;
    private static boolean verbose = false;

    private Log() {
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static void setEnabled(boolean status) {
        enabled = status;
    }

    /**
     * In verbose mode each line starts with the time in milliseconds and the calling thread's
     * name.
     */
    public static void setVerbose(boolean status) {
        verbose = status;
    }

    private static boolean isEnabled(int messageLevel) {
        return enabled && messageLevel >= level;
    }

    public static void trace(String message) {
        log(TRACE, message, null);
    }

    public static void debug(String message) {
        log(DEBUG, message, null);
    }

    public static void d(String message, Throwable t) {
        log(DEBUG, message, t);
    }

    public static void info(String message) {
        log(INFO, message, null);
    }

    public static void warn(String message) {
        log(WARN, message, null);
    }

    public static void warn(String message, Throwable t) {
        log(WARN, message, t);
    }

    public static void warning(String message) {
        log(WARN, message, null);
    }

    public static void error(String message) {
        log(ERROR, message, null);
    }

    public static void error(String message, Throwable t) {
        log(ERROR, message, t);
    }

    public static void severe(String message) {
        log(ERROR, message, null);
    }

    /**
     * Always prints the stack trace, at error level.
     */
    public static void logException(String message, Throwable t) {
        log(ERROR, message, t);
    }

    /**
     * Unfiltered by level; printed whenever the log is enabled.
     */
    public static void print(String message) {
        if (enabled) {
            emit(System.out, null, message, null);
        }
    }

    /**
     * Like print, but a trailing line break in the text is dropped so that no blank line follows.
     */
    public static void write(String text) {
        if (text != null && text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
        }
        print(text);
    }

    private static void log(int messageLevel, String message, Throwable t) {
        if (!isEnabled(messageLevel)) {
            return;
        }
        emit(messageLevel >= WARN ? System.err : System.out, LEVEL_NAMES[messageLevel], message, t);
    }

    private static void emit(PrintStream out, String levelName, String message, Throwable t) {
        StringBuffer line = new StringBuffer();
        if (verbose) {
            line.append(System.currentTimeMillis()).append(" [").append(Thread.currentThread().getName()).append("] ");
        }
        if (levelName != null) {
            line.append(levelName).append(": ");
        }
        line.append(message);
        if (t != null) {
            line.append(" : ").append(t);
        }
        synchronized (Log.class) {
            out.println(line.toString());
            if (t != null) {
                t.printStackTrace(out);
            }
        }
    }
}
