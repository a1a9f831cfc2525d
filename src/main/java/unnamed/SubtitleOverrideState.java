package unnamed;

/**
 * The subtitle choice made while SubtitleOverrideHandler's override (PiP with secondary
 * subtitles) was active, so the next override can start from it.
 */
class SubtitleOverrideState extends PlayerStreamState
{
	final SubtitleOverrideHandler owner;

	SubtitleOverrideState(SubtitleOverrideHandler owner, StreamProfile sp)
	{
		// The profile goes to PlayerStreamState. This class only adds the qualifier and the stream
		// filter.
		super(sp);
		this.owner = owner;
	}

	/**
	 * This qualifier matches the override state id used by SubtitleOverrideHandler.
	 */
	public int getQualifier()
	{
		return 1001;
	}

	/**
	 * Primary subtitles are not taken over, as the override shows the secondary ones.
	 */
	protected boolean isStreamValid(StreamDescriptor stream)
	{
		// Streams that are not subtitles always pass. A subtitle passes only when it is not
		// primary.
		return !(stream instanceof SubtitleInfo) || !((SubtitleInfo) stream).isPrimary();
	}
}
