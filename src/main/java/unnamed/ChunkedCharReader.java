/*
 * Reads characters from a ChunkedCharSource, whose char buffer, byte buffer, positions and decode
 * result are state held there and reached only through its static accessors. Single-char reads and
 * skips are served from the char buffer and refill it through the bulk read, asking for 100 chars
 * at a time. The bulk read first drains buffered chars. It then tops up the byte buffer when too
 * few bytes remain, and decodes bytes straight into the caller's array. Running out of input is
 * reported as -1 once nothing more can be produced.
 */
package unnamed;

import java.io.IOException;

class ChunkedCharReader implements TextReader {
	final ChunkedCharSource source;

	public ChunkedCharReader(ChunkedCharSource chunkedCharSource) {
		this.source = chunkedCharSource;
	}

	/**
	 * No buffer position is rewound, so buffered chars and bytes are still returned by later
	 * reads.
	 */
	public void reset() {
	}

	public int read() throws IOException {
		// Fast path: a decoded char that has not been returned yet is handed out, and the char
		// position moves on by one.
		if (ChunkedCharSource.getCharCount(this.source) - ChunkedCharSource.getCharPos(this.source) > 0) {
			char[] cArr = ChunkedCharSource.getCharBuffer(this.source);
			int b = ChunkedCharSource.getCharPos(this.source);
			ChunkedCharSource.setCharPos(this.source, b + 1);
			return cArr[b];
		}
		// char buffer exhausted: refill it from the decoder
		ChunkedCharSource.setCharCount(this.source, 0);
		ChunkedCharSource.setCharPos(this.source, 0);
		// Each pass asks the bulk read for up to 100 chars at position 0. The loop repeats only
		// while no chars came back but the last decode consumed some bytes. A -1 from the bulk
		// read makes the count -1, which ends the loop and leads to the -1 return.
		do {
			ChunkedCharSource.setCharCount(this.source, read(ChunkedCharSource.getCharBuffer(this.source), ChunkedCharSource.getCharPos(this.source), 100));
		} while (ChunkedCharSource.getCharCount(this.source) == 0 && ChunkedCharSource.getDecodeResult(this.source)[0] > 0);
		if (ChunkedCharSource.getCharCount(this.source) > 0) {
			char[] cArr = ChunkedCharSource.getCharBuffer(this.source);
			int b = ChunkedCharSource.getCharPos(this.source);
			ChunkedCharSource.setCharPos(this.source, b + 1);
			return cArr[b];
		}
		return -1;
	}

	/**
	 * retVal is still 0 here, so at most count buffered chars are copied. For example, with 30
	 * buffered and count 100, 30 are copied and up to 70 more are decoded below.
	 */
	public int read(char[] outBuffer, int offset, int count) throws IOException {
		int retVal = 0;
		if (ChunkedCharSource.getCharCount(this.source) - ChunkedCharSource.getCharPos(this.source) > 0) {
			int len = Math.min(ChunkedCharSource.getCharCount(this.source) - ChunkedCharSource.getCharPos(this.source), count - retVal);
			if (len > 0) {
				System.arraycopy(ChunkedCharSource.getCharBuffer(this.source), ChunkedCharSource.getCharPos(this.source), outBuffer, offset, len);
				retVal += len;
				ChunkedCharSource.setCharPos(this.source, ChunkedCharSource.getCharPos(this.source) + len);
			}
		}
		// Only one refill and one decode happen per call, so a call can return fewer than count
		// chars even when more input exists.
		if (retVal < count) {
			// The byte buffer is refilled when fewer than the refill threshold remain. If even
			// then fewer than the minimum bytes are left, the call returns the chars it copied, or
			// -1 if it copied none.
			if (ChunkedCharSource.getByteCount(this.source) - ChunkedCharSource.getBytePos(this.source) < ChunkedCharSource.getRefillThreshold(this.source)) {
				ChunkedCharSource.fillByteBuffer(this.source);
				if (ChunkedCharSource.getByteCount(this.source) - ChunkedCharSource.getBytePos(this.source) < ChunkedCharSource.getMinBytes(this.source)) {
					return retVal <= 0 ? -1 : retVal;
				}
			}
			// the decode result holds the bytes consumed and the chars produced
			ChunkedCharSource.getDecoder(this.source).decode(ChunkedCharSource.getByteBuffer(this.source), ChunkedCharSource.getBytePos(this.source), ChunkedCharSource.getByteCount(this.source) - ChunkedCharSource.getBytePos(this.source), outBuffer, offset + retVal, count - retVal, ChunkedCharSource.getDecodeResult(this.source));
			// The byte position moves forward by the bytes consumed, and the chars produced are
			// added to the total.
			ChunkedCharSource.setBytePos(this.source, ChunkedCharSource.getBytePos(this.source) + ChunkedCharSource.getDecodeResult(this.source)[0]);
			retVal += ChunkedCharSource.getDecodeResult(this.source)[1];
		}
		// A result of zero chars becomes -1 only once the source reports end of stream; otherwise
		// 0 is returned and the caller may retry.
		return (retVal != 0 || !ChunkedCharSource.isEndOfStream(this.source)) ? retVal : -1;
	}

	public boolean ready() throws IOException {
		// Reports true if chars are buffered, if more bytes than the refill threshold remain, or
		// if the underlying stream reports available bytes.
		return (ChunkedCharSource.getCharCount(this.source) - ChunkedCharSource.getCharPos(this.source) > 0 || ChunkedCharSource.getByteCount(this.source) - ChunkedCharSource.getBytePos(this.source) > ChunkedCharSource.getRefillThreshold(this.source) || ChunkedCharSource.getInputStream(this.source).available() > 0) ? true : false;
	}

	/**
	 * Counts chars, not bytes. Buffered chars are consumed first. Each refill then marks
	 * min(decoded, still needed) chars as consumed by setting the char position, and leaves the
	 * rest for later reads. Example: to skip 150 with 20 buffered, 20 are skipped, a refill of 100
	 * sets the position to 100 (120 skipped), and the next refill of 100 sets it to 30, reaching
	 * 150 with 70 chars left.
	 */
	public long skip(long skippedBytes) throws IOException {
		long skipped = 0;
		if (ChunkedCharSource.getCharCount(this.source) - ChunkedCharSource.getCharPos(this.source) > 0) {
			skipped = Math.min((long) (ChunkedCharSource.getCharCount(this.source) - ChunkedCharSource.getCharPos(this.source)), skippedBytes);
			ChunkedCharSource.setCharPos(this.source, (int) (((long) ChunkedCharSource.getCharPos(this.source)) + skipped));
		}
		while (skipped < skippedBytes) {
			ChunkedCharSource.setCharPos(this.source, 0);
			ChunkedCharSource.setCharCount(this.source, read(ChunkedCharSource.getCharBuffer(this.source), 0, 100));
			// A zero or -1 from the bulk read stops skipping early and resets the count to 0, so
			// the buffer reads as empty; the return value can then be less than requested.
			if (ChunkedCharSource.getCharCount(this.source) <= 0) {
				ChunkedCharSource.setCharCount(this.source, 0);
				break;
			}
			ChunkedCharSource.setCharPos(this.source, (int) Math.min((long) ChunkedCharSource.getCharCount(this.source), skippedBytes - skipped));
			skipped += (long) ChunkedCharSource.getCharPos(this.source);
		}
		return skipped;
	}
}
