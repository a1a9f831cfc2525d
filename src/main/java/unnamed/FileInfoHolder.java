/*
 * Playable holding a public FileEntry2 array, null until a caller assigns it.
 */
package unnamed;

public class FileInfoHolder implements Playable {

	public FileEntry2[] file_info;
	

	public FileInfoHolder() {
	}
}
