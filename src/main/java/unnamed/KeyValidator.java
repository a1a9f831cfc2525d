/*
 * A filter that ignores the evaluated object. It fails only when a key is set and SharedValueStore
 * holds no value for that key, so with no key everything passes.
 */
package unnamed;

public class KeyValidator implements Filter {

    public KeyValidator() {
        key = null;
    }

    public boolean evaluate(Object obj) {
        if (key != null && SharedValueStore.getValue(key) == null) {
            return false;
        } else {
            return true;
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key1) {
        key = key1;
    }

    private String key;
}
