/*
 * Writes small project and register XML files under a virtual file system root and checks how
 * Config2 and PlayerRegisters read them, and how RegisterAccess behaves in loader mode. The tests
 * change process-wide state (system properties, static Config2 fields, the AppMode loader flag)
 * and put the old values back in finally blocks, so other tests in the same JVM see the usual
 * set-up.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

public class ConfigRegistersTest {

    /**
     * Creates any missing parent folders, writes the text as UTF-8 and marks the file to be
     * deleted when the JVM exits.
     */
    private static File write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
        f.deleteOnExit();
        return f;
    }

    /** Player layout: the project file is <vfs root>/BDMV/JAR/<ResourcesFolder>/Project/<name>.xml. */
    private static File playerResources() throws Exception {
        // The folder is resolved against the working directory; the system property makes it the
        // root that the player-side loaders look under.
        File root = new File("target", "test-vfs");
        System.setProperty("bluray.vfs.root", root.getPath());
        // ResourcesFolder is static, so this choice holds for every later use of Config2 in the
        // process.
        Config2.ResourcesFolder = "00001";
        return new File(root, "BDMV" + File.separator + "JAR" + File.separator + "00001");
    }

    /** J1/J3: the project XML fills Config2's fields, nested composites and loader, menu languages. */
    @Test
    public void loadFillsConfigFromProjectXml() throws Exception {
        // Saves the loader flag and the static menu-language list so that the finally block can
        // restore them after Load overwrites them.
        boolean pc = AppMode.getInstance().isLoaderMode();
        MenuLanguageManager[] languages = Config2.menuLanuguages;
        AppMode.getInstance().setLoaderMode(false);
        try {
            File res = playerResources();
            write(new File(res, "Project/Default.xml"),
                "<Config2 DevelopmentMode=\"1\"><Name>Test Disc</Name><DiscID>31</DiscID>"
                + "<SupportsDiscResumeFunction>true</SupportsDiscResumeFunction>"
                + "<composites><ID>menu</ID><filepath>Images/menu.png</filepath></composites>"
                + "<composites ID=\"loader\" isLoader=\"1\"/>"
                + "<loader><loadertype>bar</loadertype><loaderregions>a</loaderregions><loaderregions>b</loaderregions></loader>"
                + "<menuLanuguages><ID>ENGLISH</ID><mLanguageStr>eng</mLanguageStr></menuLanuguages>"
                + "<menuLanuguages><ID>JAPANESE</ID><mLanguageStr>jpn</mLanguageStr></menuLanuguages>"
                + "</Config2>");

            Config2 config = Config2.getInstance();
            // Loads the project file written above, found as Project/Default.xml under the
            // resources folder.
            config.Load(null);

            assertEquals("Test Disc", config.Name);
            assertEquals(1, config.DevelopmentMode);
            assertTrue(config.SupportsDiscResumeFunction);
            assertEquals(2, config.composites.length);
            // The second composite element gives its fields as attributes instead of child
            // elements, and isLoader="1" is still read as true.
            assertTrue(config.composites[1].isLoader);
            assertEquals("bar", config.loader.loadertype);
            assertEquals(2, config.loader.loaderregions.length);
            // The first menuLanuguages entry, eng, is the default.
            assertEquals("eng", Config2.GetDefaultMenuLanguage());
            // JPN matches jpn, so the language lookup ignores case; fra is not listed and is
            // refused.
            assertTrue(Config2.IsMenuLanguageSupported("JPN"));
            assertFalse(Config2.IsMenuLanguageSupported("fra"));
            assertEquals(config.GetResourcePath(), config.GetPlaybackResourcePath());
        } finally {
            Config2.menuLanuguages = languages;
            AppMode.getInstance().setLoaderMode(pc);
        }
    }

    /** J2/J10: the registers file overrides the start-up values it names; other PSRs keep theirs. */
    @Test
    public void registersFileOverridesDefaults() throws Exception {
        boolean pc = AppMode.getInstance().isLoaderMode();
        AppMode.getInstance().setLoaderMode(false);
        try {
            File res = playerResources();
            write(new File(res, "regs.xml"),
                "<PlayerRegisters><PSR Number=\"1\" Value=\"3\"/><PSR Number=\"13\" Value=\"8\"/>"
                + "<PSR Number=\"40\" Value=\"9\"/></PlayerRegisters>");
            // The path is given relative to the resources folder, where the file was written.
            Config2.getInstance().PlayerRegistersFilePath = "regs.xml";

            PlayerRegisters registers = new PlayerRegisters();
            registers.Initialize();

            // PSRs 1 and 13 take the values named in the file.
            assertEquals(3, registers.getPSR(1));
            assertEquals(8, registers.getPSR(13));
            // PSR 4 is not in the file and keeps its start-up value of 65535; PSR 20 likewise
            // keeps its start-up 1.
            assertEquals(65535, registers.getPSR(4));
            assertEquals(1, registers.getPSR(20));
        } finally {
            AppMode.getInstance().setLoaderMode(pc);
        }
    }

    /** J2: on the PC the registers sit behind a PsrAdapter and PSR 4 starts at 65535 (first start). */
    @Test
    public void pcRegistersStartAtFirstStart() {
        boolean pc = AppMode.getInstance().isLoaderMode();
        AppMode.getInstance().setLoaderMode(true);
        try {
            assertTrue(RegisterAccess.getInstance() instanceof PsrAdapter);
            assertEquals(65535, RegisterAccess.getPsr4());
            ((PsrAdapter) RegisterAccess.getInstance()).setPSR(4, 2);
            // PSR 4 is set back to 65535 after this so that later tests in the same JVM still see
            // a first start.
            assertEquals(2, RegisterAccess.getPsr4());
            ((PsrAdapter) RegisterAccess.getInstance()).setPSR(4, 65535);
        } finally {
            AppMode.getInstance().setLoaderMode(pc);
        }
    }
}
