/*
 * Writes first-start configuration text to temporary files and checks what FpConfig.load puts into
 * its static key and value table, including when the file is missing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class FpConfigTest {

    /** First start: the header line and # comments are skipped, key=value lines reach the table. */
    @Test
    public void loadReadsKeyValuesAfterTheHeader() throws Exception {
        File f = File.createTempFile("fp_config", ".txt");
        f.deleteOnExit();
        FileOutputStream out = new FileOutputStream(f);
        // The first line is the header and is dropped even though it looks like an entry, so
        // Region_Warning_PL is never set; the # line and the blank line are skipped too.
        out.write(("Region_Warning_PL=9\n# Region_Warning_PL=7\n\nRegionCheckRequired=1\n"
                + "RegionCodeToCheckFor=2\nParental_Warning_PL=5\n").getBytes("UTF-8"));
        out.close();

        assertTrue(FpConfig.fileExists(f.getPath()));
        FpConfig.load(f.getPath());

        assertNull(FpConfig.getValue("Region_Warning_PL"));
        assertEquals("1", FpConfig.getValue("RegionCheckRequired"));
        assertEquals("2", FpConfig.getValue("RegionCodeToCheckFor"));
        assertEquals("5", FpConfig.getValue("Parental_Warning_PL"));
    }

    /** Without the file the checks are skipped; loading it anyway leaves no values behind. */
    @Test
    public void missingFileGivesNoValues() throws Exception {
        // A temporary file name with a suffix added, so the path points at a file that does not
        // exist.
        File f = new File(File.createTempFile("fp_config", ".txt").getPath() + ".missing");
        assertFalse(FpConfig.fileExists(f.getPath()));
        // Loading the missing file must not throw, and afterwards the key has no value.
        FpConfig.load(f.getPath());
        assertNull(FpConfig.getValue("RegionCheckRequired"));
    }
}
