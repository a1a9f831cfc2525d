package unnamed;

/**
 * Filter that accepts when the value stored under its key in SharedValueStore equals the
 * expected value. A missing value only matches a null expected value.
 */
public class ValueMatcher implements Filter {
    private String key;
    private Object expectedValue;

    /**
     * The object passed in is ignored; only the shared value decides.
     */
    public boolean evaluate(Object object) {
        Object value = SharedValueStore.getValue(key);
        // Handled apart so a null expected value never calls equals on null.
        if (expectedValue == null) {
            return value == null;
        }
        // equals of the expected value decides, so an Integer 1 won't match a Long 1.
        return expectedValue.equals(value);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setExpectedValue(Object expectedValue) {
        this.expectedValue = expectedValue;
    }
}
