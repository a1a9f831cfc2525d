package unnamed;

import java.io.StringReader;
import java.util.HashMap;

/**
 * Shares a status line with a title and a message through the share endpoint of the server. The
 * server answers a StatusResponse.
 */
public class ShareSession {

    /** The share endpoint. */
    public static final String SHARE_URL = "http://server.example/share.php";

    /**
     * Protected so that ShareSessionAlt can build its own text from them.
     */
    protected String title;
    protected String message;

    public ShareSession() {
    }

    public void setMessage(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /**
     * Posts status with the title and message set before.
     * 
     * @return whether the server accepted the share; false on any failure
     */
    public boolean post(String status) {
        HashMap params = new HashMap();
        // A null title or message is left out rather than sent. status is always put, even when it
        // is null.
        if (title != null)
            params.put("title", title);
        if (message != null)
            params.put("message", message);
        params.put("status", status);
        return send(params);
    }

    protected boolean send(HashMap params) {
        StatusResponse response = new StatusResponse();
        try {
            // Any failure, whether in the fetch or in the parse, is logged and returns false.
            ReflectiveXmlLoader.parse(new XmlInputSource(new StringReader(
                    HttpClient.fetchWithParams(SHARE_URL, params))), response);
        } catch (Exception e) {
            Log.warn("Share failed", e);
            return false;
        }
        return response.status;
    }
}
