/*
 * String keys naming warning and notice screens. Each constant's value is identical to its
 * identifier, so the constant and its text match in equality checks.
 */
package unnamed;

/**
 * Keys to pick the warnings you need. 
 */

public class WarningKeys {
    
    public final static String AGE_WARNING = "AGE_WARNING";
    public final static String MPAA_WARNING = "MPAA_WARNING";
    public final static String ERROR = "ERROR";
    public final static String DISCLAIMER = "DISCLAIMER";
    public final static String COPYRIGHT = "COPYRIGHT";
    public final static String FBI = "FBI";
    public final static String INTERPOL = "INTERPOL";
    public final static String CREDITS = "CREDITS";
    public final static String STATUTORY_DECLARATION = "STATUTORY_DECLARATION";
    public final static String RIGHTS_WARNING = "RIGHTS_WARNING";
    public final static String CENSOR_CERTIFICATE = "CENSOR_CERTIFICATE";
    /**
     * LOGO and LOGO_REAL are distinct keys; a comparison against one never matches the other.
     */
    public final static String LOGO = "LOGO";
    public final static String LOGO_REAL = "LOGO_REAL";
    public final static String TRAILER_WARNING = "TRAILER_WARNING";
    public final static String FORCED_TRAILER = "FORCED_TRAILER";
    public final static String FW_UPDATE = "FW_UPDATE";
    /**
     * WARNING is its own general key; equality checks treat it as unrelated to AGE_WARNING,
     * MPAA_WARNING, RIGHTS_WARNING and TRAILER_WARNING.
     */
    public final static String WARNING = "WARNING";
    public final static String JAPANESE_WARNINGS = "JAPANESE_WARNINGS";
}
