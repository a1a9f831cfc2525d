package unnamed;

/**
 * A child of a menu element, by reference.
 */
public class ChildReference implements Playable {
    /** The id of the child element. */
    public String ref;
}
