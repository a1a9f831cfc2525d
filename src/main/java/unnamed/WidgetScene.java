package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The switchable widgets shown on screen, in the order they were attached. A widget in the scene
 * is drawn and gets the arrow keys and OK.
 */
public class WidgetScene {

    private static final List widgets = new ArrayList();

    /** Arrow left, up, right, down and Enter, the keys TimedWidget.execute handles. */
    private static final int[] KEYS = new int[] { 37, 38, 39, 40, 10 };

    /**
     * Adds the widget to the screen and registers it for its keys; a widget already in the scene
     * is left as it is.
     */
    public static void add(TimedWidget widget) {
        // The check and the add share one lock, so two callers cannot both add the same widget.
        synchronized (widgets) {
            if (widgets.contains(widget)) {
                return;
            }
            widgets.add(widget);
        }
        // Done outside the lock; only a caller that actually added the widget gets here.
        widget.register();
        for (int i = 0; i < KEYS.length; i++) {
            EventManager.getInstance().register(widget, KEYS[i]);
        }
    }

    /**
     * Takes the widget off the screen and drops its key registrations.
     */
    public static void remove(TimedWidget widget) {
        synchronized (widgets) {
            // A widget not in the scene is ignored, so a second remove does nothing.
            if (!widgets.remove(widget)) {
                return;
            }
        }
        EventManager.getInstance().unregister(widget);
        widget.unregister();
    }

    /**
     * Returns a copy of the widgets in the scene, first attached first.
     */
    public static List getWidgets() {
        synchronized (widgets) {
            // Copied under the lock so callers can iterate while widgets are added or removed.
            return new ArrayList(widgets);
        }
    }
}
