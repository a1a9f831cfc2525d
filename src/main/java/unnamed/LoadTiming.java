package unnamed;

/**
 * Delay, in milliseconds, between the end of resource loading and the hand-off to the menus.
 * StandardMenuXlet.loadMenu sets it before the menus are built.
 */
public class LoadTiming {

    private static int delay = 0;

    private LoadTiming() {
    }

    public static void setDelay(int ms) {
        delay = ms;
    }

    public static int getDelay() {
        return delay;
    }
}
