package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * The buffers behind a ChunkedCharReader: bytes read from a stream in chunks, the chars a
 * CharDecoder made of them, and how far each has been used.
 */
class ChunkedCharSource {
    private final InputStream in;
    private final CharDecoder decoder;

    /**
     * Compacted and refilled by fillByteBuffer as bytes are decoded.
     */
    private final byte[] byteBuffer = new byte[8192];
    private int bytePos;
    private int byteCount;
    private boolean endOfStream;

    /** Holds at least the 100 chars that ChunkedCharReader refills at a time. */
    private final char[] charBuffer = new char[100];
    private int charPos;
    private int charCount;

    /** Bytes consumed and chars made by the last decode call. */
    private final int[] decodeResult = new int[2];

    ChunkedCharSource(InputStream in, CharDecoder decoder) {
        this.in = in;
        this.decoder = decoder;
    }

    /**
     * Moves the unread bytes to the front of the byte buffer and reads more behind them, until
     * one char of the longest form is there, the buffer is full or the stream ends.
     */
    static void fillByteBuffer(ChunkedCharSource source) throws IOException {
        int remaining = source.byteCount - source.bytePos;
        // The copy is skipped when nothing is left or the unread bytes already start at 0.
        if (remaining > 0 && source.bytePos > 0) {
            System.arraycopy(source.byteBuffer, source.bytePos, source.byteBuffer, 0, remaining);
        }
        // Example: pos 8000 and count 8192 move 192 bytes to the front, leaving pos 0 and count
        // 192.
        source.bytePos = 0;
        source.byteCount = remaining;
        // Reading stops at end of stream, on a full buffer, or once getRefillThreshold bytes are
        // there, so decoding need not wait for a full buffer.
        while (!source.endOfStream && source.byteCount < source.byteBuffer.length) {
            int count = source.in.read(source.byteBuffer, source.byteCount, source.byteBuffer.length - source.byteCount);
            // Once set, later fills read nothing more from in.
            if (count < 0) {
                source.endOfStream = true;
            } else {
                source.byteCount += count;
                if (source.byteCount >= getRefillThreshold(source)) {
                    break;
                }
            }
        }
    }

    /**
     * These accessors let callers move the positions; nothing here checks them against the counts.
     */
    static int getCharPos(ChunkedCharSource source) {
        return source.charPos;
    }

    static void setCharPos(ChunkedCharSource source, int pos) {
        source.charPos = pos;
    }

    static int getCharCount(ChunkedCharSource source) {
        return source.charCount;
    }

    static void setCharCount(ChunkedCharSource source, int count) {
        source.charCount = count;
    }

    static char[] getCharBuffer(ChunkedCharSource source) {
        return source.charBuffer;
    }

    static int getBytePos(ChunkedCharSource source) {
        return source.bytePos;
    }

    static void setBytePos(ChunkedCharSource source, int pos) {
        source.bytePos = pos;
    }

    static byte[] getByteBuffer(ChunkedCharSource source) {
        return source.byteBuffer;
    }

    static int getByteCount(ChunkedCharSource source) {
        return source.byteCount;
    }

    static CharDecoder getDecoder(ChunkedCharSource source) {
        return source.decoder;
    }

    static int[] getDecodeResult(ChunkedCharSource source) {
        return source.decodeResult;
    }

    static InputStream getInputStream(ChunkedCharSource source) {
        return source.in;
    }

    /** Fewer unread bytes than this make no char. */
    static int getMinBytes(ChunkedCharSource source) {
        return source.decoder.getMinBytesPerChar();
    }

    /** The byte buffer is refilled when fewer unread bytes than this are left. */
    static int getRefillThreshold(ChunkedCharSource source) {
        return source.decoder.getMaxBytesPerChar();
    }

    static boolean isEndOfStream(ChunkedCharSource source) {
        return source.endOfStream;
    }
}
