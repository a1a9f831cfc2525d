/*
 * Keeps static catalogs of audio and subtitle stream descriptions and of stream profiles, and
 * picks subtitle stream IDs for a playlist or profile by language, region and content type. The
 * public arrays are indexed by ID into hashtables on the first lookup of each kind, and the init
 * flags are never cleared, so the arrays must be filled before that lookup. Building the audio and
 * subtitle tables also collects the languages that IsLanguageSupported checks. Several matchers
 * share one English rule: with player region code 1 and getPsr18 not giving the Sanskrit code they
 * scan for a US-region stream, otherwise for a UK-region one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Set;

public class StreamSelector2 implements Playable {

	public static StreamSelector2 mInstance;
	public static String[] StreamTypes;
	public static String[] ContentTypes;
	public static String[] AudioEncodingTypes;
	public static String[] SubtitleTypes;
	public static StreamDescriptor[] AudioStreamInfos;
	public static SubtitleInfo[] SubtitleStreamInfos;
	public static StreamProfile[] PLStreamProfiles;
	public static StreamProfile[] SfPlStreamProfiles;
	public static StreamProfile[] FeaturePlStreamProfiles;
	public static StreamProfileGroup[] StreamProfileGroups;

	/**
	 * ID-to-descriptor and ID-to-profile indexes, each filled once by the init methods below.
	 */
	private static Hashtable AudioStreamInfos_table = new Hashtable();
	private static Hashtable SubtitleStreamInfos_table = new Hashtable();
	private static Hashtable StreamProfiles_table = new Hashtable();

	/**
	 * Each flag is set after its table is built. Nothing resets them, so later changes to the
	 * source arrays are not indexed.
	 */
	private static boolean AudioStreamInfos_init_flag;
	private static boolean SubtitleStreamInfos_init_flag;
	private static boolean StreamProfiles_init_flag;

	/**
	 * Distinct LanguageInfo objects gathered while the audio and subtitle tables are built.
	 */
	private static ArrayList mSupportedLangauges = new ArrayList();

	/**
	 * getContentTypeStreamMatchFromLang keeps these IDs once picked, while any other pick can be
	 * replaced by a later match.
	 */
	public static final String DEFAULT_AUDIO_STEAM_INF_ID = "STRA_ENGLISH";
	public static final String DEFAULT_SUB_STEAM_INF_ID = "STRS_ENGLISH";

	public static final String DEFAULT_LANGUAGE = "eng";

	public static final int STRA_DIR_COMMENTARY = 911;
	public static final int STRS_DIR_ENGLISH = 912;

	public static StreamSelector2 getInstance() {
		if (mInstance == null) {
			mInstance = new StreamSelector2();
		}
		return mInstance;
	}

	/**
	 * Builds the audio table on first use. A null id returns null without building it, and an
	 * unknown id also gives null.
	 */
	public static StreamDescriptor GetAudioStreamInfo(String id) {
		StreamDescriptor streamInfo;
		if (id != null) {
			if (!AudioStreamInfos_init_flag) {
				initAudioStreamInfosTable();
			}
			streamInfo = (StreamDescriptor) AudioStreamInfos_table.get(id);
		} else {
			streamInfo = null;
		}
		return streamInfo;
	}

	/**
	 * Returns the first subtitle whose language info contains localeForAudio and whose language
	 * region maps to the player's region code. If none does, it returns the first subtitle
	 * containing that code, or null. Example: with two matching entries where only the second's
	 * region maps to the player's region, the first is kept as the fallback and the second is
	 * returned.
	 */
	public static StreamDescriptor GetSubtitlesStreamInfoForPlayerRegion(String localeForAudio, ArrayList subtitles) {
		if (subtitles != null && localeForAudio != null) {
			StreamDescriptor[] s1 = new StreamDescriptor[subtitles.size()];
			subtitles.toArray(s1);
			StreamDescriptor mofaultSub = null;
			for (int i=0; i<s1.length; i++) {
				if (s1[i]!=null) {
					if (s1[i] != null) {
						LanguageInfo lf = LanguageRegistry.getLanguageInfo(s1[i].LangInfoID);
						if (lf!=null && lf.ContainsLanguageCode(localeForAudio)) {
							if (mofaultSub == null) {
								mofaultSub = s1[i];
							}
							if (RegionUtil.getRegionFor(lf.getLangRegion()) == RegisterAccess.getRegionCode()) {
								return s1[i];
							}
						}
					}
				}
			}
			return mofaultSub;
		}
		return null;
	}

	private static void initAudioStreamInfosTable() {
		initStreamInfosTable(AudioStreamInfos_table, AudioStreamInfos);
		AudioStreamInfos_init_flag = true;
	}

	public static SubtitleInfo GetSubStreamInfo(String id) {
		SubtitleInfo streamInfo;
		if (id != null) {
			if (!SubtitleStreamInfos_init_flag) {
				initSubStreamInfosTable();
			}
			streamInfo = (SubtitleInfo) SubtitleStreamInfos_table.get(id);
		} else {
			streamInfo = null;
		}
		return streamInfo;
	}

	private static void initSubStreamInfosTable() {
		initStreamInfosTable(SubtitleStreamInfos_table, SubtitleStreamInfos);
		SubtitleStreamInfos_init_flag = true;
	}

	/**
	 * Null entries are skipped. An entry whose ID is already present replaces the earlier one, and
	 * each entry's language is recorded.
	 */
	private static void initStreamInfosTable(Hashtable streamInfosTable, StreamDescriptor[] streamInfos) {
		if (streamInfos != null) {
			for (int i=0; i<streamInfos.length; i++) {
				StreamDescriptor streamInfo = streamInfos[i];
				if (streamInfo != null) {
					streamInfosTable.put(streamInfo.ID, streamInfo);
					AddLanguageInfo(streamInfo.LangInfoID);
				}
			}
		}
	}

	public static StreamProfile getPLStreamProfile(String id) {
		if (!StreamProfiles_init_flag) {
			initStreamProfilesTable();
		}
		return (StreamProfile) StreamProfiles_table.get(id);
	}

	/**
	 * Merges the three profile arrays in this order, so for a shared ID the feature array wins
	 * over the Sf array, which wins over the PL array. The flag check lets getStreamProfiles call
	 * this repeatedly without rebuilding.
	 */
	private static void initStreamProfilesTable() {
		if (!StreamProfiles_init_flag) {
			if (PLStreamProfiles != null) {
				for (int i=0; i<PLStreamProfiles.length; i++) {
					StreamProfiles_table.put(PLStreamProfiles[i].ID, PLStreamProfiles[i]);
				}
			}
			if (SfPlStreamProfiles != null) {
				for (int i=0; i<SfPlStreamProfiles.length; i++) {
					StreamProfiles_table.put(SfPlStreamProfiles[i].ID, SfPlStreamProfiles[i]);
				}
			}
			if (FeaturePlStreamProfiles != null) {
				for (int i=0; i<FeaturePlStreamProfiles.length; i++) {
					StreamProfiles_table.put(FeaturePlStreamProfiles[i].ID, FeaturePlStreamProfiles[i]);
				}
			}
			StreamProfiles_init_flag = true;
		}
	}

	/**
	 * Returns the merged profile IDs in the hashtable's iteration order, which is unspecified.
	 */
	public static String[] getStreamProfileIDs() {
		String[] streamProfileIDs;
		if (!StreamProfiles_init_flag) {
			initStreamProfilesTable();
		}
		if (StreamProfiles_table != null) {
			Set streamProfileIDsSet = StreamProfiles_table.keySet();
			streamProfileIDs = new String[streamProfileIDsSet.size()];
			streamProfileIDsSet.toArray(streamProfileIDs);
		} else {
			streamProfileIDs = null;
		}
		return streamProfileIDs;
	}

	/**
	 * When only PLStreamProfiles is set, that array itself is returned. Otherwise the merged
	 * table's values are returned, one per ID, in unspecified order.
	 */
	public static StreamProfile[] getStreamProfiles() {
		if (FeaturePlStreamProfiles == null && SfPlStreamProfiles == null) {
			return PLStreamProfiles;
		}
		initStreamProfilesTable();
		StreamProfile[] streamProfiles;
		if (StreamProfiles_table != null) {
			Collection streamProfilesColl = StreamProfiles_table.values();
			if (streamProfilesColl != null) {
				streamProfiles = new StreamProfile[streamProfilesColl.size()];
				streamProfilesColl.toArray(streamProfiles);
			} else {
				streamProfiles = null;
			}
		} else {
			streamProfiles = null;
		}
		return streamProfiles;
	}

	public static String getSubMatchFromSubAndAudioSPE(Playlist playlist, StreamProfile streamProfile, boolean enforceMatch, String typeSettingForMatch, boolean matchTypeSetting) {
		// Forwards with noMatch false, so a subtitle-language match is returned only when
		// subtitles are on.
		return getSubMatchFromSubAndAudioSPE(playlist, streamProfile, enforceMatch, typeSettingForMatch, matchTypeSetting, false);
	}

	/**
	 * Resolves an audio language and a subtitle language from the profile, then scans the
	 * playlist's subtitle streams. A stream qualifies when its language matches and either
	 * filterStreamGroup is true or its content type equals referenceStream.
	 */
	public static String getSubMatchFromSubAndAudioSPE(Playlist playlist, StreamProfile streamProfile, boolean filterStreamGroup, String referenceStream, boolean checkType, boolean noMatch) {
		boolean flag = true;
		long audioLang;
		long subLang;
		boolean hasSubs;

		audioLang = GetAudioStreamInfo(streamProfile.getAudioStreamSetting()).getLangInfo().getLanguageCode();
		// Catalan audio is matched against Spanish subtitles
		if (audioLang == LanguageRegistry.CATALAN_CODE_INT) {
			audioLang = LanguageRegistry.SPANISH_CODE_INT;
		}
		SubtitleInfo subStreamInfo = GetSubStreamInfo(streamProfile.getSubtitleStreamSetting());
		// Under studio 2, a profile with PiP enabled and subtitles off uses the subtitle stream
		// and flag saved before PiP, when one was saved.
		hasSubs = streamProfile.getSubtitleFlagSetting();
		if (ProjectModel.getInstance().Studio == 2) {
			if (streamProfile.getIsPiPEnabledSetting() && !hasSubs && streamProfile.getSubStreamBefPiP() != null) {
				subStreamInfo = GetSubStreamInfo(streamProfile.getSubStreamBefPiP());
				hasSubs = streamProfile.getSubFlagBefPiP();
			}
		}
		// A language-less subtitle is replaced by the language and flag saved before language-less
		// subtitles were chosen.
		if (subStreamInfo.isLanguageLess()) {
			subLang = GetSubStreamInfo(streamProfile.getSubStreamBefLangLessSubs()).getLangInfo().getLanguageCode();
			hasSubs = streamProfile.getSubFlagBefLangLessSubs();
		} else {
			subLang = GetSubStreamInfo(subStreamInfo.getID()).getLangInfo().getLanguageCode();
		}
		SubtitleStreamEntry[] streams = playlist.getSubtitleStreams();
		String streamid = null;
		// With checkType set, a subtitle in the audio language is tried first and, when found, is
		// returned even if subtitles are off.
		if (checkType) {
			for (int i = 0; i < streams.length; i++) {
				if (streams[i].getLangInfo().getLanguageCode() == audioLang && (filterStreamGroup || (streams[i].getStreamInfo().getContentType() != null && streams[i].getStreamInfo().getContentType().equals(referenceStream)))) {
					streamid = streams[i].getStreamInfo().getID();
					// English keeps scanning for the preferred region and ends with the last
					// English match if none has it. Example: with player region 1 and streams
					// eng-UK then eng-US, the US stream is returned; with only eng-UK, the UK
					// stream is kept.
					if (audioLang == LanguageRegistry.ENGLISH_CODE_INT) {
						if (RegisterAccess.getRegionCode() == 1 && RegisterAccess.getPsr18(flag) != LanguageRegistry.SANSKRIT_CODE_INT) {
							if (streams[i].getStreamInfo().getLangInfo().getLangRegion() != null && streams[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.getRegionInfo("US").ID)) {
								break;
							}
							continue;
						}
						if (streams[i].getStreamInfo().getLangInfo().getLangRegion() != null && streams[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.getRegionInfo("UK").ID)) {
							break;
						}
						continue;
					}
					break;
				}
			}

			if (streamid != null) {
				return streamid;
			}
		}

		for (int i = 0; i < streams.length; i++) {
			if (streams[i].getLangInfo().getLanguageCode() == subLang && (filterStreamGroup || (streams[i].getStreamInfo().getContentType() != null && streams[i].getStreamInfo().getContentType().equals(referenceStream)))) {
				streamid = streams[i].getStreamInfo().getID();
				if (subLang == LanguageRegistry.ENGLISH_CODE_INT) {
					if (RegisterAccess.getRegionCode() == 1 && RegisterAccess.getPsr18(flag) != LanguageRegistry.SANSKRIT_CODE_INT) {
						if (streams[i].getStreamInfo().getLangInfo().getLangRegion() != null && streams[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.getRegionInfo("US").ID)) {
							break;
						}
						continue;
					}
					if (streams[i].getStreamInfo().getLangInfo().getLangRegion() != null && streams[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.getRegionInfo("UK").ID)) {
						break;
					}
					continue;
				}
				break;
			}
		}
		// The subtitle-language result counts only when subtitles are on or noMatch is set;
		// otherwise the result is null.
		if (hasSubs || noMatch) {
			return streamid;
		} else {
			return null;
		}
	}

	/**
	 * Returns the first subtitle whose content type matches audioContentType, ignoring case and
	 * audioContentType's outer spaces, and whose language is audioLang; otherwise null.
	 */
	public static String getAudioLangAndContentTypeMatchedSubtitleStream(Playlist pl, long audioLang, String audioContentType) {
		SubtitleStreamEntry[] sens = pl.getSubtitleStreams();
		for (int i=0; i<sens.length; i++) {
			if (sens[i].getStreamInfo().getContentType() != null) {
				if (sens[i].getStreamInfo().getContentType().equalsIgnoreCase(audioContentType.trim())) {
					if (sens[i].getLangInfo().getLanguageCode() == audioLang) {
						return sens[i].getStreamInfo().getID();
					}
				}
			}
		}

		return null;
	}

	/**
	 * Looks for a DIALOGUE subtitle in the profile's audio language and region, with Catalan
	 * mapped to Spanish.
	 */
	public static String getDialogSubMatchFromAudio(Playlist playlist, StreamProfile streamProfile) {
		StreamDescriptor audioStream = GetAudioStreamInfo(streamProfile.getAudioStreamSetting());
		LanguageInfo audioInfo = audioStream.getLangInfo();
		int audioLang = audioInfo.getLanguageCode();
		String audioRegion = audioInfo.getLangRegion();
		// Catalan audio is matched against Spanish subtitles
		if (audioLang == LanguageRegistry.CATALAN_CODE_INT) {
			audioLang = LanguageRegistry.SPANISH_CODE_INT;
		}

		SubtitleStreamEntry[] subStreamEntries = playlist.getSubtitleStreams();
		return getContentTypeStreamMatchFromLang(subStreamEntries, audioLang, LanguageRegistry.packCode(audioRegion), "DIALOGUE");
	}

	/**
	 * Tries language plus region first, unless region is -1, and falls back to language alone only
	 * when that finds nothing. Streams without info or of another content type are skipped.
	 */
	public static String getContentTypeStreamMatchFromLang(AudioStreamEntry[] streams, int lang, long region, String contentType) {
		int exactSubLang = 0;
		int approxSubLang = 0;

		String exactSubLangId = null;
		String approxSubLangId = null;

		if (region != -1) {
			for (int i = 0; i < streams.length; i++) {
				if (streams[i].getStreamInfo() == null) {
					continue;
				}
				if (!(streams[i].getStreamInfo().getContentType().equalsIgnoreCase(contentType.trim()))) {
					continue;
				}

				long audioLang = streams[i].getLangInfo().getLanguageCode();
				long audioRegion = LanguageRegistry.getRegionInfo(streams[i].getLangInfo().getLangRegion()).Code;

				if (audioLang == lang && audioRegion==region) {
					// The first match is taken, and each later match replaces it unless the
					// current pick is one of the two default IDs, which then stays. Example:
					// matches A, STRA_ENGLISH, B end with STRA_ENGLISH; matches A, B end with B.
					if (exactSubLang == 0) {
						exactSubLang = 1;
						exactSubLangId = streams[i].getStreamInfo().getID();
					} else if (exactSubLangId != null) {
						if (!exactSubLangId.equals(StreamSelector2.DEFAULT_AUDIO_STEAM_INF_ID)
								&& !exactSubLangId.equals(StreamSelector2.DEFAULT_SUB_STEAM_INF_ID)) {
							exactSubLang = 1;
							exactSubLangId = streams[i].getStreamInfo().getID();	
						}
					}
				}
			}
		}

		if (exactSubLang == 1) {
			return exactSubLangId;
		}

		for (int i = 0; i < streams.length; i++) {
			if (streams[i].getStreamInfo() == null) {
				continue;
			}
			if (!(streams[i].getStreamInfo().getContentType().equalsIgnoreCase(contentType.trim()))) {
				continue;
			}

			long audioLang = streams[i].getLangInfo().getLanguageCode();

			if (audioLang == lang) {
				if (exactSubLang == 0) {
					exactSubLang = 1;
					exactSubLangId = streams[i].getStreamInfo().getID();
				} else if (exactSubLangId != null) {
					if (!exactSubLangId.equals(StreamSelector2.DEFAULT_AUDIO_STEAM_INF_ID)
							&& !exactSubLangId.equals(StreamSelector2.DEFAULT_SUB_STEAM_INF_ID)) {
						exactSubLang = 1;
						exactSubLangId = streams[i].getStreamInfo().getID();	
					}
				}
				continue;
			}

			// The first English stream of the content type is kept as a fallback. When lang is
			// English, English streams already take the branch above, so this fallback applies
			// only to other languages.
			if (approxSubLang == 0 && audioLang == LanguageRegistry.packCode("eng")) {
				if (approxSubLang == 0 || (approxSubLangId!=null&&(!approxSubLangId.equals(StreamSelector2.DEFAULT_AUDIO_STEAM_INF_ID) && !approxSubLangId.equals(StreamSelector2.DEFAULT_SUB_STEAM_INF_ID)))) {
					approxSubLangId = streams[i].getStreamInfo().getID();
					approxSubLang = 1;
				}
			}
		}

		if (exactSubLang == 1) {
			return exactSubLangId;
		}
		if (approxSubLang == 1) {
			return approxSubLangId;
		}

		return null;
	}

	/**
	 * Returns true for any non-English audio language. For English audio it returns false when
	 * subFlag is set but the profile's subtitles are off. Otherwise it returns true only when the
	 * resolved subtitle language is English or -1, which comes from a null or STR_NO_ID setting. A
	 * null profile logs a warning and gives false.
	 */
	public static boolean PerformMatchSettingToAudio(StreamProfile streamProfile, boolean subFlag) {
		if (streamProfile != null) {
			long audioLang = GetAudioStreamInfo(streamProfile.getAudioStreamSetting()).getLangInfo().getLanguageCode();
			long subLang = -1;
			String subStreamID = streamProfile.getSubtitleStreamSetting();
			boolean actualSubFlag = streamProfile.getSubtitleFlagSetting();
			if (subStreamID != null && !subStreamID.equals("STR_NO_ID")) {
				SubtitleInfo subStreamInfo = GetSubStreamInfo(subStreamID);
				if (subStreamInfo != null && subStreamInfo.isLanguageLess()) {
					subStreamID = streamProfile.getSubStreamBefLangLessSubs();
					actualSubFlag = streamProfile.getSubFlagBefLangLessSubs();
					if (subStreamID == null || subStreamID.equals("STR_NO_ID")) {
						subLang = -1;
					} else {
						subLang = GetSubStreamInfo(subStreamID).getLangInfo().getLanguageCode();
					}
				} else {
					subLang = GetSubStreamInfo(subStreamID).getLangInfo().getLanguageCode();
				}
			}
			if (audioLang == LanguageRegistry.packCode("eng")) {
				if ((subFlag && actualSubFlag) || !subFlag) {
					if (subLang == LanguageRegistry.packCode("eng") || subLang == -1) {
						return true;
					} else {
						return false;
					}
				} else {
					return false;
				}
			}
			return true;
		}
		Log.warn("feature stream profile = null");
		return false;
	}

	/**
	 * Adds a language once, using equals for the duplicate check; null is ignored.
	 */
	private static void AddLanguageInfo(LanguageInfo languageInfo) {
		if (languageInfo != null && mSupportedLangauges != null) {
			if (!mSupportedLangauges.contains(languageInfo)) {
				mSupportedLangauges.add(languageInfo);
			}
		}
	}

	private static void AddLanguageInfo(String langID) {
		AddLanguageInfo(LanguageRegistry.getLanguageInfo(langID));
	}

	/**
	 * Compares code with equals against every code of each collected language. It returns false
	 * for a null code or before any stream table has been built.
	 */
	public static boolean IsLanguageSupported(String code) {
		if (code != null && mSupportedLangauges != null) {
			LanguageInfo[] languageInfos = new LanguageInfo[mSupportedLangauges.size()];
			mSupportedLangauges.toArray(languageInfos);
			for (int k=0; k<languageInfos.length; k++) {
				LanguageInfo languageInfo = languageInfos[k];
				if (languageInfo.LanguageCodes != null) {
					for (int j=0; j<languageInfo.LanguageCodes.length; j++) {
						if (code.equals(languageInfo.LanguageCodes[j])) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * Returns the ID of a subtitle in lang, restricted to content type mctsn when isMCTSSeenez is
	 * set. It returns null if none matches or subStreamEntries is null. A non-English match is
	 * returned at once; for English the scan goes on to a stream with the preferred US or UK
	 * region, and otherwise ends with the last English match.
	 */
	public static String getSubFromLang(int lang, SubtitleStreamEntry[] subStreamEntries, String mctsn, boolean isMCTSSeenez) {
		String subSetting = null;
		if (subStreamEntries != null) {
			for (int i=0; i<subStreamEntries.length; i++) { 
				if (subStreamEntries[i].getLangInfo().getLanguageCode() == lang) {
					if (!isMCTSSeenez || (subStreamEntries[i].getStreamInfo().getContentType() != null && subStreamEntries[i].getStreamInfo().getContentType().equals(mctsn))) {
						subSetting = subStreamEntries[i].getStreamInfo().getID();
						if (lang == LanguageRegistry.ENGLISH_CODE_INT) {
							if (RegisterAccess.getRegionCode() == 1 && RegisterAccess.getPsr18(true) != LanguageRegistry.SANSKRIT_CODE_INT) {
								if (subStreamEntries[i].getStreamInfo().getLangInfo().getLangRegion() != null && subStreamEntries[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.getRegionInfo("US").ID)) {
									break;
								}	
							} else {
								if (subStreamEntries[i].getStreamInfo().getLangInfo().getLangRegion() != null && subStreamEntries[i].getStreamInfo().getLangInfo().getLangRegion().equals(LanguageRegistry.getRegionInfo("UK").ID)) {
									break;
								}
							}
						} else {
							break;
						}
					}
				}
			}
		}
		return subSetting;
	}
}
