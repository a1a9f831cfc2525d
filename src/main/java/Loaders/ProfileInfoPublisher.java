/*
 * Publishes three strings to SharedValueStore: the audio capability flag and whether the region
 * code equals 1, both as "true" or "false", plus the display menu language ID in lower case.
 */
package Loaders;

import unnamed.RegisterAccess;
import unnamed.SharedValueStore;
import unnamed.MenuLanguageManager;

public class ProfileInfoPublisher {

    public static void publishProfileFlags() {
        boolean profile11orHigher = RegisterAccess.hasAudioCapability();
        SharedValueStore.putValue("IS_PROFILE_1_1_OR_HIGHER", new Boolean(profile11orHigher).toString());

        SharedValueStore.putValue("CURRENT_MENU_LANGUAGE", MenuLanguageManager.getCurrentDisplayMenuLanguage().ID.toLowerCase());

        SharedValueStore.putValue("CURRENT_REGION_A", new Boolean(RegisterAccess.getRegionCode() == 1).toString());
    }
}
