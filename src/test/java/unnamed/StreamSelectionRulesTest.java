package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Stream selection on the simulated player with the shipped data set: notifications from the
 * menu reach the routed handler and end in PSR1/PSR2, and the language preferences and the
 * studio policies pick the streams.
 */
public class StreamSelectionRulesTest {

    private static final String ROOT = "src/main/resources/disc/Resources/Playback/";
    private static final int FRENCH_AUDIO = 2;
    private static final int ENGLISH_SUBTITLE = 1;
    private static final int SPANISH_SUBTITLE = 2;
    private static final long SUBTITLE_FLAG = 0x80000000L;

    private static Disc2 disc;
    private static Playlist feature;
    private static StreamProfile profile;

    @BeforeClass
    public static void playFeature() throws Exception {
        AppMode.getInstance().setLoaderMode(true);
        // The simulator's debug overlay draws into the launcher canvas; an off-screen one here.
        AppMode.getInstance().canvas = new Canvas() {
            public Graphics getGraphics() {
                // An AWT component that is not displayed returns null from getGraphics, so a 16x16
                // image supplies the graphics.
                return new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB).getGraphics();
            }
        };
        LanguageRegistry.getInstance().initTables();
        RegionLanguageData languages = new RegionLanguageData();
        ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(ROOT + "languages.xml")), languages);
        // The built-in tables are set up first, and the disc's languages.xml is merged into them.
        LanguageRegistry.getInstance().mergeTables(languages);
        ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(ROOT + "streams.xml")), StreamSelector2.getInstance());
        ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(ROOT + "playback.xml")), ProjectModel.getInstance());
        disc = ProjectModel.getInstance().setActiveDisc(0);
        HandlerRouter.getInstance();

        // Player preferences: French audio, Spanish subtitles.
        StateRegister.getInstance().setPSR(16, LanguageRegistry.packCode("fra"));
        // The preference registers are set before the streams are initialised, so the starting
        // selection follows them.
        StateRegister.getInstance().setPSR(17, LanguageRegistry.packCode("spa"));
        disc.initializeStreams();

        feature = disc.GetPL("FPL_Main Feature 1");
        profile = feature.getStreamSettings();
        PlayerController.getInstance().playPlaylist(feature);
        // This waits at most 100 × 50 ms = 5 s for French audio. If it never arrives, setup goes
        // on and the assertions fail.
        for (int i = 0; i < 100 && RegisterAccess.getPsr1() != FRENCH_AUDIO; i++) {
            Thread.sleep(50);
        }
    }

    @Before
    public void studioZero() throws Exception {
        // Each test starts with studio 0, region 1 and no cached handler, whatever the previous
        // test left behind.
        setStudio(0, 1);
    }

    /**
     * Language preferences (3017): French audio and Spanish subtitles shown once the feature
     * plays; with the subtitle language the audio's, English subtitles chosen but not shown.
     */
    @Test
    public void languagePreferencesChooseTheStartStreams() throws Exception {
        // Another test may have changed the streams; the preferences are applied again.
        disc.initializeStreams();
        profile.getSettingsState().applyAll();

        assertEquals("STRA_FRENCH", profile.getAudioStreamSetting());
        assertEquals("STRS_SPA_LA", profile.getSubtitleStreamSetting());
        assertEquals(FRENCH_AUDIO, RegisterAccess.getPsr1());
        assertEquals(SPANISH_SUBTITLE, RegisterAccess.getPsr2Low());
        assertTrue(RegisterAccess.isPsr2FlagSet());

        // Studio 0 with subtitles in the audio's language: the matching stream replaces the
        // Spanish one, not shown.
        send(2005, "STRS_SPA_LA");
        StateRegister.getInstance().setPSR(16, LanguageRegistry.packCode("eng"));
        StateRegister.getInstance().setPSR(17, LanguageRegistry.packCode("eng"));
        try {
            StudioZeroSubtitleController.getInstance().applyLanguagePreferences(profile);
            assertEquals("STRS_ENG_US", profile.getSubtitleStreamSetting());
            assertFalse(profile.getSubtitleFlagSetting());
        } finally {
            StateRegister.getInstance().setPSR(16, LanguageRegistry.packCode("fra"));
            StateRegister.getInstance().setPSR(17, LanguageRegistry.packCode("spa"));
        }
    }

    /** Studio 0: 2003 picks the audio stream, 2004 shows a subtitle stream, 2006 hides subtitles. */
    @Test
    public void menuNotificationsChangeTheRegisters() {
        send(2003, "STRA_ENG_US");
        assertEquals(1, RegisterAccess.getPsr1());
        send(2003, "STRA_FRENCH");
        assertEquals(FRENCH_AUDIO, RegisterAccess.getPsr1());

        send(2004, "STRS_ENG_US");
        assertEquals(ENGLISH_SUBTITLE, RegisterAccess.getPsr2Low());
        assertTrue(RegisterAccess.isPsr2FlagSet());

        // 2006 clears only the show flag. The chosen stream number stays in PSR2.
        send(2006, null);
        assertFalse(RegisterAccess.isPsr2FlagSet());
        assertFalse(profile.getSubtitleFlagSetting());
        assertEquals(ENGLISH_SUBTITLE, RegisterAccess.getPsr2Low());
    }

    /** 2005 selects a subtitle stream but leaves subtitles off. */
    @Test
    public void subtitleStreamWithoutShowingIt() {
        // Subtitles are hidden first, so the unset flag comes from 2005 and not from an earlier
        // test.
        send(2006, null);
        send(2005, "STRS_SPA_LA");
        assertEquals(SPANISH_SUBTITLE, RegisterAccess.getPsr2Low());
        assertFalse(RegisterAccess.isPsr2FlagSet());
    }

    /** Every studio and region routes 2004 to a handler that shows the subtitle. */
    @Test
    public void everyStudioRoutesSubtitleSelection() throws Exception {
        // Each pair is studio and region. Studio 4 is routed by region: region 2 goes to
        // Qualifiers and region 1 to the region-one controller.
        int[][] cases = { { 0, 1 }, { 1, 1 }, { 2, 1 }, { 4, 2 }, { 4, 1 } };
        Class[] handlers = { StudioZeroSubtitleController.class, StudioOneSubtitleController.class,
                StudioTwoSubtitleController.class, Qualifiers.class, RegionOneSubtitleController.class };
        for (int i = 0; i < cases.length; i++) {
            setStudio(cases[i][0], cases[i][1]);
            // Hiding first means a set flag afterwards proves that 2004 showed the subtitle.
            // Alternating English and Spanish makes every case change the stream.
            send(2006, null);
            String id = (i % 2 == 0) ? "STRS_ENG_US" : "STRS_SPA_LA";
            send(2004, id);

            assertSame(handlers[i], HandlerRouter.getInstance().getHandler().getClass());
            assertEquals(i % 2 == 0 ? ENGLISH_SUBTITLE : SPANISH_SUBTITLE, RegisterAccess.getPsr2Low());
            assertTrue(RegisterAccess.isPsr2FlagSet());
        }
    }

    private static void send(int code, String value) {
        // The descriptor carries the profile's ID and the stream id. For 2006 the stream id is
        // null.
        NotificationCenter.getInstance().sendNotification(code, new ResourceDescriptor(profile.ID, value));
    }

    /** The router keeps the handler it chose; it is dropped so the studio is read again. */
    private static void setStudio(int studio, int region) throws Exception {
        ProjectModel.getInstance().Studio = studio;
        ProjectModel.getInstance().Region = region;
        Field handler = HandlerRouter.class.getDeclaredField("handler");
        handler.setAccessible(true);
        // The field is static, so no instance is passed, and null clears it.
        handler.set(null, null);
    }
}
