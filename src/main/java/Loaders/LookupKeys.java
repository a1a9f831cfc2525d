package Loaders;

/**
 * Must be assigned before PlaylistGroupRegistry.Init, which looks the shared player up by this
 * key.
 */
public class LookupKeys {

    // Object registry key bound in PlaylistGroupRegistry
    public static String currentTitleKey;
}
