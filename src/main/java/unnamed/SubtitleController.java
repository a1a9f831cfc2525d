/*
 * Singleton that chooses and applies audio, subtitle, angle and picture-in-picture settings on the
 * StreamProfile held in the inherited streamProfile field. applyStreamProfile, applyPlaylist and
 * refresh replace that field. The first two then derive settings from language codes and regions.
 * The smaller protected methods each forward one change to the profile, some also saving settings
 * or sending notifications. Methods that use streamProfile without checking it need one of those
 * three to have set a non-null profile first.
 */
package unnamed;

public class SubtitleController extends SubtitleStateBase
{

	protected static SubtitleController getInstance()
	{
		if (instance == null)
		{
			instance = new SubtitleController();
		}
		return instance;
	}
	
	static SubtitleController instance;

	/**
	 * Sets the subtitle flag to sub2 and picks audio for preferredAudioCode. It then searches
	 * subtitles in the audio's language, or in fallbackAudioCode's language when the audio is
	 * English and keepAudioLanguage is false. The subtitle stream is applied without changing the
	 * flag, and PiP is turned off. A null profile only replaces the field.
	 */
	public void applyStreamProfile(final StreamProfile p,
			final int preferredAudioCode, final int fallbackAudioCode,
			long audioRegionCode, final boolean sub2, final boolean keepAudioLanguage)
	{
			streamProfile = p;
			
			if (streamProfile != null)
			{
				// set the flag
				streamProfile.setSubtitlesFlag(sub2);
		
				// Fills the default subtitle id from its language code only when the id is
				// missing. A failed lookup leaves the id null.
				if ((streamProfile.DefaultSubtitlesStreamInfo_ID == null)
						&& (streamProfile.DefaultSubtitlesStreamLangCode != null))
				{
					final StreamDescriptor si1 = StreamSelector3
							.GetSubtitlesStreamInfoForPlayerRegion(
									streamProfile.DefaultSubtitlesStreamLangCode,
									streamProfile.getSubtitles());
					if (si1 != null)
					{
						streamProfile.DefaultSubtitlesStreamInfo_ID = si1.ID;
					}
				}
		
				// select audio
				String ai = StreamSelector3.findAudioStreamId(streamProfile.getAudios(), preferredAudioCode, audioRegionCode, "DIALOGUE");
				
				// Catalan falls back to Spanish both when nothing was found and when the stream
				// found has another language.
				if (preferredAudioCode == LanguageRegistry.CATALAN_CODE_INT
						&& (ai == null || getAudioStream(ai).getLangInfo().getLanguageCode() != preferredAudioCode))
				{
					// Catalan case
					ai = StreamSelector3.findAudioStreamId(streamProfile.getAudios(), LanguageRegistry.SPANISH_CODE_INT, audioRegionCode, "DIALOGUE");
				}
				
				// Last resort is the first audio stream. With no audio streams, ai stays null and
				// is still passed to selectAudio.
				if (ai == null && streamProfile.getAudios().size() > 0)
				{
					// try to use the first available audio stream
					StreamDescriptor fallbackStream = (StreamDescriptor) streamProfile.getAudios().get(0);
					
					if (fallbackStream != null)
						ai = fallbackStream.getID();
					
				}
				selectAudio(ai);
	
				// Language and region are read from the profile's DefaultAudioStreamInfo_ID, not
				// from ai. A null lookup throws here.
				int activeAudioLanguageCode = StreamSelector2.GetAudioStreamInfo(
						streamProfile.DefaultAudioStreamInfo_ID).getLangInfo()
						.getLanguageCode();
				long activeAudioRegion = LanguageRegistry.getRegionInfo(
						StreamSelector2
								.GetAudioStreamInfo(
										streamProfile.DefaultAudioStreamInfo_ID)
								.getLangInfo().getLangRegion()).Code;
	
				// with ENG audio, match subs to the fallback language and its region
				if (!keepAudioLanguage
						&& activeAudioLanguageCode == LanguageRegistry
								.packCode("eng"))
				{
					// Example: English audio with fallbackAudioCode of Spanish and player region 1
					// searches Spanish subtitles in LAT_AM. If PSR18 also equals
					// SANSKRIT_CODE_INT, the region becomes SPAIN.
					activeAudioLanguageCode = fallbackAudioCode;
					if (activeAudioLanguageCode == LanguageRegistry.packCode("spa"))
					{
						int playerRegion = RegisterAccess.getRegionCode();
						if (playerRegion == 1) // LA setting
							audioRegionCode = LanguageRegistry.getRegionInfo(
									"LAT_AM").Code;
						else
							audioRegionCode = LanguageRegistry.getRegionInfo(
									"SPAIN").Code;
		
						long PSR18Language = RegisterAccess.getPsr18(true);
						if (playerRegion == 1
								&& (PSR18Language == LanguageRegistry.SANSKRIT_CODE_INT))
							audioRegionCode = LanguageRegistry.getRegionInfo(
									"SPAIN").Code;
					} else if (activeAudioLanguageCode == LanguageRegistry
									.packCode("eng"))
					{
						int playerRegion = RegisterAccess.getRegionCode();
						if (playerRegion == 1) // US setting
							audioRegionCode = LanguageRegistry.getRegionInfo("US").Code;
						else
							audioRegionCode = LanguageRegistry.getRegionInfo("UK").Code;
					}
					// For a fallback language other than Spanish or English, this assigns the
					// audioRegionCode passed in unchanged.
					activeAudioRegion = audioRegionCode;
				}
	
				// Subtitles are found with the same finder as audio, run over the subtitle list
				// with the chosen language and region.
				String si = StreamSelector3
						.findAudioStreamId(streamProfile
										.getSubtitles(),
										activeAudioLanguageCode,
										activeAudioRegion,
										"DIALOGUE");
				
				// Mirrors the audio rule: when no Catalan subtitle is found, Spanish subtitles are
				// searched in the same region.
				if (activeAudioLanguageCode == LanguageRegistry.CATALAN_CODE_INT)
				{
					// Catalan case
					if (si == null || (getSubtitleStream(si).getLangInfo().getLanguageCode() != activeAudioLanguageCode))
					{
						// use default spanish
						int spaLanguageCode = LanguageRegistry.SPANISH_CODE_INT;
					si = StreamSelector3
							.findAudioStreamId(streamProfile
											.getSubtitles(),
											spaLanguageCode,
											activeAudioRegion,
											"DIALOGUE");
					}
				}

				// use the 1st subtitles if none found
				if (si == null && streamProfile.getSubtitles().size() > 0)
				{
					StreamDescriptor fallbackStream = (StreamDescriptor) streamProfile.getSubtitles().get(0);
	
					if (fallbackStream != null)
						si = fallbackStream.getID();
				}
		
				// apply the state
				setSubtitleStream(si, false, false);
				setPipFlag(false);
			}

	}

	/**
	 * Takes the playlist's own profile and resets state. If Player_Based_Subtitle_Setting is
	 * positive and an id is found, it sends event 2004 with that id. It then applies all settings
	 * states. A null playlist leaves streamProfile untouched; a playlist without a profile sets it
	 * to null and stops.
	 */
	public void applyPlaylist(final Playlist pl)
	{
		if (pl != null)
		{
			streamProfile = pl.mStreamProfile;
			if (streamProfile != null)
			{
				// reset
				resetState();

				if (pl.Player_Based_Subtitle_Setting > 0)
				{
					String id = StreamSelector3.getPlayerBasedSubtitleStreamId(pl);
					if (id != null)
						sendEvent(2004,id);
				}

				streamProfile.getSettingsState().applyAll();
			}
		}
	}

	/**
	 * Each preset change is followed by saving the model's normal settings.
	 */
	protected void applyPresetSubtitles(String name)
	{
		this.streamProfile.setPresetSubtitles(name);
		ProjectModel.getInstance().SaveNormalSettings();
	}

	protected void applyPresetAudio(String name)
	{
		this.streamProfile.setPresetAudio(name);
		ProjectModel.getInstance().SaveNormalSettings();

	}

	/**
	 * Matches a subtitle of triviaType against the master profile. If there is none, it uses the
	 * disc's default feature profile, or this profile when IsMyPlaylistPlaying. For TRIVIA, a
	 * failed match falls back to the first subtitle whose Content is exactly TRIVIA. A found id is
	 * sent as notification 2004 and then 3019; otherwise nothing is sent.
	 */
	protected void selectTrivia(final String triviaType)
	{

		StreamProfile myprofile = streamProfile.getMasterProfile() != null ? streamProfile.getMasterProfile()
				: ProjectModel.getInstance().getActiveDisc()
						.getDefaultFeatureStreamProfile();
		StreamDescriptor default_subtitle = null;

		if (streamProfile.IsMyPlaylistPlaying())
		{
			myprofile = streamProfile;
		}

		final boolean isTriviaType = "TRIVIA".equals(triviaType);					
		String subId = StreamSelector3.findSubtitleStreamIdWithFlag(streamProfile.getSubtitles(), myprofile,
				false,
				triviaType, StreamSelector3.PerformMatchSettingToAudio(myprofile, true), isTriviaType);

		if (subId == null && "TRIVIA".equals(triviaType))
		{
			StreamDescriptor[] subs = StreamSelector3.toStreamInfoArray(streamProfile.getSubtitles());
			for (int l = 0; l < subs.length; l++)
			{
				String content = subs[l].Content;
				if (content != null
						&& "TRIVIA".equals(content))
				{
					subId = subs[l].getID();
					break;
				}
			}
		}
		if (subId != null)
		{
			NotificationCenter.getInstance().sendNotification(
					2004,
					new ResourceDescriptor(streamProfile.getID(), subId));
			NotificationCenter.getInstance().sendNotification(
					3019,
					new ResourceDescriptor(streamProfile.getID(), subId));
		}
	}

	protected void selectSubtitleOff(String id)
	{
		setSubtitleStream(id, true, false);
	}

	protected void selectSubtitle(String id)
	{
		setSubtitleStream(id, true, true);
	}

	/**
	 * A null id does nothing. consistencyCheck decides whether the flag is set to setFlag first.
	 * So selectSubtitle turns subtitles on, selectSubtitleOff turns them off, and
	 * selectSubtitleInternal leaves the flag unchanged.
	 */
	protected void setSubtitleStream(String oid, boolean consistencyCheck,
			boolean setFlag)
	{
		if (oid != null)
		{
			if (consistencyCheck) streamProfile.setSubtitlesFlag(setFlag);
			streamProfile.setSubtitlesStream(oid);
		}
	}

	protected void selectSubtitleInternal(String id)
	{
		setSubtitleStream(id, false, false);
	}

	public void changeAngle(final int newAngle)
	{
		streamProfile.setAngle(newAngle);
	}

	protected void disableSubtitles()
	{
		streamProfile.setSubtitlesFlag(false);
	}

	protected void showTriviaNotification()
	{
		notificationController.sendNotification(
				2004,
				new ResourceDescriptor(streamProfile.getID(),
						"TRIVIA"));
	}

	protected void enablePip()
	{
		setPipFlag(true);
	}

	protected void disablePip()
	{
		setPipFlag(false);
	}

	protected void resetLanguage()
	{
		
	}

	protected void clearAudio()
	{
		
	}

	protected void setPipFlag(boolean b)
	{
		streamProfile.setPIPFlag(b);
	}

	public void selectAudio(final String id)
	{
		streamProfile.setAudioStream(id);
	}

	/**
	 * If the current audio is an added-value stream, switch to the last navigation audio, but only
	 * when that stream is not added-value. A null current audio stream throws.
	 */
	protected void ensureAudioSelection()
	{
		final StreamDescriptor audioStream = findStreamById(streamProfile.getAudioStreamSetting());
		final StreamDescriptor lastNavStream = findStreamById(streamProfile.getLastNavAudioStreamID());
		if (audioStream.IsAddedValue())
		{
			// check last NAV setting
			if (lastNavStream != null && !lastNavStream.IsAddedValue())
			{
				selectAudio(lastNavStream.getID());
			}
		}

	}

	/**
	 * Sends 3003 with a null resource only when subtitles are on, oid resolves to a stream and
	 * that stream's content matches the current subtitle.
	 */
	protected void checkSubtitleMatch(final String oid)
	{
		final StreamDescriptor navsub = findStreamById(oid);
		final StreamDescriptor actualsub = getSubtitleStream(streamProfile
				.getSubtitleStreamSetting());
		if (streamProfile.getSubtitleFlagSetting()
				&& navsub != null && navsub.doMatchContent(actualsub))
		{
			NotificationCenter.getInstance().sendNotification(
					3003,
					new ResourceDescriptor(streamProfile.getID(), null));
		}
	}
	/**
	 * Acts only when the current subtitle is added-value. A language-less one takes state 2's
	 * subtitle and flag if present. Otherwise state 1's subtitle and flag are used, and with
	 * neither available, subtitles are turned off.
	 */
	protected void ensureSubtitleSelection()
	{
		final StreamDescriptor subtitleStream = getSubtitleStream(streamProfile
				.getSubtitleStreamSetting());
		final StreamDescriptor subtitleStream_NavValue = getSubtitleStream(streamProfile.GetState(2).getSubtitleStreamId());
		final StreamDescriptor subtitleStream_AudioValue = getSubtitleStream(streamProfile.GetState(1).getSubtitleStreamId());
		if (subtitleStream != null && subtitleStream.IsAddedValue())
		{
			if (subtitleStream.isLanguageLess() && subtitleStream_NavValue != null)
			{
				final boolean setFlag = streamProfile.GetState(2)
						.isSubtitlesFlag();
				setSubtitleStream(subtitleStream_NavValue.ID, true, setFlag);
			} else if (subtitleStream_AudioValue != null)
			{

				final boolean setFlag = streamProfile.GetState(1)
						.isSubtitlesFlag();
				setSubtitleStream(subtitleStream_AudioValue.ID, true, setFlag);
			} else
			{
				disableSubtitles();
			}
		}

	}

	protected void onNoopA() {
	}

	protected void onNoopB()
	{
	}

	/**
	 * Refreshes SubtitleController2 before picking up the current playlist's profile. With no
	 * current playlist the old profile is kept; a playlist without a profile clears it.
	 */
	public void refresh()
	{
		final Playlist p = ProjectModel.getInstance().getActiveDisc()
				.getCurrentPL();
		SubtitleController2.getInstance().refreshState();
		
		if (p != null)
		{
			this.streamProfile = p.mStreamProfile;
			if (this.streamProfile != null)
			{
				this.streamProfile.UpdateStates();
			}
		}
	}

}
