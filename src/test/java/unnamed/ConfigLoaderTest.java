package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class ConfigLoaderTest {

    /** fp_config.txt: the first line is a header, blank lines and # comments are skipped. */
    @Test
    public void loadSkipsHeaderCommentsAndBlankLines() throws Exception {
        File f = File.createTempFile("fp_config", ".txt");
        f.deleteOnExit();
        FileOutputStream out = new FileOutputStream(f);
        out.write("RegionCheckRequired=1\n\n# ParentalCheckRequired=1\nRegionCodeToCheckFor=2\n".getBytes("UTF-8"));
        out.close();

        ConfigLoader.load(f.getPath());

        assertNull(ConfigLoader.getValue("RegionCheckRequired"));
        assertNull(ConfigLoader.getValue("# ParentalCheckRequired"));
        assertEquals("2", ConfigLoader.getValue("RegionCodeToCheckFor"));

        ConfigLoader.load(new File(f.getPath() + ".missing").getPath());
        assertNull(ConfigLoader.getValue("RegionCodeToCheckFor"));
    }
}
