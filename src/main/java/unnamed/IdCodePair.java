/*
 * Plain record pairing an ID string with a code string.
 */
package unnamed;

public class IdCodePair implements Playable {

    public String ID;

    public String Code;
}
