package unnamed;

/**
 * The layout flags are used to configure a layout
 */
public class LayoutFlags {
	
	/**
	 * The Mode indicates if a layout grows with it's content or if the layout stays at a fixed size 
	 */
	public static final int MODE_FIXED = 1;
	/**
	 * Lets a layout grow with its content instead of staying at a fixed size.
	 */
	public static final int MODE_FLEX = 2;
}
