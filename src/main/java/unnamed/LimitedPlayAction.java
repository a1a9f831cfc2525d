package unnamed;

/**
 * Playlist that is played at most MaximumCount times.
 */
public class LimitedPlayAction extends Playlist {

	/**
	 * The count goes up in OnStart, not in Play, so a play that never starts is not counted.
	 */
	private int mCount = 0;

	public LimitedPlayAction() {
		// The default limit is a single play.
		MaximumCount = 1;
	}

	public LimitedPlayAction( int ID, String name, Disc2 disc, String clip, int start, int end, int maxcount ) {
		super( ID, name, disc, clip, start, end );
		MaximumCount = maxcount;
	}

	/**
	 * Create a new limited play action.
	 */
	public LimitedPlayAction( int ID, String name, Disc2 disc, String clip, int maxcount ) {
		super( ID, name, disc, clip );
		MaximumCount = maxcount;
	}

	public void Play() {
		Log.debug( "Count = " + mCount );
		// Once the limit is reached, Play moves straight to the next action.
		if( mCount >= MaximumCount ) {
			DoNextAction();
		}
		else {
			super.Play();
		}
	}

	/**
	 * @return Returns the count.
	 */
	public int getPlayCount() {
		return mCount;
	}

	/**
	 * @param count The count to set.
	 */
	public void setPlayCount( int count ) {
		mCount = count;
	}

	public boolean canBePlayed() {
		if( mCount < MaximumCount ) return true;
		return false;
	}

	protected void OnStart() {
		mCount++;
		super.OnStart();
	}
}
