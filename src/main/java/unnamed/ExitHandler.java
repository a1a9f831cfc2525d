/*
 * Saves the configuration store named by the static key when it exists, dispatches an event built
 * from the hash code of a string, and disables all preference updates.
 */
package unnamed;

public class ExitHandler extends AbstractBehavior {

    public ExitHandler() {
    }

    public boolean execute(Event evt) {
        ConfigStore config = ConfigStore.lookup(storeKey);
        if (config != null) {
            config.save();
        }
        EventManager.getInstance().dispatch(new Event("2222".hashCode()));
        PreferenceUpdateHandler.disableAll();
        return enabled;
    }

    public static void setTargetKey(String key) {
        storeKey = key;
    }

    private static String storeKey;
}
