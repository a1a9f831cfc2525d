package unnamed;

/**
 * Splits a stream of parameters into tokens, a buffer at a time. A token is a word that white
 * space ends. A word of the form name=value gives name as the token and value as its suffix; a
 * name or value in double quotes may hold white space. A word with neither '=' nor quotes is a
 * keyword. The chars of a token that a buffer leaves unfinished are kept for the next scan.
 */
class Lexer {
    /** The chars given so far ended no token. */
    static final int STATE_SCANNING = 0;
    /** A token ended; its parts can be read until the next scan. */
    static final int STATE_TOKEN = 1;

    private int state = STATE_SCANNING;
    private int consumed;

    private final StringBuffer name = new StringBuffer();
    private final StringBuffer value = new StringBuffer();
    private boolean started;
    private boolean hasValue;
    private boolean inQuotes;
    private boolean sawQuotes;

    private String token;
    private String tokenSuffix;
    private boolean keyword;
    private boolean quoted;

    /**
     * Scans chars until a token ends or the chars run out. getConsumed tells how many were used:
     * up to and including the white space that ended the token, else all of them.
     */
    void scan(char[] buf, int off, int len) {
        state = STATE_SCANNING;
        consumed = 0;
        while (consumed < len) {
            char c = buf[off + consumed++];
            if (inQuotes) {
                if (c == '"') {
                    inQuotes = false;
                } else {
                    (hasValue ? value : name).append(c);
                }
            } else if (c == '"') {
                inQuotes = true;
                sawQuotes = true;
                started = true;
            } else if (Character.isWhitespace(c)) {
                if (started) {
                    endToken();
                    return;
                }
            } else if (c == '=' && !hasValue) {
                hasValue = true;
                started = true;
            } else {
                (hasValue ? value : name).append(c);
                started = true;
            }
        }
    }

    private void endToken() {
        token = name.toString();
        tokenSuffix = hasValue ? value.toString() : null;
        keyword = !hasValue && !sawQuotes;
        quoted = sawQuotes;
        name.setLength(0);
        value.setLength(0);
        started = false;
        hasValue = false;
        sawQuotes = false;
        state = STATE_TOKEN;
    }

    int getState() {
        return state;
    }

    int getConsumed() {
        return consumed;
    }

    String getToken() {
        return token;
    }

    /** The value after '=', or null when the token had none. */
    String getTokenSuffix() {
        return tokenSuffix;
    }

    boolean isKeyword() {
        return keyword;
    }

    boolean isQuoted() {
        return quoted;
    }
}
