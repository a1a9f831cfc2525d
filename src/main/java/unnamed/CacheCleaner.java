package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Deletes downloaded content from storage.
 */
public class CacheCleaner {

    private CacheCleaner() {
    }

    /**
     * Deletes everything below root, and root itself when removeRoot is set. A link to a folder
     * is deleted as a link, without entering it. Files that cannot be deleted are logged and
     * skipped.
     * 
     * @param root
     * @param removeRoot
     * @return true when everything asked for was deleted
     */
    public static boolean delete(File root, boolean removeRoot) {
        boolean deleted = true;
        // Links are never listed, so deleting a link never removes what it points to. listFiles
        // gives null for a plain file or an unreadable folder, and then only root itself is
        // handled.
        File[] children = isLink(root) ? null : root.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                if (!delete(children[i], true)) {
                    deleted = false;
                }
            }
        }
        // A root that no longer exists counts as deleted.
        if (removeRoot && root.exists() && !root.delete()) {
            Log.warn("Could not delete " + root.getPath());
            deleted = false;
        }
        return deleted;
    }

    private static boolean isLink(File file) {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent == null) {
            return false;
        }
        try {
            // Resolving the parent first means only the last name can differ, so links higher up
            // the path do not make every file look like a link.
            File inCanonicalParent = new File(parent.getCanonicalFile(), file.getName());
            return !inCanonicalParent.getCanonicalFile().equals(inCanonicalParent.getAbsoluteFile());
        } catch (IOException e) {
            // Unknown: not entered, so nothing outside root can be deleted through it.
            return true;
        }
    }
}
