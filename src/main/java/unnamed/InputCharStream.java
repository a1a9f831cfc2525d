/*
 * Snapshot of a character reader's buffer, position and line state, filled directly from the
 * constructor arguments with no logic of its own.
 */
package unnamed;

import java.io.Reader;

final class InputCharStream {
	Reader inputStream;
	int bufferPosition;
	int bufferSize;
	int available;
	int tokenBegin;
	int bufferLine;
	int bufferColumn;
	int column;
	int line;
	char[] buffer;
	boolean prevCharIsCR;

	/**
	 * bl and col go to bufferLine and bufferColumn, while curColumn and curLine go to column and
	 * line.
	 */
	InputCharStream(final Reader inStrm, final int bufpos, final int bufsize, final int avail, final int tokBegin,
			final int bl, final int col, final char[] buf, final boolean pCharIsCR, final int curColumn, final int curLine) {
		this.inputStream = inStrm;
		this.bufferPosition = bufpos;
		this.bufferSize = bufsize;
		this.available = avail;
		this.tokenBegin = tokBegin;
		this.bufferLine = bl;
		this.bufferColumn = col;
		this.buffer = buf;
		this.prevCharIsCR = pCharIsCR;
		this.column = curColumn;
		this.line = curLine;
	}
}
