package unnamed;

/**
 * Public fields are read and written directly.
 */
public class ProfileInfo implements KerningProvider {
    public int Profile;
    public String Name;
}
