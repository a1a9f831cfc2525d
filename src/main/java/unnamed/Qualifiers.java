package unnamed;

/**
 * Stream policy of studio 4 outside the Japanese and region 1 cases. Before trivia or commentary
 * subtitles are selected, the dialogue selection is put aside in qualified states, and leaving
 * added-value audio brings it back.
 */
public class Qualifiers extends StreamQualifier {

	/** Qualifier of the dialogue selection kept before added-value audio (StreamSelectionController). */
	public static final int MS_USER_STATE = 10;
	/** Qualifier of an added-value subtitle chosen by the user (StreamSelectionController). */
	public static final int UF_USER_STATE = 11;
	public static final int QUALIFIER_1 = 12;
	public static final int QUALIFIER_2 = 13;
	/** Qualifier of the subtitle selection put aside by selectTrivia. */
	public static final int SUBTITLE = 14;
	/** Qualifier of the dialogue audio and subtitles put aside when the language rules ran. */
	public static final int STREAM_PROFILE = 15;

	static Qualifiers qualifiersInstance;

	/**
	 * Lazily created and not synchronized.
	 */
	protected static Qualifiers getInstance() {
		if (qualifiersInstance == null)
			qualifiersInstance = new Qualifiers();
		return qualifiersInstance;
	}

	/**
	 * Profiles whose settings were applied at their first playlist start.
	 */
	private final java.util.HashSet appliedProfiles = new java.util.HashSet();

	/**
	 * Only SUBTITLE and STREAM_PROFILE get a state here; every other qualifier, MS and UF
	 * included, gives null.
	 */
	protected PlayerStreamState createState(int qualifier, StreamProfile profile) {
		if (qualifier == SUBTITLE)
			return new SubtitleFilter(this, profile);
		if (qualifier == STREAM_PROFILE)
			return new QualifierWrapper(this, profile);
		return null;
	}

	/**
	 * Runs the language rules, then applyStreamSettings for the languages.
	 */
	public void applyStreamProfile(StreamProfile p, int preferredAudioCode, int fallbackAudioCode,
			long audioRegionCode, boolean sub2, boolean keepAudioLanguage) {
		// The rules run first, so the profile already holds their selection when it is kept.
		super.applyStreamProfile(p, preferredAudioCode, fallbackAudioCode, audioRegionCode, sub2, keepAudioLanguage);
		applyStreamSettings(p, preferredAudioCode, fallbackAudioCode);
		// Marked as applied so the first start of its playlist does not apply it a second time.
		appliedProfiles.add(p.ID);
	}

	/**
	 * A profile not yet set up when its playlist first starts gets applyStreamSettingsDeferred
	 * before the stored settings are applied.
	 */
	protected void applyStreamSettings(Playlist pl) {
		// A null playlist or profile goes straight to the stored settings.
		if (pl != null && pl.mStreamProfile != null && !appliedProfiles.contains(pl.mStreamProfile.ID)) {
			// Added before the call, so each profile ID is set up at most once.
			appliedProfiles.add(pl.mStreamProfile.ID);
			// The override below does not use the two language arguments.
			applyStreamSettingsDeferred(pl.mStreamProfile, RegisterAccess.getPsr16(true), RegisterAccess.getPsr17(true));
		}
		super.applyStreamSettings(pl);
	}

	/**
	 * Keeps the dialogue selection the language rules made on the profile.
	 */
	protected void applyStreamSettings(StreamProfile profile, int audioLanguage, int subtitleLanguage) {
		// A null profile changes nothing, not even the current profile.
		if (profile != null) {
			// Sets the current profile, which selectTrivia and applyDefaultStreams also read.
			streamProfile = profile;
			saveQualifiedState(STREAM_PROFILE);
		}
	}

	protected void applyStreamSettingsDeferred(StreamProfile profile, int audioLanguage, int subtitleLanguage) {
		applyStreamSettings(profile, audioLanguage, subtitleLanguage);
	}

	/**
	 * Puts the subtitle selection aside, then selects the trivia or commentary subtitles.
	 */
	protected void selectTrivia(String triviaType) {
		// Without a current profile no trivia is selected and nothing is put aside.
		if (streamProfile != null) {
			// Saved before the trivia is selected, so the state holds the user's subtitles, not
			// the trivia.
			saveQualifiedState(SUBTITLE);
			selectCommentaryTrack(triviaType);
		}
	}

	protected void selectCommentaryTrack(String triviaType) {
		// Calls the superclass directly; calling this class's selectTrivia would recurse through
		// selectCommentaryTrack.
		super.selectTrivia(triviaType);
	}

	/**
	 * Leaving added-value audio: the subtitles put aside by selectTrivia come back, then the
	 * default streams.
	 */
	protected void restoreUserStreams() {
		PlayerStreamState subtitles = takeQualifiedState(SUBTITLE);
		// Restored only when the saved state names a subtitle stream.
		if (subtitles != null && subtitles.getSubtitleStreamId(false) != null)
			selectSubtitles(subtitles.getSubtitleStreamId(false), subtitles.isSubtitlesFlag(false));
		// Runs even without saved subtitles, and after them, so the kept STREAM_PROFILE streams
		// are asked for last.
		applyDefaultStreams();
	}

	/**
	 * Asks for the dialogue audio and subtitles kept by applyStreamSettings.
	 */
	protected void applyDefaultStreams() {
		// Nothing is asked for without a current profile or a kept state.
		PlayerStreamState state = streamProfile != null ? streamProfile.getUserState(STREAM_PROFILE) : null;
		if (state != null) {
			if (state.getAudioStreamId(false) != null)
				sendEvent(2003, state.getAudioStreamId(false));
			if (state.getSubtitleStreamId(false) != null)
				selectSubtitles(state.getSubtitleStreamId(false), state.isSubtitlesFlag(false));
		}
	}
}
