package unnamed;

/**
 * Maps the cuts of a playlist onto another playlist that shares its resume state.
 */
public class SharedCutInfo implements Playable
{
	/** Name of the playlist that shares the state. */
	public String Playlist;

	/** One flag per cut: true when the cut is also in the other playlist. */
	public boolean[] MatchingCuts;

	/**
	 * Both fields start null and are set after creation; MatchingCuts holds one flag per cut.
	 */
	public SharedCutInfo()
	{
	}
}
