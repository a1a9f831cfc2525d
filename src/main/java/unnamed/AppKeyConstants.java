package unnamed;

/**
 * APPKEY_SUFFIX is a string suffix; the VALUE constants are plain integers 0 to 4.
 */
public class AppKeyConstants {
    public static final String APPKEY_SUFFIX = ";appkey";

    public static final int VALUE_0 = 0;

    public static final int VALUE_1 = 1;

    public static final int VALUE_2 = 2;

    public static final int VALUE_3 = 3;

    public static final int VALUE_4 = 4;

}
