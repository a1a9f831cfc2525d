package unnamed;

/**
 * Counts the requests HttpClient gave up because the server stayed silent for longer than its
 * timeout, and logs each one with the count so far.
 */
public class ConnectionTimeouts {

    /**
     * Total since the class was loaded; never reset, and read and changed only under the class
     * lock.
     */
    private static int timeouts = 0;

    private ConnectionTimeouts() {
    }

    /**
     * notifyTimeout
     */
    public static synchronized void notifyTimeout() {
        timeouts++;
        Log.warn(new StringBuffer("HTTP request timed out (").append(timeouts)
                .append(" so far)").toString());
    }
}
