package Loaders;

/**
 * Object registry keys of menu entries.
 */
public class MenuEntryIds {

    /**
     * The entry forwardingHandler sends its synthetic OK to: the "first" entry, which MenuFactory
     * builds for the top menu just before the lookup.
     */
    public static String forwardEntryId = "first";
}
