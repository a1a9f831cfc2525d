/*
 * Holds shared integer codes for keys, mouse actions and numbered events, plus eight mutable color
 * index slots. The constants are compile-time values, so code that compares against a literal, as
 * ChapterSelectHandler2 does with 1001, matches EVENT_1001 by value alone. cacheDisplayMetrics
 * must run before the cachedValue fields are read; until then they hold Java's default 0. Several
 * names share one value, so they cannot both serve as case labels in a single switch.
 */
package unnamed;

public abstract class ConstantsBase {
    /**
     * Sentinel -1, below every other code declared here.
     */
    public static final int NONE = -1;
    /**
     * Press, click and release take consecutive codes 4000 to 4002; dragged and moved sit far away
     * at 50004 and 50005.
     */
    public static final int MOUSE_PRESSED = 4000;
    public static final int MOUSE_CLICKED = 4001;
    public static final int MOUSE_RELEASED = 4002;
    public static final int KEY_ENTER = 10;
    /**
     * The four arrow keys fill 37 to 40 in the numeric order left, up, right, down.
     */
    public static final int KEY_UP = 38;
    public static final int KEY_DOWN = 40;
    public static final int KEY_LEFT = 37;
    public static final int KEY_RIGHT = 39;
    /**
     * Digit keys run 48 to 57 in step, so subtracting KEY_0 yields the digit, e.g. KEY_7 - KEY_0 =
     * 55 - 48 = 7.
     */
    public static final int KEY_9 = 57;
    public static final int KEY_8 = 56;
    public static final int KEY_7 = 55;
    public static final int KEY_6 = 54;
    public static final int KEY_5 = 53;
    public static final int KEY_4 = 52;
    public static final int KEY_3 = 51;
    public static final int KEY_2 = 50;
    /**
     * Letter keys are spaced like the alphabet from KEY_A = 65, e.g. KEY_E = 65 + 4 = 69.
     */
    public static final int KEY_T = 84;
    public static final int KEY_P = 80;
    public static final int KEY_N = 78;
    /**
     * Page keys take 33 and 34, just below the arrow range.
     */
    public static final int KEY_PAGE_UP = 33;
    public static final int KEY_PAGE_DOWN = 34;
    public static final int KEY_A = 65;
    public static final int KEY_S = 83;
    public static final int KEY_E = 69;
    public static final int KEY_L = 76;
    public static final int KEY_I = 73;
    public static final int KEY_K = 75;
    public static final int KEY_J = 74;
    /**
     * Mutable slots, not constants: each call to cacheDisplayMetrics overwrites them.
     */
    public static int cachedValueA;
    public static int cachedValueB;
    public static int cachedValueC;
    public static int cachedValueD;
    public static final int KEY_O = 79;
    /**
     * The only EVENT_ code below 1000.
     */
    public static final int EVENT_461 = 461;
    public static final int KEY_1 = 49;
    public static final int KEY_0 = 48;
    public static int cachedValueE;
    /**
     * The _ALT keys repeat KEY_J, KEY_K, KEY_I and KEY_L exactly (74, 75, 73, 76), so a test
     * against either name matches the same key.
     */
    public static final int KEY_J_ALT = 74;
    public static int cachedValueF;
    public static final int KEY_K_ALT = 75;
    public static int cachedValueG;
    public static final int KEY_I_ALT = 73;
    public static int cachedValueH;
    public static final int KEY_L_ALT = 76;
    /**
     * ChapterSelectHandler2 treats 1001 as a chapter pick whose number comes from the event's
     * extra info.
     */
    public static final int EVENT_1001 = 1001;
    public static final int EVENT_1002 = 1002;
    /**
     * Event codes come in runs grouped by thousand or hundred, but declaration order does not
     * always follow numeric order.
     */
    public static final int EVENT_1100 = 1100;
    public static final int EVENT_1101 = 1101;
    public static final int EVENT_1102 = 1102;
    public static final int EVENT_1103 = 1103;
    public static final int EVENT_1104 = 1104;
    public static final int EVENT_1105 = 1105;
    public static final int EVENT_1106 = 1106;
    public static final int EVENT_1107 = 1107;
    public static final int EVENT_1108 = 1108;
    public static final int EVENT_1200 = 1200;
    public static final int EVENT_1201 = 1201;
    public static final int EVENT_1202 = 1202;
    public static final int EVENT_1203 = 1203;
    public static final int EVENT_1204 = 1204;
    public static final int EVENT_1205 = 1205;
    public static final int EVENT_1206 = 1206;
    public static final int EVENT_1207 = 1207;
    public static final int EVENT_1208 = 1208;
    public static final int EVENT_1209 = 1209;
    public static final int EVENT_2000 = 2000;
    public static final int EVENT_2001 = 2001;
    public static final int EVENT_2003 = 2003;
    public static final int EVENT_2004 = 2004;
    public static final int EVENT_2005 = 2005;
    public static final int EVENT_2006 = 2006;
    public static final int EVENT_2007 = 2007;
    public static final int EVENT_2008 = 2008;
    public static final int EVENT_2009 = 2009;
    public static final int EVENT_2010 = 2010;
    public static final int EVENT_2011 = 2011;
    public static final int EVENT_2013 = 2013;
    public static final int EVENT_2014 = 2014;
    public static final int EVENT_2015 = 2015;
    public static final int EVENT_2016 = 2016;
    public static final int EVENT_2017 = 2017;
    public static final int EVENT_2018 = 2018;
    public static final int EVENT_2019 = 2019;
    public static final int EVENT_2020 = 2020;
    public static final int EVENT_2021 = 2021;
    public static final int EVENT_2022 = 2022;
    public static final int EVENT_2023 = 2023;
    /**
     * 2690 is declared inside the 2000 run although it falls outside that run's consecutive
     * values.
     */
    public static final int EVENT_2690 = 2690;
    public static final int EVENT_2024 = 2024;
    public static final int EVENT_2025 = 2025;
    public static final int EVENT_2026 = 2026;
    public static final int EVENT_2027 = 2027;
    public static final int EVENT_2100 = 2100;
    public static final int EVENT_2101 = 2101;
    public static final int EVENT_2200 = 2200;
    public static final int EVENT_2201 = 2201;
    public static final int EVENT_2202 = 2202;
    public static final int EVENT_2203 = 2203;
    public static final int EVENT_2204 = 2204;
    public static final int EVENT_2205 = 2205;
    public static final int EVENT_8000 = 8000;
    public static final int EVENT_8001 = 8001;
    public static final int EVENT_8002 = 8002;
    public static final int EVENT_8003 = 8003;
    public static final int EVENT_6000 = 6000;
    public static final int EVENT_6001 = 6001;
    public static final int EVENT_6002 = 6002;
    public static final int EVENT_6003 = 6003;
    public static final int EVENT_6004 = 6004;
    public static final int EVENT_6005 = 6005;
    public static final int EVENT_9000 = 9000;
    public static final int EVENT_3002 = 3002;
    public static final int EVENT_3003 = 3003;
    public static final int EVENT_3004 = 3004;
    public static final int EVENT_3005 = 3005;
    public static final int EVENT_3006 = 3006;
    public static final int EVENT_3007 = 3007;
    public static final int EVENT_3008 = 3008;
    public static final int EVENT_3009 = 3009;
    public static final int EVENT_3010 = 3010;
    public static final int EVENT_3011 = 3011;
    public static final int EVENT_3012 = 3012;
    public static final int EVENT_3013 = 3013;
    public static final int EVENT_3014 = 3014;
    public static final int EVENT_3015 = 3015;
    public static final int EVENT_3016 = 3016;
    public static final int EVENT_3017 = 3017;
    /**
     * 3020 and 3021 are declared ahead of 3018 and 3019.
     */
    public static final int EVENT_3020 = 3020;
    public static final int EVENT_3021 = 3021;
    public static final int EVENT_3018 = 3018;
    public static final int EVENT_3019 = 3019;
    public static final int EVENT_3022 = 3022;
    public static final int EVENT_3023 = 3023;
    public static final int EVENT_3024 = 3024;
    public static final int EVENT_3025 = 3025;
    public static final int EVENT_3026 = 3026;
    public static final int EVENT_3027 = 3027;
    public static final int EVENT_3028 = 3028;
    public static final int EVENT_3029 = 3029;
    public static final int EVENT_3030 = 3030;
    public static final int EVENT_3031 = 3031;
    public static final int EVENT_3032 = 3032;
    public static final int EVENT_3033 = 3033;
    public static final int EVENT_3034 = 3034;
    public static final int EVENT_5001 = 5001;
    public static final int EVENT_5002 = 5002;
    public static final int EVENT_5003 = 5003;
    public static final int EVENT_5004 = 5004;
    /**
     * 50001 to 50003 continue straight into MOUSE_DRAGGED and MOUSE_MOVED at 50004 and 50005.
     */
    public static final int EVENT_50001 = 50001;
    public static final int EVENT_50002 = 50002;
    public static final int EVENT_50003 = 50003;
    public static final int MOUSE_DRAGGED = 50004;
    public static final int MOUSE_MOVED = 50005;
    public static final int EVENT_7000 = 7000;
    /**
     * Equals EVENT_2015, so both names denote one event.
     */
    public static final int EVENT_2015_ALT = 2015;
    /**
     * These last codes lie above all the grouped runs.
     */
    public static final int EVENT_78990 = 78990;
    public static final int EVENT_80001 = 80001;
    public static final int EVENT_80002 = 80002;
    public static final int EVENT_80003 = 80003;
    public static final int EVENT_80009 = 80009;
    public static final int EVENT_45678 = 45678;
    public static final int EVENT_45679 = 45679;
    public static final int EVENT_45680 = 45680;

    /**
     * Fills A to D with the red, green, yellow and blue indices of the ColorHueIndex singleton, in
     * that order.
     */
    public static void cacheDisplayMetrics() {
        cachedValueA = ColorHueIndex.getInstance().getRedIndex();
        cachedValueB = ColorHueIndex.getInstance().getGreenIndex();
        cachedValueC = ColorHueIndex.getInstance().getYellowIndex();
        cachedValueD = ColorHueIndex.getInstance().getBlueIndex();

        // E to H copy A to D in reverse order, so E holds the blue index and H the red one. These
        // copies read the slots just set, so they must stay after the four lookups.
        cachedValueE = cachedValueD;
        cachedValueF = cachedValueC;
        cachedValueG = cachedValueB;
        cachedValueH = cachedValueA;
    }
}
