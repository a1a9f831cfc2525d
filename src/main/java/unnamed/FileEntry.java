package unnamed;

/**
 * File name entry.
 */
public class FileEntry implements Playable {
	/**
	 * Public fields with no checks. Both start as null.
	 */
	public String ID;
	public String filepath;
}
