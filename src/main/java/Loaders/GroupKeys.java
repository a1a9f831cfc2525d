/*
 * Group and title names as shared string constants, mixing lowercase hyphenated and uppercase
 * underscored styles, so match the exact text.
 */
package Loaders;

public class GroupKeys {

	public static final String episodeGroup = "episode-grp";
	public static final String episodeSubGroup = "episode-sub-grp";
	public static final String dsGroup = "ds-grp";
	public static final String commEpisodeGroup = "comm-ep-grp";
	public static final String pipPlaylistGroup = "GROUP_PIP_PLAYLIST";
	public static final String rcNumbersEnabledGroup = "GROUP_RCNUMBERS_ENABLED";
	public static final String audioGalleryPlaylist = "AUDIO_GALLERY_PL";
	/**
	 * EventRegistrar uses this for feature 1, while features 3 and 4 use literal group strings.
	 */
	public static final String feature1Group = "FEATURE1_GROUP";
	public static final String feature2Group = "FEATURE2_GROUP";
	public static final String tmOpenTitle = "TM_OPEN_TITLE";
	public static final String tmLockedTitle = "TM_LOCKED_TITLE";
	public static final String featureTitle = "FEATURE_TITLE";
	public static final String tmTitle = "TM_TITLE";
	public static final String vamTitle = "VAM_TITLE";	
	
}
