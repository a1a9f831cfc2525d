package unnamed;

/**
 * A file of a download manifest: where the file with this fileid is stored in the binding unit.
 * Two entries are equal when their fileids are, ignoring case.
 */
public class ManifestEntry implements Playable {
	public String fileid;
	public String filename;
	public String folder;

	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ManifestEntry)) {
			return false;
		}
		String other = ((ManifestEntry) obj).fileid;
		return fileid == null ? other == null : fileid.equalsIgnoreCase(other);
	}

	public int hashCode() {
		return FileEntry2.hashIgnoreCase(fileid);
	}
}
