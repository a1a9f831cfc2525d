package unnamed;

/**
 * An entry of the language table (LanguageRegistry, RegionLanguageData.LanguageInfos). The first
 * of LanguageCodes is the language's own code, the others are codes that stand for it.
 */
public class LanguageInfo implements Playable {
    /** The language name, for example "ENGLISH" or "SPA_LA". */
    public String ID;

    /** The ID of the region this entry belongs to, "NONE" for any. */
    public String Region;

    /** Three-letter codes, the language's own first. */
    public String[] LanguageCodes;

    /**
     * The language's own code packed into an int (LanguageRegistry.packCode); 0 without codes.
     */
    public int getLanguageCode() {
        return LanguageRegistry.packCode(getLanguageCodeString());
    }

    /**
     * The language's own code, for example "eng"; "" without codes.
     */
    public String getLanguageCodeString() {
        // A null first code counts as no codes, even when later codes exist.
        if (LanguageCodes == null || LanguageCodes.length == 0 || LanguageCodes[0] == null) {
            return "";
        }
        return LanguageCodes[0];
    }

    public String getLangRegion() {
        return Region;
    }

    /**
     * True when code is one of this language's codes, ignoring case.
     */
    public boolean ContainsLanguageCode(String code) {
        // Null code or table gives false; every code matches, the language's own and the others
        // alike, and null entries never match.
        if (LanguageCodes != null && code != null) {
            for (int i = 0; i < LanguageCodes.length; i++) {
                if (code.equalsIgnoreCase(LanguageCodes[i])) {
                    return true;
                }
            }
        }
        return false;
    }
}
