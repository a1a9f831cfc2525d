package unnamed;

/**
 * Number of the general purpose register that holds the binding state. The title config file
 * (gpr) may change it; unbinding resets register 902.
 */
public class GprStore {
    /**
     * Not final so that the title config can replace it; 902 is only the default.
     */
    public static int PR = 902;
}
