/*
 * Playable record that wraps an array of file entries and has no behavior.
 */
package unnamed;

public class FileInfo implements Playable {
    public FileEntry2[] file_info;
}
