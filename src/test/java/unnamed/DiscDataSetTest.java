/*
 * Reads the shipped disc resources from the source tree with the same loaders and file formats the
 * player uses, and checks that their contents agree with what the code expects: the language
 * table, the first-start configuration, the register files, the image region files and the strings
 * file. Every path is relative to the working directory, so the tests have to run from the project
 * root.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The shipped disc data set (src/main/resources/disc/Resources) read the way the loaders read it.
 */
public class DiscDataSetTest {

    private static final String ROOT = "src/main/resources/disc/Resources/";

    /** The languages file loads into RegionLanguageData and agrees with the built-in tables. */
    @Test
    public void languagesFileLoads() throws Exception {
        RegionLanguageData data = new RegionLanguageData();
        // The loader fills the public fields of data from the matching XML elements.
        ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(ROOT + "Playback/languages.xml")), data);

        // Three language entries, the first being US English; the second lists two language codes.
        assertEquals(3, data.LanguageInfos.length);
        assertEquals("ENG_US", data.LanguageInfos[0].ID);
        assertEquals(LanguageRegistry.ENGLISH_CODE_INT, data.LanguageInfos[0].getLanguageCode());
        assertEquals("US", data.LanguageInfos[0].Region);
        assertEquals(2, data.LanguageInfos[1].LanguageCodes.length);
        assertEquals("US", data.Regions[1].ID);
        assertEquals(0, data.Regions[1].Code);
    }

    /** First start with fp_config.txt: the region check is on and passes for a region A player (PSR20 = 1). */
    @Test
    public void firstPlaybackConfigPassesForRegionA() throws Exception {
        assertTrue(FpConfig.fileExists(ROOT + "Playback/fp_config.txt"));
        FpConfig.load(ROOT + "Playback/fp_config.txt");

        assertEquals("1", FpConfig.getValue("RegionCheckRequired"));
        // The region check passes when the region code divided by PSR 20 is odd; with PSR 20 at 1
        // this is just the code itself, so an odd code passes and an even one fails.
        int code = Integer.parseInt(FpConfig.getValue("RegionCodeToCheckFor"));
        int psr20 = 1;
        assertTrue((code / psr20) % 2 != 0);
        assertEquals("0", FpConfig.getValue("ParentalCheckRequired"));
        // The parental level to check for must be 8 or less.
        assertTrue(Integer.parseInt(FpConfig.getValue("ParentalLevelToCheckFor")) <= 8);
        assertEquals("200", FpConfig.getValue("Region_Warning_PL"));
        assertEquals("201", FpConfig.getValue("Parental_Warning_PL"));
    }

    /** The bundled register file sets first start (PSR4 65535) and the PSRs the checks read. */
    @Test
    public void registerFilesMatch() throws Exception {
        RegisterEntry[] entries = readRegisters(ROOT + "Playback/PlayerSettingRegisters.xml");
        // Maps each register number to its value, both boxed as Integer so that map lookups
        // compare by value.
        Map values = new HashMap();
        for (int i = 0; i < entries.length; i++) {
            values.put(new Integer(entries[i].Number), new Integer(entries[i].getValue()));
        }
        assertEquals(new Integer(65535), values.get(new Integer(4)));
        assertEquals(new Integer(1), values.get(new Integer(20)));
        assertEquals(new Integer(8), values.get(new Integer(13)));
        // The copy bundled under the package resources must have the same number of entries as the
        // disc copy.
        assertEquals(entries.length, readRegisters("src/main/resources/unnamed/PlayerSettingRegisters.xml").length);
    }

    /**
     * Target type for the loader: each PSR element of a register file becomes one entry of the
     * public PSR array.
     */
    public static class Registers implements Playable {
        public RegisterEntry[] PSR;
    }

    /**
     * Parses a register file and returns its entries in file order.
     */
    private static RegisterEntry[] readRegisters(String path) throws Exception {
        Registers registers = new Registers();
        ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(path)), registers);
        return registers.PSR;
    }

    /** Every region of the region files lies inside its composite image; the fallback region exists. */
    @Test
    public void regionFilesFitTheirImages() throws Exception {
        Map loader = readRegions("loader");
        // The loader image defines two region groups.
        assertEquals(2, loader.size());
        Map menu = readRegions("menu");
        String[] needed = { "missing_image", "menubg", "criterianlogo", "timeline", "slide_marker_active",
                "up_arrow", "down_arrow", "rightarrow", "leftarrow", "bookmark_block" };
        for (int i = 0; i < needed.length; i++) {
            // Group names are stored in lower case by readRegions, so these lookups use lower
            // case.
            assertNotNull(needed[i], menu.get(needed[i]));
        }
    }

    /** Reads a region file as ImageRepository does and checks each rectangle against the PNG. */
    private static Map readRegions(String name) throws Exception {
        // The PNG sets the bounds that every rectangle of the matching text file must fit inside.
        BufferedImage image = ImageIO.read(new File(ROOT + "Images/" + name + ".png"));
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(ROOT + "Images/" + name + ".txt"), "UTF-8"));
        Map groups = new HashMap();
        // The first line is a header and is passed over; the loop then reads group lines.
        String line = reader.readLine();
        while ((line = reader.readLine()) != null) {
            // A group line holds a name and a rectangle count separated by a tab, and is followed
            // by that many lines of x, y, width and height.
            String[] group = line.split("\t");
            int count = Integer.parseInt(group[1]);
            for (int i = 0; i < count; i++) {
                String[] r = reader.readLine().split("\t");
                int x = Integer.parseInt(r[0]), y = Integer.parseInt(r[1]);
                int w = Integer.parseInt(r[2]), h = Integer.parseInt(r[3]);
                assertTrue(line, x >= 0 && y >= 0 && w > 0 && h > 0);
                // A rectangle fits only if its right and bottom edges stay within the image's
                // width and height.
                assertTrue(line, x + w <= image.getWidth() && y + h <= image.getHeight());
            }
            // The value kept is the count as text; only whether a key is present is checked.
            groups.put(group[0].toLowerCase(), group[1]);
        }
        reader.close();
        return groups;
    }

    /** The strings file starts with a header line (skipped by the loaders) and holds every menu id. */
    @Test
    public void stringsFileHoldsTheMenuIds() throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                new FileInputStream(ROOT + "Project/strings.txt"), "UTF-8"));
        String header = reader.readLine();
        // The header line must hold no '=', so that it cannot be mistaken for an entry.
        assertFalse(header.indexOf('=') >= 0);
        Map texts = new HashMap();
        String line;
        while ((line = reader.readLine()) != null) {
            int eq = line.indexOf('=');
            // Each later line must contain '=': the key is the text before the first '=', and
            // anything after, further '=' included, is the value.
            texts.put(line.substring(0, eq), line.substring(eq + 1));
        }
        reader.close();
        String[] ids = { "1", "2", "3", "5", "23", "53", "SUBTITLES", "MAIN", "MOVIE", "TIMELINE",
                "CHAPTERS", "ON_BTN", "OFF_BTN", "YES", "NO", "10", "22", "28", "52", "58", "74" };
        for (int i = 0; i < ids.length; i++) {
            // A missing id gives null and fails with an exception; an empty text fails the
            // assertion.
            assertTrue(ids[i], ((String) texts.get(ids[i])).length() > 0);
        }
    }
}
