/*
 * String keys for player, profile, region, language and resume state, shared so writers and
 * readers use the same text.
 */
package Loaders;

public class ProfileStateKeys {

	/**
	 * The dollar and ampersand characters are literal parts of the key.
	 */
	public static final String playerIdKey = "$PL&&ID";
	public static final String profileOneOneKey = "IS_PROFILE_1_1_OR_HIGHER"; 
	public static final String currentMenuLanguageKey = "CURRENT_MENU_LANGUAGE";
	public static final String currentRegionKey = "CURRENT_REGION_A";
	public static final String jumpToResumeTitleKey = "JUMP_TO_RESUME_TITLE";
	public static final String pausedOnResumeKey = "PAUSED_ON_RESUME";
	public static final String resumingOnFeatureKey = "RESUMING_ON_FEATURE";
		
}
