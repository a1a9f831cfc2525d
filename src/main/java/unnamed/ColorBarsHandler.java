/*
 * Event handler that, once registered through init, reruns the registrar's asset and
 * stream-profile setup, reapplies the default resource to the top-menu playlist, and tags the
 * color-bars playlist with two groups.
 */
package unnamed;

public class ColorBarsHandler extends AbstractBehavior {

	public boolean execute(Event evt) {
		Loaders.MenuRegistrar.setupFeatureAssets();
		Loaders.MenuRegistrar.registerStreamProfiles();

		refreshTopMenu();

		Playlist aColorBarsPL = ProjectModel.getInstance().getActiveDisc().GetPL("SF_ColorBars");
		// The null check lets a disc without this playlist skip the tagging.
		if (aColorBarsPL != null) {
			aColorBarsPL.getIdentification().addGroup("DISABLE_PU_PL");
			aColorBarsPL.getIdentification().addGroup("RETURN_ON_PU_PL");
		}
		return enabled;
	}

	public static void init() {
		EventManager.getInstance().register(new ColorBarsHandler(), new Event(1668));
	}

	public static void refreshTopMenu() {
		Disc2 activeDisc = ProjectModel.getInstance().getActiveDisc();
		Playlist aPopupPL = activeDisc.aTopMenuPL;
		if (aPopupPL != null) {
			PlaylistUtils.putResource(aPopupPL.Name, PlaylistUtils.getDefaultResource());
			aPopupPL.setAssetsHandler(PlaylistUtils.getDefaultResource());
		}

		PlaylistUtils.setDefaultResource(PlaylistUtils.getDefaultResource());
	}
}
