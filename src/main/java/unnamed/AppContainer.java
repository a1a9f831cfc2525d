package unnamed;

import javax.tv.xlet.XletStateChangeException;

/**
 * The PC's container of title-bound xlets. It hands the title manager the xlet that runs with the
 * top menu title (0), so that a jump to that title starts it and it tells the menu xlet through the
 * messenger. When it manages titles, closing the launcher shuts down the titles and the menu xlet
 * together.
 */
public class AppContainer {
	private static AppContainer instance;

	/** Title of the disc's top menu, which hosts the title-bound xlet. */
	private static final int TOP_MENU_TITLE = 0;

	private boolean managed = false;

	private AppContainer() {
	}

	public static synchronized AppContainer getInstance() {
		if (instance == null) {
			instance = new AppContainer();
		}
		return instance;
	}

	/**
	 * Registers the title-bound xlet for the top menu title; the first registration starts the
	 * title manager. Later calls change nothing.
	 */
	public synchronized void hostTitles() {
		// The first call only is used: managed stays set. The method is synchronized so two
		// callers cannot both register the xlet.
		if (managed) {
			return;
		}
		XletContainer titleXlet = new XletContainer("TitleBoundXlet", true);
		titleXlet.setXletClass(TitleBoundXlet.class);
		TitleManager.getInstance().registerTask(titleXlet, TOP_MENU_TITLE);
		// managed is set after registerTask, so a call that throws leaves managed false and a
		// later call tries again.
		managed = true;
	}

	public boolean isManaged() {
		// Reports false while the xlet is registered but the title manager is not running.
		return managed && TitleManager.getInstance().isStarted();
	}

	/**
	 * Stops the title manager, which destroys the xlets of the current title (the title-bound xlet
	 * tells the menu xlet that its title ends), then destroys the menu xlet.
	 */
	public void shutdown() throws XletStateChangeException {
		TitleManager.getInstance().stop();
		StandardMenuXlet menu = StandardMenuXlet.getInstance();
		// The menu xlet may already be gone. The destroyed flag keeps a second shutdown from
		// destroying it again.
		if (menu != null && !StandardMenuXlet.destroyed) {
			menu.destroyXlet(true);
		}
	}
}
