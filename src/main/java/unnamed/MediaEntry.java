/*
 * Playable record of an id plus arrays of attributes, named entries and extra info.
 */
package unnamed;

public class MediaEntry implements Playable {
    public String id;
    
    public MetadataAttribute[] Att;
    
    public NamedEntry[] GIDInfo;
    
    public MetadataAttribute[] ExtraInfo;
}
