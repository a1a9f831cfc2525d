package unnamed;

public class MenuIdSetup
{
	/**
	 * Fills the shared id holders in Loaders; the strings must match the ids used in the loaded
	 * menu data exactly, including spaces and case.
	 */
	public static void setupMenuIds()
	{
		Loaders.buttonIds.resumeNoButtonId = "resume_no";
		Loaders.buttonIds.resumeYesButtonId = "resume_yes";
		Loaders.buttonIds.bdLiveButtonId = "_BD LIVE";
		
		Loaders.groupIds.mainMenuButtonGroupId = "Main MenuBTN_GRP";
		
		Loaders.menuIds.resumeMenuId = "Resume_Menu";
		Loaders.menuIds.specialFeaturesMenuId = "Special Features_1";
		Loaders.menuIds.bookmarkAddedDialogId = "BookmarkAddedDialog";
		Loaders.menuIds.puSdMenuId = "PU SD";
		Loaders.menuIds.menuSoundsId = "Menu Sounds";
		Loaders.menuIds.bdLiveMenuId = "BDLiveMenu";
		Loaders.menuIds.imSliderId = "IM Slider";
		Loaders.menuIds.sliderId = "Slider";
		Loaders.menuIds.subtitlesMenuId = "Subtitles_1";
		Loaders.menuIds.subtitlesTopId = "subtitles_top";
		Loaders.menuIds.audioMenuId = "Audio_1";
		Loaders.menuIds.TOP_MENU_ID = "Main Menu";
	}
}
