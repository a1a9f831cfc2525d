package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A LexerReader over a byte stream. Without a given encoding the first bytes choose one: a byte
 * order mark or the UTF-16 form of "&lt;?" picks UTF-8, UTF-16BE or UTF-16LE, anything else is
 * read as UTF-8. The chars are read through an XmlSanitizingReader, so line ends come as '\n' and
 * chars XML does not allow are refused; they are scanned for tokens on the way.
 */
class InputSource extends LexerReader {
    /**
     * Scanned once, when the reader first reports end of input; ended keeps it from being scanned
     * a second time.
     */
    private static final char[] END = { ' ' };

    private final InputStream in;
    private final boolean closeSource;
    private final String encoding;

    /** The bytes read ahead to choose the encoding; those from offset to limit are content. */
    private final byte[] buffer = new byte[4];
    private int bufferOffset;
    private int bufferLimit;

    /** Scratch space of XmlSanitizingReader.skip. */
    private final char[] skipBuffer = new char[100];
    private int readCount;

    private final XmlSanitizingReader reader;
    private boolean ended;

    /**
     * @param in the bytes to read.
     * @param closeSource whether close() closes in too.
     */
    InputSource(InputStream in, boolean closeSource) throws IOException {
        this(in, null, closeSource);
    }

    /**
     * @param in the bytes to read.
     * @param encoding their encoding, or null to choose it from the first bytes.
     * @param closeSource whether close() closes in too.
     */
    InputSource(InputStream in, String encoding, boolean closeSource) throws IOException {
        this.in = in;
        this.closeSource = closeSource;
        // detectEncoding runs only without a given encoding, so with one the read-ahead buffer
        // stays empty (limit 0).
        this.encoding = encoding != null ? encoding : detectEncoding();
        // Built only after the encoding and read-ahead bytes are set, because it is handed this
        // source.
        reader = new XmlSanitizingReader(this);
        reader.reset();
    }

    private String detectEncoding() throws IOException {
        // A read may return fewer bytes than asked, so reading goes on until 4 bytes are in or the
        // stream ends.
        while (bufferLimit < buffer.length) {
            int count = in.read(buffer, bufferLimit, buffer.length - bufferLimit);
            if (count < 0) {
                break;
            }
            bufferLimit += count;
        }
        // -1 stands for a byte that was not there, so a short input matches no mark; & 0xff gives
        // 0 to 255.
        int b0 = bufferLimit > 0 ? buffer[0] & 0xff : -1;
        int b1 = bufferLimit > 1 ? buffer[1] & 0xff : -1;
        int b2 = bufferLimit > 2 ? buffer[2] & 0xff : -1;
        int b3 = bufferLimit > 3 ? buffer[3] & 0xff : -1;
        if (b0 == 0xef && b1 == 0xbb && b2 == 0xbf) {
            // The mark is not content: content starts after its 3 bytes.
            bufferOffset = 3;
            return "UTF-8";
        }
        if (b0 == 0xfe && b1 == 0xff) {
            bufferOffset = 2;
            return "UTF-16BE";
        }
        if (b0 == 0xff && b1 == 0xfe) {
            bufferOffset = 2;
            return "UTF-16LE";
        }
        // No offset here: the "<?" bytes are content.
        if (b0 == 0x00 && b1 == '<' && b2 == 0x00 && b3 == '?') {
            return "UTF-16BE";
        }
        if (b0 == '<' && b1 == 0x00 && b2 == '?' && b3 == 0x00) {
            return "UTF-16LE";
        }
        return "UTF-8";
    }

    public int read(char[] buf, int off, int len) throws IOException {
        int count;
        do {
            // The reader gives 0 chars when all it read was the '\n' of a "\r\n".
            count = reader.read(buf, off, len);
        } while (count == 0 && len > 0);
        if (count < 0) {
            if (!ended) {
                ended = true;
                scanChars(END, 0, 1);
            }
            return count;
        }
        int pos = off;
        int end = off + count;
        // scanChars may take fewer chars than given, so it is called until all are scanned; 0 or
        // less stops scanning, but the full count is still returned.
        while (pos < end) {
            int used = scanChars(buf, pos, end - pos);
            if (used <= 0) {
                break;
            }
            pos += used;
        }
        return count;
    }

    public void close() throws IOException {
        // Without closeSource the stream stays open.
        if (closeSource) {
            in.close();
        }
    }

    static byte[] getBufferChars(InputSource source) {
        return source.buffer;
    }

    static int getBufferOffset(InputSource source) {
        return source.bufferOffset;
    }

    static int getBufferLimit(InputSource source) {
        return source.bufferLimit;
    }

    static InputStream getByteStream(InputSource source) {
        return source.in;
    }

    static String getEncoding(InputSource source) {
        return source.encoding;
    }

    static char[] getSkipBuffer(InputSource source) {
        return source.skipBuffer;
    }

    static int getReadCount(InputSource source) {
        return source.readCount;
    }

    static void setReadCount(InputSource source, int count) {
        source.readCount = count;
    }
}
