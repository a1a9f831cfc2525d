package unnamed;

/**
 * Represents a chapter in a PL.
 * 
 */
public class Chapter implements KerningProvider {
    



    /**
     * Properties:
     */

    /** The Name of this chapter. */
    public String Name;

    /** The start time of this chapter. */
    public float Time;

    /** The number of this chapter. */
    public int number;
}
