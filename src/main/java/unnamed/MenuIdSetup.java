/*
 * Assigns fixed strings to the static playlist names and menu and button ids held in Loaders. Code
 * that reads those fields sees these values only after this method has run, and calling it again
 * writes the same values. The assignments are independent, so their order does not matter.
 */
package unnamed;

public class MenuIdSetup
{
	public static void setupMenuIds()
	{
		Loaders.PlaylistNames.playlistNameE = "resume_no";
		Loaders.PlaylistNames.playlistNameD = "resume_yes";
		Loaders.PlaybackMenuIds.bdLiveButtonId = "_BD LIVE";
		
		Loaders.PlaybackMenuIds.mainMenuButtonGroupId = "Main MenuBTN_GRP";
		
		Loaders.PlaybackMenuIds.storedMenuIdF = "Resume_Menu";
		Loaders.PlaybackMenuIds.specialFeaturesMenuId = "Special Features_1";
		Loaders.PlaybackMenuIds.bookmarkAddedDialogId = "BookmarkAddedDialog";
		Loaders.PlaybackMenuIds.puSdMenuId = "PU SD";
		Loaders.PlaybackMenuIds.menuSoundsId = "Menu Sounds";
		Loaders.PlaybackMenuIds.bdLiveMenuId = "BDLiveMenu";
		Loaders.PlaybackMenuIds.imSliderId = "IM Slider";
		Loaders.PlaybackMenuIds.sliderId = "Slider";
		Loaders.PlaybackMenuIds.subtitlesMenuId = "Subtitles_1";
		Loaders.PlaybackMenuIds.subtitlesTopId = "subtitles_top";
		Loaders.PlaybackMenuIds.audioMenuId = "Audio_1";
		Loaders.PlaybackMenuIds.TOP_MENU_ID = "Main Menu";
	}
}
