/*
 * A Playable whose only state is the public Attribute array.
 */
package unnamed;

public class AttributeContainer implements Playable {
    public ManifestAttribute[] Attribute;
}
