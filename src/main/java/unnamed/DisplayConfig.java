package unnamed;

/**
 * The output format the menus are drawn for. HD unless the launcher chose SD (-sd, or a screen
 * smaller than 1920x1080), which it records as DebugLog2's paused flag.
 */
public class DisplayConfig {

    private static DisplayConfig instance = null;

    private DisplayConfig() {
    }

    public static DisplayConfig getInstance() {
        if (instance == null) {
            instance = new DisplayConfig();
        }
        return instance;
    }

    public boolean IsHD() {
        // Read from DebugLog2 on each call, not cached.
        return !DebugLog2.getInstance().getPaused();
    }

    /**
     * True once AppMode.init has given the menus a container to draw into.
     */
    public boolean isActive() {
        return AppMode.getInstance().container != null;
    }
}
