package unnamed;

/**
 * A chapter of a manifest title; its attributes are set on a new Chapter.
 */
public class ChapterInfo implements Playable {
    /**
     * Set from outside; this class never reads or checks the array.
     */
    public ManifestAttribute Attribute[];
}
