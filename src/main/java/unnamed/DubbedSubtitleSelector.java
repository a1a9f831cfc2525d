/*
 * Stream settings selector, reached through a lazily created shared instance, that pairs English
 * dialogue audio with Japanese subtitles. applyStreamProfile stores the profile in streamProfile,
 * and onSubtitleSelected and fallbackSubtitle read that same profile, so they rely on it having
 * been set first. Choosing Japanese dialogue subtitles sends a notification with the profile ID
 * and a matching subtitle ID before the superclass handles the selection.
 */
package unnamed;

import java.util.ArrayList;

public class DubbedSubtitleSelector extends StreamSettingsSelector {
	
	static DubbedSubtitleSelector instance;

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	protected static SubtitleController getInstance() {
		if (instance == null) {
			instance = new DubbedSubtitleSelector();
		}
		return instance;
	}

	public void applyStreamProfile(StreamProfile preferredProfile, int audioLanguage, int subLanguage, long region, boolean isSettingPref, boolean is2ndVital) {
		
		streamProfile = preferredProfile;
		streamProfile.setSubtitlesFlag(true);
		int actualSubLanguage = subLanguage;
		// Catalan audio is matched against Spanish subtitles
		if (audioLanguage == LanguageRegistry.CATALAN_CODE_INT) {
			actualSubLanguage = LanguageRegistry.SPANISH_CODE_INT;
		}
		// Audio is looked up as English dialogue in the given region. If nothing matches, the
		// first listed audio stream is used, and a null ID is passed on when the list is empty.
		String audioStream = StreamSelector3.findAudioStreamId(streamProfile.getAudios(), LanguageRegistry.packCode("eng"), region, "DIALOGUE");
		if (audioStream == null && streamProfile.getAudios().size() > 0 && (StreamDescriptor) streamProfile.getAudios().get(0) != null) {
			audioStream = ((StreamDescriptor) streamProfile.getAudios().get(0)).getID();
		}
		selectAudio(audioStream);
		// The subtitle search always targets Japanese, whatever subLanguage was passed. It uses
		// the region of the profile's default audio stream rather than the region argument.
		actualSubLanguage = LanguageRegistry.JAPANESE_CODE_INT;
		region = LanguageRegistry.getRegionInfo(StreamSelector2.GetAudioStreamInfo(streamProfile.DefaultAudioStreamInfo_ID).getLangInfo().getLangRegion()).Code;
		String subSetting = StreamSelector3.findAudioStreamId(streamProfile.getSubtitles(), actualSubLanguage, region, "DIALOGUE");
		if (subSetting == null && streamProfile.getSubtitles().size() > 0 && (StreamDescriptor) streamProfile.getSubtitles().get(0) != null) {
			subSetting = ((StreamDescriptor) streamProfile.getSubtitles().get(0)).getID();
		}		
		setSubtitleStream(subSetting, true, true);
		setChanged(false);
	}

	protected void onSubtitleSelected(String subStreamSetting) {
		StreamDescriptor subInfo = getSubtitleStream(subStreamSetting);
		if (subInfo.IsDialogue()) {
			// Only Japanese dialogue subtitles send a notification: 2004 with a DUB_STREAM
			// subtitle of that language when one exists, otherwise 2005 with a DIALOGUE one.
			if (subInfo.getLangInfo().getLanguageCode() == LanguageRegistry.packCode("jpn")) {
				String dubbedStream = findStreamId(streamProfile.getSubtitles(), subInfo.getLangInfo().getLanguageCode(), "DUB_STREAM");
				if (dubbedStream != null) {
					NotificationCenter.getInstance().sendNotification(2004, new ResourceDescriptor(streamProfile.getID(), dubbedStream));
				} else {
					String dialogue = findStreamId(streamProfile.getSubtitles(), subInfo.getLangInfo().getLanguageCode(), "DIALOGUE");
					if (dialogue != null) {
						NotificationCenter.getInstance().sendNotification(2005, new ResourceDescriptor(streamProfile.getID(), dialogue));
					}
				}
			}
		}
		super.onSubtitleSelected(subStreamSetting);
	}

	/**
	 * Returns the ID of the first stream whose content type equals type, ignoring case and type's
	 * outer spaces, and whose language code equals lang; otherwise null.
	 */
	public static String findStreamId(ArrayList streams2, long lang, String type) {
		StreamDescriptor[] streams = new StreamDescriptor[streams2.size()];
		streams2.toArray(streams);
		for (int i=0; i<streams.length; i++) {
			if (streams[i].getContentType() != null && streams[i].getContentType().equalsIgnoreCase(type.trim()) && streams[i].getLangInfo().getLanguageCode() == lang) {
				return streams[i].getID();
			}
		}
		return null;
	}

	protected void selectDefaults() {
		applyProfile(streamProfile);
	}

	/**
	 * Prefers a Japanese subtitle found with the given setting, announced as notification 2004;
	 * the superclass fallback runs only when none is found.
	 */
	protected void fallbackSubtitle(String mctsnSetting) {
		String subSetting = StreamSelector3.findStreamIdByLanguage(LanguageRegistry.JAPANESE_CODE_INT, streamProfile.getSubtitles(), mctsnSetting);
		if (subSetting != null) {
			NotificationCenter.getInstance().sendNotification(2004, new ResourceDescriptor(streamProfile.getID(), subSetting));
		} else
			super.fallbackSubtitle(mctsnSetting);
	}

}
