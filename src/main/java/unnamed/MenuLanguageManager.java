package unnamed;

/**
 * A menu language the disc offers (Config2.menuLanuguages), and the choice of the one the menus
 * are shown in. The choice is an index into Config2.menuLanuguages; the first language is the
 * default.
 */
public class MenuLanguageManager implements Playable {
	/** The language name of the language table, for example "ENGLISH". */
	public String ID;

	/** The three-letter code, for example "eng". */
	public String mLanguageStr;

	/** The code packed into an int (LanguageRegistry.packCode); 0 until set or first read. */
	public int mLanguage;

	/** Region bit mask the language is offered in (as RegisterAccess.getRegionCode()), -1 for all. */
	public int mRegion = -1;

	/** Index of the menu language whose strings override this one's, -1 for none. */
	public int mOverrideLangIndex = -1;

	private static int currentIndex = 0;

	private static MenuLanguageManager defaultLanguage;

	public MenuLanguageManager() {
	}

	public MenuLanguageManager(String id, String languageStr, int region) {
		ID = id;
		mLanguageStr = languageStr;
		mRegion = region;
	}

	/**
	 * The packed language code; when none was set it is packed from mLanguageStr.
	 */
	public int getLanguage() {
		if (mLanguage == 0) {
			mLanguage = LanguageRegistry.packCode(mLanguageStr);
		}
		return mLanguage;
	}

	public int getRegion() {
		return mRegion;
	}

	public LanguageInfo getLangInfo() {
		return LanguageRegistry.getLanguageInfo(ID);
	}

	/**
	 * The language the menus are shown in. When the project lists no menu languages, an English
	 * default ("ENGLISH", "eng", all regions) stands in, so callers always get a language.
	 */
	public static MenuLanguageManager getCurrentDisplayMenuLanguage() {
		MenuLanguageManager[] languages = Config2.getMenuLanuguages();
		if (languages != null && currentIndex < languages.length && languages[currentIndex] != null) {
			return languages[currentIndex];
		}
		if (defaultLanguage == null) {
			defaultLanguage = new MenuLanguageManager("ENGLISH", LanguageRegistry.ENGLISH_CODE, -1);
		}
		return defaultLanguage;
	}

	/**
	 * Indexes outside the menu language list are ignored and keep the current language.
	 */
	public static void setCurrentDisplayMenuLanguage(int index) {
		MenuLanguageManager[] languages = Config2.getMenuLanuguages();
		if (languages != null && index >= 0 && index < languages.length) {
			currentIndex = index;
			Log.info("Menu language set to " + languages[index].mLanguageStr);
		}
	}

	/**
	 * Picks the menu language from the player's menu language setting (PSR 18): the first menu
	 * language with that code offered in the player's region. Without a match the first menu
	 * language stays the choice.
	 */
	public static void initializeMenuLang() {
		MenuLanguageManager[] languages = Config2.getMenuLanuguages();
		int playerLanguage = RegisterAccess.getPsr18(true);
		int regionCode = RegisterAccess.getRegionCode();
		currentIndex = 0;
		if (languages == null) {
			return;
		}
		for (int i = 0; i < languages.length; i++) {
			MenuLanguageManager language = languages[i];
			if (language != null && LanguageRegistry.normalizeCode(language.getLanguage()) == playerLanguage
					&& (language.mRegion == -1 || (language.mRegion & regionCode) != 0)) {
				currentIndex = i;
				break;
			}
		}
		Log.info("Menu language initialised to index " + currentIndex);
	}
}
