package unnamed;

import java.util.Hashtable;

import Loaders.LookupKeys;
import Loaders.MenuContext;
import Loaders.PlaybackMenuIds;
import Loaders.PlaylistHolder;
import Loaders.PlaylistIds;
import Loaders.PlaylistNames;
import Loaders.ResumeIds;
import Loaders.SceneMenus;

/**
 * Wires the built menus to the menu handlers. Runs in ProjectStartup.start after Config has built
 * the menus (they register themselves in the ObjectRegistry under their ids) and before
 * MenuRegistrar.registerMenus, whose PlaylistGroupRegistry.Init and MenuFactory.Init read what is
 * set here.
 */
public class ProjectBootstrap {

	public static void initialize() {
		// The active disc must exist here; its default feature is read below.
		Disc2 disc = ProjectModel.getInstance().getActiveDisc();

		// The shared player buttons are the top menu's button group; PlaylistGroupRegistry.Init
		// looks it up by this key.
		LookupKeys.currentTitleKey = PlaybackMenuIds.mainMenuButtonGroupId;

		// OK on YES of the resume prompt resumes the disc.
		ResumeIds.discResumeGroup = PlaylistNames.playlistNameD;

		// The screens of the scene, timeline and bookmark handlers.
		SceneMenus.chapterMenu = Config.slider1;
		SceneMenus.pulseMenu = MenuContext.mainMenuContext;
		// Throws ClassCastException if the object under audioMenuId is not a MenuPage.
		SceneMenus.audioMenu = (MenuPage) ObjectRegistry.getInstance().getObject(PlaybackMenuIds.audioMenuId);
		SceneMenus.bookmarkMenu = Config.bookmarkAddedMessage;
		SceneMenus.bookmarkListMenu = MenuContext.bookmarkFailedMessage;
		// When slider1 is null the chapter menu is null and chapterData keeps whatever value it
		// had.
		if (Config.slider1 != null) {
			SceneMenus.chapterData = (Hashtable) Config.slider1.getExtraInfo().get("TIMELINE_CHAPTERS_MAP");
		}

		// Bookmarks are kept for the default feature; without it no bookmark menu is registered.
		PlaylistHolder.bookmarkPlaylist = disc.GetPL(disc.DefaultFeaturePl_ID);

		// The chapter jump by number: the key sequence detector calls this back with the digits.
		CaseCallback caseCallback = new CaseCallback();
		// Registered under caseCallbackId so it can be found by that id.
		ObjectRegistry.getInstance().register(caseCallback, new Identification(PlaybackMenuIds.caseCallbackId));

		PlaylistIds.Init();
	}
}
