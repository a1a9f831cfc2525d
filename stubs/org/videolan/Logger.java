/*
 * Stand-in for the Blu-ray player's native log sink (libbluray's org.videolan.Logger), used only on
 * the PC: the real class hands every line to a native method and, when it loads, swaps System.out
 * and System.err for streams that call natives, so a plain JVM fails at the next print. This class
 * keeps the members libbluray's own classes call, writes to standard error and leaves System.out and
 * System.err alone. It must come before the libbluray jar on the class path.
 */
package org.videolan;

public class Logger {
    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger getLogger(String name) {
        return new Logger(name);
    }

    private static void log(String level, String name, String msg) {
        System.err.println("[" + level + "] " + name + ": " + msg);
    }

    public void trace(String msg) {
        log("trace", name, msg);
    }

    public void info(String msg) {
        log("info", name, msg);
    }

    public void warning(String msg) {
        log("warning", name, msg);
    }

    public void error(String msg) {
        log("error", name, msg);
    }

    public void unimplemented() {
        unimplemented(null);
    }

    public void unimplemented(String func) {
        unimplemented(name, func);
    }

    public static void unimplemented(String cls, String func) {
        log("unimplemented", cls, func == null ? "" : func);
    }

    public static String dumpStack() {
        return dumpStack(new Throwable());
    }

    public static String dumpStack(Throwable t) {
        StringBuffer sb = new StringBuffer(t.toString());
        StackTraceElement[] stack = t.getStackTrace();
        for (int i = 0; i < stack.length; i++) {
            sb.append("\n\t").append(stack[i]);
        }
        return sb.toString();
    }
}
