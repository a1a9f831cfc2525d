/*
 * Keeps audio and subtitle choices consistent across playlists by remembering dialogue stream
 * choices in three static defaults shared by all instances. Each default is seeded lazily from a
 * profile's settings state and replayed when a playlist's stream settings are applied. Selection
 * callbacks update the inherited streamProfile and keep user-state snapshots for added-value
 * streams. On an episode playlist whose master profile differs, they forward the change to that
 * master as a notification. restoreUserStreams undoes an added-value override from the saved user
 * state or from the defaults.
 */
package unnamed;

public class StreamSelectionController extends PlayerEventHandler {
	private static String defaultAudioStream;
	private static String defaultSubtitleStream;
	private static Boolean defaultSubtitlesFlag; // null = never seen before
	static StreamSelectionController instance;
	
	/**
	 * Creates the shared instance on the first call and returns it afterwards.
	 */
	static StreamSelectionController getInstance() {
		if (instance == null)
			instance = new StreamSelectionController();
		return instance;
	}

	/**
	 * Resets the remembered subtitles flag to off; onPlaybackReset calls it when dialogue audio is
	 * active.
	 */
	protected static void initSubtitlesFlag()
	{
		defaultSubtitlesFlag= new Boolean(false);
	}
	
	protected int[] getEventCodes() {
		return new int[] { 2003, 3002, 2004, 3006, 3005, 2004, 3024, 3025, 3026, 2006, 2000, 3023, 3011 };
	}
	
	/**
	 * Only dialogue audio becomes the default; an unknown or non-dialogue id leaves
	 * defaultAudioStream unchanged and sends nothing.
	 */
	protected static void applyAudioStream(String id, StreamProfile profile) {
		StreamDescriptor audioDescriptor = StreamSelector2.GetAudioStreamInfo(id);
		if (audioDescriptor == null || !audioDescriptor.IsDialogue()) {
			return;
		}
		defaultAudioStream = id;

		Playlist pl = ProjectModel.getInstance().getActiveDisc().getActualPL();
		// Report the change to the stream settings of the episode playlist
		if (audioDescriptor.IsDialogue() && pl != null && pl instanceof EpisodePlaylist) {
			StreamProfile masterProfile = pl.getStreamSettings();
			// The notification is skipped when the given profile is already the master, so the
			// master is not told about its own change.
			if (masterProfile != null && !masterProfile.equals(profile))
				NotificationCenter.getInstance().sendNotificationChecked(
						2003,
						new ResourceDescriptor(masterProfile.ID, id, audioDescriptor.getContentType()), 
						SelectionSource.NOTIFICATION);
		}
	}

	/**
	 * Follows the same dialogue-only rule as applyAudioStream; a valid id also turns the
	 * remembered subtitles flag on.
	 */
	protected static void applySubtitleStream(String id, StreamProfile profile) {
		StreamDescriptor subDescriptor = StreamSelector2.GetSubStreamInfo(id);
		if (subDescriptor == null || !subDescriptor.IsDialogue()) {
			return;
		}
		defaultSubtitlesFlag= new Boolean(true);
		defaultSubtitleStream = id;
	}
	
	/**
	 * Seeds the remembered id once from the profile's settings state; after that the profile
	 * argument is ignored.
	 */
	protected static String getDefaultAudioStream(StreamProfile streamProfile) {
		if (defaultAudioStream == null)
			defaultAudioStream = streamProfile.getSettingsState().getAudioStreamId(false);
		return defaultAudioStream;
	}
	
	protected static String getDefaultSubtitleStream(StreamProfile streamProfile) {
		if (defaultSubtitleStream == null)
			defaultSubtitleStream = streamProfile.getSettingsState().getSubtitleStreamId(false);
		return defaultSubtitleStream;
	}
	
	/**
	 * Uses the same lazy seeding for the flag, which is unboxed on return.
	 */
	protected static boolean getDefaultSubtitlesFlag(StreamProfile streamProfile) {
		if (defaultSubtitlesFlag == null)
			defaultSubtitlesFlag = new Boolean(streamProfile.getSettingsState().isSubtitlesFlag(false));
		return defaultSubtitlesFlag;
	}
	
	/**
	 * Binds the playlist's mStreamProfile to streamProfile, then takes either the added-value path
	 * or the defaults path; a null playlist or profile does nothing.
	 */
	protected void applyStreamSettings(Playlist pl) {
		if (pl != null && (streamProfile = pl.mStreamProfile) != null) {
			// Defaults come from the default feature profile only when both its audio and subtitle
			// ids exist, so a partial set never overwrites them.
			if (defaultSubtitleStream == null || defaultAudioStream == null) {
				StreamProfile fpsp = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
				if (fpsp != null) {
					String audioStreamId = fpsp.getSettingsState().getAudioStreamId(false);
					String subtitleStreamId = fpsp.getSettingsState().getSubtitleStreamId(false);
					boolean subtitlesFlag = fpsp.getSettingsState().isSubtitlesFlag(false);
					if (audioStreamId != null && subtitleStreamId != null) {
						defaultAudioStream = audioStreamId;
						defaultSubtitlesFlag = new Boolean(subtitlesFlag);
						defaultSubtitleStream = subtitleStreamId;
					}
				}
			}
			StreamDescriptor audioDesc = StreamSelector2.GetAudioStreamInfo(streamProfile.getSettingsState().getAudioStreamId(false));
			// Added-value audio outside a VPL keeps its own audio, and only the remembered
			// subtitles are copied into the MS user state before applying.
			if (audioDesc != null && audioDesc.IsAddedValue() && !pl.IsPartOfVPL()) {
				PlayerStreamState userState = streamProfile.getUserState(Qualifiers.MS_USER_STATE);
				if (userState != null && defaultSubtitleStream != null && defaultSubtitlesFlag != null) { //default can be null in certain situations
					userState.setSubtitleStreamId(defaultSubtitleStream);
					userState.setSubtitlesFlag(defaultSubtitlesFlag);
				}
				streamProfile.getSettingsState().applyAll();
				applyAddedAudioStream(pl, audioDesc);
			} else {
				// In the regular case, audio, flag and subtitle are set from the lazily seeded
				// defaults, and applyAll then runs once.
				streamProfile.setAudioStream(getDefaultAudioStream(streamProfile));
				streamProfile.setSubtitlesFlag(getDefaultSubtitlesFlag(streamProfile));
				streamProfile.setSubtitlesStream(getDefaultSubtitleStream(streamProfile));
				streamProfile.getSettingsState().applyAll();
			}
		}
	}
	
	/**
	 * Switches the player only when the added stream differs from the entry for the getPsr1()
	 * value.
	 */
	private void applyAddedAudioStream(Playlist pl, StreamDescriptor audioDesc) {
		AudioStreamEntry stream = pl.getAudioStreamByID(audioDesc.ID);
		if (stream.equals(pl.getAudioStreamByBluprintID(RegisterAccess.getPsr1())))
			return;
		PlayerController.getInstance().setAudioStream(stream.StreamID);
	}
	
	/**
	 * When a forced subtitle is selected, null is returned; otherwise the selected and reported
	 * subtitle is returned.
	 */
	protected SubtitleInfo findSubtitleForProfile(StreamProfile streamProfile) {
		if (StreamSelector.selectForcedSubtitle(streamProfile))
			return null;
		return StreamSelector.selectAndReportSubtitle(streamProfile);
	}
	
	/**
	 * Turns subtitles off. When stateFlag is false, a fallback subtitle is looked up first. With
	 * dialogue audio active, the remembered flag resets to false and that subtitle becomes the
	 * remembered stream. The master profile is then told the stream was cleared.
	 */
	protected void onPlaybackReset() {
		StreamDescriptor descriptor = null;
		if (streamProfile != null) {
			if (!subtitleState.stateFlag)
				descriptor = findSubtitleForProfile(streamProfile);
			streamProfile.setSubtitlesFlag(false);
			if (!isNonDialogueAudioActive()) {
				initSubtitlesFlag();
				if (descriptor != null) {
					defaultSubtitleStream = descriptor.ID;
				}
			}
			notifyStreamCleared(streamProfile); 
		}
	}
	
	private void notifyStreamCleared(StreamProfile pspStreamProfile) {
		// Report the change to the stream settings of the episode playlist
		Playlist pl = ProjectModel.getInstance().getActiveDisc().getActualPL();
		if (pl != null && pl instanceof EpisodePlaylist) {
			StreamProfile masterProfile = pl.getStreamSettings();
			if (masterProfile != null && !masterProfile.equals(pspStreamProfile))
				NotificationCenter.getInstance().sendNotification(
						2006, 
						new ResourceDescriptor(masterProfile.ID, null));
		}
	}
	
	/**
	 * Added-value subtitles get a UF user state, created on first use, whose loadAll runs before
	 * the profile is changed.
	 */
	protected void onSubtitleSelected(String streamID, int reason) {
		if (streamProfile != null) {
			StreamDescriptor descriptor = getSubtitleStream(streamID);
			if (descriptor != null && descriptor.IsAddedValue()) {
				PlayerStreamState userState = streamProfile.getUserState(Qualifiers.UF_USER_STATE);
				if (userState == null) {
					userState = new QualifiedUfAdapter(this, streamProfile);
					streamProfile.addUserState(userState);
				}
				userState.loadAll();
			}
			// A choice that did not come from a notification clears the subtitle id saved in the
			// MS user state.
			if (!subtitleState.stateFlag && reason != SelectionSource.NOTIFICATION) {
				PlayerStreamState userState = streamProfile.getUserState(Qualifiers.MS_USER_STATE);
				if (userState != null)
					userState.setSubtitleStreamId(null);
			}
			streamProfile.setSubtitlesFlag(true);
			streamProfile.setSubtitlesStream(streamID);
			// While non-dialogue audio plays, the choice is applied but not remembered as a
			// default.
			if (!isNonDialogueAudioActive())
				applySubtitleStream(streamID, streamProfile);
			notifySubtitleChange(streamID, streamProfile);
		}
	}
	
	private void notifySubtitleChange(String streamID, StreamProfile profile) {
		Playlist pl = ProjectModel.getInstance().getActiveDisc().getActualPL();
		StreamDescriptor subDescriptor = StreamSelector2.GetSubStreamInfo(streamID);
		// Report the change to the stream settings of the episode playlist
		if (subDescriptor != null && subDescriptor.IsDialogue() && pl != null && pl instanceof EpisodePlaylist) {
			StreamProfile masterProfile = pl.getStreamSettings();
			if (masterProfile != null && !masterProfile.equals(profile))
				NotificationCenter.getInstance().sendNotificationChecked(
					2004, 
					new ResourceDescriptor(masterProfile.ID, streamID, subDescriptor.getContentType()),
					SelectionSource.NOTIFICATION);
		}
	}
	
	/**
	 * Returns true only on an episode playlist whose audio entry for the getPsr1() value has
	 * stream info that is not dialogue.
	 */
	private static boolean isNonDialogueAudioActive() {
		Playlist pl = ProjectModel.getInstance().getActiveDisc().getActualPL();
		int psr1 = RegisterAccess.getPsr1();
		if (pl != null && pl instanceof EpisodePlaylist) {
			AudioStreamEntry stream = pl.getAudioStreamByBluprintID(psr1);
			if (stream != null) {
				StreamDescriptor streamInfo = stream.getStreamInfo();
				streamInfo = stream.getStreamInfo();
				if (streamInfo != null && !streamInfo.IsDialogue())
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Selecting the current stream again only sends 3006 for added-value streams, while a
	 * different stream switches audio. Either way, applyAudioStream then records dialogue streams
	 * as the default.
	 */
	public void onAudioStreamSelected(String streamID, int reason) {
		if (streamProfile != null) {
			StreamDescriptor streamInfo = getAudioStream(streamID);
			String previousAudioStreamId = streamProfile.getAudioStreamSetting();
			// Only switch when the selected stream differs from the current one
			if(!previousAudioStreamId.equals(streamID))
			{
				// Before an added-value switch, the profile is reset to the remembered default and
				// the MS user state, created on first use, is loaded; restoreUserStreams reads it
				// back later.
				if (streamInfo != null && streamInfo.IsAddedValue() && !subtitleState.stateFlag) {
					if (defaultAudioStream != null && !defaultAudioStream.equals(previousAudioStreamId))
						streamProfile.setAudioStream(defaultAudioStream);
					PlayerStreamState userState = streamProfile.getUserState(Qualifiers.MS_USER_STATE);
					if (userState == null) {
						userState = new QualifiedMsAdapter(this, streamProfile);
						streamProfile.addUserState(userState);
					}
					userState.loadAll();
				}
				streamProfile.setAudioStream(streamID);
				// Only dialogue selections that did not come from a notification call
				// checkSubtitleSwitch, which is given the previous audio id.
				if (!subtitleState.stateFlag && reason != SelectionSource.NOTIFICATION && streamInfo != null && streamInfo.IsDialogue())
					StreamSelector.checkSubtitleSwitch(streamProfile, previousAudioStreamId);
			}
			else
			{
				if (streamInfo != null && streamInfo.IsAddedValue())
				{
					NotificationCenter.getInstance().sendNotification(
							3006, 
							new ResourceDescriptor(streamProfile.ID, streamInfo.getID()));
				}	
			}
			applyAudioStream(streamID, streamProfile);
		}
	}

	/**
	 * Tries first a subtitle matching the current one's language and qualifier for the new audio's
	 * content type, sent as a checked notification. Next it tries English. Failing both, it runs
	 * the forced/selection lookup and turns subtitles off.
	 */
	protected void applySubtitleFallback(String streamID) {
		StreamDescriptor streamInfo = StreamSelector2.GetAudioStreamInfo(streamID);
		StreamDescriptor prefSub = StreamSelector2.GetSubStreamInfo(streamProfile.getCurrentSubtitlesStreamID());
		
		if (prefSub != null && prefSub.getLangInfo() != null && StreamSelector.isSubtitleEnabled(streamProfile)) {
			StreamDescriptor sub = StreamSelector.findPrimarySubtitle(streamProfile.getSubtitles(),
					prefSub.getLangInfo().getLanguageCode(), null, streamInfo.getContentType(), prefSub.getQualifier());
			if (sub != null) {
				notificationController.sendNotificationChecked(
						2004, 
						new ResourceDescriptor(streamProfile.ID, sub.ID, false),
						SelectionSource.NOTIFICATION);
				return;
			}
		}

		// Otherwise try an English subtitle
		SubtitleInfo sub = StreamSelector.findSubtitleByLanguage(streamProfile.getSubtitles(), LanguageRegistry.ENGLISH_CODE_INT, Boolean.TRUE, null);
		if (sub != null)
			StreamSelector.sendSubtitleEvent(streamProfile, sub);
		else {
			findSubtitleForProfile(streamProfile);
			streamProfile.setSubtitlesFlag(false);
		}
	}

	/**
	 * A saved MS user state wins and is removed after use. Otherwise the defaults apply only when
	 * the settings audio is added-value. Either way the master is notified and the default feature
	 * profile gets the remembered subtitles.
	 */
	protected void restoreUserStreams() {
		if (streamProfile != null) {
			PlayerStreamState userState = streamProfile.getUserState(Qualifiers.MS_USER_STATE); 
			if (userState != null) {
				streamProfile.setAudioStream(userState.getAudioStreamId(false));
				streamProfile.setSubtitlesFlag(userState.isSubtitlesFlag(false));
				streamProfile.setSubtitlesStream(userState.getSubtitleStreamId(false));
				userState = null;
				streamProfile.removeUserState(Qualifiers.MS_USER_STATE);
			} else if (defaultAudioStream != null && hasAddedAudio(streamProfile)) {
				streamProfile.setAudioStream(defaultAudioStream);
				if (defaultSubtitlesFlag != null) {
					streamProfile.setSubtitlesFlag(defaultSubtitlesFlag.booleanValue());
					streamProfile.setSubtitlesStream(defaultSubtitleStream);
				} 
			}
			notifyAudioStreamCleared(streamProfile);
			applyDefaultSubtitles();
		}
	}
	
	private boolean hasAddedAudio(StreamProfile streamProfile) {
		StreamDescriptor info = getAudioStream(streamProfile.getSettingsState().getAudioStreamId(false));
		if (info != null && info.IsAddedValue())
			return true;
		return false;
	}

	private void notifyAudioStreamCleared(StreamProfile pspStreamProfile) {
		// Report the change to the stream settings of the episode playlist
		Playlist pl = ProjectModel.getInstance().getActiveDisc().getActualPL();
		if (pl != null && pl instanceof EpisodePlaylist) {
			StreamProfile masterProfile = pl.getStreamSettings();
			if (masterProfile != null && !masterProfile.equals(pspStreamProfile))
				NotificationCenter.getInstance().sendNotification(
						3002,
						new ResourceDescriptor(masterProfile.ID, ""));
		}
	}

	/**
	 * Uses getCurrentPL rather than getActualPL and rebinds streamProfile to it; default subtitles
	 * are pushed only for known audio that is not added-value.
	 */
	public void refreshStreamState() {
		Playlist pl = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
		SubtitleController2.getInstance().refresh();
		if (pl != null && (streamProfile = pl.mStreamProfile) != null) {
			streamProfile.UpdateStates();
			
			StreamDescriptor info = getAudioStream(streamProfile.getSettingsState().getAudioStreamId(false));
			if (info != null && !info.IsAddedValue())
				applyDefaultSubtitles();
		}
	}
	
	/**
	 * Copies the remembered subtitle and flag into the default feature profile; nothing happens
	 * while no subtitle is remembered.
	 */
	protected void applyDefaultSubtitles(){
		StreamProfile masterProfile = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
		if (masterProfile != null &&  defaultSubtitleStream != null) {
			masterProfile.setSubtitlesStream(defaultSubtitleStream);
        	masterProfile.setSubtitlesFlag(defaultSubtitlesFlag.booleanValue());
		}
	}

	/**
	 * These setters replace defaults shared by every instance; a null value makes the getters seed
	 * again from the next profile.
	 */
	public static void setDefaultAudioStream(String defaultAudioStream) {
		StreamSelectionController.defaultAudioStream = defaultAudioStream;
	}

	public static void setDefaultSubtitleStream(String defaultSubtitleStream) {
		StreamSelectionController.defaultSubtitleStream = defaultSubtitleStream;
	}

	public static void setDefaultSubtitlesFlag(Boolean defaultSubtitlesFlag) {
		StreamSelectionController.defaultSubtitlesFlag = defaultSubtitlesFlag;
	}

}
