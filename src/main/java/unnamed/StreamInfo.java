package unnamed;

/**
 * A plain mutable holder with no validation. The default constructor gives offset 0, a null title,
 * and index and count of 0.
 */
public class StreamInfo {
	private long offset;
	private String title;
	private int index;
	private int count;

	public StreamInfo() {
		this( 0L, null, 0, 0 );
	}

	public StreamInfo( long offset, String title, int index, int count ) {
		this.offset = offset;
		this.title = title;
		this.index = index;
		this.count = count;
	}

	/**
	 * @return Returns the offset.
	 */
	public long getOffset() {
		return offset;
	}

	/**
	 * @param offset The offset to set.
	 */
	public void setOffset( long offset ) {
		this.offset = offset;
	}

	/**
	 * @return Returns the title.
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title The title to set.
	 */
	public void setTitle( String title ) {
		this.title = title;
	}

	/**
	 * @return Returns the index.
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @param index The index to set.
	 */
	public void setIndex( int index ) {
		this.index = index;
	}

	/**
	 * @return Returns the count.
	 */
	public int getCount() {
		return count;
	}

	/**
	 * @param count The count to set.
	 */
	public void setCount( int count ) {
		this.count = count;
	}
}
