package unnamed;

/**
 * File record whose ordering uses fileid only, ignoring case.
 */
public class FileEntry2 implements Comparable, Playable {

    public String fileid;

    public String chksum;

    public String chksum_type;

    public long filesize;

    public String quick_chksum;

    public String quick_chksum_type;

    public String quick_chksum_string;

    public String filename;

    public String folder;

    public long size_on_disc;

    /**
     * Returns 0 whenever either fileid is null, or obj is null, so such entries compare equal to
     * everything.
     */
    @Override
    public int compareTo(Object obj) {
        int result = 0;
        if (this == obj) {
            return result;
        }
        if (obj == null) {
            return result;
        }
        // Throws ClassCastException when obj is not a FileEntry2.
        FileEntry2 file2 = (FileEntry2) obj;
        if (this.fileid == null) {
            if (file2.fileid != null) {
                return result;
            }
        } else if (file2.fileid != null) {
            return this.fileid.compareToIgnoreCase(file2.fileid);
        }
        return result;
    }
}
