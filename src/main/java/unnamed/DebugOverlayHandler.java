/*
 * When the development mode setting equals 1, each handled event calls RegisterAccess.setGpr with
 * 550 and 86 and jumps to title number 90; otherwise it only returns the enabled flag.
 */
package unnamed;

/**
 * Handler that only acts in development mode.
 */
public class DebugOverlayHandler extends AbstractBehavior  implements EventListener2 {
    private int debugX = 550;
    private int debugOffset = 90;
    private int debugY = 86;

    public DebugOverlayHandler() {
    }

    public boolean execute(Event evt) {
        try {
            if (Config2.getInstance().DevelopmentMode == 1) {
                RegisterAccess.setGpr(debugX, debugY);
                PlayerController.getInstance().jumpToTitleNumber(debugOffset);
            }
        } catch (Throwable t) {
            // Any failure is printed and swallowed, so event handling continues.
            t.printStackTrace();
        }

        return enabled;
    }
}
