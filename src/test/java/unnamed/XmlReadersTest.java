/*
 * Exercises the XML input classes by feeding literal text in and comparing what comes out. It
 * covers NamespaceStack's prefix scopes and EntityReference read through a UrlRegistry whose
 * opener returns fixed text. It also covers InputSource's byte-order-mark detection, line-end
 * folding and character check, and ChunkedCharReader decoding a long stream. Several tests also
 * check the last token the scanner saw.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

import org.junit.Test;

public class XmlReadersTest {

    /**
     * The three-char buffer makes reads stop mid-token and mid-line-end, so the readers must carry
     * state across calls.
     */
    private static String readAll(Reader reader) throws IOException {
        StringBuffer text = new StringBuffer();
        char[] buf = new char[3];
        int count;
        while ((count = reader.read(buf, 0, buf.length)) >= 0) {
            text.append(buf, 0, count);
        }
        return text.toString();
    }

    @Test
    public void namespaceOfChildScopeEndsWithIt() {
        NamespaceStack stack = new NamespaceStack();
        // The empty prefix sets the default namespace, which the child scope pushed next still
        // sees.
        stack.declarePrefix("", "urn:default");
        stack.pushScope();
        assertTrue(stack.declarePrefix("a", "urn:a"));
        // The reserved xmlns prefix cannot be declared, so declarePrefix reports false.
        assertFalse(stack.declarePrefix("xmlns", "urn:x"));
        String[] parts = new String[3];
        // The result holds namespace URI, local name and the raw qualified name, in that order.
        assertArrayEquals(new String[] { "urn:a", "item", "a:item" }, stack.processName("a:item", parts, false));
        assertArrayEquals(new String[] { "urn:default", "item", "item" }, stack.processName("item", parts, false));
        // An attribute without a prefix is in no namespace.
        assertArrayEquals(new String[] { "", "id", "id" }, stack.processName("id", parts, true));
        stack.popScope();
        assertNull(stack.getURI("a"));
        // After popScope the prefix a is unbound, so a name using it gives null rather than
        // throwing.
        assertNull(stack.processName("a:item", parts, false));
        // The xml prefix stays bound without any declaration.
        assertEquals(NamespaceStack.XML_NAMESPACE_URI, stack.getURI("xml"));
    }

    @Test
    public void entityFromResolverCharsIsScannedForTokens() throws Exception {
        // The opener ignores both IDs and returns a reader over the same fixed text whatever is
        // asked for.
        UrlRegistry registry = new UrlRegistry(new ResourceOpener() {
            public XmlInputSource open(String publicID, String systemID) {
                return new XmlInputSource(new StringReader("version=\"1.0 beta\" standalone"));
            }
        });
        EntityReference entity = new EntityReference(registry, "-//pub", "http://localhost/e.ent");
        entity.readAll();
        assertEquals("version=\"1.0 beta\" standalone", readAll(entity.getReader()));
        // The end of the stream ended the last token: a word without '=' is a keyword.
        assertEquals("standalone", entity.getText());
        try {
            // A second readAll on the same entity must throw ApplicationException.
            entity.readAll();
            fail("read twice");
        } catch (ApplicationException expected) {
        }
    }

    @Test
    public void byteOrderMarkChoosesEncodingAndLineEndsBecomeNewlines() throws Exception {
        // getBytes writes U+FEFF as the bytes FF FE, the little-endian mark. The text mixes CRLF,
        // a lone CR and LF.
        byte[] bytes = "\uFEFFa=\"x\"\r\nb\rc\n".getBytes("UTF-16LE");
        InputSource source = new InputSource(new ByteArrayInputStream(bytes), true);
        // CRLF and lone CR each come out as one newline, and the mark itself is not part of the
        // text.
        assertEquals("a=\"x\"\nb\nc\n", readAll(source));
        // The last token is c, a word without '=', hence a keyword.
        assertEquals("c", source.getToken());
        assertTrue(source.isKeyword());
    }

    @Test
    public void controlCharacterIsRefused() throws Exception {
        // The byte 1 is a control character that XML does not allow; the exception message gives
        // it in hex.
        InputSource source = new InputSource(new ByteArrayInputStream(new byte[] { 'a', 1, 'b' }), "UTF-8", true);
        try {
            readAll(source);
            fail("control char read");
        } catch (XmlCharException expected) {
            assertEquals("Illegal XML character: 0x1", expected.getMessage());
        }
    }

    @Test
    public void chunkedReaderDecodesAcrossRefills() throws Exception {
        StringBuffer text = new StringBuffer();
        // About 30 KB of ASCII text, many times the 500-char buffer, so decoding and CRLF folding
        // run over many reads.
        for (int i = 0; i < 3000; i++) {
            text.append("line ").append(i).append("\r\n");
        }
        byte[] bytes = text.toString().getBytes("ISO-8859-1");
        ChunkedCharReader reader = new ChunkedCharReader(new ChunkedCharSource(new ByteArrayInputStream(bytes), new XmlCharFilter()));
        StringBuffer read = new StringBuffer();
        // One single-char read comes first, so the bulk reads start one char into the stream.
        assertEquals('l', reader.read());
        read.append('l');
        char[] buf = new char[500];
        int count;
        while ((count = reader.read(buf, 0, buf.length)) >= 0) {
            read.append(buf, 0, count);
        }
        // The text is plain ASCII, so folding CRLF to a newline is the only change expected.
        assertEquals(text.toString().replace("\r\n", "\n"), read.toString());
        // Past the end, a single-char read returns -1 again.
        assertEquals(-1, reader.read());
    }
}
