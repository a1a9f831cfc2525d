package unnamed;

/**
* Information about a subtitle stream.
*/
public class SubtitleInfo extends StreamDescriptor
{
	/**
	* A primary subtitle is offered to the stream selection rules; the others are alternatives
	* picked only by their ID.
	*/
	public boolean Primary;

	/**
	* The stream carries only forced (narrative) subtitles.
	*/
	public boolean Forced;

	/**
	* The stream subtitles all the dialogue.
	*/
	public boolean Full = true;

	/**
	* The stream has forced events, shown while subtitles are off.
	*/
	public boolean ForcedEvents;

	/**
	* The stream shows its forced subtitles only with the subtitle display turned on.
	*/
	public boolean ForceStreamOn;

	/**
	 * Full starts as true, so a stream counts as subtitling all the dialogue unless it is set
	 * otherwise.
	 */
	public boolean isPrimary()
	{
		return Primary;
	}

	public boolean isForced()
	{
		return Forced;
	}

	public boolean isFull()
	{
		return Full;
	}

	public boolean hasForcedEvents()
	{
		return ForcedEvents;
	}

	public boolean isForceStreamOn()
	{
		return ForceStreamOn;
	}
}
