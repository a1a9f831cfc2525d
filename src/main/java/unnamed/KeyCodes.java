package unnamed;

/**
 * Key codes used as event types: the PC navigation keys and the remote's colour keys
 * (red, green, yellow, blue) and pop-up key.
 */
public class KeyCodes {
    /**
     * The same codes java.awt.event.KeyEvent gives these keys.
     */
    public static final int PAGE_UP = 33;
    public static final int PAGE_DOWN = 34;
    public static final int END = 35;
    public static final int HOME = 36;

    public static final int CODE_LD = 403;
    public static final int CODE_LE = 404;
    public static final int CODE_LF = 405;
    public static final int CODE_LG = 406;

    public static final int CODE_TX = 461;
}
