/*
 * Chooses default audio and subtitle streams for a playlist, building on MediaBaseHandler and its
 * streamProfile. selectDefaultAudio may announce a dialogue audio in the language of the default
 * feature profile before it hands over to the base selection. getSubtitleStreamId works out a
 * content type and leaves the final pick to StreamSelector3.matchSubtitleStreamId.
 */
package unnamed;

public class DefaultSubtitleSelector extends MediaBaseHandler{
	 static DefaultSubtitleSelector  instance;
	 
	/**
	 * Creates one shared instance on the first call and returns it typed as the base class.
	 */
	static MediaBaseHandler getInstance() {
		if(instance == null)
			instance = new DefaultSubtitleSelector();
		return instance;
	}
	
	
	
	protected void selectDefaultAudio(Playlist av)
	{
		StreamDescriptor sub = null;
		StreamProfile prf  = null; 
		
		// Runs only with a stream profile and more than one audio stream; otherwise it goes
		// straight to the base selection.
		if(streamProfile != null && av.getAudioStreams() != null && av.getAudioStreams().length > 1)
		{
			// If the current audio stream is an added value stream the default selection is kept
			String audioID= streamProfile.getCurrentAudioStreamID();
			StreamDescriptor audioStr =null;
			if(audioID != null ) audioStr =getAudioStream (audioID) ;
			if(audioStr !=null && audioStr.IsAddedValue() == true)
			{
				super.selectDefaultAudio(av);
				return;
			}
			// Look if current profile or last nav profile has a dialogue audio. If they do select one with the same language
			prf =ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile ();
			// The current audio of the default feature profile comes first; the last navigation
			// audio is used only when the current one is missing or is not dialogue.
			if(prf != null)
			{
				String id =prf.getCurrentAudioStreamID();
				if(id != null && StreamSelector2.GetAudioStreamInfo(id).IsDialogue() )
				{
					sub  =StreamSelector2.GetAudioStreamInfo(id);
				}
				else
				{
					id = prf.getLastNavAudioStreamID();
					if(id != null && StreamSelector2.GetAudioStreamInfo(id).IsDialogue() )
					{
						sub =StreamSelector2.GetAudioStreamInfo(id);
					}
				}
				if(sub  != null)
				{
					// Catalan falls back to Spanish when the playlist has no Catalan dialogue
					// stream.
					id = findDialogueStreamId(av.getAudioStreams(),  sub.getLangInfo().getLanguageCode());
					if(id ==null && sub.getLangInfo().getLanguageCode() == LanguageRegistry.CATALAN_CODE_INT)
					{
						id = findDialogueStreamId(av.getAudioStreams(),  LanguageRegistry.SPANISH_CODE_INT);
					}
					// A match is sent as notification 2003 with the profile ID and the stream ID,
					// and the base selection still runs afterwards.
					if (id != null)
					{
						NotificationCenter.getInstance().sendNotification(
						2003, new ResourceDescriptor(streamProfile.getID(),id));
					}
				}
			}
		}
		super.selectDefaultAudio(av);
	}
	
	/**
	 * Returns StreamInfo_ID of the first non-null dialogue stream whose language code is lc, or
	 * null if none.
	 */
	protected String findDialogueStreamId(AudioStream strs[], int lc)
	{
		for(int i=0; i < strs.length; i++)
		{
			if(strs[i] != null && strs[i].getStreamInfo().IsDialogue() && strs[i].getLangInfo().getLanguageCode() == lc  )
				return strs[i].StreamInfo_ID;
		}
		return null;
	}

	protected String getSubtitleStreamId() {
     String strID = null;
		
		// A remembered user choice wins: it returns the user's subtitle stream if subtitles were
		// on, else null.
		if(streamProfile.getUserChoseOnceFlag() && streamProfile.getRememberUserSettingFlag())
		{ 
			if (!streamProfile.getUserSubtitlesFlag()) return null;
			else return  streamProfile.getUserSubtitlesStreamID();
		}
		
    
    // This result sets the content type below and is also passed on as the manual-selection
    // switch.
    boolean execManualSubtitleSteps =StreamSelector2.PerformMatchSettingToAudio(streamProfile.getMasterProfile(), true );
		StreamDescriptor sub= null;
		StreamDescriptor aud= null;
		String audCntType;
		// Handle no profile case here
		if(streamProfile.getMasterProfile() == null)
		{
			// Without a master profile the profile's own setting is used, and only while its
			// subtitle flag is on.
			sub = StreamSelector2.GetSubStreamInfo(streamProfile.getSubtitleStreamSetting());
			if(streamProfile.getSubtitleFlagSetting() == false) return null;
			return sub.ID;
		}
		
		sub= StreamSelector2.GetSubStreamInfo(streamProfile.getMasterProfile ().getSubtitleStreamSetting());
		aud= StreamSelector2.GetAudioStreamInfo  (streamProfile.getAudioStreamSetting());
		
		if (aud != null && aud.IsAddedValue())
		{
			// In added value we match the content type to the audio content type
			audCntType= aud.getContentType() ;
		}
		else
		{
			if(!execManualSubtitleSteps && sub.IsDialogue() == true)
			{
				// A dialogue sub stream is selected: propagate its content type and turn subtitles on
				audCntType =sub.getContentType();
				streamProfile.GetState(1).setSubtitlesFlag(true);
			}
			else audCntType= "DIALOGUE";
		}
		
		// Region matching is on and setFlag is off, so a non-manual match is dropped when the
		// effective subtitle flag of the master profile is off.
		strID= StreamSelector3.matchSubtitleStreamId(streamProfile.getSubtitles(), streamProfile.getMasterProfile(),false,
				audCntType,execManualSubtitleSteps, false, true);
		
		return strID;
	}
}
