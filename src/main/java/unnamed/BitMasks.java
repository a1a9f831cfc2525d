/*
 * Holds shared int constants for testing single high bits and masking bit fields.
 */
package unnamed;

public class BitMasks {
    public static final int SIGN_BIT  = 0x80000000;
    public static final int FLAG_BIT  = 0x40000000;
    public static final int LOW_MASK  = 0x00000FFF;
    public static final int HIGH_MASK = 0x0FFF0000;
}
