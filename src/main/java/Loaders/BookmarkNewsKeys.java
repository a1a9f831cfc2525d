/*
 * Shared string keys for bookmark, audio-gallery and news state, plus group, menu and arrow
 * identifiers, kept as compile-time constants so writers and readers use the same text. Each value
 * is an uppercase, underscore-separated literal that differs from its field name, so search by
 * value when tracing where a key is used.
 */
package Loaders;

public class BookmarkNewsKeys {

	/**
	 * Same text that BookmarkSkinFactory passes as a literal to loadGroup, so renaming one does
	 * not rename the other.
	 */
	public static final String bookmarkSkinKey = "BOOKMARK_SKIN";
	public static final String selectedButtonKey = "SELECTED_BUTTON";
	public static final String timelineChaptersKey = "TIMELINE_CHAPTERS_MAP";
	public static final String bookmarkLabelKey = "BOOKMARK_LABEL";
	public static final String jumpingAudioFlagKey = "JUMPING_TO_AUDIO_GALLERY_FLAG";
	public static final String autoPlayAudioFlagKey = "AUTO_PLAY_AUDIO_GALLERY_FLAG";
	public static final String maintainDialogAudioKey = "MAINTAIN_DIALOG_AUDIO_FLAG";
	/**
	 * The only int among these string keys; as a static final primitive it is inlined into callers
	 * at compile time.
	 */
	public static final int zeroCode = 0;
	public static final String myxerItemIdKey = "MYXER_ITEM_ID";
	public static final String registryFileKey = "REGISTRY_FILE_NAME";
	public static final String onlineResourceUidKey = "ONLINE_RESOURCE_UID";
	public static final String infoPaneGroup = "INFO_PANE_GROUP";
	public static final String newsMenuGroup = "NEWS_MENU_GROUP";
	public static final String newsControlGroup = "NEWS_CONTROL_GROUP";
	public static final String newsMenuId = "NEWS_MENU_ID";
	public static final String newsInfoPaneGroup = "NEWS_INFO_PANE_GROUP";
	public static final String newsSelectedGroup = "NEWS_SELECTED_GROUP";
	public static final String newsThumbnailGroup = "NEWS_THUMBNAIL_GROUP";
	public static final String newsThumbnailInfoGroup = "NEWS_THUMBNAIL_INFO_GROUP";
	public static final String newsLongDescGroup = "NEWS_LONG_DESCRIPTION_GROUP";
	public static final String newsReleaseInfoGroup = "NEWS_RELEASE_INFO_GROUP";
	public static final String newsNextArrow = "NEWS_NEXT_ARROW";
	public static final String newsPreviousArrow = "NEWS_PREVIOUS_ARROW";
	
}
