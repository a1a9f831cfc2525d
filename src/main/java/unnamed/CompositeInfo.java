package unnamed;

import java.awt.Image;

/**
 * An image composite: the image file and the region file that cuts it into named regions. The
 * repository sets image and isLoaded when it loads the file; isLoader marks the composite of the
 * loading screen.
 */
public class CompositeInfo implements Playable
{
	public String ID;
	public String filepath;
	public String infofilepath;
	public boolean isLoader = false;
	public boolean isLoaded = false;
	/**
	 * Null until the repository loads the file; isLoaded tells whether it has.
	 */
	public Image image;
}
