/*
 * Checks that FileEntry2 and ManifestEntry compare fileid without regard to case, including null.
 * It also checks that CacheCleaner.delete empties a tree, removes the root only when its flag is
 * true, and removes a symbolic link without deleting its target. Each test gets a fresh temporary
 * directory that is deleted with its root afterwards.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Matching of downloaded files with the manifest, and the removal of downloaded content.
 */
public class BdLiveFilesTest {

    private File dir;

    @Before
    public void makeDir() throws IOException {
        dir = Files.createTempDirectory("bdlive").toFile();
    }

    @After
    public void removeDir() {
        // True also removes the directory itself.
        CacheCleaner.delete(dir, true);
    }

    private static FileEntry2 entry(String fileid) {
        FileEntry2 entry = new FileEntry2();
        entry.fileid = fileid;
        return entry;
    }

    /**
     * Creates any missing parent directories and an empty file.
     */
    private static File file(File parent, String name) throws IOException {
        File f = new File(parent, name);
        f.getParentFile().mkdirs();
        new FileOutputStream(f).close();
        return f;
    }

    @Test
    public void entriesMatchByFileidIgnoringCase() {
        List clips = new ArrayList();
        clips.add(entry("A1"));
        clips.add(entry("clip02"));

        // indexOf relies on equals, so "CLIP02" finds "clip02" at index 1.
        assertEquals(1, clips.indexOf(entry("CLIP02")));
        // The hash codes must agree with the case-insensitive equals.
        assertEquals(entry("Clip02").hashCode(), entry("cLIP02").hashCode());
        // A null fileid equals only another null fileid.
        assertFalse(entry(null).equals(entry("A1")));
        assertTrue(entry(null).equals(entry(null)));

        ManifestEntry m = new ManifestEntry();
        m.fileid = "Bumf";
        ManifestEntry n = new ManifestEntry();
        n.fileid = "bumf";
        assertTrue(m.equals(n));
    }

    @Test
    public void deleteEmptiesTheTreeAndKeepsTheRootUnlessAsked() throws IOException {
        file(dir, "bumf.xml");
        file(dir, "trailers/a/clip.m2ts");

        // With false the contents go but the directory stays.
        assertTrue(CacheCleaner.delete(dir, false));
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);

        assertTrue(CacheCleaner.delete(dir, true));
        assertFalse(dir.exists());
    }

    @Test
    public void deleteRemovesALinkWithoutEnteringIt() throws IOException {
        // Lies outside dir, so the finally block deletes it itself.
        File outside = Files.createTempDirectory("outside").toFile();
        try {
            File kept = file(outside, "keep.txt");
            File root = new File(dir, "buda");
            root.mkdirs();
            Files.createSymbolicLink(new File(root, "link").toPath(), outside.toPath());

            assertTrue(CacheCleaner.delete(root, false));

            assertEquals(0, root.list().length);
            // The target's file survives: the link was removed, not followed.
            assertTrue(kept.exists());
        } finally {
            CacheCleaner.delete(outside, true);
        }
    }
}
