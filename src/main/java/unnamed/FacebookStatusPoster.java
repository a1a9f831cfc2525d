/*
 * Posts a status text together with the stored credentials as request parameters to a fixed server
 * script and parses the XML reply into a StatusResponse. The status flag of that response becomes
 * the result. setCredentials is meant to run first; before that, the email and pass parameters are
 * null.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

public class FacebookStatusPoster
        implements TextMatcher {
    protected String username;
    protected String password;

    public boolean setCredentials(String username, String password) {
        this.username = username;
        this.password = password;
        return true;
    }

    public boolean postStatusUpdate(String status) {
        HashMap params = new HashMap();
        params.put("email", username);
        params.put("pass", password);
        params.put("status", status);

        String url = "http://server.example/fbStatusUpdater.php";
        ProtocolStatus updateStatus = new StatusResponse();

        // Any failure while fetching or parsing makes the call return false; only
        // WrappedException2 also prints its trace.
        try {
            if (AppMode.getInstance().usePlainHttp()) {
                ReflectiveXmlLoader.parse(new XmlInputSource(new StringReader(HttpClient.fetchWithParams(url, params))), updateStatus);
            } else {
                ReflectiveXmlLoader.parse(new XmlInputSource(new StringReader(HttpClient.fetchWithParams("https://" + url.split("://")[1], params))),
                        updateStatus);
            }
        } catch (WrappedException2 we) {
            we.printStackTrace();
            return false;
        } catch (IOException ex) {
            return false;
        } catch (Exception ex) {
            return false;
        }

        return updateStatus.status;
    }
}
