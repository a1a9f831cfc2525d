package unnamed;

import java.io.IOException;

/** An <code>IOException</code> that records the location which caused the
 * error.  The position may be a line and column, offset, mark, byte index,
 * character index, etc; this type of exception does not reveal what, just
 * that the caller and presumably the reader knows what type of position it
 * is. Positive values denote a known line or column. Negative values denote
 * an unknown line or column. Defaults to -1.
 */

public class PositionedIOException extends IOException {
	
	static final long serialVersionUID = 1L;
	
	/** Line of error. Details are left to the caller and reader. */
	protected int line;
	
	/** Column of error. Details are left to the caller and reader. */
	protected int column;

	
	/** Creates new exception without detailed message; line and column default
	 * to negative values.
	 */
	public PositionedIOException() {
		// Message stays null; line and column both become -1.
		this(null);
	}

	
	/** Creates new exception with message; line and column default to negative
	 * values.
	 */
	public PositionedIOException(String msg) {
		// -1 marks both line and column as unknown.
		this(msg, -1, -1);
	}


	/** Creates new exception with detailed message, line and column.
	 */
	public PositionedIOException(String msg, int line, int column) {
		// Values are stored as given, with no range check.
		super(msg);
		this.line = line;
		this.column = column;
	}

	
	/** Returns line of error. */
	public int getLine() {
		return line;
	}

	
	/** Returns column of error. */
	public int getColumn() {
		return column;
	}

}
