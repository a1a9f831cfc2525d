package unnamed;

/**
 * Reply listing the wallpapers offered for the disc; the array stays null when the reply has none.
 */
public class WallpaperResponse extends ProtocolStatus {

	/**
	 * Callers must check for null before reading its length.
	 */
	public StoreItem[] wallpaperinfo;

}
