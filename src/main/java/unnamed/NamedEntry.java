/*
 * Playable holding one public, mutable name field and a no-argument constructor.
 */
package unnamed;

public class NamedEntry
    implements Playable
{

    public NamedEntry()
    {
    }

    public String name;
}
