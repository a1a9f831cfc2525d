/*
 * Static helpers that choose a subtitle stream to match an audio stream's language, content type
 * and qualifier, and pick a regional locale code from the player region. They also map a playback
 * time to a chapter number and check whether the default feature audio is non-English dialogue.
 * findSubtitleForRegion resolves the audio stream and passes its language and packed region to
 * selectSubtitle. findChapterNumberIn rebuilds the shared chapterTimes cache before scanning it,
 * so the cache always holds the playlist of the latest lookup.
 */
package unnamed;

import java.util.ArrayList;

public class SubtitleSelector
{
    /**
     * Chapter start times relative to the playlist's StartTime, one per chapter index; the array
     * is shared by every caller and replaced on each chapter lookup.
     */
    private static long[] chapterTimes;
    
    /**
     * Returns the ID of the first subtitle with the audio's content type (case ignored, audio type
     * trimmed) and the audio's language, whose qualifier is empty, "NONE" or equal to the audio's.
     * It returns null when nothing matches or the list is empty.
     */
    public static String findSubtitleId(final StreamProfile currStrProf, final String audioStrId) {
        String subtitleId = null;
        final ArrayList<StreamDescriptor> subtitles = currStrProf.getSubtitles();
        if (subtitles == null || subtitles.size() <= 0) {
            return null;
        }
        final StreamDescriptor audio = StreamSelector2.GetAudioStreamInfo(audioStrId);
        int lang = audio.getLangInfo().getLanguageCode();
        final String contentType = audio.getContentType();
        final String cat = audio.getQualifier();
        // Catalan audio is treated as Spanish, so it gets Spanish subtitles.
        if (lang == LanguageRegistry.CATALAN_CODE_INT) {
            lang = LanguageRegistry.SPANISH_CODE_INT;
        }
        for (int i = 0; i < subtitles.size(); ++i) {
            final StreamDescriptor subtitle = subtitles.get(i);
            if (subtitles.get(i) != null && subtitle.getContentType().equalsIgnoreCase(contentType.trim())) {
                if (subtitle.getLangInfo().getLanguageCode() == lang && (StringUtil.isEmpty(subtitle.getQualifier()) || subtitle.getQualifier().equalsIgnoreCase("NONE") || subtitle.getQualifier().equals(cat))) {
                    subtitleId = subtitle.getID();
                    break;
                }
            }
        }
        return subtitleId;
    }
    
    public static String findSubtitleForRegion(final StreamProfile currStrProf, final String audioStrId) {
        if (currStrProf.getSubtitles() == null || currStrProf.getSubtitles().size() <= 0) {
            return null;
        }
        final StreamDescriptor audio = StreamSelector2.GetAudioStreamInfo(audioStrId);
        final LanguageInfo langInfo = audio.getLangInfo();
        final int lang = langInfo.getLanguageCode();
        final String langRegion = langInfo.getLangRegion();
        final String contentType = audio.getContentType();
        final String cat = audio.getQualifier();
        int qCode = lang;
        qCode = ((qCode == LanguageRegistry.CATALAN_CODE_INT) ? LanguageRegistry.SPANISH_CODE_INT : qCode);
        // The region string is packed the same way selectSubtitle packs each subtitle's region, so
        // the two values can be compared as longs.
        return selectSubtitle(currStrProf.getSubtitles(), qCode, LanguageRegistry.packCode(langRegion), contentType, cat);
    }
    
    /**
     * Tries three passes in order and returns the first hit. The first pass needs the same
     * language, the same packed region and a compatible qualifier. The second needs a qualifier
     * equal to cat, in any language. The third needs only the same language, and remembers the
     * first "eng" subtitle as a fallback. For example, French audio with no region match and
     * subtitles [eng, fre] returns fre; with only [eng] it returns the English ID. Every pass also
     * requires the same content type.
     */
    public static String selectSubtitle(final ArrayList<StreamDescriptor> subtitles, final int qCode, final long regionDefLangCode, final String contentType, final String cat) {
        String subtitleId = null;
        boolean subFound = false;
        boolean subEngFound = false;
        String subEngId = null;
        if (subtitles != null && subtitles.size() > 0) {
            // A regionDefLangCode of -1 means there is no regional default, and the region pass is
            // skipped.
            if (regionDefLangCode != -1L) {
                for (int i = 0; i < subtitles.size(); ++i) {
                    final StreamDescriptor subtitle = subtitles.get(i);
                    if (subtitles.get(i) != null && subtitle.getContentType().equalsIgnoreCase(contentType.trim())) {
                        final long sLang = subtitle.getLangInfo().getLanguageCode();
                        final long sRegion = LanguageRegistry.packCode(subtitle.getLangInfo().getLangRegion());
                        if (sLang == qCode && sRegion == regionDefLangCode && (!subFound || (subtitleId != null && !subtitleId.equals("STRA_ENGLISH") && !subtitleId.equals("STRS_ENGLISH"))) && (StringUtil.isEmpty(subtitle.getQualifier()) || subtitle.getQualifier().equalsIgnoreCase("NONE") || subtitle.getQualifier().equals(cat))) {
                            subFound = true;
                            subtitleId = subtitle.getID();
                            break;
                        }
                    }
                }
            }
            if (subFound) {
                return subtitleId;
            }
            // The qualifier pass ignores language, so a matching qualifier (for example a
            // commentary track) beats a plain same-language subtitle.
            if (cat != null && !cat.equalsIgnoreCase("NONE")) {
                for (int i = 0; i < subtitles.size(); ++i) {
                    final StreamDescriptor subtitle = subtitles.get(i);
                    if (subtitle != null && subtitle.getContentType().equalsIgnoreCase(contentType.trim()) && cat.equals(subtitle.getQualifier())) {
                        subFound = true;
                        subtitleId = subtitle.getID();
                        break;
                    }
                }
                if (subFound) {
                    return subtitleId;
                }
            }
            for (int i = 0; i < subtitles.size(); ++i) {
                final StreamDescriptor subtitle = subtitles.get(i);
                if (subtitle != null && subtitle.getContentType().equalsIgnoreCase(contentType.trim())) {
                    final long sLang = subtitle.getLangInfo().getLanguageCode();
                    if (sLang == qCode) {
                        if (!subFound || (subtitleId != null && !subtitleId.equals("STRA_ENGLISH") && !subtitleId.equals("STRS_ENGLISH"))) {
                            subFound = true;
                            subtitleId = subtitle.getID();
                            break;
                        }
                    }
                    else if (!subEngFound && sLang == LanguageRegistry.packCode("eng") && (!subEngFound || (subEngId != null && !subEngId.equals("STRA_ENGLISH") && !subEngId.equals("STRS_ENGLISH")))) {
                        // remember the first English subtitle as a fallback and keep looking for the requested language
                        subEngId = subtitle.getID();
                        subEngFound = true;
                    }
                }
            }
            if (subFound) {
                return subtitleId;
            }
            if (subEngFound) {
                return subEngId;
            }
            return null;
        }
        return null;
    }
    
    /**
     * Returns -1 unless the dub is Spanish or either language is English. Region code 1 picks
     * LAT_AM or US, and any other region picks SPAIN or UK. In region 1, a getPsr18(true) value
     * equal to SANSKRIT_CODE_INT switches back to SPAIN or UK. The English check runs last, so a
     * Spanish dub with English strings in region 1 first gets LAT_AM and then ends as US.
     */
    public static long resolveLocaleCode(final int dubLangCode, final int stringsLangCode) {
        long code = -1L;
        if (dubLangCode == LanguageRegistry.SPANISH_CODE_INT) {
            final int regionCode = RegisterAccess.getRegionCode();
            if (regionCode == 1) {
                code = LanguageRegistry.getRegionInfo("LAT_AM").Code;
            }
            else {
                code = LanguageRegistry.getRegionInfo("SPAIN").Code;
            }
            final long sanskritModeVal = RegisterAccess.getPsr18(true);
            if (regionCode == 1 && sanskritModeVal == LanguageRegistry.SANSKRIT_CODE_INT) {
                code = LanguageRegistry.getRegionInfo("SPAIN").Code;
            }
        }
        if (dubLangCode == LanguageRegistry.ENGLISH_CODE_INT || stringsLangCode == LanguageRegistry.ENGLISH_CODE_INT) {
            final int regionCode = RegisterAccess.getRegionCode();
            if (regionCode == 1) {
                code = LanguageRegistry.getRegionInfo("US").Code;
            }
            else {
                code = LanguageRegistry.getRegionInfo("UK").Code;
            }
            final long sanskritModeVal = RegisterAccess.getPsr18(true);
            if (regionCode == 1 && sanskritModeVal == LanguageRegistry.SANSKRIT_CODE_INT) {
                code = LanguageRegistry.getRegionInfo("UK").Code;
            }
        }
        return code;
    }
    
    public static int findChapterNumber(final long time) {
        return findChapterNumberIn(time, null);
    }
    
    /**
     * Uses the playlist given, or the one whose ID is stored under "FEATURE_PL_ID", or the disc's
     * default feature playlist. It returns the chapter before the first cached start greater than
     * time. With times [0, 600, 1200], a time of 700 stops at index 2 and returns
     * Chapters[1].number. A time of 1500 runs off the end and returns the last chapter. The time
     * must be at or after the first chapter's start.
     */
    public static int findChapterNumberIn(final long time, final Playlist pl) {
        String PlaylistID = (String) SharedValueStore.getValue("FEATURE_PL_ID");
        if (PlaylistID == null) {
            PlaylistID = ProjectModel.getInstance().getActiveDisc().DefaultFeaturePl_ID;
        }
        Playlist tempPL = null;
        if (pl == null) {
            tempPL = ProjectModel.getInstance().getActiveDisc().GetPL(PlaylistID);
        }
        else {
            tempPL = pl;
        }
        cacheChapterTimes(tempPL);
        int i;
        for (i = 0; i < SubtitleSelector.chapterTimes.length; ++i) {
            if (time < SubtitleSelector.chapterTimes[i]) {
                return tempPL.Chapters[i - 1].number;
            }
        }
        return tempPL.Chapters[i - 1].number;
    }
    
    private static void cacheChapterTimes(final Playlist pl) {
        Playlist tempPL;
        if (pl == null) {
            tempPL = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
        }
        else {
            tempPL = pl;
        }
        if (tempPL == null || tempPL.Chapters == null) {
            return;
        }
        // Times are taken relative to the playlist's StartTime, and a null chapter leaves its slot
        // at 0.
        SubtitleSelector.chapterTimes = new long[tempPL.getChaptersLength()];
        for (int rightNumb = 0; rightNumb < tempPL.getChaptersLength(); ++rightNumb) {
            if (tempPL.getChapter(rightNumb) != null) {
                SubtitleSelector.chapterTimes[rightNumb] = (long) (tempPL.getChapter(rightNumb).Time - tempPL.StartTime);
            }
        }
    }
    
    /**
     * True only when the default feature audio's language string is not "eng" (case ignored) and
     * its content type is "DIALOGUE".
     */
    public static boolean isNonEnglishDialogue() {
        final Playlist fpl2 = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePL();
        final AudioStreamEntry aInfo = fpl2.getAudioStreamByID(fpl2.getStreamSettings().DefaultAudioStreamInfo_ID);
        return !aInfo.getLangInfo().getLanguageCodeString().equalsIgnoreCase("eng") && aInfo.getStreamInfo().getContentType().equalsIgnoreCase("DIALOGUE");
    }
}
