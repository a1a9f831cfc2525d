package unnamed;

/**
 * Content type constants.
 */
public class ContentType {

    /**
     * These fields are public and not final, so any caller can reassign them.
     */
    public static int TEXT = 1;
    public static int IMAGE = 2;
}
