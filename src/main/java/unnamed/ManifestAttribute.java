/*
 * A key, value and type entry that may hold nested entries.
 */
package unnamed;

public class ManifestAttribute implements Playable
{
    public String key;
    public String value;
    public String type;
    public ManifestAttribute[] item;
}
