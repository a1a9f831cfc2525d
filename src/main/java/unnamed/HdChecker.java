package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Keeps the switchable widgets (TimedWidget): the registered ones, the focus among those on
 * screen, their key handling and the saving of their settings. The widget settings are dirty
 * after a property value changed; save sends them to the BD-Live server.
 *
 * <p>Key handlers return false when the focused widget used the key (the event stops there)
 * and true to pass it on.
 */
public class HdChecker {

    /** Every registered widget; tick threads read it, so it is synchronized. */
    public static final List registeredWidgets = new Vector();

    /**
     * Each widget appears at most once, because widgetStarted checks before adding.
     */
    private static final List startedWidgets = new Vector();

    private static TimedWidget focused = null;

    private static boolean dirty = false;

    public static synchronized boolean isDirty() {
        return dirty;
    }

    public static synchronized void setDirty(boolean isDirty) {
        dirty = isDirty;
    }

    /**
     * Returns the registered widgets, in registration order, as a new list.
     */
    public static Collection getEntries() {
        // Callers iterate over this copy while tick threads may change the Vector.
        return new ArrayList(registeredWidgets);
    }

    /**
     * The folder widget images are loaded from: the Images folder of the resources.
     */
    public static URL getImageContext() throws MalformedURLException {
        return new File(Config2.getInstance().GetResourcePath() + "Images/").toURI().toURL();
    }

    /**
     * A started widget takes on the property values saved for it.
     */
    public static void widgetStarted(TimedWidget widget) {
        // Starting twice keeps one entry but reloads the properties each time.
        if (!startedWidgets.contains(widget)) {
            startedWidgets.add(widget);
        }
        widget.loadProperties();
    }

    public static void widgetClosed(TimedWidget widget) {
        startedWidgets.remove(widget);
        widgetDetached(widget);
    }

    /**
     * The first widget on screen takes the focus.
     */
    public static synchronized void widgetAttached(TimedWidget widget) {
        if (focused == null) {
            focused = widget;
        }
    }

    /**
     * The focus of a widget leaving the screen moves to the first widget still on screen.
     */
    public static synchronized void widgetDetached(TimedWidget widget) {
        // Only the focused widget's departure moves the focus.
        if (focused == widget) {
            List shown = WidgetScene.getWidgets();
            // The leaving widget is taken out of the list so it cannot be picked as the new focus.
            shown.remove(widget);
            focused = shown.isEmpty() ? null : (TimedWidget) shown.get(0);
        }
    }

    /**
     * One tick of a running widget: it is redrawn while it is on screen.
     */
    public static void widgetTick(TimedWidget widget) {
        if (widget.isActive()) {
            widget.refresh();
        }
    }

    public static synchronized TimedWidget getFocused() {
        return focused;
    }

    /**
     * Left moves the focus to the widget attached before the focused one, wrapping round.
     */
    public static boolean handleLeft(TimedWidget widget) {
        return moveFocus(widget, -1);
    }

    /**
     * Right moves the focus to the widget attached after the focused one, wrapping round.
     */
    public static boolean handleRight(TimedWidget widget) {
        return moveFocus(widget, 1);
    }

    /**
     * Up and down belong to the menus: they pass through.
     */
    public static boolean handleUp(TimedWidget widget) {
        return true;
    }

    public static boolean handleDown(TimedWidget widget) {
        return true;
    }

    /**
     * OK on the focused, enabled widget presses it: event 1001 is posted with the widget as its
     * source and its id under WIDGET_ID, which the widget behaviours read.
     */
    public static boolean handleSelect(TimedWidget widget) {
        if (getFocused() != widget || !widget.isEnabled2()) {
            return true;
        }
        // The id is stored before posting so the behaviours handling 1001 can read it.
        widget.getExtraInfo().put("WIDGET_ID", widget.getIdentification().getID());
        EventManager.getInstance().postWithSource(new Event(widget, 1001), widget);
        return false;
    }

    private static synchronized boolean moveFocus(TimedWidget widget, int step) {
        // A key on a widget without the focus, or a disabled one, passes through.
        if (focused != widget || !widget.isEnabled2()) {
            return true;
        }
        List shown = WidgetScene.getWidgets();
        int index = shown.indexOf(widget);
        // A widget not on screen, or alone on screen, keeps the focus and lets the key pass.
        if (index < 0 || shown.size() < 2) {
            return true;
        }
        // Adding the size keeps the index non-negative: index 0, step -1, 3 widgets gives (0 - 1 +
        // 3) % 3 = 2, the last one.
        focused = (TimedWidget) shown.get((index + step + shown.size()) % shown.size());
        // Both widgets are redrawn so the highlight leaves the old one and shows on the new one.
        focused.refresh();
        widget.refresh();
        return false;
    }

    /**
     * Redraws the widgets on screen after their properties changed; with store, every registered
     * widget also writes its properties to persistent storage.
     */
    public static void update(boolean store) {
        // Iterates a copy, so widgets registered meanwhile wait for the next update.
        Iterator iterator = getEntries().iterator();
        while (iterator.hasNext()) {
            TimedWidget widget = (TimedWidget) iterator.next();
            if (store) {
                widget.saveProperties();
            }
            if (widget.isActive()) {
                widget.refresh();
            }
        }
    }

    /**
     * Sends the settings of all registered widgets to the BD-Live server, one line per property:
     * widget id, ":", property title, "=", value.
     */
    public static void save() throws MessageException2, NoSuchAlgorithmException, IOException,
            WrappedException2 {
        StringBuffer settings = new StringBuffer();
        Iterator widgets = getEntries().iterator();
        while (widgets.hasNext()) {
            TimedWidget widget = (TimedWidget) widgets.next();
            Iterator items = widget.getEntries().iterator();
            while (items.hasNext()) {
                MenuItem item = (MenuItem) items.next();
                // Newlines go only between lines, with none at the end. With no widgets or
                // properties an empty string is sent.
                if (settings.length() > 0) {
                    settings.append('\n');
                }
                settings.append(widget.getIdentification().getID()).append(':')
                        .append(item.getTitle()).append('=').append(item.getValue());
            }
        }
        BdLiveManager.getInstance().sendRequest(settings.toString());
    }
}
