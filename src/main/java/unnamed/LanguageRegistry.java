/*
 * Converts language codes to and from packed ints and holds static tables of languages and
 * regions. packCode puts each character into one byte of an int and unpackCode reverses it;
 * normalizeCode uses both to map any alias code to the first code of the language entry that lists
 * it. The tables live in static fields and stay null until initTables, called on the singleton
 * from getInstance, fills them. getLanguageInfo, getRegionInfo and mergeTables build ID-keyed maps
 * from those arrays on first use, so initTables has to run before any of them. mergeTables then
 * adds or replaces map entries but leaves the arrays, and so normalizeCode, as they were.
 */
package unnamed;

import java.util.HashMap;

/**
 * The instance methods write the same static tables that the static lookups read, so every caller
 * shares one set of tables, whichever call filled them.
 */
public class LanguageRegistry {
    /**
     * Each X_CODE string is a three-letter code, and the matching X_CODE_INT holds packCode of it.
     * Each extra X_YYY_CODE_INT packs an alias code that initLanguages lists in the same
     * language's entry, such as "jrb" beside "ara".
     */
    public static final String ARABIC_CODE = "ara";
    public static final int ARABIC_CODE_INT;
    public static final int ARABIC_JRB_CODE_INT;
    public static final String BIHARI_CODE = "bih";
    public static final int BIHARI_CODE_INT;
    public static final String BULGARIAN_CODE = "bul";
    public static final int BULGARIAN_CHU_CODE_INT;
    public static final int BULGARIAN_CODE_INT;
    public static final String CATALAN_CODE = "cat";
    public static final int CATALAN_CODE_INT;
    public static final String CHINESE_CODE = "zho";
    public static final int CHINESE_CODE_INT;
    public static final String CROATIAN_CODE = "hrv";
    public static final int CROATIAN_CODE_INT;
    public static final String CZECH_CODE = "ces";
    public static final int CZECH_CODE_INT;
    public static final String DANISH_CODE = "dan";
    public static final int DANISH_CODE_INT;
    public static final String DUTCH_CODE = "nld";
    /**
     * The _ID strings are the ID values that initLanguages gives those entries, so
     * getLanguageInfo(DUTCH_ID) returns the Dutch entry once the tables are filled.
     */
    public static final String DUTCH_ID = "DUTCH";
    public static final int DUTCH_CODE_INT = packCode(DUTCH_CODE);
    public static final int DUTCH_DUM_CODE_INT = packCode("dum");
    public static final String ENGLISH_CODE = "eng";
    /**
     * With 'e' = 101, 'n' = 110 and 'g' = 103 this is 101*65536 + 110*256 + 103 = 6647399.
     */
    public static final int ENGLISH_CODE_INT = packCode(ENGLISH_CODE);
    public static final int ENGLISH_ANG_CODE_INT = packCode("ang");
    public static final int ENGLISH_CPE_CODE_INT = packCode("cpe");
    public static final int ENGLISH_ENM_CODE_INT = packCode("enm");
    public static final String ESTONIAN_CODE = "est";
    public static final int ESTONIAN_CODE_INT = packCode(ESTONIAN_CODE);
    public static final String FINNISH_CODE = "fin";
    public static final int FINNISH_CODE_INT = packCode(FINNISH_CODE);
    public static final String FRENCH_CODE = "fra";
    public static final int FRENCH_CODE_INT;
    public static final int FRENCH_CPF_CODE_INT;
    public static final int FRENCH_FRM_CODE_INT;
    public static final int FRENCH_FRO_CODE_INT;
    public static final String GERMAN_CODE = "deu";
    public static final int GERMAN_CODE_INT = packCode(GERMAN_CODE);
    public static final int GERMAN_GEM_CODE_INT = packCode("gem");
    public static final int GERMAN_GMH_CODE_INT = packCode("gmh");
    public static final int GERMAN_GOH_CODE_INT = packCode("goh");
    public static final int GERMAN_GSW_CODE_INT = packCode("gsw");
    public static final int GERMAN_NDS_CODE_INT = packCode("nds");
    public static final String GREEK_CODE = "ell";
    public static final int GREEK_CODE_INT = packCode(GREEK_CODE);
    public static final int GREEK_GRC_CODE_INT = packCode("grc");
    public static final String HEBREW_CODE = "heb";
    public static final int HEBREW_CODE_INT = packCode(HEBREW_CODE);
    public static final String HINDI_CODE = "hin";
    public static final String HINDI_ID = "HINDI";
    public static final int HINDI_CODE_INT = packCode(HINDI_CODE);
    public static final String HUNGARIAN_CODE = "hun";
    public static final int HUNGARIAN_CODE_INT = packCode(HUNGARIAN_CODE);
    public static final String ICELANDIC_CODE = "isl";
    public static final int ICELANDIC_CODE_INT = packCode(ICELANDIC_CODE);
    public static final String INDONESIAN_CODE = "ind";
    public static final String INDONESIAN_ID = "INDONESIAN";
    public static final int INDONESIAN_CODE_INT = packCode(INDONESIAN_CODE);
    public static final String ITALIAN_CODE = "ita";
    public static final int ITALIAN_CODE_INT = packCode(ITALIAN_CODE);
    public static final String JAPANESE_CODE = "jpn";
    public static final String JAPANESE_ID = "JAPANESE";
    public static final int JAPANESE_CODE_INT = packCode(JAPANESE_CODE);
    public static final String KAZAKH_CODE = "kaz";
    public static final int KAZAKH_CODE_INT = packCode(KAZAKH_CODE);
    public static final String KOREAN_CODE = "kor";
    public static final int KOREAN_CODE_INT = packCode(KOREAN_CODE);
    public static final String LATVIAN_CODE = "lav";
    public static final int LATVIAN_CODE_INT = packCode(LATVIAN_CODE);
    public static final String LITHUANIAN_CODE = "lit";
    public static final int LITHUANIAN_CODE_INT = packCode(LITHUANIAN_CODE);
    public static final String MALAY_CODE = "msa";
    public static final int MALAY_CODE_INT = packCode(MALAY_CODE);
    public static final String NORWEGIAN_CODE = "nor";
    public static final int NORWEGIAN_CODE_INT;
    public static final int NORWEGIAN_NNO_CODE_INT;
    public static final int NORWEGIAN_NOB_CODE_INT;
    /**
     * unpackCode(-1) returns "" because its loop needs a positive value, so normalizeCode(NO_CODE)
     * returns -1 unchanged.
     */
    public static final int NO_CODE = -1;
    public static final String POLISH_CODE = "pol";
    public static final int POLISH_CODE_INT = packCode(POLISH_CODE);
    public static final String PORTUGUESE_CODE = "por";
    public static final int PORTUGUESE_CODE_INT;
    public static final int PORTUGUESE_CPP_CODE_INT;
    public static final int PORTUGUESE_PTB_CODE_INT;
    public static final int PORTUGUESE_PTG_CODE_INT;
    public static final String ROMANIAN_CODE = "ron";
    public static final int ROMANIAN_CODE_INT = packCode(ROMANIAN_CODE);
    public static final int RUPRECHT_CODE_INT = packCode("rup");
    public static final String RUSSIAN_CODE = "rus";
    public static final String RUSSIAN_ID = "RUSSIAN";
    public static final int RUSSIAN_CODE_INT = packCode(RUSSIAN_CODE);
    public static final String SANSKRIT_CODE = "san";
    public static final int SANSKRIT_CODE_INT = packCode(SANSKRIT_CODE);
    public static final String SERBIAN_CODE = "srp";
    public static final int SERBIAN_CODE_INT = packCode(SERBIAN_CODE);
    public static final String SLOVAK_CODE = "slk";
    public static final int SLOVAK_CODE_INT = packCode(SLOVAK_CODE);
    public static final String SLOVENIAN_CODE = "slv";
    public static final int SLOVENIAN_CODE_INT = packCode(SLOVENIAN_CODE);
    public static final String SPANISH_CODE = "spa";
    public static final int SPANISH_CODE_INT;
    public static final int SPANISH_ESP_CODE_INT;
    public static final String SWEDISH_CODE = "swe";
    public static final int SWEDISH_CODE_INT = packCode(SWEDISH_CODE);
    public static final String TAMIL_CODE = "tam";
    public static final int TAMIL_CODE_INT = packCode(TAMIL_CODE);
    public static final String TELUGU_CODE = "tel";
    public static final int TELUGU_CODE_INT = packCode(TELUGU_CODE);
    public static final String THAI_CODE = "tha";
    public static final int THAI_CODE_INT = packCode(THAI_CODE);
    public static final String TURKISH_CODE = "tur";
    public static final int TURKISH_CODE_INT;
    public static final int TURKISH_CRH_CODE_INT;
    public static final int TURKISH_OTA_CODE_INT;
    public static final long UNSET_LONG = -1L;
    public static final String UKRAINIAN_CODE = "ukr";
    public static final int UKRAINIAN_CODE_INT = packCode(UKRAINIAN_CODE);
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static LanguageRegistry instance;
    /**
     * Maps the lower-cased language ID to its LanguageInfo. It is null until buildLanguageMap
     * first runs.
     */
    private static HashMap languageById;
    /**
     * Filled by initLanguages. normalizeCode scans it in slot order, so an earlier entry wins when
     * two entries list the same code.
     */
    private static LanguageInfo[] LanguageInfos;
    /**
     * Once true, buildLanguageMap never rebuilds, even if initTables replaces the array later.
     */
    private static boolean languageMapBuilt;
    /**
     * Maps the region ID, exactly as written, to its RegionInfo. Unlike the language map, its keys
     * are not lower-cased.
     */
    private static HashMap regionById;
    /**
     * Filled by initRegions. The slot order fixes each region's Code.
     */
    private static RegionInfo[] Regions;
    /**
     * Once true, buildRegionMap never rebuilds the map from Regions again.
     */
    private static boolean regionMapBuilt;

    private LanguageRegistry() {
    }

    /**
     * Only creates the object. The tables stay null until initTables is called on it.
     */
    public static LanguageRegistry getInstance() {
        if (instance == null) {
            instance = new LanguageRegistry();
        }
        return instance;
    }

    static {
        // Runs after the field initializers above, in textual order. Each blank final must be
        // assigned here exactly once. packCode reads no static state, so splitting the constants
        // between initializers and this block does not change their values.
        FRENCH_FRO_CODE_INT = packCode("fro");
        FRENCH_FRM_CODE_INT = packCode("frm");
        FRENCH_CPF_CODE_INT = packCode("cpf");
        FRENCH_CODE_INT = packCode(FRENCH_CODE);
        SPANISH_ESP_CODE_INT = packCode("esp");
        SPANISH_CODE_INT = packCode(SPANISH_CODE);
        PORTUGUESE_PTB_CODE_INT = packCode("ptb");
        PORTUGUESE_PTG_CODE_INT = packCode("ptg");
        PORTUGUESE_CPP_CODE_INT = packCode("cpp");
        PORTUGUESE_CODE_INT = packCode("por");
        NORWEGIAN_NNO_CODE_INT = packCode("nno");
        NORWEGIAN_NOB_CODE_INT = packCode("nob");
        NORWEGIAN_CODE_INT = packCode(NORWEGIAN_CODE);
        BIHARI_CODE_INT = packCode(BIHARI_CODE);
        BULGARIAN_CHU_CODE_INT = packCode("chu");
        BULGARIAN_CODE_INT = packCode(BULGARIAN_CODE);
        TURKISH_OTA_CODE_INT = packCode("ota");
        TURKISH_CRH_CODE_INT = packCode("crh");
        TURKISH_CODE_INT = packCode(TURKISH_CODE);
        ARABIC_JRB_CODE_INT = packCode("jrb");
        ARABIC_CODE_INT = packCode(ARABIC_CODE);
        CZECH_CODE_INT = packCode(CZECH_CODE);
        DANISH_CODE_INT = packCode(DANISH_CODE);
        CROATIAN_CODE_INT = packCode(CROATIAN_CODE);
        CHINESE_CODE_INT = packCode(CHINESE_CODE);
        CATALAN_CODE_INT = packCode(CATALAN_CODE);
    }

    // Packs the characters of a code into an int, one byte per character, first character highest.
    public static int packCode(String code) {
        // Null and "" both pack to 0, which unpackCode turns back into "" rather than null.
        if (code == null || code.length() <= 0) {
            return 0;
        }
        // The first character seeds the value, and each later one shifts it left by one byte. For
        // "ara": 97*65536 + 114*256 + 97 = 6386273.
        int i = code.charAt(0);
        for (int charCounter = 1; charCounter < code.length(); charCounter++) {
            // An int holds four bytes, so from a fifth character on, the earliest characters
            // overflow out of the top. A character above 255 spills into its neighbour's byte.
            // Either way unpackCode cannot restore the string, so round trips hold only for short
            // codes of one-byte characters.
            i = (i * 256) + code.charAt(charCounter);
        }
        return i;
    }

    // Reverses packCode: takes one character per low byte until nothing is left.
    public static String unpackCode(int code) {
        // Stays "" when code is zero or negative, because the loop then never runs.
        String s = "";
        int i = code;
        // Stops when only zero bits are left. A value with the sign bit set, such as a
        // four-character code whose first character is 128 or above, returns "" at once.
        while (i > 0) {
            // The low byte holds the last character, so each one is put in front. For 6386273: 97
            // gives 'a' and leaves 24946; 114 gives 'r' and leaves 97; 97 gives 'a' and leaves 0,
            // giving "ara".
            s = new StringBuffer(String.valueOf((char) (i & 255))).append(s).toString();
            i >>= 8;
        }
        return s;
    }

    // Maps any alias code of a known language to the packed form of that language's first code.
    public static int normalizeCode(int code) {
        // Unpacks the code because the table stores plain strings, which are compared with equals
        // below.
        String packedCode = unpackCode(code);
        // Before initTables has run, or for a code of zero or below such as NO_CODE, the input
        // comes back unchanged instead of failing.
        if (LanguageInfos == null || packedCode.equals("")) {
            return code;
        }
        // Scans entries in table order and each entry's codes in order, returning on the first
        // hit. For packCode("enm") the hit is ENG_US slot 2, so the result is packCode("eng") =
        // 6647399. ENG_UK lists the same codes, but both start with "eng", so the order does not
        // change the answer.
        for (int langCounter = 0; langCounter < LanguageInfos.length; langCounter++) {
            if (LanguageInfos[langCounter].LanguageCodes != null) {
                for (int codeCounter = 0; codeCounter < LanguageInfos[langCounter].LanguageCodes.length; codeCounter++) {
                    // The comparison is exact and case-sensitive, so a packed "ENG" matches
                    // nothing and is returned unchanged.
                    if (LanguageInfos[langCounter].LanguageCodes[codeCounter] != null && LanguageInfos[langCounter].LanguageCodes[codeCounter].equals(packedCode)) {
                        // Packs the entry's first code even when the input was that first code, so
                        // "eng" maps to its own value.
                        return packCode(LanguageInfos[langCounter].LanguageCodes[0]);
                    }
                }
            }
        }
        // A code that no entry lists, such as packCode("msa"), passes through untouched.
        return code;
    }

    /**
     * A null argument is ignored. Regions and languages are merged independently, and either array
     * inside the argument may be null.
     */
    public void mergeTables(RegionLanguageData regionLanguageData) {
        if (regionLanguageData != null) {
            // Building first is needed because regionById is null until then. It also means the
            // entries put below sit on top of the built-in ones, since a later build call sees the
            // flag and does not recreate the map. Regions must already be filled by initTables.
            buildRegionMap();
            if (regionLanguageData.Regions != null) {
                for (int regionCounter = 0; regionCounter < regionLanguageData.Regions.length; regionCounter++) {
                    // HashMap.put replaces any built-in region with the same ID, compared exactly.
                    regionById.put(regionLanguageData.Regions[regionCounter].ID, regionLanguageData.Regions[regionCounter]);
                }
            }
            // The same ordering reason applies as for regions; LanguageInfos must be filled before
            // this call.
            buildLanguageMap();
            if (regionLanguageData.LanguageInfos != null) {
                for (int langCounter = 0; langCounter < regionLanguageData.LanguageInfos.length; langCounter++) {
                    // Lower-casing the key matches getLanguageInfo, so a merged entry replaces a
                    // built-in one whose ID differs only in letter case. The LanguageInfos array
                    // is untouched, so normalizeCode never sees codes from merged entries.
                    languageById.put(regionLanguageData.LanguageInfos[langCounter].ID.toLowerCase(), regionLanguageData.LanguageInfos[langCounter]);
                }
            }
        }
    }

    /**
     * Returns null for a null ID or an ID with no entry.
     */
    public static LanguageInfo getLanguageInfo(String id) {
        // The map is built before the null check, so even a null call needs initTables to have
        // run.
        buildLanguageMap();
        if (id == null) {
            return null;
        }
        // Lookup ignores case because both the keys and the argument are lower-cased: "Kazakh",
        // "kazakh" and "KAZAKH" all find the Kazakh entry.
        return (LanguageInfo) languageById.get(id.toLowerCase());
    }

    private static void buildLanguageMap() {
        // Builds once, on the first lookup or merge. Entries in the array replaced by a later
        // initTables call do not reach the map.
        if (!languageMapBuilt) {
            languageById = new HashMap();
            for (int langCounter = 0; langCounter < LanguageInfos.length; langCounter++) {
                // Every slot must hold an entry with a non-null ID. initLanguages fills all 46
                // slots.
                languageById.put(LanguageInfos[langCounter].ID.toLowerCase(), LanguageInfos[langCounter]);
            }
            languageMapBuilt = true;
        }
    }

    /**
     * The key is matched exactly: "US" finds the US region, "us" returns null.
     */
    public static RegionInfo getRegionInfo(String id) {
        buildRegionMap();
        return (RegionInfo) regionById.get(id);
    }

    private static void buildRegionMap() {
        // Builds once, on first use, like buildLanguageMap.
        if (!regionMapBuilt) {
            regionById = new HashMap();
            for (int regionCounter = 0; regionCounter < Regions.length; regionCounter++) {
                regionById.put(Regions[regionCounter].ID, Regions[regionCounter]);
            }
            regionMapBuilt = true;
        }
    }

    /**
     * Fills regions and then languages, but builds no maps. The maps are made on the first lookup
     * or merge.
     */
    public void initTables() {
        initRegions();
        initLanguages();
    }

    // Each region's code is one less than its slot in the table, so NONE gets -1.
    private void initRegions() {
        // The nine regions below fill the nine slots exactly, so adding a region means enlarging
        // this array.
        Regions = new RegionInfo[9];
        int i = -1;
        RegionInfo nonRegion = new RegionInfo();
        nonRegion.ID = "NONE";
        nonRegion.Code = i;
        // For example, BRAZIL lands in slot 5 with Code 4, and CHINA_TRADITIONAL in slot 8 with
        // Code 7.
        i++;
        Regions[i] = nonRegion;
        RegionInfo usRegion = new RegionInfo();
        usRegion.ID = "US";
        usRegion.Code = i;
        i++;
        Regions[i] = usRegion;
        RegionInfo ukRegion = new RegionInfo();
        ukRegion.ID = "UK";
        ukRegion.Code = i;
        i++;
        Regions[i] = ukRegion;
        RegionInfo latAmRegion = new RegionInfo();
        latAmRegion.ID = "LAT_AM";
        latAmRegion.Code = i;
        i++;
        Regions[i] = latAmRegion;
        RegionInfo spainRegion = new RegionInfo();
        spainRegion.ID = "SPAIN";
        spainRegion.Code = i;
        i++;
        Regions[i] = spainRegion;
        RegionInfo brazilRegion = new RegionInfo();
        brazilRegion.ID = "BRAZIL";
        brazilRegion.Code = i;
        i++;
        Regions[i] = brazilRegion;
        RegionInfo portugalRegion = new RegionInfo();
        portugalRegion.ID = "PORTUGAL";
        portugalRegion.Code = i;
        i++;
        Regions[i] = portugalRegion;
        RegionInfo chinaSimplifiedRegion = new RegionInfo();
        chinaSimplifiedRegion.ID = "CHINA_SIMPLIFIED";
        chinaSimplifiedRegion.Code = i;
        i++;
        Regions[i] = chinaSimplifiedRegion;
        RegionInfo chinaTraditionalRegion = new RegionInfo();
        chinaTraditionalRegion.ID = "CHINA_TRADITIONAL";
        chinaTraditionalRegion.Code = i;
        i++;
        Regions[i] = chinaTraditionalRegion;
    }

    private void initLanguages() {
        // The 46 entries below fill slots 0 through 45 exactly, so adding a language means
        // enlarging this array.
        LanguageInfos = new LanguageInfo[46];
        // i is raised before each store, so the first entry goes to slot 0.
        int i = -1;
        LanguageInfo arabicInfo = new LanguageInfo();
        arabicInfo.ID = "ARABIC";
        // Region holds a region ID string from initRegions. Nothing here checks that the region
        // exists.
        arabicInfo.Region = "NONE";
        // Each LanguageCodes array is sized to exactly the codes stored in it. Slot 0 is the code
        // that normalizeCode returns for every code in the entry.
        arabicInfo.LanguageCodes = new String[2];
        // codeIndex is reset to -1 for each entry, so each entry's first code goes to slot 0.
        int codeIndex = -1;
        codeIndex++;
        arabicInfo.LanguageCodes[codeIndex] = ARABIC_CODE;
        codeIndex++;
        arabicInfo.LanguageCodes[codeIndex] = "jrb";
        i++;
        LanguageInfos[i] = arabicInfo;
        LanguageInfo bihariInfo = new LanguageInfo();
        bihariInfo.ID = "BIHARI";
        bihariInfo.Region = "NONE";
        bihariInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        bihariInfo.LanguageCodes[codeIndex] = BIHARI_CODE;
        i++;
        LanguageInfos[i] = bihariInfo;
        LanguageInfo bulgarianInfo = new LanguageInfo();
        bulgarianInfo.ID = "BULGARIAN";
        bulgarianInfo.Region = "NONE";
        bulgarianInfo.LanguageCodes = new String[2];
        codeIndex = -1;
        codeIndex++;
        bulgarianInfo.LanguageCodes[codeIndex] = BULGARIAN_CODE;
        codeIndex++;
        bulgarianInfo.LanguageCodes[codeIndex] = "chu";
        i++;
        LanguageInfos[i] = bulgarianInfo;
        LanguageInfo chineseTraditionalInfo = new LanguageInfo();
        // CHINESE_TRAD and CHINESE_SIMP both list only "zho" and differ only by ID and Region, so
        // normalizeCode cannot tell them apart. Callers need getLanguageInfo with the ID to do so.
        chineseTraditionalInfo.ID = "CHINESE_TRAD";
        chineseTraditionalInfo.Region = "CHINA_TRADITIONAL";
        chineseTraditionalInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        chineseTraditionalInfo.LanguageCodes[codeIndex] = CHINESE_CODE;
        i++;
        LanguageInfos[i] = chineseTraditionalInfo;
        LanguageInfo chineseSimplifiedInfo = new LanguageInfo();
        chineseSimplifiedInfo.ID = "CHINESE_SIMP";
        chineseSimplifiedInfo.Region = "CHINA_SIMPLIFIED";
        chineseSimplifiedInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        chineseSimplifiedInfo.LanguageCodes[codeIndex] = CHINESE_CODE;
        i++;
        LanguageInfos[i] = chineseSimplifiedInfo;
        LanguageInfo croatianInfo = new LanguageInfo();
        croatianInfo.ID = "CROATIAN";
        croatianInfo.Region = "NONE";
        croatianInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        croatianInfo.LanguageCodes[codeIndex] = CROATIAN_CODE;
        i++;
        LanguageInfos[i] = croatianInfo;
        LanguageInfo czechInfo = new LanguageInfo();
        czechInfo.ID = "CZECH";
        czechInfo.Region = "NONE";
        czechInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        czechInfo.LanguageCodes[codeIndex] = CZECH_CODE;
        i++;
        LanguageInfos[i] = czechInfo;
        LanguageInfo estonianInfo = new LanguageInfo();
        estonianInfo.ID = "ESTONIAN";
        estonianInfo.Region = "NONE";
        estonianInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        estonianInfo.LanguageCodes[codeIndex] = ESTONIAN_CODE;
        i++;
        LanguageInfos[i] = estonianInfo;
        LanguageInfo lithuanianInfo = new LanguageInfo();
        lithuanianInfo.ID = "LITHUANIAN";
        lithuanianInfo.Region = "NONE";
        lithuanianInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        lithuanianInfo.LanguageCodes[codeIndex] = LITHUANIAN_CODE;
        i++;
        LanguageInfos[i] = lithuanianInfo;
        LanguageInfo danishInfo = new LanguageInfo();
        danishInfo.ID = "DANISH";
        danishInfo.Region = "NONE";
        danishInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        danishInfo.LanguageCodes[codeIndex] = DANISH_CODE;
        i++;
        LanguageInfos[i] = danishInfo;
        LanguageInfo dutchInfo = new LanguageInfo();
        dutchInfo.ID = DUTCH_ID;
        dutchInfo.Region = "NONE";
        dutchInfo.LanguageCodes = new String[2];
        codeIndex = -1;
        codeIndex++;
        dutchInfo.LanguageCodes[codeIndex] = DUTCH_CODE;
        codeIndex++;
        dutchInfo.LanguageCodes[codeIndex] = "dum";
        i++;
        LanguageInfos[i] = dutchInfo;
        LanguageInfo engUsInfo = new LanguageInfo();
        // ENG_US and ENG_UK list the same four codes with "eng" first, and differ only by ID and
        // Region.
        engUsInfo.ID = "ENG_US";
        engUsInfo.Region = "US";
        engUsInfo.LanguageCodes = new String[4];
        codeIndex = -1;
        codeIndex++;
        engUsInfo.LanguageCodes[codeIndex] = ENGLISH_CODE;
        codeIndex++;
        engUsInfo.LanguageCodes[codeIndex] = "cpe";
        codeIndex++;
        engUsInfo.LanguageCodes[codeIndex] = "enm";
        codeIndex++;
        engUsInfo.LanguageCodes[codeIndex] = "ang";
        i++;
        LanguageInfos[i] = engUsInfo;
        LanguageInfo engUkInfo = new LanguageInfo();
        engUkInfo.ID = "ENG_UK";
        engUkInfo.Region = "UK";
        engUkInfo.LanguageCodes = new String[4];
        codeIndex = -1;
        codeIndex++;
        engUkInfo.LanguageCodes[codeIndex] = ENGLISH_CODE;
        codeIndex++;
        engUkInfo.LanguageCodes[codeIndex] = "cpe";
        codeIndex++;
        engUkInfo.LanguageCodes[codeIndex] = "enm";
        codeIndex++;
        engUkInfo.LanguageCodes[codeIndex] = "ang";
        i++;
        LanguageInfos[i] = engUkInfo;
        LanguageInfo finnishInfo = new LanguageInfo();
        finnishInfo.ID = "FINNISH";
        finnishInfo.Region = "NONE";
        finnishInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        finnishInfo.LanguageCodes[codeIndex] = FINNISH_CODE;
        i++;
        LanguageInfos[i] = finnishInfo;
        LanguageInfo frenchInfo = new LanguageInfo();
        frenchInfo.ID = "FRENCH";
        frenchInfo.Region = "NONE";
        frenchInfo.LanguageCodes = new String[4];
        codeIndex = -1;
        codeIndex++;
        frenchInfo.LanguageCodes[codeIndex] = FRENCH_CODE;
        codeIndex++;
        frenchInfo.LanguageCodes[codeIndex] = "cpf";
        codeIndex++;
        frenchInfo.LanguageCodes[codeIndex] = "frm";
        codeIndex++;
        frenchInfo.LanguageCodes[codeIndex] = "fro";
        i++;
        LanguageInfos[i] = frenchInfo;
        LanguageInfo germanInfo = new LanguageInfo();
        germanInfo.ID = "GERMAN";
        germanInfo.Region = "NONE";
        // Any of the five alias codes, for example "gsw", normalizes to packCode("deu").
        germanInfo.LanguageCodes = new String[6];
        codeIndex = -1;
        codeIndex++;
        germanInfo.LanguageCodes[codeIndex] = GERMAN_CODE;
        codeIndex++;
        germanInfo.LanguageCodes[codeIndex] = "nds";
        codeIndex++;
        germanInfo.LanguageCodes[codeIndex] = "gmh";
        codeIndex++;
        germanInfo.LanguageCodes[codeIndex] = "goh";
        codeIndex++;
        germanInfo.LanguageCodes[codeIndex] = "gem";
        codeIndex++;
        germanInfo.LanguageCodes[codeIndex] = "gsw";
        i++;
        LanguageInfos[i] = germanInfo;
        LanguageInfo greekInfo = new LanguageInfo();
        greekInfo.ID = "GREEK";
        greekInfo.Region = "NONE";
        greekInfo.LanguageCodes = new String[2];
        codeIndex = -1;
        codeIndex++;
        greekInfo.LanguageCodes[codeIndex] = GREEK_CODE;
        codeIndex++;
        greekInfo.LanguageCodes[codeIndex] = "grc";
        i++;
        LanguageInfos[i] = greekInfo;
        LanguageInfo hebrewInfo = new LanguageInfo();
        hebrewInfo.ID = "HEBREW";
        hebrewInfo.Region = "NONE";
        hebrewInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        hebrewInfo.LanguageCodes[codeIndex] = HEBREW_CODE;
        i++;
        LanguageInfos[i] = hebrewInfo;
        LanguageInfo hindiInfo = new LanguageInfo();
        hindiInfo.ID = HINDI_ID;
        hindiInfo.Region = "NONE";
        hindiInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        hindiInfo.LanguageCodes[codeIndex] = HINDI_CODE;
        i++;
        LanguageInfos[i] = hindiInfo;
        LanguageInfo hungarianInfo = new LanguageInfo();
        hungarianInfo.ID = "HUNGARIAN";
        hungarianInfo.Region = "NONE";
        hungarianInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        hungarianInfo.LanguageCodes[codeIndex] = HUNGARIAN_CODE;
        i++;
        LanguageInfos[i] = hungarianInfo;
        LanguageInfo icelandicInfo = new LanguageInfo();
        icelandicInfo.ID = "ICELANDIC";
        icelandicInfo.Region = "NONE";
        icelandicInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        icelandicInfo.LanguageCodes[codeIndex] = ICELANDIC_CODE;
        i++;
        LanguageInfos[i] = icelandicInfo;
        LanguageInfo indonesianInfo = new LanguageInfo();
        indonesianInfo.ID = INDONESIAN_ID;
        indonesianInfo.Region = "NONE";
        indonesianInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        indonesianInfo.LanguageCodes[codeIndex] = INDONESIAN_CODE;
        i++;
        LanguageInfos[i] = indonesianInfo;
        LanguageInfo italianInfo = new LanguageInfo();
        italianInfo.ID = "ITALIAN";
        italianInfo.Region = "NONE";
        italianInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        italianInfo.LanguageCodes[codeIndex] = ITALIAN_CODE;
        i++;
        LanguageInfos[i] = italianInfo;
        LanguageInfo japaneseInfo = new LanguageInfo();
        japaneseInfo.ID = JAPANESE_ID;
        japaneseInfo.Region = "NONE";
        japaneseInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        japaneseInfo.LanguageCodes[codeIndex] = JAPANESE_CODE;
        i++;
        LanguageInfos[i] = japaneseInfo;
        LanguageInfo koreanInfo = new LanguageInfo();
        koreanInfo.ID = "KOREAN";
        koreanInfo.Region = "NONE";
        koreanInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        koreanInfo.LanguageCodes[codeIndex] = KOREAN_CODE;
        i++;
        LanguageInfos[i] = koreanInfo;
        LanguageInfo norwegianInfo = new LanguageInfo();
        norwegianInfo.ID = "NORWEGIAN";
        norwegianInfo.Region = "NONE";
        norwegianInfo.LanguageCodes = new String[3];
        codeIndex = -1;
        codeIndex++;
        norwegianInfo.LanguageCodes[codeIndex] = NORWEGIAN_CODE;
        codeIndex++;
        norwegianInfo.LanguageCodes[codeIndex] = "nob";
        codeIndex++;
        norwegianInfo.LanguageCodes[codeIndex] = "nno";
        i++;
        LanguageInfos[i] = norwegianInfo;
        LanguageInfo polishInfo = new LanguageInfo();
        polishInfo.ID = "POLISH";
        polishInfo.Region = "NONE";
        polishInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        polishInfo.LanguageCodes[codeIndex] = POLISH_CODE;
        i++;
        LanguageInfos[i] = polishInfo;
        LanguageInfo porPorInfo = new LanguageInfo();
        // POR_POR comes before POR_BRA in the table, so "ptb" is first found here. Both lists
        // start with "por", so the normalized result is the same either way.
        porPorInfo.ID = "POR_POR";
        porPorInfo.Region = "PORTUGAL";
        porPorInfo.LanguageCodes = new String[4];
        codeIndex = -1;
        codeIndex++;
        porPorInfo.LanguageCodes[codeIndex] = "por";
        codeIndex++;
        porPorInfo.LanguageCodes[codeIndex] = "cpp";
        codeIndex++;
        porPorInfo.LanguageCodes[codeIndex] = "ptg";
        codeIndex++;
        porPorInfo.LanguageCodes[codeIndex] = "ptb";
        i++;
        LanguageInfos[i] = porPorInfo;
        LanguageInfo porBraInfo = new LanguageInfo();
        porBraInfo.ID = "POR_BRA";
        porBraInfo.Region = "BRAZIL";
        porBraInfo.LanguageCodes = new String[4];
        codeIndex = -1;
        codeIndex++;
        porBraInfo.LanguageCodes[codeIndex] = "por";
        codeIndex++;
        porBraInfo.LanguageCodes[codeIndex] = "cpp";
        codeIndex++;
        porBraInfo.LanguageCodes[codeIndex] = "ptg";
        codeIndex++;
        porBraInfo.LanguageCodes[codeIndex] = "ptb";
        i++;
        LanguageInfos[i] = porBraInfo;
        LanguageInfo romanianInfo = new LanguageInfo();
        romanianInfo.ID = "ROMANIAN";
        romanianInfo.Region = "NONE";
        romanianInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        romanianInfo.LanguageCodes[codeIndex] = ROMANIAN_CODE;
        i++;
        LanguageInfos[i] = romanianInfo;
        LanguageInfo russianInfo = new LanguageInfo();
        russianInfo.ID = RUSSIAN_ID;
        russianInfo.Region = "NONE";
        russianInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        russianInfo.LanguageCodes[codeIndex] = RUSSIAN_CODE;
        i++;
        LanguageInfos[i] = russianInfo;
        LanguageInfo sanskritInfo = new LanguageInfo();
        sanskritInfo.ID = "SANSKRIT";
        sanskritInfo.Region = "NONE";
        sanskritInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        sanskritInfo.LanguageCodes[codeIndex] = SANSKRIT_CODE;
        i++;
        LanguageInfos[i] = sanskritInfo;
        LanguageInfo serbianInfo = new LanguageInfo();
        serbianInfo.ID = "SERBIAN";
        serbianInfo.Region = "NONE";
        serbianInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        serbianInfo.LanguageCodes[codeIndex] = SERBIAN_CODE;
        i++;
        LanguageInfos[i] = serbianInfo;
        LanguageInfo slovakInfo = new LanguageInfo();
        slovakInfo.ID = "SLOVAK";
        slovakInfo.Region = "NONE";
        slovakInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        slovakInfo.LanguageCodes[codeIndex] = SLOVAK_CODE;
        i++;
        LanguageInfos[i] = slovakInfo;
        LanguageInfo slovenianInfo = new LanguageInfo();
        slovenianInfo.ID = "SLOVENIAN";
        slovenianInfo.Region = "NONE";
        slovenianInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        slovenianInfo.LanguageCodes[codeIndex] = SLOVENIAN_CODE;
        i++;
        LanguageInfos[i] = slovenianInfo;
        LanguageInfo spaSpInfo = new LanguageInfo();
        // SPA_SP and SPA_LA share "spa" and "esp" and differ only by ID and Region.
        spaSpInfo.ID = "SPA_SP";
        spaSpInfo.Region = "SPAIN";
        spaSpInfo.LanguageCodes = new String[2];
        codeIndex = -1;
        codeIndex++;
        spaSpInfo.LanguageCodes[codeIndex] = "spa";
        codeIndex++;
        spaSpInfo.LanguageCodes[codeIndex] = "esp";
        i++;
        LanguageInfos[i] = spaSpInfo;
        LanguageInfo spaLaInfo = new LanguageInfo();
        spaLaInfo.ID = "SPA_LA";
        spaLaInfo.Region = "LAT_AM";
        spaLaInfo.LanguageCodes = new String[2];
        codeIndex = -1;
        codeIndex++;
        spaLaInfo.LanguageCodes[codeIndex] = "spa";
        codeIndex++;
        spaLaInfo.LanguageCodes[codeIndex] = "esp";
        i++;
        LanguageInfos[i] = spaLaInfo;
        LanguageInfo catalanInfo = new LanguageInfo();
        catalanInfo.ID = "CATALAN";
        // Catalan shares the SPAIN region with SPA_SP but has its own code, so normalizeCode keeps
        // it apart from Spanish.
        catalanInfo.Region = "SPAIN";
        catalanInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        catalanInfo.LanguageCodes[codeIndex] = CATALAN_CODE;
        i++;
        LanguageInfos[i] = catalanInfo;
        LanguageInfo swedishInfo = new LanguageInfo();
        swedishInfo.ID = "SWEDISH";
        swedishInfo.Region = "NONE";
        swedishInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        swedishInfo.LanguageCodes[codeIndex] = SWEDISH_CODE;
        i++;
        LanguageInfos[i] = swedishInfo;
        LanguageInfo thaiInfo = new LanguageInfo();
        thaiInfo.ID = "THAI";
        thaiInfo.Region = "NONE";
        thaiInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        thaiInfo.LanguageCodes[codeIndex] = THAI_CODE;
        i++;
        LanguageInfos[i] = thaiInfo;
        LanguageInfo turkishInfo = new LanguageInfo();
        turkishInfo.ID = "TURKISH";
        turkishInfo.Region = "NONE";
        turkishInfo.LanguageCodes = new String[3];
        codeIndex = -1;
        codeIndex++;
        turkishInfo.LanguageCodes[codeIndex] = TURKISH_CODE;
        codeIndex++;
        turkishInfo.LanguageCodes[codeIndex] = "crh";
        codeIndex++;
        turkishInfo.LanguageCodes[codeIndex] = "ota";
        i++;
        LanguageInfos[i] = turkishInfo;
        LanguageInfo ukrainianInfo = new LanguageInfo();
        ukrainianInfo.ID = "UKRAINIAN";
        ukrainianInfo.Region = "NONE";
        ukrainianInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        ukrainianInfo.LanguageCodes[codeIndex] = UKRAINIAN_CODE;
        i++;
        LanguageInfos[i] = ukrainianInfo;
        LanguageInfo tamilInfo = new LanguageInfo();
        tamilInfo.ID = "TAMIL";
        tamilInfo.Region = "NONE";
        tamilInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        tamilInfo.LanguageCodes[codeIndex] = TAMIL_CODE;
        i++;
        LanguageInfos[i] = tamilInfo;
        LanguageInfo teluguInfo = new LanguageInfo();
        teluguInfo.ID = "TELUGU";
        teluguInfo.Region = "NONE";
        teluguInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        teluguInfo.LanguageCodes[codeIndex] = TELUGU_CODE;
        i++;
        LanguageInfos[i] = teluguInfo;
        LanguageInfo kazakhstanInfo = new LanguageInfo();
        // This ID is mixed case, unlike the others. Map keys are lower-cased, so getLanguageInfo
        // finds it with any casing.
        kazakhstanInfo.ID = "Kazakh";
        kazakhstanInfo.Region = "NONE";
        kazakhstanInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        kazakhstanInfo.LanguageCodes[codeIndex] = KAZAKH_CODE;
        i++;
        LanguageInfos[i] = kazakhstanInfo;
        LanguageInfo latvianInfo = new LanguageInfo();
        latvianInfo.ID = "LATVIAN";
        latvianInfo.Region = "NONE";
        latvianInfo.LanguageCodes = new String[1];
        codeIndex = -1;
        codeIndex++;
        latvianInfo.LanguageCodes[codeIndex] = LATVIAN_CODE;
        i++;
        // This is the last slot, index 45.
        LanguageInfos[i] = latvianInfo;
    }
}
