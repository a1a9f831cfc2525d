/*
 * Dirty-region repaint scheduler. Widgets are registered into a set ordered by
 * ObjectOrderComparator, and updates queue them as dirty. onExit turns the dirty widgets into
 * merged screen rectangles, registers those with the DirtyRectCanvas and redraws only what touches
 * them. onEvent must supply the canvas before onExit or onReset runs. The state-changing callbacks
 * synchronize on this instance, which getLock also returns.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

public class Locks
        implements ScreenEventListener {
    /**
     * Widgets queued by onWidgetUpdated since the last completed render pass; cleared at the end
     * of onExit.
     */
    private HashSet dirtyComponents = new HashSet();
    /**
     * Screen rectangles to repaint in the current pass, filled by collectDirtyBounds and
     * addVisibleBounds, merged, and then cleared after rendering.
     */
    private ArrayList dirtyRects = new ArrayList();
    /**
     * Registered widgets; paintComponents and addVisibleBounds walk them in the comparator's
     * order.
     */
    private TreeSet orderedComponents = new TreeSet(new ObjectOrderComparator());
    private DirtyRectCanvas renderer;
    private long lastRenderTime;
    private static ScreenEventListener instance;

    /**
     * The object that render passes synchronize on: the shared instance.
     */
    public static Object getLock() {
        return getInstance();
    }

    /**
     * The choice between ScreenRepainter and Locks is made on the first call only; later changes
     * to Config2.useNewGraphicsEngine have no effect.
     */
    public static ScreenEventListener getInstance() {
        if (instance == null) {
            if (Config2.useNewGraphicsEngine) {
                instance = new ScreenRepainter();
            } else {
                instance = new Locks();
            }
        }
        return instance;
    }

    private Locks() {
    }

    public void onWidgetAdded(Widget component) {
        synchronized (this) {
            // The cacheable flag marks a widget as registered, so a widget already cacheable is
            // not added or queued again.
            if (component.isCacheable()) {
                return;
            }
            component.setCacheable(true);
            orderedComponents.add(component);
            // A newly added widget is queued so it is painted in the next onExit.
            onWidgetUpdated(component);
        }
    }

    /**
     * Unregisters every widget that is not locked, clearing its cacheable flag and queueing it so
     * its area is repainted; locked widgets stay registered.
     */
    public void onEnter() {
        synchronized (this) {
            ArrayList pending = new ArrayList();
            for (Iterator iter = orderedComponents.iterator(); iter.hasNext(); ) {
                Widget cmp = (Widget) iter.next();
                if ((cmp).isLocked()) {
                    pending.add(cmp);
                } else {
                    (cmp).setCacheable(false);
                    onWidgetUpdated(cmp);
                }
            }
            // The set is rebuilt after the loop instead of being changed while the TreeSet
            // iterator is in use.
            orderedComponents.clear();
            orderedComponents.addAll(pending);
        }
    }

    /**
     * Matches by identity, queues the widget once more so its last area is repainted, and clears
     * cacheable so onWidgetAdded can register it again.
     */
    public void onWidgetRemoved(Widget component) {
        synchronized (this) {
            component.setCacheable(false);
            for (Iterator iterator = orderedComponents.iterator(); iterator.hasNext(); ) {
                Widget widget = (Widget) iterator.next();
                if (component == widget) {
                    onWidgetUpdated(widget);
                    iterator.remove();
                }
            }
        }
    }

    public void onEvent(DirtyRectCanvas renderer) {
        this.renderer = renderer;
    }

    /**
     * Only queues the widget; nothing is drawn until onExit.
     */
    public void onWidgetUpdated(Widget widget) {
        synchronized (this) {
            if (dirtyComponents.contains(widget)) {
                return;
            }
            dirtyComponents.add(widget);
        }
    }

    /**
     * One render pass: reset the canvas, gather dirty rectangles, optionally add marked or scaled
     * widgets that overlap them, merge overlaps, register the regions, paint, commit, and then
     * clear both queues. While rendering is suspended the whole pass is skipped and the queues
     * wait for the next call.
     */
    public void onExit() {
        synchronized (this) {
            if (AppMode.getInstance().isRenderingSuspended()) {
                return;
            }
            renderer.reset();
            collectDirtyBounds();
            if (Config2.legacyPlayerSupport) {
                addVisibleBounds();
            }
            // Merging before registration keeps overlapping areas from being registered separately
            // and painted once per rectangle by paintClipped.
            mergeRectangles(dirtyRects);
            drawDirtyRects();
            paintComponents();
            renderer.commitAll();
            lastRenderTime = System.currentTimeMillis();
            dirtyRects.clear();
            dirtyComponents.clear();
        }
    }

    public void onReset() {
        synchronized (this) {
            renderer.resetToFullHd();
        }
    }

    /**
     * For legacy player support, a visible widget that is not dirty, has nonzero scaleY, and is
     * marked or has a physical-box Y scale other than 1 is forced dirty, and its bounds are added
     * when they touch a dirty rectangle. Added bounds join dirtyRects at once, so later widgets in
     * the same loop are tested against them too. onExit ignores the returned flag.
     */
    private boolean addVisibleBounds() {
        boolean hasVideosInScene = false;
        for (Iterator iterator = orderedComponents.iterator(); iterator.hasNext(); ) {
            Widget component = (Widget) iterator.next();
            if (component.isVisible() && component.isDirty() == false) {
                float scaleY = component.getScaleY();
                if (scaleY == 0.) {
                    continue;
                }
                if (component.isMarked() || component.getPhysicalBox().getScaleY() != 1.) {
                    Rectangle startBounds = component.getBounds();
                    if (startBounds != null) {
                        if (intersectsDirty(startBounds)) {
                            component.setDirty(true);
                            dirtyRects.add(startBounds);
                            hasVideosInScene = true;
                        }
                    }
                }
            }
        }
        return hasVideosInScene;
    }

    /**
     * Each rectangle is normalized by the canvas before being registered as a dirty region.
     */
    private void drawDirtyRects() {
        for (int i = 0; i < dirtyRects.size(); i++) {
            Rectangle rect = (Rectangle) dirtyRects.get(i);
            renderer.normalizeClip(rect);
            renderer.addDirtyRegion(rect);
        }
    }

    // merges intersecting rectangles until none of them overlap
    private static void mergeRectangles(ArrayList list) {
        {
            for (int i = 0; i < list.size() - 1; i++) {
                Rectangle first = (Rectangle) list.get(i);
                for (int j = i + 1; j < list.size(); j++) {
                    Rectangle second = (Rectangle) list.get(j);
                    if (second.intersects(first)) {
                        Rectangle mergeRect = second.union(first);
                        // Removing index i shifts every later element down by one, so second then
                        // sits at j - 1.
                        list.remove(i);
                        list.remove(j - 1);
                        list.add(mergeRect);
                        // Setting i to -1 lets the loop's i++ restart the scan at 0, because the
                        // appended union may overlap earlier rectangles. Each merge shortens the
                        // list by one, so the loop ends. Example: [(0,0,10,10), (5,5,10,10),
                        // (50,50,5,5)] becomes [(50,50,5,5), (0,0,15,15)], and the rescan finds no
                        // overlap.
                        i = -1;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Draws the visible widgets with nonzero scaleY. A dirty, untracked widget is drawn once,
     * clipped to its visible bounds. Tracked widgets and widgets that are not dirty are drawn only
     * inside their overlaps with the dirty rectangles. Invisible widgets and those with zero
     * scaleY just have their dirty flag cleared.
     */
    private void paintComponents() {
        for (Iterator iterator = orderedComponents.iterator(); iterator.hasNext(); ) {
            Widget widget = (Widget) iterator.next();
            if (widget.getPhysicalBox().isVisible() && widget.getScaleY() != 0.0f) {
                if (widget.isDirty()) {
                    Rectangle visibleBounds = widget.getVisibleBounds();
                    // A clipped-to-parent widget with no visible area is skipped and keeps its
                    // dirty flag.
                    if (widget.isClipToParent() && visibleBounds == null && (widget).isTracked() == false) {
                        continue;
                    }
                    if ((widget).isTracked()) {
                        paintClipped(widget);
                    } else {
                        renderer.applyClip(visibleBounds);
                        // An exception from draw is printed so the pass goes on, and the clip is
                        // still reset afterwards.
                        try {
                            widget.draw(renderer.getCurrentGraphics());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        renderer.applyClip(null);
                        widget.setDirty(false);
                    }
                } else {
                    paintClipped(widget);
                }
            } else {
                widget.setDirty(false);
            }
        }
    }

    /**
     * Draws the widget once per dirty rectangle it overlaps, clipped to that overlap, then clears
     * its dirty flag; with no overlap nothing is drawn.
     */
    private void paintClipped(Widget widget) {
        ArrayList rect = clipToDirty(widget);
        for (int j = 0; j < rect.size(); j++) {
            Rectangle r = (Rectangle) rect.get(j);
            renderer.applyClip(r);
            widget.draw(renderer.getCurrentGraphics());
            renderer.applyClip(null);
        }

        widget.setDirty(false);
    }

    /**
     * Null bounds give an empty list. Example: bounds (0,0,100,100) with dirty rectangle
     * (50,50,100,100) yields (50,50,50,50).
     */
    private ArrayList clipToDirty(Widget widget) {
        ArrayList clip = new ArrayList();
        Rectangle bounds = widget.getBounds();

        for (int j = 0; j < dirtyRects.size(); j++) {
            Rectangle rect = (Rectangle) dirtyRects.get(j);
            if (bounds != null) {
                if (bounds.intersects(rect)) {
                    clip.add(bounds.intersection(rect));
                }
            }
        }
        return clip;
    }

    /**
     * An empty dirty list or a null rect gives false.
     */
    private boolean intersectsDirty(Rectangle rect) {
        for (int j = 0; j < dirtyRects.size(); j++) {
            Rectangle otherRect = (Rectangle) dirtyRects.get(j);
            if (rect != null) {
                if (rect.intersects(otherRect)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void addRect(ArrayList list, Rectangle rect) {
        for (int i = 0; i < list.size(); i++) {
            Rectangle otherRect = (Rectangle) list.get(i);
            if (rect.contains(otherRect)) {
                otherRect = rect;
                return;
            }
            if (otherRect.contains(rect)) {
                return;
            }
            if (rect.intersects(otherRect)) {
                ArrayList out = RectangleUtils.split(rect, otherRect);
                list.addAll(out);

                return;
            }
        }

        list.add(rect);
    }

    /**
     * For each dirty widget, the previous clip rectangle and the current visible bounds are both
     * added when they are disjoint, or one union is added when they overlap. The new visible
     * bounds are then stored as the clip rectangle for the next pass. Example: old (0,0,10,10) and
     * new (5,0,10,10) give (0,0,15,10).
     */
    private void collectDirtyBounds() {
        for (Iterator iterator = dirtyComponents.iterator(); iterator.hasNext(); ) {
            Widget component = (Widget) iterator.next();
            Rectangle rect1 = component.getVisibleBounds();
            Rectangle clipRect = component.getClipRect();
            component.setClipRect(rect1);
            if (clipRect != null) {
                if (rect1 == null || clipRect.intersects(rect1) == false) {
                    dirtyRects.add(clipRect);
                } else {
                    rect1 = clipRect.union(rect1);
                }
            }
            if (rect1 != null) {
                dirtyRects.add(rect1);
            }
        }

        // The full-screen rectangle replaces the gathered ones only when AppState.counterA equals
        // 256 and more than 20 widgets are queued.
        if (AppState.counterA == 256 && dirtyComponents.size() > 20) {
            // too many dirty components: repaint the whole screen
            dirtyRects.clear();
            dirtyRects.add(new Rectangle(0, 0, 1920, 1080));
        }
    }

    /**
     * Milliseconds at the end of the last completed onExit pass, or the value set through
     * setTimestamp.
     */
    public long getTimestamp() {
        return lastRenderTime;
    }

    public void setTimestamp(long renderTime) {
        lastRenderTime = renderTime;
    }

    /**
     * Locked widgets stay registered through onEnter's sweep.
     */
    public void lock(Widget widget) {
        synchronized (this) {
            widget.setLocked(true);
        }
    }

    public void unlock(Widget widget) {
        synchronized (this) {
            widget.setLocked(false);
        }
    }
}
