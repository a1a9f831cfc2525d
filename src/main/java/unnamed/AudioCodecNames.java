/*
 * Two string constants used as fixed audio codec identifiers.
 */
package unnamed;

public abstract class AudioCodecNames {
    public static final String DTS_CODEC = "DTS";
    public static final String DOLBY_CODEC = "DOLBY";
}
