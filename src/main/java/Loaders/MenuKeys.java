/*
 * Menu keys and group names as string constants, mixing lowercase hyphenated and uppercase
 * underscored styles.
 */
package Loaders;

public class MenuKeys {
	public static final String opUpdateKey = "op-update";
	public static final String fadeInMenuGroup = "fade-in-menu-grp";
	public static final String incCommMenuGroup = "inc-comm-menu-grp";
	/**
	 * The trailing asterisk is part of each of these two values, so an exact comparison must
	 * include it.
	 */
	public static final String incResBtn = "inc-res-btn*";
	public static final String incFeatureBtn = "inc-feature-btn*";
	public static final String subtitleCommentaryMenu = "SUBTITLE_COMMENTARY_MENU";
	public static final String ssChaptersGroup = "SS_CHAPTERS_GROUP";
	public static final String inwardMenu = "INWARD_MENU";
	public static final String upwardMenu = "UPWARD_MENU";
	public static final String downwardMenu = "DOWNWARD_MENU";
	public static final String audioGalleryMenu = "AUDIO_GALLERY_MENU";
	public static final String audioGalleryParentMenu = "AUDIO_GALLERY_PARENT_MENU";
	public static final String timelineGroup = "TIMELINE_GROUP";	
}
