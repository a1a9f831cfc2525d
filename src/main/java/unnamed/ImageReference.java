package unnamed;

/**
 * An image of a menu element, by reference.
 */
public class ImageReference implements Playable {
    /** The id of the image. */
    public String ref;
}
