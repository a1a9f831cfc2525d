package unnamed;

/**
 * Represents a chapter in a PL.
 * 
 */
public class Chapter implements Playable {
    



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
