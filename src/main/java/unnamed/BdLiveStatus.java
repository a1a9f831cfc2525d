package unnamed;

/**
 * The start-up BD-Live check. The first call sets the updater and the content client up from the
 * disc's title config (gpr, title), checks the binding state (StatusChecker.checkBdBound) and,
 * when the disc is bound, jumps once to the bound title. The binding state is kept in GPR
 * GprStore.PR: 0 while unbound (unbinding resets it), the bound title once the jump was made.
 */
public class BdLiveStatus {

    /**
     * The title config file in the disc's resource path.
     */
    public static final String CONFIG_FILE = "titlejump.xml";

    /**
     * Set before the set-up runs, so a set-up that fails is never tried again; later calls only
     * read the updater state.
     */
    private static boolean checked = false;

    /**
     * Checks the binding state on the first call; jumps to the bound title when the disc is
     * bound and the jump was not made yet.
     * 
     * @return true when the jump was requested
     */
    public static synchronized boolean openTitleJumpIfBdLive() {
        if (!checked) {
            checked = true;
            String config = Config2.getInstance().GetResourcePath() + CONFIG_FILE;
            try {
                BdLiveUpdater.getInstance().loadConfig(config);
                BdLiveManager.getInstance().initialize(config);
            } catch (RuntimeException e) {
                Log.error("BD-Live: set-up failed: " + e);
                return false;
            }
            StatusChecker.checkBdBound();
        }
        int state = BdLiveUpdater.getInstance().getState();
        // Updater states 2 and 3 mean bound (with and without a server).
        if (state != 2 && state != 3) {
            return false;
        }
        // The bound title already in the GPR means the jump was made, so each binding jumps once.
        if (StateRegister.getInstance().getGPR(GprStore.PR) == Title2.BINDED_TITLE) {
            return false;
        }
        // Written before the jump, so a jump that throws is not tried again on the next call.
        storeBindingState(Title2.BINDED_TITLE);
        try {
            BdLiveUpdater.getInstance().jumpToTitle(Title2.BINDED_TITLE, false);
        } catch (Exception e) {
            Log.error("BD-Live: jump to the bound title failed: " + e);
            return false;
        }
        return true;
    }

    /**
     * Writes the binding state to GPR GprStore.PR.
     */
    public static void storeBindingState(int state) {
        StateRegister.getInstance().setGPR(GprStore.PR, state);
    }
}
