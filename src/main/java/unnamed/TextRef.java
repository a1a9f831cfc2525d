/*
 * Playable holder for one public string reference, with no behaviour.
 */
package unnamed;

public class TextRef implements Playable {
    public String ref;
}
