/*
 * Callback contract a player uses to report status, errors, timecodes and notifications. Locale
 * changes, XML requests and text messages may throw WrappedException2, and the last two may also
 * throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.Locale;

public interface PlayerListener {
    void setLocale(final Locale p0) throws WrappedException2;

    void handleStatus(final ResourceOpener p0);

    void handleError(final ErrorEvent p0);

    void handleTimecode(final TimecodeEvent p0);

    void handleNotification(final NotificationEvent p0);

    void handleRequest(final XmlInputSource p0) throws WrappedException2, IOException;

    void notifyMessage(final String p0) throws WrappedException2, IOException;
}
