package unnamed;

/**
 * The saved resume point of a playlist.
 */
public class SavedState
{
	/**
	 * Media time of the saved point, in nanoseconds; 0 when nothing is saved.
	 */
	public long endTime;

	/**
	 * Chapter of the saved point as a 1-based number (the PSR 5 value); 0 when unknown.
	 */
	public long startTime;

	/**
	 * Both fields start at 0, which means no saved point.
	 */
	public SavedState()
	{
	}
}
