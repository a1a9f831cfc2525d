package unnamed;

/**
 * <p> Simple integer stack with no synchronization.
 */
public final class IntStack {
    private int[] values;
    private int pos;

    /**
     * A capacity of 0 is allowed, and the first push grows it to 1. A negative capacity throws
     * NegativeArraySizeException.
     */
    public IntStack(int capacity) {
        values = new int[capacity];
        pos = -1;
    }

    /**
     * Returns and removes the value from the top of the stack
     */
    public int pop() {
        if (pos >= 0) {
            // Post-decrement returns the top, then lowers pos; the old slot is not cleared.
            return values[pos--];
        } else {
            throw new ArrayIndexOutOfBoundsException("stack underflow");
        }
    }

    /**
     * Adds a new value on the top of the stack. If the stack is full,
     *  its capacity is doubled first.
     */
    public void push(int val) {
        // enlarge stack

        if ((pos + 1) < values.length) {
            values[++pos] = val;
        } else {
            // Math.max covers a zero-length array, where doubling would stay 0. Example: capacity
            // 4 grows to 8.
            setSize(Math.max(1, values.length * 2)); // double the size of this stack
            values[++pos] = val;
        }
    }

    /**
     * Enlarges/shrinks the underlying array.
     */
    public void setSize(int size) {
        int[] intern;

        // resize

        if (size != values.length) {
            // Only the first size values are copied. When shrinking, size must stay at or above
            // size(), since pos is not adjusted.
            intern = new int[size];
            System.arraycopy(values, 0, intern, 0,
                Math.min(values.length, size));
            values = intern;
        }
    }

    /**
     * Clears the stack.
     */
    public void clear() {
        pos = -1;
    }

    /**
     * Returns the number of values on the stack.
     */
    public int size() {
        return pos + 1;
    }
}
