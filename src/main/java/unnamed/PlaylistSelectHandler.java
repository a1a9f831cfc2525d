/*
 * Handles a selection event whose extra info gives a title ID and, optionally, a mark number, an
 * audio stream and a scene time. It may first announce an audio stream change. It then asks for
 * playback from a chapter mark, from a scene time, or of the whole title, in that order of
 * preference. Exceptions along the way are only logged. The return value is true only when a
 * current playlist exists with a different ID.
 */
package unnamed;

public class PlaylistSelectHandler extends AbstractBehavior {
	public boolean execute(Event ev) {
		int MarkNumber = -1;
		String audioStreamId = null;
		Long sceneTime = null;
		String titleID = (String) ev.getExtraInfo().get("ID");
		Playlist newPl = ProjectModel.getInstance().getActiveDisc().GetPL(titleID);
		if (ev.getExtraInfo().containsKey("MARK_NUMBER")) {
			MarkNumber = ((Integer) ev.getExtraInfo().get("MARK_NUMBER")).intValue();
		}
		if (ev.getExtraInfo().containsKey("AUDIO_STREAM")) {
			audioStreamId = (String) ev.getExtraInfo().get("AUDIO_STREAM");
		}
		if (ev.getExtraInfo().containsKey("SCENE_TIME")) {
			sceneTime = (Long) ev.getExtraInfo().get("SCENE_TIME");
		}
		try {
			if (audioStreamId != null) {
				StreamDescriptor asi = StreamSelector2.GetAudioStreamInfo(audioStreamId);
				boolean audioAdded = false;
				boolean streamAdded = false;
				if (asi.IsAddedValue()) {
					audioAdded = true;
				}
				StreamProfile sp = StreamSelector2.getPLStreamProfile(newPl.PlStreamProfile_ID);
				String requestedAudioStreamID = sp.getCurrentAudioStreamID();
				if (requestedAudioStreamID != null && StreamSelector2.GetAudioStreamInfo(requestedAudioStreamID).IsAddedValue()) {
					streamAdded = true;
				}
				PlayerStreamState audioStreamState = sp.GetState(555);
				// Notification 3002 is queued only when the profile's current audio stream is
				// added-value, the requested one is not, and the profile has state 555. Otherwise
				// 2003 is sent right away if either stream is added-value. Otherwise nothing is
				// sent.
				if (streamAdded && !audioAdded && audioStreamState != null) {
					NotificationCenter.getInstance().postQueuedEvent(new IdDataMessage(3002, new ResourceDescriptor(newPl.PlStreamProfile_ID, audioStreamId)));
				} else if (streamAdded || audioAdded) {
					NotificationCenter.getInstance().sendNotification(2003, new ResourceDescriptor(newPl.PlStreamProfile_ID, audioStreamId));
				}
			}
			if (MarkNumber != -1) {
				Playlist selectedPL = ProjectModel.getInstance().getActiveDisc().GetPL(titleID);
				// MarkNumber indexes Chapters directly, and the notification carries that
				// chapter's own number rather than the index.
				NotificationCenter.getInstance().sendNotification(2011, new LabelRange(titleID, selectedPL.Chapters[MarkNumber].number, 0));
			} else if (sceneTime != null) {
				// MarkNumber is always -1 here, and the scene time is multiplied by 1,000,000,000,
				// so 5 becomes 5,000,000,000.
				NotificationCenter.getInstance().sendNotification(2018, new StreamInfo(sceneTime.longValue() * 1000000000L, titleID, MarkNumber, 0));
			} else {
				// No 2009 request is sent when the selected playlist is already current and is a
				// FeaturePlaylist.
				if (MarkNumber == -1 && ProjectModel.getInstance().getActiveDisc().getCurrentPL().equals(newPl) && newPl instanceof FeaturePlaylist) {
					return enabled;
				}
				NotificationCenter.getInstance().sendNotification(2009, titleID);
			}
		} catch (Exception e) {
			Log.d("Exception in OnOkTargetPlayList: ", e);
		}
		if (!(ProjectModel.getInstance().getActiveDisc().getCurrentPL() == null || ProjectModel.getInstance().getActiveDisc().getCurrentPL().getIdentification().getID().equals(titleID))) {
			return true;
		}
		return enabled;
	}
}
