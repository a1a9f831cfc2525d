/*
 * Response data carrying an update's version, description, forced flag, priority, size and file
 * information.
 */
package unnamed;

public class UpdateInfo extends ProtocolResponse {
    
    public int version_no;
    public String description;
    public boolean forced;
    public int priority;
    public long file_size;
    public FileInfo file_infos;
    public String manifest_fileid;
}
