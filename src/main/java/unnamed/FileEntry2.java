/*
 * File record with an id, checksums, sizes and a location, ordered by fileid ignoring case.
 */
package unnamed;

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

    @Override
    public int compareTo(Object obj) {
        // Returns 0 when obj is null or either fileid is null; only two non-null fileids compare,
        // e.g. "abc" against "ABD" gives a negative result.
        int result = 0;
        if (this == obj) {
            return result;
        }
        if (obj == null) {
            return result;
        }
        // An argument of another type throws ClassCastException here.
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

    /**
     * Equal fileids ignoring case, as compareTo; an entry without fileid equals only another
     * without one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FileEntry2)) {
            return false;
        }
        String other = ((FileEntry2) obj).fileid;
        return fileid == null ? other == null : fileid.equalsIgnoreCase(other);
    }

    @Override
    public int hashCode() {
        return hashIgnoreCase(fileid);
    }

    /**
     * A hash of text that is the same for texts equal ignoring case (0 for null).
     */
    static int hashIgnoreCase(String text) {
        int hash = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // Upper- then lower-casing each char matches how equalsIgnoreCase compares chars,
                // so "A" and "a" both hash as 'a'.
                hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(text.charAt(i)));
            }
        }
        return hash;
    }
}
