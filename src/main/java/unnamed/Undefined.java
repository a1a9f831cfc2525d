package unnamed;

/**
 * The script value "undefined": one shared instance, compared by identity.
 */
public final class Undefined {

    public static final Object instance = new Undefined();

    /**
     * Private so instance stays the only one and == comparisons hold.
     */
    private Undefined()
    {
    }

    public String toString()
    {
        return "undefined";
    }
}
