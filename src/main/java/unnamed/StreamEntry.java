package unnamed;

/**
 * A stream of a manifest title. type names the stream class (ClassRegistry), whose fields the
 * attributes set.
 */
public class StreamEntry implements Playable {
    /**
     * Both fields are null unless filled; no default type is given.
     */
    public String type;
    public ManifestAttribute Attribute[];
}
