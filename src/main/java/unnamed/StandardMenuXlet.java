/*
 * Main menu xlet. initXlet sets up logging and config, binds a messenger in the IXC registry, and
 * wires resources and notifications. startXlet either starts title 0 after the region and parental
 * checks, or loads the menu. The static loaded and destroyed flags are read by XletMessenger to
 * choose between loading the menu, acting on the message or ignoring it. receive plays the top
 * menu, changes playlist or destroys the xlet on notification events.
 */
package unnamed;

import Loaders.ProjectStartup;

import selbeNex.messaging.XletMessenger;

import java.rmi.AlreadyBoundException;
import java.rmi.NotBoundException;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

import org.dvb.io.ixc.IxcRegistry;

public class StandardMenuXlet implements Xlet, EventReceiver {
	/**
	 * Volatile, so a change made on one thread is seen by threads calling the messenger.
	 */
	public volatile static boolean loaded = false;
	public volatile static boolean destroyed = false;
	/**
	 * Returns null until initXlet has run.
	 */
	public static StandardMenuXlet getInstance() {
		return instance;
	}

	public void startXlet() throws XletStateChangeException {
		try {

			// On a first start, a failed check has already started a warning playlist, so the
			// method simply returns.
			if (isFirstStart()) {
				if (!checkPlaybackAllowed())
					return;
				startPlayback();
			} else {
				loadMenu();
			}
		} catch (Exception e) {
			Log.error("Exception caught at MainXlet.startXlet()", e);
		}

	}

	public void destroyXlet(boolean arg0) throws XletStateChangeException {
		// Set first, so messenger calls that arrive during teardown are ignored.
		destroyed = true;
		// The top menu's viewed flag is reset only when playlist 802 is current.
		if (ProjectModel.getInstance().getActiveDisc().getCurrentPLID() == 802) {
			Playlist topMenuPl = ProjectModel.getInstance().getActiveDisc().getTopMenuPl();
			if (topMenuPl != null)
				topMenuPl.SetIsViewed(false);
		}
		// Event 1666 is dispatched before resources are released.
		EventManager.getInstance().dispatch(new Event(1666));

		ResourceOwner.getInstance().destroyXlet(arg0);
		// Nothing was bound without a context (the PC launcher).
		if (mXletContext != null)
		try {
			IxcRegistry.unbind(mXletContext, MessengerBinding.getBindName());
		} catch (NotBoundException e) {
			Log.info("Messenger not bound!");
		}

		if (mXletContext != null)
			mXletContext.notifyDestroyed();
	}

	public void initXlet(XletContext context) throws XletStateChangeException
	{
		// Set before anything else, so getInstance works during the rest of initialisation.
		instance = this;
		mXletContext = context;

		Log.setLevel(Log.DEFAULT_LEVEL);
		Log.setEnabled(true);
		Log.setVerbose(false);

		// Test mode overrides the organisation, application and disc ids.
		Config2.ResourcesFolder = "00001";
		if (AppMode.getInstance().isTestMode())
		{
			Config2.getInstance().OrgID = "7fff7669";
			Config2.getInstance().AppID = "4000";
			Config2.getInstance().DiscID = "7777";
		}
		messenger = new XletMessenger();
		try {
			if (mXletContext != null) {
				// The org id is read from the xlet property before binding.
				MessengerBinding.orgId = mXletContext.getXletProperty("dvb.org.id").toString();
				IxcRegistry.bind(mXletContext, MessengerBinding.getBindName(), messenger);
			}
		} catch (final AlreadyBoundException e) {
			Log.info("Messenger already bound!");
		} catch (final Exception e) {
			Log.error("Error ", e);
		}

		ResourceOwner.getInstance().initXlet(context);

		NotificationCenter.getInstance().addListenerForAll(this);

		PlaybackManager.initialize();

	}

	public void pauseXlet() {
	}

	private static XletContext mXletContext;

	public static XletContext getXletContext() {
		return mXletContext;
	}

	private static XletMessenger messenger;

	private static StandardMenuXlet instance;

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Only these three event codes are registered for delivery to receive.
	 */
	public int[] listeningOn() {
		return new int[] {
				3020,
				3021,
				80003 };
	}

	/**
	 * Returns true for every event, handled or not.
	 */
	public boolean receive(int event, Object data) {
		switch (event) {
		case 3020:
			try {
				Log.info("Got OPEN_SEQ_END");
				ProjectModel.getInstance().getActiveDisc().getTopMenuPl().Play();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3021: {
			// data must be a String playlist identifier.
			String newPlIdentifier = (String) data;
			ProjectModel.getInstance().getActiveDisc().ChangePL(newPlIdentifier);
			break;
		}
		case 80003:
			try {
				destroyXlet(true);
			}
			catch (XletStateChangeException e) {
				e.printStackTrace();
			}
			break;
		case 80009:
			startPlayback();
			break;
		}

		return true;
	}

	private void startPlayback() {
		try {
			// Jumps to title 0 using the stored xlet context.
			PlayerController.getInstance().jumpTitle(0, mXletContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The loading work runs once, guarded by loaded, but event 1665 is posted on every call.
	 * Exceptions are caught and logged, so nothing is thrown despite the throws clause.
	 */
	public void loadMenu() throws XletStateChangeException {
		try {
			if (!loaded) {
				prepareLoad();
				ProjectStartup.preLoader();
				LoadTiming.setDelay(350);
				ResourceOwner.getInstance().addClient(new MenuResourceClient(this));
				// Set before the BD-Live check and news loading, so a messenger call arriving then
				// takes the loaded path.
				loaded = true;
				// Start-up BD-Live check: a bound disc jumps to its bound title.
				BdLiveStatus.openTitleJumpIfBdLive();
				NewsFeed.loadInBackground();
			}
			EventManager.getInstance().post(new Event(1665));

		} catch (Exception e) {
			e.printStackTrace();
			Log.error("error in loading", e);
		}

	}

	private void prepareLoad() {

	}

	private boolean checkParental() {
		int userLevel = 0;
		int parentalLevelToCheckFor = 0;
		// A check is required unless the config value is exactly "0".
		int parentalLevelCheckRequired = (FpConfig.getValue("ParentalCheckRequired").equals("0")) ? 0 : 1;
		parentalLevelToCheckFor = Integer.parseInt(FpConfig.getValue("ParentalLevelToCheckFor"));

		if (parentalLevelCheckRequired == 0) {
			return true;
		}

		// PSR 13 holds the player's parental level
		userLevel = XletSupport.getPsr(13);
		// Example: required level 8 passes for a PSR 13 value of 12 and fails for a value of 6.
		if (parentalLevelToCheckFor <= userLevel) {
			return true;
		}

		return false;

	}

	private boolean checkRegion() {
		long sg = RegisterAccess.getRegionCode();
		int keyToCheckWith = 0;
		boolean checkResult = true;
		// As with the parental check, the region check is needed unless the config value is "0".
		int regionCheckRequired = (FpConfig.getValue("RegionCheckRequired").equals("0")) ? 0 : 1;
		keyToCheckWith = Integer.parseInt(FpConfig.getValue("RegionCodeToCheckFor"));

		if (regionCheckRequired != 0) {

			// Passes when the quotient is odd. Example: key 7 with sg 2 gives 3, which is odd, so
			// it passes; key 4 with sg 2 gives 2, which is even, so it fails.
			checkResult = (((keyToCheckWith / sg) % 2) != 0);
		}

		return checkResult;
	}

	private boolean checkPlaybackAllowed() {
		// Without a config file, playback is allowed with no checks. Region is checked before
		// parental level, and only the first failure plays its warning playlist.
		if (FpConfig.fileExists(getConfigPath())) {
			FpConfig.load(getConfigPath());

			if (!checkRegion()) {
				int RegionWarningPlaylist = Integer.parseInt(FpConfig.getValue("Region_Warning_PL"));
				PlaylistPlayer.getInstance().playPlaylist(RegionWarningPlaylist, -1);
				return false;
			}
			if (!checkParental()) {
				int ParentalWarningPlaylist = Integer.parseInt(FpConfig.getValue("Parental_Warning_PL"));
				PlaylistPlayer.getInstance().playPlaylist(ParentalWarningPlaylist, -1);
				return false;
			}
		}
		return true;
	}

	private boolean isFirstStart() {

		RegisterAccess.getInstance();
		// A PSR 4 value within 0..999 is treated as a title already playing, so this is not a
		// first start.
		if (RegisterAccess.getPsr4() >= 0 && RegisterAccess.getPsr4() <= 999) {
			return false;
		} else {
			return true;
		}
	}

	private String configPath;

	/**
	 * The path is built once and cached on first use.
	 */
	private String getConfigPath() {
		if (null == configPath) {
			configPath = Config2.getInstance().GetPlaybackResourcePath() + "fp_config.txt";
		}

		return configPath;

	}

}
