package unnamed;

/**
 * One entry of the type mappings: the tag name and the class it stands for.
 */
public class TypeEntry implements Playable {
    /**
     * The tag looked up; fullyQualifiedName holds the class it maps to.
     */
    public String tagName;
    public String fullyQualifiedName;
}
