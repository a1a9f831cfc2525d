package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * Opens the streams of network connections. Each stream is opened in a privileged block, so on a
 * player only the permissions of this code are checked, not those of every caller on the stack.
 * An IOException thrown while opening reaches the caller unchanged.
 */
public class ConnectionStreams {

    /**
     * Only static methods; never instantiated.
     */
    private ConnectionStreams() {
    }

    /**
     * getInputStream
     * 
     * @param connection
     * @return the response body; throws for an HTTP status of 400 or more
     * @throws IOException
     */
    public static InputStream getInputStream(final HttpURLConnection connection)
            throws IOException {
        return (InputStream) open(new PrivilegedExceptionAction() {
            public Object run() throws IOException {
                // HttpURLConnection.getInputStream connects first if the connection is not yet
                // open, so the network access also runs inside the privileged block.
                return connection.getInputStream();
            }
        });
    }

    /**
     * getOutputStream
     * 
     * @param connection
     * @return the request body; the connection must allow output
     * @throws IOException
     */
    public static OutputStream getOutputStream(final HttpURLConnection connection)
            throws IOException {
        return (OutputStream) open(new PrivilegedExceptionAction() {
            public Object run() throws IOException {
                return connection.getOutputStream();
            }
        });
    }

    /**
     * openStream
     * 
     * @param url
     * @return the content of the URL
     * @throws IOException
     */
    public static InputStream openStream(final URL url) throws IOException {
        return (InputStream) open(new PrivilegedExceptionAction() {
            public Object run() throws IOException {
                return url.openStream();
            }
        });
    }

    private static Object open(PrivilegedExceptionAction action)
            throws IOException {
        // doPrivileged wraps any checked exception of the action in PrivilegedActionException;
        // unchecked exceptions pass through as they are.
        try {
            return AccessController.doPrivileged(action);
        } catch (PrivilegedActionException e) {
            // The actions throw nothing checked but IOException.
            throw (IOException) e.getException();
        }
    }
}
