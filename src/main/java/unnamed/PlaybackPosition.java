/*
 * Holds five int offsets, counts and indices; the copy constructor copies each field from another
 * instance.
 */
package unnamed;

class PlaybackPosition 
{
	int startOffset;
	int endOffset;
	int count;
	int startIndex;
	int endIndex;
	
	PlaybackPosition(){}
	
	PlaybackPosition (PlaybackPosition rhs)
	{
		startOffset = rhs.startOffset;
		endOffset = rhs.endOffset;
		count = rhs.count;
		startIndex =rhs.startIndex;
		endIndex= rhs.endIndex;
	}
}
