package unnamed;

/**
 * The type mappings file read by TypeMappingLoader.
 */
public class TypeProperties implements Playable {
    /**
     * Every mapping of the file, one TypeEntry each.
     */
    public TypeEntry types[];
}
