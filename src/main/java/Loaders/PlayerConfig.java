/*
 * Constant keys, codes, file names and defaults for the player, plus a few non-final statics that
 * any code can change at run time.
 */
package Loaders;

public class PlayerConfig {

	public static final String restoreMenuStateKey = "RESTORE_MENU_STATE";
	public static final String crlDimStateKey = "CRL_DIM_STATE";
	public static final String caseIdKey = "CASE_ID";
	/**
	 * The code and the key's suffix hold the same digits; change both together.
	 */
	public static final int easterEggCode = 7669;
	public static final String easterEggKey = "PL_SPE_EASTER_EGG_7669";
	public static final int pauseStateCode = 4;
	public static final int playStateCode = 5;
	public static final int stopStateCode = 11;
	public static final int menuCodeA = 902;
	public static final int maxItems = 1000;
	public static final int menuCodeB = 912;
	public static final int modeSix = 6;
	public static final int modeSeven = 7;
	/**
	 * Non-final, unlike most fields here, so the value in use can differ from this initial one at
	 * run time.
	 */
	public static int defaultChapter = 23;
	public static boolean debugFlagA = false;
	public static boolean debugFlagB = false;
	/**
	 * File names are bare names with no directory part.
	 */
	public static final String resourceDataFile = "res_dta.txt";
	public static final String featureRegistryFile = "fss_rgt.txt";
	public static String primarySkinName = "bk4";
	public static String secondarySkinName = "bk6";
	public static final String featureVersionKey = "FEATURE_VERSION_NUMBER_KEY";
	public static final String silentMenuStyle = "menu-silent";
	public static final String origButtonCrl = "#orig-but-crl";	
	public static final String titleEndStateKey = "TITLE_END_STATE";
	public static final String userHistoryFile = "u_h_f.txt";
	public static final String secondaryKey = "SECONDARY_KEY";
	public static final int retryLimit = 50;
	public static final String discResumingKey = "DISC_RESUMING";
	public static int volumeLevelA = 402;
	public static int volumeLevelB = 55;
	/**
	 * Four colon-separated two-digit fields.
	 */
	public static String defaultTimecode = "00:59:58:00";
	/**
	 * Seconds subtracted from the timecodes of the group records (GroupRecordSink).
	 */
	public static float frameMode = 0.0f;
}
