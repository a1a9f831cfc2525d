package unnamed;

/**
 * This class represents no scale change because it is a uniform velocity with
 * respect to time.
 */
public class IdentityScale implements Interpolator 
{
    /**
     * Single shared instance; the class has no state.
     */
    private static Interpolator INSTANCE = new IdentityScale();

    /** This constructor does nothing. */
    private IdentityScale() { }

    /**
     * Returns the fraction unchanged, so progress is linear in time.
     */
    public float map(float fraction) {
        return fraction;
    }

    /**
     * Returns the only instance of the identity scale.
     * 
     * @return the identity scale
     */
    public static Interpolator getInstance() { return INSTANCE; }
}
