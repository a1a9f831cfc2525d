/*
 * Playable record of an id plus arrays of attributes, child entries, named entries and extra info,
 * all public.
 */
package unnamed;

public class MediaContainer implements Playable {
    
	public String id;
    
    public  MetadataAttribute[] Att;
    
    public ChildEntry[] ChildInfo;
    
    public NamedEntry[] GIDInfo;
    
    public MetadataAttribute[] ExtraInfo;
}
