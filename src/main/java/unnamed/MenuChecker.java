package unnamed;

/**
 * Decides how the top menu key reaches the menu: by a jump to the disc's top menu title when the
 * player is in another title, or (when this is not available) by playing the top menu playlist of
 * the title that is running.
 */
public class MenuChecker {
	private static MenuChecker instance;

	private MenuChecker() {
	}

	public static synchronized MenuChecker getInstance() {
		if (instance == null) {
			instance = new MenuChecker();
		}
		return instance;
	}

	/**
	 * True when the disc has a top menu title (number 0) and the player is not in it (PSR 4).
	 */
	public boolean isAvailable() {
		RegisterAccess.getInstance();
		if (RegisterAccess.getPsr4() == 0) {
			return false;
		}
		Disc2 disc = ProjectModel.getInstance().getActiveDisc();
		if (disc == null || disc.Titles == null) {
			return false;
		}
		for (int i = 0; i < disc.Titles.length; i++) {
			if (disc.Titles[i] != null && disc.Titles[i].getNumber() == 0) {
				return true;
			}
		}
		return false;
	}
}
