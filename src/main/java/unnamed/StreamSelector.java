/*
 * Picks audio and subtitle streams for a stream profile and reports subtitle choices through
 * NotificationCenter. The list searches walk an ArrayList in order, skip null entries and entries
 * without language info, and return either the first or the last match, depending on the method.
 * Stream lookups by ID go through StreamSelector2. The select and check methods read the profile's
 * current audio and subtitle settings, call the searches, and send numbered notifications that
 * carry a ResourceDescriptor of the profile ID and a subtitle ID. isLanguageAllowed adds a region
 * rule that only affects Spanish.
 */
package unnamed;

import java.util.ArrayList;

public class StreamSelector {
	/** Finds an audio stream for the specified language and content, preferring a DTS stream, then the last allowed stream, then the last stream of a region that is not allowed */
	public static StreamDescriptor findAudioStream(ArrayList list, int langCode, String content) {
		// Holds the last matching stream that isLanguageAllowed rejected; it is returned only when
		// no allowed match exists.
		StreamDescriptor lostStream = null;
		StreamDescriptor foundStream = null;

		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				StreamDescriptor audio = (StreamDescriptor)list.get(i);
				if (audio != null) {
					if (audio.getLangInfo() != null && audio.getLangInfo().getLanguageCode() == langCode) {
						// A non-null content must equal the stream's Content exactly; a null
						// content accepts every stream.
						if ((content != null) && !content.equals(audio.Content)) 
						{
							continue;
						}
						else if (!isLanguageAllowed(langCode, audio)) 
						{
							// Later rejected matches overwrite earlier ones, so the last rejected
							// stream in list order is kept.
							lostStream = audio;
							continue;
						}
						else if ("DTS".equals(audio.getEncodingType()))
							return audio;
						else {
							// A DTS stream returns at once, even if allowed non-DTS matches came
							// before it. Otherwise the last allowed match wins: allowed non-DTS
							// matches A then B give B.
							foundStream = audio;
						}
					}
				}
			}
		}

		return ((foundStream != null)?foundStream:lostStream);
	}
	
	public static SubtitleInfo findSubtitleForAudio(ArrayList list, String audioID, Boolean forced, String content) {
		// The audio stream is resolved by ID, and its language info decides the search; a missing
		// stream or missing language info gives null.
		StreamDescriptor audioInfo = StreamSelector2.GetAudioStreamInfo(audioID);

		if ((audioInfo == null) || (audioInfo.getLangInfo() == null))
			return null;

		// Any region other than null or "NONE" selects the region search, which also accepts
		// subtitles that have no region; otherwise only the language code is matched. Both
		// searches pass no qualifier, so any qualifier passes.
		if ((audioInfo.getLangInfo().getLangRegion() != null) && (!audioInfo.getLangInfo().getLangRegion().equals("NONE")))
			return findSubtitleByRegion(list, audioInfo.getLangInfo().getLangRegion(), audioInfo.getLangInfo().getLanguageCode(), forced, content);
		return findSubtitleByLanguage(list, audioInfo.getLangInfo().getLanguageCode(), forced, content);
	}

	/** Finds the first primary subtitle for the specified language, content, and forced flag */
	public static SubtitleInfo findSubtitleByLanguage(ArrayList list, int langCode, Boolean forced, String content) {
		return findPrimarySubtitle(list, langCode, forced, content, null);
	}

	/** Finds the first primary subtitle for the specified region, language, content, and forced flag */
	public static SubtitleInfo findSubtitleByRegion(ArrayList list, String region, int langCode, Boolean forced, String content) {
		return findSubtitleByRegionQualifier(list, region, langCode, forced, content, null);
	}

	/**
	 * Returns the first primary subtitle in list order whose language code matches. Each of
	 * forced, content and qualifier filters only when non-null, so passing all three as null
	 * matches any primary subtitle of that language.
	 */
	public static SubtitleInfo findPrimarySubtitle(ArrayList list, int langCode, Boolean forced, String content, String qualifier) {
		if (list != null) {
			int count = list.size();

			for (int i = 0; i < count; i++) {
				SubtitleInfo subInfo = (SubtitleInfo)list.get(i);
				if (subInfo != null) {
					if (subInfo.getLangInfo() != null && subInfo.getLangInfo().getLanguageCode() == langCode) {
						// forced is compared with isForced only when it is given; for example,
						// Boolean.FALSE keeps only non-forced subtitles.
						if ((forced == null || forced.booleanValue() == subInfo.isForced())
								&& (content == null || content.equals(subInfo.Content))
								&& (qualifier == null || qualifier.equals(subInfo.Qualifier))
								&& subInfo.isPrimary()) {
							return subInfo;
						}
					}
				}
			}
		}

		return null;
	}

	/**
	 * Works like findPrimarySubtitle, but a subtitle must also have no region or exactly the
	 * requested region.
	 */
	public static SubtitleInfo findSubtitleByRegionQualifier(ArrayList list, String region, int langCode, Boolean forced, String content, String qualifier) {
		if (list != null) {
			int count = list.size();

			for (int i = 0; i < count; i++) {
				SubtitleInfo subInfo = (SubtitleInfo)list.get(i);
				if (subInfo != null) {
					if (subInfo.getLangInfo() != null && subInfo.getLangInfo().getLanguageCode() == langCode) {
						if (subInfo.getLangInfo().getLangRegion() == null || subInfo.getLangInfo().getLangRegion().equals(region)) {
							// A subtitle whose own Qualifier is "NONE" passes any requested
							// qualifier.
							if ((forced == null || forced.booleanValue() == subInfo.isForced())
								&& (content == null || content.equals(subInfo.Content))
								&& (qualifier == null || subInfo.Qualifier.equals("NONE") ||qualifier.equals(subInfo.Qualifier))
								&& subInfo.isPrimary()) {
								return subInfo;
							}
						}
					}
				}
			}
		}

		return null;
	}

	/** Finds the first subtitle for the specified language id */
	public static SubtitleInfo findSubtitleByLanguageId(ArrayList list, String id, Boolean forced, Boolean full, String content, String qualifier) {
		// A null list or id gives null. Matching uses the language info's ID string rather than
		// the numeric code, and full adds a filter on isFull.
		if ((list != null) && (id != null)) {
			int count = list.size();

			for (int i = 0; i < count; i++) {
				SubtitleInfo subInfo = (SubtitleInfo)list.get(i);
				if (subInfo != null) {
					if (subInfo.getLangInfo() != null && id.equals(subInfo.getLangInfo().ID)) {
						// Here a requested qualifier of "NONE" acts as a wildcard, unlike
						// findSubtitleByRegionQualifier, where the subtitle's own "NONE" does.
						if ((forced == null || forced.booleanValue() == subInfo.isForced())
								&& (full == null || full.booleanValue() == subInfo.isFull())
								&& (content == null || content.equals(subInfo.Content))
								&& (qualifier == null || qualifier.equals("NONE") ||qualifier.equals(subInfo.Qualifier))
								&& subInfo.isPrimary()) {
							return subInfo;
						}
						
					}
				}
			}
		}

		return null;
	}

	/**
	 * True only when the project's default audio stream resolves, has language info, and its
	 * language code string is not "eng"; any missing piece gives false.
	 */
	public static boolean isNonEnglishAudioDefault() {
		boolean result = false;

		StreamDescriptor defaultAudioStream = StreamSelector2.GetAudioStreamInfo(ProjectModel.getInstance().DEFAULT_AUDIO_STEAM_INF_ID);
		LanguageInfo langInfo = (defaultAudioStream!=null)?defaultAudioStream.getLangInfo():null;
		if (langInfo != null) {
			result = !"eng".equals(langInfo.getLanguageCodeString());
		}

		return result;
	}

	/**
	 * True when both IDs resolve, the subtitle counts as active for the forced flag, and the
	 * audio's language info equals the subtitle's by equals.
	 */
	public static boolean isAudioSubtitleMatched(String audioID, String subtitleID, boolean subtitleForced)
	{
		boolean result = false;
		StreamDescriptor defaultAudioStream = StreamSelector2.GetAudioStreamInfo(audioID);
		SubtitleInfo defaultSubtitleStream = StreamSelector2.GetSubStreamInfo(subtitleID);

		if (defaultAudioStream != null && defaultSubtitleStream != null && isSubtitleActive(defaultSubtitleStream,subtitleForced))
		{
			if (defaultAudioStream.getLangInfo() != null && defaultAudioStream.getLangInfo().equals(defaultSubtitleStream.getLangInfo()))
			{
				result = true;
			}
		}
		return result;
	}

	public static boolean isSubtitleActive(SubtitleInfo subtitle, boolean subtitleForced)
	{
		if (subtitle == null) return false;
		// Active means either forced events while the flag is off, or a force-on stream while the
		// flag is on. For example, hasForcedEvents true with the flag on and isForceStreamOn false
		// gives false.
		if ((subtitle.hasForcedEvents() && !subtitleForced) || (subtitle.isForceStreamOn() && subtitleForced)) return true;
		
		return false;
	}

	public static boolean isSubtitleEnabled(StreamProfile subtitleProfile)
	{
		if (subtitleProfile == null) return false;
		SubtitleInfo subtitle = StreamSelector2.GetSubStreamInfo(subtitleProfile.getSubtitleStreamSetting());
		boolean forced = subtitleProfile.getSubtitleFlagSetting();
		// A set flag enables subtitles outright. With the flag off, isSubtitleActive reduces to
		// hasForcedEvents, and an unresolved subtitle gives false.
		if (forced || isSubtitleActive(subtitle,forced)) 
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Checks the profile's current subtitle setting, together with its flag, through
	 * isFullDialogue.
	 */
	public static boolean hasFullDialogueSubtitle(StreamProfile subtitleProfile)
	{
		if (subtitleProfile == null) return false;
		SubtitleInfo subtitle = StreamSelector2.GetSubStreamInfo(subtitleProfile.getSubtitleStreamSetting());
		boolean forced = subtitleProfile.getSubtitleFlagSetting();
		if (isFullDialogue(subtitle, forced)) return true;
		return false;
	}

	/**
	 * All four conditions must hold: the flag is set, the subtitle is present, it is full, and it
	 * is dialogue.
	 */
	public static boolean isFullDialogue(SubtitleInfo subtitle,boolean subtitleForced)
	{
		if (subtitleForced && subtitle!= null && subtitle.isFull() && subtitle.IsDialogue())
		{
			return true;
		}
		return false;
	}

	public static boolean isOfLanguage(StreamDescriptor info,int languageCode) {
		if (info!=null && info.isOfLanguage(languageCode)) {
			return true;
		} 
		
		return false;
	}
	
	/**
	 * Nothing is sent unless both arguments are non-null; which notification code is sent depends
	 * only on isForceStreamOn.
	 */
	public static void sendSubtitleEvent(StreamProfile subtitleProfile, SubtitleInfo autoSubtitle) {
		if (subtitleProfile != null && autoSubtitle != null) {
			if (autoSubtitle.isForceStreamOn()) {
				NotificationCenter.getInstance().sendNotification(
						2004, 
						new ResourceDescriptor(subtitleProfile.getID(), autoSubtitle.getID()));
			} else {
				NotificationCenter.getInstance().sendNotification(
						2005, 
						new ResourceDescriptor(subtitleProfile.getID(), autoSubtitle.getID()));
			}
		}
	}
	
	/**
	 * Forced and non-primary subtitles are never chosen. An English subtitle qualified "SDH" wins
	 * at once. Failing that, the profile's current subtitle setting is used if it resolves and is
	 * not forced; failing that, the first eligible subtitle. A null profile or null subtitle list
	 * gives null, even if a setting exists.
	 */
	public static SubtitleInfo selectDefaultSubtitle(StreamProfile subtitleProfile) {
		SubtitleInfo foundStream = null;
		ArrayList subtitleList = (subtitleProfile != null) ? subtitleProfile.getSubtitles() : null;
		if (subtitleList != null) {

			for (int i = 0; i < subtitleList.size(); i++) {
				SubtitleInfo stream = (SubtitleInfo)subtitleList.get(i);
				if (stream == null || stream.isForced() || !stream.isPrimary()) continue;
				if (foundStream == null) foundStream = stream;  // Just pick the first stream if we can't find a SDH stream
				if (stream.getLangInfo() != null 
						&& stream.getLangInfo().getLanguageCode() == LanguageRegistry.ENGLISH_CODE_INT
						&& "SDH".equals(stream.Qualifier)) {
					return stream;
				}
			}

			SubtitleInfo defaultSubtitle = StreamSelector2.GetSubStreamInfo(subtitleProfile.getSubtitleStreamSetting());
			if (defaultSubtitle != null && defaultSubtitle.isForced() == false) return defaultSubtitle;
		}
		
		return foundStream;
	}
	
	/**
	 * Searches for a forced subtitle in the language of the profile's current audio, with any
	 * content. If one is found, it is reported through sendSubtitleEvent and true is returned.
	 */
	public static boolean selectForcedSubtitle(StreamProfile subtitleProfile) {
		if (subtitleProfile != null) {
			SubtitleInfo autoSubtitle = findSubtitleForAudio(subtitleProfile.getSubtitles(), subtitleProfile.getAudioStreamSetting(), Boolean.TRUE, null);
			if (autoSubtitle != null) {
				sendSubtitleEvent(subtitleProfile, autoSubtitle);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * selectDefaultSubtitle returns null for a null profile, so the profile is dereferenced only
	 * after a subtitle was found.
	 */
	public static SubtitleInfo selectAndReportSubtitle(StreamProfile subtitleProfile) {
		SubtitleInfo autoSubtitle = selectDefaultSubtitle(subtitleProfile);
		if (autoSubtitle != null) {
			NotificationCenter.getInstance().sendNotification(
					2026, 
					new ResourceDescriptor(subtitleProfile.getID(), autoSubtitle.getID()));
		}

		return autoSubtitle;
	}
	/**
	 * Returns the first primary full subtitle of the language that is not a force-on stream;
	 * unlike the other searches, it has no forced filter.
	 */
	public static SubtitleInfo findFullSubtitle(ArrayList list, int langCode, String content,String qualifier) {
		if (list != null) {
			int count = list.size();

			for (int i = 0; i < count; i++) {
				SubtitleInfo subInfo = (SubtitleInfo)list.get(i);
				if (subInfo != null) {
					if (subInfo.getLangInfo() != null && subInfo.getLangInfo().getLanguageCode() == langCode) {
						if (!(subInfo.isForceStreamOn()) 
								&& subInfo.isFull()
								&& (content == null || content.equals(subInfo.Content))
								&& (qualifier == null || qualifier.equals(subInfo.Qualifier))
								&& subInfo.isPrimary()) {
							return subInfo;
						}
					}
				}
			}
		}

		return null;
	}

	/** Finds a primary subtitle for the specified language code, forced flag, full flag, content and qualifier */
	public static SubtitleInfo findPreferredSubtitle(ArrayList list, int langCode, Boolean forced, Boolean full, String content,String qualifier) {
		// altSubStream keeps the last allowed Chinese match, and lostSubStream keeps the last
		// match that isLanguageAllowed rejected.
		SubtitleInfo altSubStream = null;
		SubtitleInfo lostSubStream = null;

		if (list != null) {
			int count = list.size();

			for (int i = 0; i < count; i++) {
				SubtitleInfo subInfo = (SubtitleInfo)list.get(i);
				if (subInfo != null) {
					if (subInfo.getLangInfo() != null && langCode == subInfo.getLangInfo().getLanguageCode()) {
						if ((forced == null || forced.booleanValue() == subInfo.isForced())
								&& (full == null || full.booleanValue() == subInfo.isFull())
								&& (content == null || content.equals(subInfo.Content))
								&& (qualifier == null || qualifier.equals(subInfo.Qualifier))
								&& subInfo.isPrimary()) {

							if (false == isLanguageAllowed(langCode, subInfo)) {
								lostSubStream = subInfo;
							} else {
								// For every language except Chinese, the first allowed match is
								// returned; for Chinese, scanning continues, so the last allowed
								// match wins.
								if (LanguageRegistry.CHINESE_CODE_INT != langCode) {
									return subInfo;
								}
								
								// Keep the last match for this language and continue searching
								altSubStream = subInfo;
							}
						}
					}
				}
			}
		}
		
		// Because isLanguageAllowed rejects only Spanish, at most one fallback is set: a Spanish
		// search with no allowed match returns its last rejected match.
		if (null != lostSubStream) {
			return lostSubStream;
		}
		
		return altSubStream;
	}

	/** Check if the language is allowed */
	public static boolean isLanguageAllowed(int langCode, StreamDescriptor stream) {
		boolean ret = true;
		long allowedCode = -1;

		// getLangInfo is dereferenced here without a check, so both callers in this class check it
		// before calling.
		allowedCode = LanguageRegistry.getRegionInfo(stream.getLangInfo().getLangRegion()).Code;

		// For Spanish, only streams without a region or of the expected region are allowed
		if (LanguageRegistry.SPANISH_CODE_INT == langCode) {
			long regionCode;
			// The expected Spanish region is LAT_AM when the register reports region code 1, and
			// SPAIN otherwise.
			if (RegisterAccess.getRegionCode() == 1) {
				regionCode = LanguageRegistry.getRegionInfo("LAT_AM").Code;
			} else {
				regionCode = LanguageRegistry.getRegionInfo("SPAIN").Code;
			}

			// A stream whose region code is -1, or equals the expected region, is allowed; for
			// example, a SPAIN stream is rejected when LAT_AM is expected. Other languages are
			// always allowed.
			if ((allowedCode != -1) && (allowedCode != regionCode)) {
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * Runs only when needsSubtitle holds. selectForcedSubtitle then reports any forced subtitle it
	 * finds. Only if none is found is the new audio checked against the current subtitle setting,
	 * and a match sends 2006 with no subtitle ID.
	 */
	public static void checkSubtitleSwitch(StreamProfile subtitleProfile, String newAudioID) {
		if (needsSubtitle(subtitleProfile) && !selectForcedSubtitle(subtitleProfile)) {
			if (isAudioSubtitleMatched(newAudioID, subtitleProfile.getSubtitleStreamSetting(), subtitleProfile.getSubtitleFlagSetting())) {
				NotificationCenter.getInstance().sendNotification(2006, new ResourceDescriptor(subtitleProfile.ID,null));
			}
		}
	}

	/**
	 * A null profile needs no subtitle. Otherwise subtitles are needed unless the current audio is
	 * English and the current subtitle is full dialogue with its flag set.
	 */
	public static boolean needsSubtitle(StreamProfile subtitleProfile) {
		if (subtitleProfile != null) {
			if(isOfLanguage(getAudioStream(subtitleProfile.getAudioStreamSetting()), LanguageRegistry.ENGLISH_CODE_INT)
			&& hasFullDialogueSubtitle(subtitleProfile)){
				return false;
			}
			else{
				return true;
			}
		}else{
			return false;
		}
	}
	
	/**
	 * This and getSubtitleStream are thin wrappers over the StreamSelector2 lookups by ID.
	 */
	public static StreamDescriptor getAudioStream(String audioID) {
		return StreamSelector2.GetAudioStreamInfo(audioID);
	}
	
	public static SubtitleInfo getSubtitleStream(String subID) {
		return StreamSelector2.GetSubStreamInfo(subID);
	}
	
}
