package unnamed;

import java.awt.Component;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;
import java.awt.Window;

/**
 * Tells whether the window the menus are drawn in fills its screen. The window is the one holding
 * AppMode's container (the LauncherFrame on the PC).
 */
public class WindowState {

    private static WindowState instance = null;

    private WindowState() {
    }

    public static WindowState getInstance() {
        if (instance == null) {
            instance = new WindowState();
        }
        return instance;
    }

    /**
     * True when the window is its screen's full-screen window, or covers that screen's whole
     * bounds. False without a container or before the window is shown.
     */
    public boolean isFullScreen() {
        Component c = AppMode.getInstance().container;
        // Walks up the parents because the container may sit deep inside the window.
        while (c != null && !(c instanceof Window)) {
            c = c.getParent();
        }
        if (c == null) {
            return false;
        }
        Window window = (Window) c;
        GraphicsConfiguration gc = window.getGraphicsConfiguration();
        // Without a graphics configuration there is no screen to compare with.
        if (gc == null) {
            return false;
        }
        // Exclusive full-screen mode counts whatever the window's bounds.
        if (gc.getDevice().getFullScreenWindow() == window) {
            return true;
        }
        Rectangle screen = gc.getBounds();
        // A window sized to its screen also counts; a larger one does too, since containing the
        // screen is enough.
        return window.isShowing() && window.getBounds().contains(screen);
    }
}
