/*
 * Checks ReflectiveXmlLoader, which fills the public fields of a target object by matching
 * attribute and child element names to field names, along with the XmlParser beneath it. The cases
 * cover attributes and child text, nested composites, repeated elements collected into arrays,
 * skipped unknown elements, boolean and long conversion, byte input with its declared encoding,
 * and merging loaded region and language data into LanguageRegistry. They also cover the line
 * reported for malformed input, an external DTD that is never fetched, and the raw parser's
 * callbacks.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ReflectiveXmlLoaderTest {

    /** Shaped like ProjectSettings: a composite, states, lists of values. */
    public static class Composite implements Playable {
        public String ID;
        public String filepath;
        public boolean isLoader;
        /**
         * Repeated frames elements fill this array in document order.
         */
        public int[] frames;
    }

    /**
     * Root target: scalar fields load from attributes and child elements alike, Composite fields
     * from nested elements, and array fields from repeated elements.
     */
    public static class Settings implements Playable {
        public String loadertype;
        public int loaderinterval;
        public boolean debug;
        public boolean keepImage;
        public boolean cached;
        /**
         * A long, so a value past the int range, such as 5000000000, must still load.
         */
        public long size;
        public Composite loadercomposite;
        public Composite[] composites;
        public String[] loaderregions;
        public boolean[] flags;
    }

    /** A BD-Live reply. */
    public static class Reply extends ProtocolResponse {
        /**
         * Declared alongside the fields inherited from ProtocolResponse, which the loader fills in
         * the same way.
         */
        public String sessionid;
        public int step;
    }

    private static XmlInputSource text(String xml) {
        // Character input, so no byte encoding is involved.
        return new XmlInputSource(new StringReader(xml));
    }

    @Test
    public void loadsProjectSettingsShapedDocument() throws Exception {
        // Booleans arrive as debug="1", "TRUE", "true" and "1", and each loads as true, so both 1
        // and any case of true are accepted.
        String xml = "<?xml version=\"1.0\"?>\n"
                + "<ProjectSettings loadertype=\"bar\" loaderinterval=\"40\" debug=\"1\">\n"
                + "  <loadercomposite ID=\"loader\" isLoader=\"1\"><filepath>img/loader.png</filepath>"
                + "<frames>1</frames><frames>2</frames><frames>3</frames></loadercomposite>\n"
                + "  <composites ID=\"a\"><filepath>a.png</filepath></composites>\n"
                + "  <unknown>ignored</unknown>\n"
                + "  <composites ID=\"b\"><isLoader>true</isLoader></composites>\n"
                + "  <loaderregions>left</loaderregions><loaderregions> right </loaderregions>\n"
                + "  <flags>1</flags><flags>0</flags>\n"
                + "  <keepImage>TRUE</keepImage><cached>1</cached><size>5000000000</size>\n"
                + "</ProjectSettings>\n";
        Settings s = new Settings();
        // The target is filled in place; fields with no matching element keep their defaults.
        ReflectiveXmlLoader.parse(text(xml), s);

        assertEquals("bar", s.loadertype);
        assertEquals(40, s.loaderinterval);
        assertTrue(s.debug);
        assertTrue(s.keepImage);
        assertTrue(s.cached);
        assertEquals(5000000000L, s.size);

        assertEquals("loader", s.loadercomposite.ID);
        assertTrue(s.loadercomposite.isLoader);
        assertEquals("img/loader.png", s.loadercomposite.filepath);
        // Three frames elements grow the int array to three values, in order.
        assertArrayEquals(new int[] {1, 2, 3}, s.loadercomposite.frames);

        // The unknown element between the two composites neither breaks the array nor shifts its
        // order.
        assertEquals(2, s.composites.length);
        assertEquals("a", s.composites[0].ID);
        assertEquals("a.png", s.composites[0].filepath);
        // Composite a has no isLoader, so the field keeps its default of false.
        assertFalse(s.composites[0].isLoader);
        assertEquals("b", s.composites[1].ID);
        assertTrue(s.composites[1].isLoader);

        // String array entries keep their spaces, single strings are trimmed.
        assertArrayEquals(new String[] {"left", " right "}, s.loaderregions);
        assertEquals(2, s.flags.length);
        assertTrue(s.flags[0]);
        assertFalse(s.flags[1]);
    }

    @Test
    public void loadsProtocolResponseFromBytes() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<response><protocol_version>2</protocol_version><status>true</status>"
                + "<message>d\u00e9j\u00e0 vu</message><sessionid>abc123</sessionid><step>7</step></response>";
        Reply r = new Reply();
        // Byte input: the UTF-8 declaration lets the accented message decode intact.
        ReflectiveXmlLoader.parse(new XmlInputSource(new ByteArrayInputStream(xml.getBytes("UTF-8"))), r);

        // protocol_version, status and message belong to ProtocolResponse and are filled just like
        // the subclass's own fields.
        assertEquals(2, r.protocol_version);
        assertTrue(r.status);
        assertEquals("d\u00e9j\u00e0 vu", r.message);
        assertEquals("abc123", r.sessionid);
        assertEquals(7, r.step);
    }

    @Test
    public void regionLanguageDataMergesIntoRegistry() throws Exception {
        String xml = "<RegionLanguageData>"
                + "<Regions ID=\"NORDIC\" Code=\"9\"/>"
                + "<LanguageInfos ID=\"FAROESE\" Region=\"NORDIC\">"
                + "<LanguageCodes>fao</LanguageCodes><LanguageCodes>fae</LanguageCodes></LanguageInfos>"
                + "</RegionLanguageData>";
        RegionLanguageData data = new RegionLanguageData();
        ReflectiveXmlLoader.parse(text(xml), data);

        assertEquals(1, data.Regions.length);
        assertEquals("NORDIC", data.Regions[0].ID);
        // Code loads as a long, hence 9L.
        assertEquals(9L, data.Regions[0].Code);
        LanguageInfo faroese = data.LanguageInfos[0];
        assertEquals("FAROESE", faroese.ID);
        // getLanguageCodeString gives the first LanguageCodes entry, and ContainsLanguageCode
        // matches "FAE" against "fae", so code checks ignore case.
        assertEquals("NORDIC", faroese.getLangRegion());
        assertEquals("fao", faroese.getLanguageCodeString());
        assertEquals(LanguageRegistry.packCode("fao"), faroese.getLanguageCode());
        assertTrue(faroese.ContainsLanguageCode("FAE"));
        assertFalse(faroese.ContainsLanguageCode("eng"));

        LanguageRegistry registry = LanguageRegistry.getInstance();
        // initTables runs first, so the merge adds to the built-in tables: ENG_US, and UK with
        // code 1, are still there afterwards.
        registry.initTables();
        registry.mergeTables(data);

        // A lookup by the lower-case "faroese" returns the same object that was loaded, so names
        // match ignoring case and the merged info is stored itself.
        assertSame(faroese, LanguageRegistry.getLanguageInfo("faroese"));
        assertEquals(9L, LanguageRegistry.getRegionInfo("NORDIC").Code);
        assertNotNull(LanguageRegistry.getLanguageInfo("ENG_US"));
        assertEquals(1L, LanguageRegistry.getRegionInfo("UK").Code);
    }

    @Test
    public void malformedDocumentReportsWhere() throws Exception {
        try {
            ReflectiveXmlLoader.parse(text("<a>\n<b></a>"), new Settings());
            fail("a malformed document must not load");
        } catch (XmlParseException e) {
            assertEquals(2, e.getLineNumber());
        }
    }

    @Test
    public void externalDtdIsNotRead() throws Exception {
        Settings s = new Settings();
        // The DOCTYPE names a file that does not exist, yet the load still succeeds, which shows
        // the parser does not fetch it.
        ReflectiveXmlLoader.parse(text("<!DOCTYPE s SYSTEM \"file:///nonexistent/settings.dtd\">"
                + "<s><loaderinterval>3</loaderinterval></s>"), s);
        assertEquals(3, s.loaderinterval);
    }

    @Test
    public void parserReportsInternedNamesAndEndElements() throws Exception {
        final List events = new ArrayList();
        final XmlParser parser = new XmlParser();
        NullCallbackListener handler = new NullCallbackListener() {
            public void onElement(String uri, String localName, String qName, AttributeList attrs) {
                // localName == "item" compares references, so true shows that the parser hands out
                // interned names; uri is empty because no namespace is used.
                events.add("start " + uri + "|" + (localName == "item") + "|" + qName + "|" + attrs.getValue("id"));
            }

            public void onEndElement(String uri, String localName, String qName) {
                // Reads the parser's position during the callback, so the test also checks the
                // line at which end events are reported.
                events.add("end " + localName + " at line " + parser.position.line);
            }
        };
        parser.setHandler(handler);
        parser.parse(text("<list>\n<item id=\"x\"/></list>"));

        assertEquals("start |false|list|null", events.get(0));
        assertEquals("start |true|item|x", events.get(1));
        assertEquals("end item at line 2", events.get(2));
        assertEquals("end list at line 2", events.get(3));
    }
}
