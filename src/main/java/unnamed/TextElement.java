package unnamed;

/**
 * One element of a TextHolder, read from XML like the holder.
 */
public class TextElement implements Playable {
}
