/*
 * A mutable pair of an int index and a long timestamp, both public.
 */
package unnamed;

public class IndexedTimestamp 
{
	public int index;
	public long timestamp;

	public IndexedTimestamp(int index, long timestamp) 
	{
		this.index = index;
		this.timestamp = timestamp;
	}
}
