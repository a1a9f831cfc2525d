/*
 * Int codes for layout direction (0 to 2) and alignment (4 and 5), kept in separate ranges.
 */
package unnamed;

public abstract class LayoutConstants {
    public static final int DIRECTION_NONE = 0;
    public static final int DIRECTION_UP = 1;
    public static final int DIRECTION_DOWN = 2;
    public static final int ALIGN_CENTER = 4;
    public static final int ALIGN_EDGE = 5;
}
