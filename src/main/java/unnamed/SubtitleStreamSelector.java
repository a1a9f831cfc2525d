package unnamed;

/**
 * Qualifier that enforces a Japanese subtitle + English audio preference, with commentary toggle.
 */
public class SubtitleStreamSelector extends Qualifiers {

    /**
     * Lazy and unsynchronized, so concurrent first calls can create two instances.
     */
    static protected StreamQualifier getSharedInstance() {
        if (SubtitleStreamSelector.sharedInstance == null) {
            SubtitleStreamSelector.sharedInstance = new SubtitleStreamSelector();
        }

        return SubtitleStreamSelector.sharedInstance;
    }

    /**
     * Picks English dialogue audio and Japanese dialogue subtitles. With no Japanese subtitle,
     * subtitles are turned off and a default stream is applied, which also records profile as
     * streamProfile.
     */
    protected void applyStreamSettings(StreamProfile profile, int what, int extra) {
        if (profile != null) {
            StreamDescriptor daudio = null;
            SubtitleInfo sDescriptor = null;
            ProjectModel disc = ProjectModel
                    .getInstance();

            daudio = StreamSelector.findAudioStream(profile
                    .getAudios(), LanguageRegistry.packCode("eng"),
                    "DIALOGUE");
            sDescriptor = findJapaneseSubtitle(profile);

            if (daudio != null) {
                profile.setAudioStream(daudio.getID());
            }

            if (sDescriptor != null) {
                profile.setSubtitlesStream(sDescriptor.getID());
                profile.setSubtitlesFlag(true);
            } else {
                profile.setSubtitlesFlag(false);
                StreamDescriptor sd = StreamSelector.selectDefaultSubtitle(profile);
                if (sd != null) {
                    // Needed before setSubtitleStream, which works on streamProfile.
                    streamProfile = profile;
                    setSubtitleStream(sd.getID(), false, false);
                }
            }
        }
    }

    protected void applyStreamSettingsDeferred(StreamProfile profile, int what, int extra) {
        this.applyStreamSettings(profile, what, extra);
    }

    /**
     * Does nothing until a profile has been recorded; sid is ignored.
     */
    protected void selectCommentaryTrack(String sid) {
        if (streamProfile != null) {
            StreamDescriptor subtDescriptor = StreamSelector.findPrimarySubtitle(streamProfile.getSubtitles(),
                    LanguageRegistry.JAPANESE_CODE_INT, null, "COMMENTARY", null);

            if (subtDescriptor != null) {
                selectSubtitles(subtDescriptor.getID(), true);
            }
        }
    }

    /**
     * Unlike applyStreamSettings, this sends notifications instead of changing the profile
     * directly.
     */
    protected void applyDefaultStreams() {
        if (streamProfile != null) {
            StreamDescriptor daudio = null;
            SubtitleInfo sDescriptor = null;
            ProjectModel disc = ProjectModel
                    .getInstance();
            daudio = StreamSelector.findAudioStream(streamProfile
                    .getAudios(), LanguageRegistry.packCode("eng"),
                    "DIALOGUE");
            sDescriptor = findJapaneseSubtitle(streamProfile);
            if (daudio != null) {
                sendEvent(2003, daudio.getID());
            }
            if (sDescriptor != null) {
                selectSubtitles(sDescriptor.getID(), true);
            }
        }
    }

    /**
     * Finds the Japanese dialogue subtitle of a profile.
     *
     * @param profile The profile to query
     * @return The matching subtitle, or null if none match
     */
    protected final SubtitleInfo findJapaneseSubtitle(StreamProfile profile) {
        SubtitleInfo subtDescriptor = null;

        if (profile != null) {
            subtDescriptor = StreamSelector.findSubtitleByLanguageId(profile.getSubtitles(), "JAPANESE", null, Boolean.TRUE, "DIALOGUE", null);
        }

        return subtDescriptor;
    }

    static SubtitleStreamSelector sharedInstance;
}
