package unnamed;

class SubtitleSettingsState extends PlayerStreamState
{
	final SubtitleOverrideHandler owner;

	/**
	 * Create state.
	 * 
	 */
	SubtitleSettingsState(SubtitleOverrideHandler owner, StreamProfile sp)
	{
		super(sp);
		this.owner = owner;
	}

	/**
	* Returns the value used for qualifying what stream was selected.
	*/
	public int getQualifier()
	{
		// This qualifier matches the settings state id used by SubtitleOverrideHandler.
		return 1000;
	}

}
