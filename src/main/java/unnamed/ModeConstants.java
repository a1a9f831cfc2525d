/*
 * Integer mode values from none (0) to all (255); the values in between increase but are not
 * contiguous.
 */
package unnamed;

public abstract class ModeConstants {
	public static final int MODE_NONE = 0;

    public static final int MODE_SHORT = 8;
    
    public static final int MODE_MEDIUM = 13;
    
    public static final int MODE_LONG = 15;
    
    public static final int MODE_EXTENDED = 17;
    
    public static final int MODE_ALL = 255;
}
