package unnamed;

import java.awt.Dimension;

/**
 * Static class holding constants for display sizes
 */
public abstract class DisplaySizes 
{
	/**
	 * SD is 720 by 480 and HD is 1920 by 1080; these are shared Dimension objects that can be
	 * changed.
	 */
	public static final Dimension SD_SIZE = new Dimension(720, 480);
	public static final Dimension HD_SIZE = new Dimension(1920, 1080);
	
}
