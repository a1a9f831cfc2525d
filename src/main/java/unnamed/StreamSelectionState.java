/*
 * Player stream state that reads audio, subtitle and flag selections from the player registers and
 * applies them back to the player. Each of its register reads and player calls is skipped unless
 * settings reports its own playlist playing. Load methods map register stream numbers through the
 * current playlist to stream ids, and apply methods map those ids back and call PlayerController.
 * Type 1 subtitles go through SubtitleController2 and are tracked in selectedSubtitleId, and the
 * player's own subtitle flag stays off while such a selection stands.
 */
package unnamed;

public class StreamSelectionState extends PlayerStreamState
{

	/**
	 * The subtitle stream shown through the Java subtitle controller, or null.
	 */
	protected String selectedSubtitleId;

	public StreamSelectionState(StreamProfile sp)
	{
		super(sp);
		autoApply = true;
	}

	public int getQualifier()
	{
		return 4;
	}

	/**
	 * Accepts every stream, including null. The flag loaders pass null, so an override must handle
	 * a null argument.
	 */
	protected boolean isStreamValid(StreamDescriptor sd)
	{
		return true;
	}

	public void loadAudioStreamId()
	{
		Playlist pl = PlayerController.getInstance().getCurrentPL();

		if (pl != null && settings.IsMyPlaylistPlaying())
		{
			// The PSR1 value is a stream number looked up by bluprint id. A missing stream is
			// logged and leaves audioStreamId unchanged.
			AudioStreamEntry ase = pl.getAudioStreamByBluprintID(RegisterAccess.getPsr1());

			if (ase == null || ase.getStreamInfo() == null)
			{
				Log.write("Profile: " + settings.ID + " Playlist: "+pl.Name );
				Log.write("Stream number " + RegisterAccess.getPsr1() + " doesn't exist in PL");
			}
			else
			{
				if (isStreamValid(ase.getStreamInfo()))
				{
					audioStreamId = ase.getStreamInfo().getID();
				}
			}
		}
	}

	public void refreshSecondaryAudio()
	{
		if (settings.IsMyPlaylistPlaying())
		{
			secondaryAudioFlag = RegisterAccess.isSecondaryAudioOn();
			secondaryAudio = RegisterAccess.getSecondaryAudioStream();
		}
	}

	public void loadSubtitleStreamId()
	{
		Playlist pl = PlayerController.getInstance().getCurrentPL();

		if (pl != null && settings.IsMyPlaylistPlaying())
		{
			// The low part of PSR2 is the subtitle stream number. The flag is reloaded only after
			// a stream id has been accepted.
			AudioStreamEntry sse = pl.getSubtitleStreamByBluprintID(RegisterAccess.getPsr2Low());
			if (sse == null || sse.getStreamInfo() == null)
			{
				Log.write("Profile: " + settings.ID + " Playlist: "+pl.Name );
				Log.write("Stream number " + RegisterAccess.getPsr2Low() + " doesn't exist in PL");
			}
			else
			{
				if (isStreamValid(sse.getStreamInfo()))
				{
					subtitleStreamId = sse.getStreamInfo().getID();
					loadSubtitlesFlag();
				}
			}
		}
	}

	public void loadSubtitlesFlag()
	{
		if (isStreamValid(null))
		{
			if (settings.IsMyPlaylistPlaying())
			{
				subtitlesFlag = RegisterAccess.isPsr2FlagSet();
			}
		}

	}

	public void loadPipFlag()
	{
		if (isStreamValid(null))
		{
			settings.IsMyPlaylistPlaying();
		}

	}

	public void loadSecondaryAudio()
	{
		if (isStreamValid(null))
		{
			settings.IsMyPlaylistPlaying();
		}

	}

	public void applyAudioStreamId()
	{
		if (settings.IsMyPlaylistPlaying())
		{
			// An id that is not in the current playlist sets nothing.
			AudioStreamEntry ase = PlayerController.getInstance().getCurrentPL().getAudioStreamByID(audioStreamId);
			if (ase != null)
				PlayerController.getInstance().setAudioStream(ase.StreamID);
		}
	}

	public void onSecondaryAudioChanged()
	{
		settings.IsMyPlaylistPlaying();
	}

	public void applySubtitleStreamId()
	{
		if (settings.IsMyPlaylistPlaying())
		{
			SubtitleStreamEntry sse = PlayerController.getInstance().getCurrentPL().getSubtitleStreamByID(subtitleStreamId);
			if (sse != null)
			{
				// Subtitle type 1 goes through the subtitle controller
				if (sse.getSubtitleType() == 1)
				{
					if (subtitlesFlag)
					{
						selectSubtitleStream(subtitleStreamId);
					}
					else
					{
						clearSubtitleSelection();
					}
				}
				// Other subtitles are set on the player
				else
				{
					selectedSubtitleId = null;

					// Non-primary streams are shown with showSubtitle and primary ones are set
					// with setSubtitleStream, both by bluprint id.
					if (!((SubtitleInfo)sse.getStreamInfo()).Primary)
						PlayerController.getInstance().showSubtitle(sse.getBluPrintID());
					else 
						PlayerController.getInstance().setSubtitleStream(sse.getBluPrintID());
				}
			}
			else
			if (selectedSubtitleId != null)
				selectSubtitleStream(subtitleStreamId);

			// The flag is applied after the stream, so the player flag reflects whether a
			// controller selection was just made.
			applySubtitlesFlag();
		}
	}

	/**
	 * The player flag is on only when subtitlesFlag is set and no controller selection stands.
	 * Example: flag true with selectedSubtitleId "s2" leaves the player flag off.
	 */
	public void applySubtitlesFlag()
	{
		if (settings.IsMyPlaylistPlaying())
		{
			// Clear any existing subtitle selection.
			if (!subtitlesFlag) 
			{
				clearSubtitleSelection();
			}

			// Apply the flag.
			PlayerController.getInstance().setSubtitleFlag(subtitlesFlag && selectedSubtitleId == null);
		}
	}

	public void onSecondaryFlagChanged()
	{
		if (settings.IsMyPlaylistPlaying())
		{
			PlayerController.getInstance().setPipSubtitleMode(secondaryFlag);
		}
	}

	public void applyPipFlag()
	{
		// Needs audio capability from the register. PiP is shown only at normal speed but hidden
		// at any speed, and the secondary subtitle mode is applied in both cases.
		if (settings.IsMyPlaylistPlaying() && RegisterAccess.hasAudioCapability())
		{
			if (pipFlag)
			{
				if (isNormalSpeed())
				{
					PlayerController.getInstance().showPipStream(viewMode);
					onSecondaryAudioChanged();
				}
			}
			else 
			{
				PlayerController.getInstance().hidePip();
			}

			// Apply secondary subtitle mode
			onSecondaryFlagChanged();
		}

	}
	//Select a Subtitle Stream
	protected void selectSubtitleStream(String aSubtitleId)
	{

		// The id is stored before the player flag is turned off, so a later applySubtitlesFlag
		// keeps the player flag off.
		selectedSubtitleId = aSubtitleId;
		PlayerController.getInstance().setSubtitleFlag(false);

		SubtitleController2.getInstance().selectSubtitle(selectedSubtitleId);
	}

	/**
	 * selectedSubtitleId is left as it is, so a later applySubtitleStreamId with no playlist entry
	 * selects through the controller again.
	 */
	protected void clearSubtitleSelection()
	{
		// Only clear if there was a previous selection
		if (null != selectedSubtitleId)
		{
			SubtitleController2.getInstance().clearSubtitle();
		}
	}

	public void applyAngle()
	{
		// An angle of -1 is not applied.
		if (settings.IsMyPlaylistPlaying() && angle != -1)
		{
			PlayerController.getInstance().setAngle(angle);
		}
	}

}
