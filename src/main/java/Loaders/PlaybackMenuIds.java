package Loaders;

/**
 * TOP_MENU_ID and storedMenuIdA to F are registry keys read by PlaylistGroupRegistry.Init. They
 * start null, so they must be assigned before Init runs.
 */
public class PlaybackMenuIds {

    public static String TOP_MENU_ID;

    public static String storedMenuIdA;

    public static String storedMenuIdB;

    public static String storedMenuIdC;

    public static String storedValueD;

    public static String storedValueE;

    public static String storedValueF;

    public static String storedValueG;

    public static String storedTextA = "";

    public static String storedTextB = "";

    public static String storedTextC = "";

    public static String storedMenuIdD;

    public static String storedValueH;

    public static String storedValueI;

    public static String storedTextD = "";

    public static String storedMenuIdE;

    public static String storedTextE = "";

    public static String storedMenuIdF;

    public static String chapterJumperName = "ChapJumper";
}
