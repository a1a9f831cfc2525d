package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * A LexerReader over a character stream: the chars read pass through unchanged and are scanned
 * for tokens on the way. The end of the stream ends the last token.
 */
class CharacterSource extends LexerReader {
    /**
     * One space fed to the scanner at the end of input, so a token still open there is completed.
     */
    private static final char[] END = { ' ' };

    private final Reader in;
    private final boolean closeSource;
    private boolean ended;

    /**
     * @param in the chars to read.
     * @param closeSource whether close() closes in too.
     */
    CharacterSource(Reader in, boolean closeSource) {
        this.in = in;
        this.closeSource = closeSource;
    }

    public int read(char[] buf, int off, int len) throws IOException {
        int count = in.read(buf, off, len);
        if (count < 0) {
            // ended makes the final scan happen once, however often read is called after the end.
            if (!ended) {
                ended = true;
                scanChars(END, 0, 1);
            }
            return count;
        }
        int pos = off;
        int end = off + count;
        while (pos < end) {
            int used = scanChars(buf, pos, end - pos);
            // A scan that takes no chars stops the loop so it cannot spin; the caller still gets
            // all count chars.
            if (used <= 0) {
                break;
            }
            pos += used;
        }
        return count;
    }

    /**
     * Without closeSource the reader stays open for its owner.
     */
    public void close() throws IOException {
        if (closeSource) {
            in.close();
        }
    }
}
