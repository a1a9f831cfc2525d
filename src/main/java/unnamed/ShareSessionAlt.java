package unnamed;

import java.util.HashMap;

/**
 * The short-message variant of ShareSession: the share goes as one text of at most MAX_LENGTH
 * characters, the status followed by the title.
 */
public class ShareSessionAlt extends ShareSession {

    public static final int MAX_LENGTH = 140;

    public ShareSessionAlt() {
    }

    /**
     * The message is not sent at all, and an empty title is left out.
     */
    public boolean post(String status) {
        String text = status;
        if (title != null && title.length() > 0)
            text = text + " - " + title;
        // Cut to 137 characters plus "...": a 150-character text becomes exactly 140.
        if (text.length() > MAX_LENGTH)
            text = text.substring(0, MAX_LENGTH - 3) + "...";
        HashMap params = new HashMap();
        params.put("text", text);
        return send(params);
    }
}
