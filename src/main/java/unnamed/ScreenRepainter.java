/*
 * Repaints only the screen areas that changed. Widget events mark widgets as pending under a lock
 * on this object. onExit then turns their old and new bounds into merged dirty rectangles and
 * loads them into the clipRegions grid, optionally widening them with legacy items. It hands the
 * rectangles to the DirtyRectCanvas, paints the sorted widgets (fully if dirty, otherwise clipped
 * to the grid), commits, and clears all per-frame state. onEvent must supply the renderer before
 * onExit or onReset runs.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.TreeSet;

public class ScreenRepainter implements ScreenEventListener
{
  private ArrayList dirtyRegions;
  /**
   * Widgets enter here only through onWidgetAdded. It flags them cacheable, and that flag also
   * stops a widget from being added twice.
   */
  private TreeSet sortedItems;
  /**
   * Widgets changed since the last frame. Because this is a set, several updates to one widget
   * cost one bounds check.
   */
  private HashSet pendingItems = new HashSet();

  private DirtyRectCanvas renderer;

  private long lastPaintTime;

  /**
   * Holds the frame's dirty rectangles so painting can find which widgets touch a changed area.
   */
  protected SpatialGrid clipRegions;

  protected ScreenRepainter()
  {
    dirtyRegions = new ArrayList();
    sortedItems = new TreeSet(new ObjectOrderComparator());

    clipRegions = new SpatialGrid(2, 2);
  }

  public void onWidgetAdded(Widget item)
  {
    synchronized(this)
    {
      if (item.isCacheable())
        return;
  
      item.setCacheable(true);
  
      sortedItems.add(item);
  
      onWidgetUpdated(item);
    }
  }

  public void onEnter()
  {
    synchronized(this)
    {
      // Remove all items from the cache except the locked ones
  
      ArrayList listeners = new ArrayList();
      // Each dropped item is queued as updated, so its area is repainted on the next frame.
      Iterator itr = sortedItems.iterator();
      while (itr.hasNext())
      {
        Widget item = (Widget) itr.next();
  
        if (item.isLocked())
        {
          listeners.add(item);
        }
        else
        {
          item.setCacheable(false);
          onWidgetUpdated(item);
        }
      }
  
      sortedItems.clear();
      sortedItems.addAll(listeners);
    }
  }

  public void onWidgetRemoved(Widget item)
  {
    synchronized(this)
    {
      item.setCacheable(false);
  
      // The item's area is queued for repaint before it leaves the list. Removing through the
      // iterator avoids a ConcurrentModificationException.
      Iterator itr = sortedItems.iterator();
      while (itr.hasNext())
      {
        Widget i = (Widget) itr.next();
  
        if (item == i)
        {
          onWidgetUpdated(i);
  
          itr.remove();
        }
      }
    }
  }
  
  public void onEvent(DirtyRectCanvas renderer)
  {
    this.renderer = renderer;
  }

  public void onExit()
  {
    synchronized(this)
    {
      // While rendering is suspended, the frame is skipped and pending items and dirty rects are
      // kept for a later frame.
      if (AppMode.getInstance().isRenderingSuspended())
        return;

      renderer.reset();

      // Step order matters: pending items become dirty rects, the rects feed the clip grid,
      // legacy items may widen them (and the grid is rebuilt), and only then are items painted.
      updateItemBounds();

      clipRegionsToDirty();

      if (Config2.legacyPlayerSupport)
      {
        drawLegacyItems();

        // The grid is rebuilt rather than added to, because addDirtyRect may have merged older
        // rects into larger ones.
        clipRegions.clear();
        clipRegionsToDirty();
      }

      drawDirtyRegions();
      paintVisibleItems();

      renderer.commitAll();

      // Per-frame state is cleared only after the commit, so each frame starts with no dirty
      // areas.
      dirtyRegions.clear();
      clipRegions.clear();
      pendingItems.clear();
      
      lastPaintTime = System.currentTimeMillis();
    }
  }

  // Marks scaled or marked items that touch a clip region as dirty,
  // repeating until no more items are added
  private void drawLegacyItems()
  {
    Iterator itr = sortedItems.iterator();

    LinkedList legacyItems = new LinkedList();

    while (itr.hasNext())
    {
      Widget item =
        (Widget) itr.next();

      // Candidates are visible, not yet dirty items with a positive scaleY that are either marked
      // or have a box scaleX other than 1.
      if (!item.isDirty()
        && item.isVisible()
        && item.getScaleY() > 0
        && (item.isMarked()
        || item.getPhysicalBox().getScaleX() != 1))
      {
        legacyItems.add(item);
      }
    }

    boolean repeat;

    int count = 0;

    do
    {
      repeat = false;

      ListIterator lItr =
        legacyItems.listIterator();

      while (lItr.hasNext())
      {
        Widget top =
          (Widget) lItr.next();

        // Each hit widens the grid, so an item missed earlier may touch it now. For example, if B
        // overlaps only A and A overlaps the dirty area, a pass that meets B first takes A, and
        // the next pass takes B.
        if (clipRegions.intersects(top))
        {
          top.setDirty(true);
  
          Rectangle topBounds = top.getBounds();

          addDirtyRect(topBounds);

          if (topBounds != null)
            clipRegions.addRectangle(topBounds);
  
          lItr.remove();
  
          repeat = true;
        }
      }
    }
    while (repeat);
  }

  public void onReset()
  {
    synchronized(this)
    {
      renderer.resetToFullHd();
    }
  }

  private void drawDirtyRegions()
  {
    for (int i = 0; i < dirtyRegions.size(); i++)
    {
      Rectangle rect = (Rectangle) dirtyRegions.get(i);

      renderer.normalizeClip(rect);

      renderer.addDirtyRegion(rect);
    }
  }

  private void paintVisibleItems()
  {
    // Re-paint from the bottom up, considering layering
    Iterator itr = sortedItems.iterator();

    while (itr.hasNext())
    {
      Widget item =
        (Widget) itr.next();

      // Hidden items, or items with scaleY 0, are not drawn but still lose their dirty flag, so
      // they start clean when shown again.
      if (item.getPhysicalBox().isVisible()
        && item.getScaleY() != 0)
      {
        if (item.isDirty())
        {
          Rectangle bounds = item.getBounds();

          // A clip-to-parent item with null bounds has no visible part. It is skipped and keeps
          // its dirty flag.
          if (item.isClipToParent()
            && bounds == null)
          {
            // Nothing to draw
            continue;
          }

          renderer.applyClip(bounds);

          // A failing widget is printed and the clip is still reset, so one bad draw does not stop
          // the frame.
          try
          {
            item.draw(renderer.getCurrentGraphics());
          }
          catch (Exception ex)
          {
            ex.printStackTrace();
          }

          renderer.applyClip(null);

          item.setDirty(false);
        }
        else
          paintItemClipped(item);
      }
      else
      {
        item.setDirty(false);
      }
    }
  }

  /**
   * A clean item is drawn once for each clip region it intersects, redrawing the parts covered by
   * repainted areas. An item that touches no region is not drawn.
   */
  private void paintItemClipped(Widget item)
  {
    // Just draw the item clipped to the clip regions

    Collection clips = clipRegions.findIntersections(item);

    Iterator itr = clips.iterator();
    while (itr.hasNext())
    {
      Rectangle cliper_rect = (Rectangle) itr.next();

      renderer.applyClip(cliper_rect);

      item.draw(renderer.getCurrentGraphics());

      renderer.applyClip(null);
    }

    item.setDirty(false);
  }

  private void updateItemBounds()
  {
    Iterator itr = pendingItems.iterator();
    while (itr.hasNext())
    {
      Widget item = (Widget) itr.next();

      Rectangle newRect = item.getBounds();
      Rectangle oldRect = item.getClipRect();

      item.setClipRect(newRect);

      // When the old and new positions overlap, one union covers both: (0,0,10,10) moved to
      // (5,0,10,10) gives (0,0,15,10). Disjoint positions add two rects, and an item with no new
      // bounds adds only its old rect.
      if (oldRect != null)
      {
        if (newRect != null && oldRect.intersects(newRect))
        {
          // Add in a single rect that covers both current and old positions
          newRect = oldRect.union(newRect);
        }
        else
        {
          // Add in the old item position, to erase the old frame

          addDirtyRect(oldRect);
        }
      }

      if (newRect != null)
      {
        addDirtyRect(newRect);
      }
    }
  }

  private void clipRegionsToDirty()
  {
    for (int i = 0; i < dirtyRegions.size(); i++)
    {
      clipRegions.addRectangle((Rectangle) dirtyRegions.get(i));
    }
  }

  public long getTimestamp()
  {
    return lastPaintTime;
  }
  
  public void setTimestamp(long time)
  {
    lastPaintTime = time;
  }

  /**
   * Locked items survive the cache reset in onEnter.
   */
  public void lock(Widget item)
  {
    synchronized(this)
    {
      item.setLocked(true);
    }
  }

  public void unlock(Widget item)
  {
    synchronized(this)
    {
      item.setLocked(false);
    }
  }
  
  public void onWidgetUpdated(Widget item)
  {
    synchronized(this)
    {
      pendingItems.add(item);
    }
  }

  private void addDirtyRect(Rectangle rect)
  {
    // If a previous dirty rect intersects the new one expand the new one
    // to eliminate the old one

    if (rect != null)
    {
      // Null rects are ignored. Each stored rect is tested against the growing union, so rects
      // (0,0,10,10) and (20,0,10,10) followed by (5,0,20,5) leave the single rect (0,0,30,10).
      Iterator itr = dirtyRegions.iterator();
      while (itr.hasNext())
      {
        Rectangle r = (Rectangle) itr.next();
        if (rect.intersects(r))
        {
          rect = rect.union(r);
          itr.remove();
        }
      }
  
      dirtyRegions.add(rect);
    }
  }
}
