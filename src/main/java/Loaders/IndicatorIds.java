package Loaders;

/**
 * Plain string constants. Editing a value changes which group is matched.
 */
public class IndicatorIds {

    // Group IDs for RW and FF indicators
    public static final String FF_INDICATOR = "FF-Ind";

    public static final String RW_INDICATOR = "RW-Ind";
}
