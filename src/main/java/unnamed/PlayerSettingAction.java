/*
 * When executed, stores the configured flag under the configured key in the shared value store and
 * returns the behavior's enabled state.
 */
package unnamed;

public class PlayerSettingAction extends AbstractBehavior {

    private String key;
    private boolean flag;

    public boolean execute(Event e) {
        SharedValueStore.putValue(key, new Boolean(flag));
        return enabled;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
