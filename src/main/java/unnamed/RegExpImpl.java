package unnamed;

/**
 * Regular expression state of one context: the multiline flag and the input that RegExp.multiline
 * ($*) and RegExp.input ($_) give, and the parts of the last successful match that the other
 * static RegExp properties read.
 */
class RegExpImpl {

    /** When set, every match treats ^ and $ as line anchors. */
    boolean multiline;

    /** The string last matched against. */
    String input;

    /** Text of the last match. */
    String lastMatch;

    /** Text of the last group of the last match, "" when it had none. */
    String lastParen;

    /** Input before the last match. */
    String leftContext;

    /** Input after the last match. */
    String rightContext;

    /** Groups 1 to n of the last match; "" for a group that took no part. */
    private String[] parens;

    RegExpImpl()
    {
    }

    /**
     * Text of group index + 1 of the last match ($1 is index 0); "" when the match had no such
     * group or there was no match yet.
     */
    String getParenSubString(int index)
    {
        // Locked on this object so the check and the read see the same parens.
        synchronized (this) {
            // index is zero-based, so $3 asks for index 2. After a two-group match that gives "",
            // not an exception.
            if (parens == null || index < 0 || index >= parens.length) {
                return "";
            }
            return parens[index];
        }
    }
}
