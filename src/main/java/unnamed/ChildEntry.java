package unnamed;

/**
 * A child of a MediaContainer, by reference.
 */
public class ChildEntry implements Playable {
    /** The id of the child. */
    public String ref;
}
