/*
 * Plain data holder implementing Playable: an id plus public arrays of references and info
 * entries, with no behaviour.
 */
package unnamed;

public class ElementInfo implements Playable
{

    public String id;
    public ExtraInfoEntry Att[];
    public SkinReference SkinRef[];
    public ImageReference ImageInfo[];
    public NamedEntry GIDInfo[];
    public TextRef TextInfo;
    public ExtraInfoEntry ExtraInfo[];
    public ChildReference ChildInfo[];

}
