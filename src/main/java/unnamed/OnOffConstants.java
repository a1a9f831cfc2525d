package unnamed;

/**
 * Off and on setting values.
 */
public class OnOffConstants {




    /**
     * Public constants:
     */

    /** Setting with value of 0 or OFF. */
    public static final int MODE_OFF = 0;

    /** Setting with value of 1 or ON. */
    public static final int MODE_ON = 1;
}
