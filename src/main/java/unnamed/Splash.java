package unnamed;

/**
 * An intro segment of the top menu playlist, played from its start mark to its end mark before
 * the menu is shown. Marks are chapter indexes of the playlist.
 */
public class Splash implements Playable
{
	public int StartMark;
	public int EndMark;

	/**
	 * When set, the splash is skipped once it has been played.
	 */
	public boolean PlayOnce = true;

	protected boolean mIsPlayed = false;

	public Splash()
	{
	}

	public int getStartMark()
	{
		return StartMark;
	}

	public int getEndMark()
	{
		return EndMark;
	}

	public boolean CanBePlayed()
	{
		// Always true when PlayOnce is false. Otherwise true only until the splash is marked as
		// played.
		return !(PlayOnce && mIsPlayed);
	}

	public boolean IsPlayed()
	{
		return mIsPlayed;
	}

	public void setIsPlayed(boolean isPlayed)
	{
		mIsPlayed = isPlayed;
	}

	/**
	 * Seconds between the chapters at the start and end marks. Without a chapter at the end mark
	 * the splash runs to the playlist's end time; without one at the start mark it lasts 0.
	 */
	public float getDuration(Playlist pl)
	{
		Chapter start = pl.getChapter(StartMark);
		if (start == null) {
			return 0;
		}
		Chapter end = pl.getChapter(EndMark);
		// Example: start at 12.5, no chapter at the end mark and EndTime 40 give 27.5.
		float endTime = (end != null) ? end.Time : pl.EndTime;
		// An end at or before the start gives 0, never a negative value: start 10 and end 4 give
		// 0.
		return (endTime > start.Time) ? endTime - start.Time : 0;
	}
}
