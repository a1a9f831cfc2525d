/*
 * Playable that carries a profile number and a name as public fields.
 */
package unnamed;

public class ProfileInfo implements Playable {
    public int Profile;
    public String Name;
}
