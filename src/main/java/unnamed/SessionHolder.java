/*
 * Holds one GprStore reference, fixed at construction, alongside four int constants.
 */
package unnamed;

public class SessionHolder {

    public static final int CODE_56 = 56;
    public static final int CODE_55 = 55;
    public static final int CODE_53 = 53;
    public static final int CODE_52 = 52;

    final GprStore context;

    public SessionHolder(GprStore context) {

        this.context = context;
    }
}
