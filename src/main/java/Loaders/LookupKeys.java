package Loaders;

/**
 * Must be assigned before PlaylistGroupRegistry.Init, which looks the shared player up by this
 * key.
 */
public class LookupKeys {

    // Object registry key bound in PlaylistGroupRegistry
    public static String currentTitleKey;

    // Object registry key of the widget ResetHandler resets
    public static String resetTarget;

    // Id of the title whose reset resumes a restored playback (RestoreStateHandler)
    public static String id;
}
