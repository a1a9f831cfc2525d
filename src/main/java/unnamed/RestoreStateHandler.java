/*
 * Restores saved playback state at startup, then hands control back to normal playback. A restore
 * event that matches the stored resume file writes positions, stream choices and viewed flags into
 * the disc's playlists, shows a black cover screen and records currentPl. Later player events are
 * caught by one-shot listeners: each handler unregisters itself and may register the next. A
 * player reset then either resumes currentPl or, for another source, undoes the restored values
 * and reapplies the stream selections captured before the restore.
 */
package unnamed;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;

public class RestoreStateHandler extends AbstractBehavior {

	Playlist currentPl = null;
	ResumeState resumeState;
	StreamState[] streamStates;

	boolean resumable = true;
	private BlankScreenLayer blankScreen;
	private boolean sdCheckPending;

	/**
	 * The restore event returns its own result, false when a saved playlist was found; every other
	 * event returns enabled after dispatch, and unknown types are ignored.
	 */
	public boolean execute(Event event) {

		if (null != event) {
			if (event.getEventType() == 1665) {
				return onRestoreFromSaveFile(event);
			}

			if (event.getEventType() == 1116) {
				onPlayerPrefetched(event);
			}
			else if (event.getEventType() == 1004) {
				onPlaylistStarted(event);
			}
			else if (event.getEventType() == 1002) {
				onPlayerStopped(event);
			}
			else if (event.getEventType() == 1200) {
				onRateUpdate(event);
			}
			else if (event.getEventType() == 1001) {
				onPlayerReset(event);
			}
		}
		return this.enabled;
	}

	private void onPlayerReset(Event event) {
		// A reset whose source id matches Loaders.LookupKeys.id continues the restore; any other
		// source rolls the restored values back.
		if (((PlayableTitle) event.getSource()).getIdentification().getID()
				.equals(Loaders.LookupKeys.id)) {
			// Both branches hide blankScreen when showBlankScreen set it during a successful
			// restore.
			hideBlankScreen();

			EventManager.getInstance().removeEvent(Loaders.ResumeIds.resumeEvent);
			EventManager.getInstance().removeEvent(Loaders.ResumeIds.resumeEvent);
			EventManager.getInstance().removeEvent(Loaders.ResumeIds.resumeEvent);

			if (currentPl != null) {
				resumePlayback();
			}
		}
		else {
			hideBlankScreen();

			// currentPl is null when no restore found its playlist.
			if (currentPl != null) {
				currentPl.SetStartTime(-1);
				currentPl.setSceneNo(-1);
			}
			// Clearing the saved name and the feature playlists undoes what restoreResumeState
			// wrote.
			Playlist.SavedPlName = null;
			resetFeaturePlaylists();

			// Stream selections captured before the restore are put back after the playlists are
			// reset.
			applyStreamStates();

			TopMenuPlaylist topPl = ProjectModel.getInstance()
					.getActiveDisc().getTopMenuPl();
			if (null != topPl) {
				topPl.SetIsViewed(false);
				if (null != topPl.Splashes && topPl.Splashes.length > 0) {
					topPl.Splashes[0].setIsPlayed(false);
				}
				NotificationCenter.getInstance().removeListenerForAll(topPl);
			}

			onRestoreDone();
			// Saved resume data is cleared only on this rollback path, not on the resume path
			// above.
			ResumeState.getInstance().clear();
		}
	}

	/**
	 * Returns each feature playlist to an unstarted state: no start time or scene, assets
	 * unplayed, not viewed, not played from start, and its assets handler reset when present.
	 */
	private void resetFeaturePlaylists() {
		ArrayList fPLs = ProjectModel.getInstance().getActiveDisc()
				.getFeaturePLs();
		if (null != fPLs && fPLs.size() > 0) {
			for (int i = 0; i < fPLs.size(); i++) {
				FeaturePlaylist fpl = (FeaturePlaylist) fPLs.get(i);
				fpl.SetStartTime(-1);
				fpl.setSceneNo(-1);
				fpl.setAssetsPlayed(false);
				fpl.Reset();
				fpl.SetIsViewed(false);
				fpl.setIsPlayedFromStart(false);
				if (null != fpl.getAssetsHandler()) {
					fpl.getAssetsHandler().Reset();
				}
			}
		}
	}

	private void onRateUpdate(Event event) {
		// One-shot: the handler removes itself on the first rate update.
		EventManager.getInstance().unregister(this, 1200);

		PlayerController.getInstance().getRate();
	}

	private void onPlayerStopped(Event event) {

		// One-shot: posts 1451 and, while the rate is still nonzero, waits for a rate update.
		EventManager.getInstance().unregister(this, 1002);
		EventManager.getInstance().post(new Event(1451));

		if (PlayerController.getInstance().getRate() != 0) {
			EventManager.getInstance().register(this, 1200);
		}
	}

	private void onPlaylistStarted(Event event) {

		DebugLog2.getInstance().log("RestoreState: START OF PL_STARTED");

		EventManager.getInstance().unregister(this, 1004);
		EventManager.getInstance().post(new Event(1451));

		if (PlayerController.getInstance().getRate() != 0) {
			// Registration comes before setRate(0), so a rate update raised by that call can reach
			// onRateUpdate.
			EventManager.getInstance().register(this, 1200);

			PlayerController.getInstance().setRate(0);
		}
		DebugLog2.getInstance().log("RestoreState: END OF PL_STARTED");

	}

	private void onPlayerPrefetched(Event event) {

		DebugLog2.getInstance().log("RestoreState: START OF PLAYER_PREFETCHED");

		// A top menu resume waits for that menu's stop event; any other playlist waits for a
		// playlist start.
		if (currentPl instanceof TopMenuPlaylist) {
			EventManager.getInstance().register(
					this,
					new Event(1002, new Identification(
							Loaders.PlaybackMenuIds.TOP_MENU_ID)));
		}
		else {
			EventManager.getInstance().register(this, 1004);
		}

		// Both values stay true in SharedValueStore; nothing in this handler sets them back.
		SharedValueStore.putValue("PAUSED_ON_RESUME", new Boolean(true));

		if (currentPl instanceof FeaturePlaylist) {
			SharedValueStore.putValue("RESUMING_ON_FEATURE", new Boolean(true));
		}
		DebugLog2.getInstance().log(
				"RestoreState: END OF PLAYER_PREFETCHED");

	}

	private boolean onRestoreFromSaveFile(Event event) {

		resumeState = ResumeState.getInstance();
		String discID = null;
		// A failed path lookup is logged and leaves discID null, which skips the restore and
		// returns true.
		try {
			discID = ResumeFile.getPath();
		}
		catch (Exception e) {
			Log.error("Exception loading resume file path!", e);
		}
		if ((discID != null) && (resumeState.matchesPath(discID))) {

			// The snapshot is taken before restoreResumeState changes stream settings, so a later
			// rollback can put back the earlier selections.
			captureStreamStates();

			restoreResumeState(resumeState);

			currentPl = ProjectModel.getInstance().getActiveDisc().getPLByID(
					resumeState.getPlId());
			ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePL();
			ProjectModel.getInstance().getActiveDisc().getTopMenuPl();

			// If the saved id has no playlist, currentPl is null and the method falls through to
			// return true.
			if (null != currentPl) {
				showBlankScreen();

				EventManager.getInstance().post(new Event(1451));

				// ResumeState is released on both paths before returning.
				ResumeState.getInstance().release();
				return false;
			}
		}

		ResumeState.getInstance().release();
		return true;
	}

	private void showBlankScreen() {
		// Covers a full 1920x1080 frame in black at baseline -500; the field keeps the layer so
		// hideBlankScreen can reach it.
		blankScreen = new BlankScreenLayer(Color.black);
		blankScreen.setWidth(1920);
		blankScreen.setHeight(1080);
		blankScreen.setBaseline(-500);
		blankScreen.show();
		EventManager.getInstance().requestResume();
	}

	private void hideBlankScreen() {
		// Does nothing when no restore showed the screen; the field is not cleared, so a later
		// call hides the same layer again.
		if (blankScreen != null) {
			blankScreen.hide();
		}
	}

	private void restoreSdPlaneIfNeeded() {
		Log.debug("RestoreSDCheck Start!");
		// Runs at most once per deferSdPlaneRestore request because the pending flag is cleared
		// first.
		if (sdCheckPending) {
			sdCheckPending = false;
			Playlist activePl = resolveActivePl(currentPl);
			if (activePl != null) {
				Rectangle r = new Rectangle(0, 0, activePl.width,
						activePl.height);
				boolean isSD = false;
				Log.debug("RestoreSDCheck calling restoreVideoPlane!");
				// The size comes from the resolved sub-playlist, but the SD test reads currentPl's
				// aspectWidth; 32, 852 and 64 count as SD.
				isSD = (currentPl.aspectWidth == 32)
						|| (currentPl.aspectWidth == 852)
						|| (currentPl.aspectWidth == 64);
				VideoPlaneManager.getInstance().restoreVideoPlane(
						activePl.width, activePl.height, isSD);

				// Source and destination rectangles are both the playlist's full size at origin
				// 0,0.
				PlayerController.getInstance().setVideoRects(r, r);
			}
		}
	}

	private void captureStreamStates() {
		StreamProfile[] streamProfiles = StreamSelector2
				.getStreamProfiles();
		if ((streamProfiles == null) || (streamProfiles.length <= 0)) {
			return;
		}
		// One StreamState per profile, in profile order; with no profiles any earlier snapshot is
		// kept.
		this.streamStates = new StreamState[streamProfiles.length];
		for (int i = 0; i < streamProfiles.length; i++) {
			this.streamStates[i] = new StreamState(this, null);
			this.streamStates[i].audioStreamId = streamProfiles[i]
					.getCurrentAudioStreamID();
			this.streamStates[i].subtitleStreamId = streamProfiles[i]
					.getCurrentSubtitlesStreamID();
			this.streamStates[i].subtitlesFlag = streamProfiles[i]
					.getCurrentSubtitlesFlag();
		}
	}

	private void applyStreamStates() {
		StreamProfile[] streamProfiles = StreamSelector2
				.getStreamProfiles();
		if ((this.streamStates == null) || (this.streamStates.length <= 0)
				|| (streamProfiles == null) || (streamProfiles.length <= 0)) {
			return;
		}
		// Snapshots are matched to current profiles by index; a null or empty id leaves that
		// stream unchanged, but the subtitle flag is always written.
		for (int i = 0; i < this.streamStates.length; i++) {
			String audioId = this.streamStates[i].audioStreamId;
			String subId = this.streamStates[i].subtitleStreamId;
			boolean subFlag = this.streamStates[i].subtitlesFlag;
			if ((audioId != null) && (!("").equals(audioId))) {
				streamProfiles[i].setAudioStream(audioId);
			}

			if ((subId != null) && (!("").equals(subId))) {
				streamProfiles[i].setSubtitlesStream(subId);
			}
			streamProfiles[i].setSubtitlesFlag(subFlag);
		}
	}

	private void restoreResumeState(ResumeState state) {
		if (state != null) {
			Playlist mPl = ProjectModel.getInstance().getActiveDisc()
					.getPLByID(state.getPlId());
			// An unknown playlist id skips the per-playlist restore and the return link, but
			// feature slots and the top menu are still restored.
			if (mPl != null) {
				if (mPl instanceof VirtualPlaylist) {
					VirtualPlaylist virPl = (VirtualPlaylist) mPl;
					// The index comes from the resumeState field, which onRestoreFromSaveFile sets
					// to the same object as state; an out-of-range index skips the sub-playlist.
					int plIndex = resumeState.getPlIndex();
					if ((plIndex >= 0) && (virPl.getPLs() != null)
							&& (plIndex < virPl.getPLs().length)) {
						Playlist subPl = virPl.getPLs()[plIndex];
						if (subPl != null) {
							// Non-feature playlists resume by scene number or start time, while
							// feature playlists get a save-state time code; positions are seconds
							// converted to nanoseconds.
							if (!(subPl instanceof FeaturePlaylist)) {
								if (subPl.isChapterBasedResume()) {
									subPl
											.setSceneNo(state
													.getSceneNo());
								}
								else {
									subPl.SetStartTime(toNanos(state
											.getPosition()));
								}
							}
							else {
								subPl
										.setSaveStateTimeCode(toNanos(state
												.getPosition()));
							}
							// Default audio is read before applyStreamSettings changes the
							// profile, so applySubtitleState sees the stream set before the
							// restore.
							String defaultAudio = null;
							if ((subPl != null)
									&& (subPl.getStreamSettings() != null)) {
								defaultAudio = subPl.getStreamSettings()
										.getAudioStreamSetting();
							}
							applyStreamSettings(subPl, state
									.getAudioStreamNumber(), state
									.getSubtitleStreamNumber(), state
									.isSubtitlesFlag(), state.getAngle());

							applySubtitleState(subPl, state, defaultAudio);
						}
					}
				}
				else {
					if (!(mPl instanceof FeaturePlaylist)) {
						if (mPl.isChapterBasedResume()) {
							mPl.setSceneNo(state.getSceneNo());
						}
						else {
							mPl
									.SetStartTime(toNanos(state
											.getPosition()));
						}
					}
					else {
						mPl.setSaveStateTimeCode(toNanos(state
								.getPosition()));
					}

					String defaultAudio = null;
					if ((mPl != null) && (mPl.getStreamSettings() != null)) {
						defaultAudio = mPl.getStreamSettings()
								.getAudioStreamSetting();
					}
					applyStreamSettings(mPl, state.getAudioStreamNumber(),
							state.getSubtitleStreamNumber(), state
									.isSubtitlesFlag(), state.getAngle());
					applySubtitleState(mPl, state, defaultAudio);
				}
			}
			// get return pl id
			if ((mPl != null) && (state.getReturnPlId() != 0)) {
				Playlist returnPl = ProjectModel.getInstance().getActiveDisc()
						.getPLByID(state.getReturnPlId());
				if (returnPl != null) {
					mPl.setReturnPL(returnPl);

					if ((mPl instanceof PrimaryPlayItem)
							&& (returnPl instanceof FeaturePlaylist)) {

						SystemStateManager.getDefaultScope()
								.notifyEvent(
										new Event(
												1004,
												returnPl
														.getIdentification()));
					}
				}
			}

			ArrayList fPls = ProjectModel.getInstance().getActiveDisc()
					.getFeaturePLs();
			if ((null != fPls) && (fPls.size() > 0)) {
				// Slots line up with feature playlists by position; a null slot leaves its
				// playlist untouched.
				FeatureResumeInfo[] slots = ResumeState.getInstance().featureInfos;

				for (int i = 0; i < fPls.size(); i++) {
					if (slots[i] != null) {
						Playlist fPl = (Playlist) fPls.get(i);
						fPl.setSaveStateTimeCode(toNanos(slots[i]
								.getSaveTimeSeconds()));
						// A viewed feature stores the chapter one past findChapterNumberIn, so a
						// result of 2 stores 3; when several are viewed, the last one sets
						// SavedPlName.
						if (slots[i].isViewed()) {

							fPl.setSaveStateTimeCode(toNanos(slots[i]
									.getSaveTimeSeconds()));
							Playlist.SavedPlName = fPl.Name;

							fPl.getSavedState().startTime = BookmarkManager
									.findChapterNumberIn((long) slots[i]
											.getSaveTimeSeconds(), fPl) + 1;
						}
						else {
							// An unviewed feature restarts at chapter 1 with no start time.
							fPl.SetStartTime(-1);
							fPl.Reset(false);
							fPl.getSavedState().startTime = 1;
						}
						fPl.SetIsViewed(slots[i].isViewed());
						applyUserAudioState(fPl, slots[i].audioState);
						applyStreamSettingsFromState(fPl,
								slots[i].streamSelection);
						fPl.setIsPlayedFromStart(slots[i]
								.isPlayedFromStart());
					}
				}
			}

			TopMenuPlaylist topPl = ProjectModel.getInstance()
					.getActiveDisc().getTopMenuPl();
			// The top menu's viewed flag and first splash come from the saved state.
			if (null != topPl) {
				topPl.SetIsViewed(state.isViewed());
				if (null != topPl.Splashes && topPl.Splashes.length > 0) {
					topPl.Splashes[0].setIsPlayed(state.isSplashPlayed());
				}
			}
		}
	}

	/**
	 * Maps saved stream numbers to this playlist's stream ids; a missing audio id keeps the
	 * current audio, the subtitle flag is set only with a found subtitle stream, and the angle is
	 * always set.
	 */
	private void applyStreamSettingsFromState(Playlist mPl,
			StreamSelection streamSelection) {
		if (mPl != null) {
			StreamProfile sProfile = mPl.getStreamSettings();
			if (sProfile != null) {
				String audioId = findAudioStreamId(mPl, streamSelection
						.getAudioStreamNumber());
				String subtitleId = findSubtitleStreamId(mPl, streamSelection
						.getSubtitleStreamNumber());

				DebugLog2.getInstance().log(
						"AudioStream number= "
								+ streamSelection.getAudioStreamNumber());
				DebugLog2.getInstance().log("AudioStream= " + audioId);
				if (audioId != null) {
					sProfile.setAudioStream(audioId);
				}
				if (subtitleId != null) {
					sProfile.setSubtitlesStream(subtitleId);
					sProfile
							.setSubtitlesFlag(streamSelection
									.isSubtitlesFlag());
				}
				sProfile.setAngle(streamSelection.getAngle());
			}
		}
	}

	/**
	 * Same mapping as applyStreamSettingsFromState, with the values passed one by one.
	 */
	private void applyStreamSettings(Playlist mPl, int audioNumber,
			int subtitleNumber, boolean isSubtitlesFlag, int angle) {
		if (mPl != null) {
			StreamProfile sProfile = mPl.getStreamSettings();
			if (sProfile != null) {
				String audioId = findAudioStreamId(mPl, audioNumber);
				String subtitleId = findSubtitleStreamId(mPl, subtitleNumber);
				DebugLog2.getInstance().log(
						"AudioStream number= " + audioNumber);
				DebugLog2.getInstance().log("AudioStream= " + audioId);
				if (audioId != null) {
					sProfile.setAudioStream(audioId);
				}
				if (subtitleId != null) {
					sProfile.setSubtitlesStream(subtitleId);
					sProfile.setSubtitlesFlag(isSubtitlesFlag);
				}
				sProfile.setAngle(angle);
			}
		}
	}

	/**
	 * Null when the playlist or the numbered entry is missing.
	 */
	private String findAudioStreamId(Playlist mPl, int audioNumber) {
		AudioStreamEntry entry = null;
		if (mPl != null) {
			entry = mPl.getAudioStreamByBluprintID(audioNumber);
		}
		return (entry == null) ? null : entry.StreamInfo_ID;
	}

	private String findSubtitleStreamId(Playlist mPl, int subtitleNumber) {
		AudioStreamEntry entry = null;
		if (mPl != null) {
			entry = mPl.getSubtitleStreamByBluprintID(subtitleNumber);
		}
		return (entry == null) ? null : entry.StreamInfo_ID;
	}

	/**
	 * Float seconds to nanoseconds; 12.5 gives 12,500,000,000.
	 */
	private long toNanos(float seconds) {
		return (long) (seconds * Math.pow(10, 9));
	}

	private void onRestoreDone() {
	}

	private void resumePlayback() {
		Playlist firstFeaturePl = ProjectModel.getInstance().getActiveDisc()
				.getDefaultFeaturePL();
		TopMenuPlaylist topPl = ProjectModel.getInstance().getActiveDisc()
				.getTopMenuPl();

		// Checks run in order and the first match wins: unviewed saved state plays the top menu,
		// then the first feature's assets handler may route or return, and otherwise currentPl
		// plays from its saved point.
		if (!resumeState.isViewed()) {
			PlaylistUtils.getInstance().play(topPl, null, this.currentPl.Name);
			return;
		}

		if ((null != firstFeaturePl) && !(firstFeaturePl.IsViewed())
				&& (null != firstFeaturePl.getAssetsHandler())
				&& (firstFeaturePl.getAssetsHandler().shouldRoute(
						firstFeaturePl, currentPl))) {

			firstFeaturePl.getAssetsHandler().route(firstFeaturePl, null,
					this.currentPl.Name);
			return;
		}

		if ((null != firstFeaturePl) && (firstFeaturePl.IsViewed())
				&& (null != firstFeaturePl.getAssetsHandler())
				&& (firstFeaturePl.getAssetsHandler().shouldReturn(firstFeaturePl,
						currentPl))) {

			firstFeaturePl.getAssetsHandler().returnPlay(firstFeaturePl, null,
					this.currentPl.Name);
			return;
		}

		DebugLog2.getInstance().log("RestoreState: mPl.Play()");

		// A virtual playlist flags the sub-playlist at the saved index and starts playback there.
		if (currentPl instanceof VirtualPlaylist) {
			((VirtualPlaylist) currentPl).getPLs()[resumeState.getPlIndex()]
					.setResumingPlFlag(true);
			((VirtualPlaylist) currentPl)
					.StartVirtualPlayOnIndex(resumeState.getPlIndex());
		}
		else {
			currentPl.setResumingPlFlag(true);
			PlaybackControl.prepare();
			currentPl.Play();
		}
	}

	private void deferSdPlaneRestore(Playlist mPl) {
		// Marks a plane restore as pending only for SD playlists when full-screen SD is off, and
		// flags a pending resolution change on the player.
		if ((mPl != null) && (mPl.IsSD())) {
			if (!BookmarkManager.isFullScreenSD()) {
				PlayerController.getInstance().setResolutionChangePending(true);
				sdCheckPending = true;
			}
		}
	}

	/**
	 * Falls back to mPl itself when it is not virtual or the saved index is out of range.
	 */
	private Playlist resolveActivePl(Playlist mPl) {
		Playlist activePl = mPl;
		if (mPl instanceof VirtualPlaylist) {
			VirtualPlaylist virPl = (VirtualPlaylist) mPl;
			int plIndex = resumeState.getPlIndex();
			if ((virPl != null) && (virPl.getPLs() != null) && (plIndex >= 0)
					&& (plIndex < virPl.getPLs().length)) {
				activePl = virPl.getPLs()[plIndex];
			}
		}
		return activePl;
	}

	private void applyUserAudioState(Playlist mPl, NavStreamSelection audioState) {
		StreamProfile sProfile = mPl.getStreamSettings();
		if (sProfile != null) {
			String audioId = findAudioStreamId(mPl, audioState
					.getAudioStreamNumber());
			String subtitleId = findSubtitleStreamId(mPl, audioState
					.getSubtitleStreamNumber());
			// A user audio state is added only when a saved audio id was found and the profile's
			// current audio stream is marked added-value.
			if (audioId != null
					&& sProfile.getCurrentAudioStreamID() != null
					&& StreamSelector2.GetAudioStreamInfo(sProfile
							.getCurrentAudioStreamID()) != null
					&& StreamSelector2.GetAudioStreamInfo(sProfile
							.getCurrentAudioStreamID()).IsAddedValue()) {
				AudioUserState state = new AudioUserState(this, sProfile);

				sProfile.addUserState(state);
				state.setAudioStreamId(audioId);
				if (subtitleId != null) {
					state.setSubtitleStreamId(subtitleId);
				}
				state.setSubtitlesFlag(audioState.isSubtitlesFlag());
			}
		}
	}

	private void applySubtitleState(Playlist mPl, ResumeState state,
			String defaultAudio) {
		// Only primary play items get a subtitle user state.
		if (!(mPl instanceof PrimaryPlayItem)) {
			return;
		}

		StreamProfile sProfile = mPl.getStreamSettings();
		String contentType = "DIALOGUE";
		if ((defaultAudio == null)
				|| StringUtil.isBlank(StreamSelector2
						.GetAudioStreamInfo(defaultAudio).getContentType())) {
			contentType = "DIALOGUE";
		}
		else {
			StreamSelector2.GetAudioStreamInfo(defaultAudio)
					.getContentType();
		}

		StreamDescriptor descriptor = null;

		if (null != sProfile) {
			String audioId = defaultAudio;
			String subtitleId = (descriptor == null) ? null : descriptor
					.getID();
			// Uses the same added-value test as applyUserAudioState, with the pre-restore default
			// audio as the audio id.
			if (audioId != null
					&& sProfile.getCurrentAudioStreamID() != null
					&& StreamSelector2.GetAudioStreamInfo(sProfile
							.getCurrentAudioStreamID()) != null
					&& StreamSelector2.GetAudioStreamInfo(sProfile
							.getCurrentAudioStreamID()).IsAddedValue()) {
				SubtitleUserState userState = new SubtitleUserState(this, sProfile);
				sProfile.addUserState(userState);

				userState.setAudioStreamId(audioId);
				if (subtitleId != null) {
					userState.setSubtitleStreamId(subtitleId);
					userState.setSubtitlesFlag(true);
				}
				else {
					userState.setSubtitlesFlag(false);
				}
			}
		}
	}
}
