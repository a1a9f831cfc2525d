/*
 * Spatial hash over a fixed 1920 by 1080 area: rectangles are stored in every cell they overlap,
 * so overlap queries only examine the cells covered by a widget's bounds. Coordinates outside the
 * area are clamped to the edge cells, so those cells also hold anything beyond the bounds. Removal
 * recomputes the cells from the rectangle's current fields, so a rectangle must not change between
 * being added and being removed.
 */
package unnamed;

import java.awt.Rectangle;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

public class SpatialGrid {
    private LinkedList[][] grid;
    private int cellWidth;
    private int cellHeight;
    private int columnCount;
    private int rowCount;

    public SpatialGrid(int columns, int rows) {
        columnCount = columns;
        rowCount = rows;
        grid = new LinkedList[columns][rows];
        // Integer division: 8 columns give 240-pixel cells, while 7 give 274 and the leftover
        // strip lands in the last column through clamping; zero columns or rows throw
        // ArithmeticException here.
        cellWidth = 1920 / columns;
        cellHeight = 1080 / rows;
        for (int i = 0; i < columns; i++) {
            for (int j = 0; j < rows; j++) {
                grid[i][j] = new LinkedList();
            }
        }
    }

    public void clear() {
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid[i].length; j++) {
                grid[i][j].clear();
            }
        }
    }

    public void addRectangle(Rectangle r) {
        // The end index uses x + width, so a rectangle ending exactly on a boundary, for example x
        // 0 and width 240 with 240-pixel cells, is also stored in the next column.
        int astart = Math.max(Math.min(r.x / cellWidth, columnCount - 1), 0);
        int bstart = Math.max(Math.min(r.y / cellHeight, rowCount - 1), 0);
        int aend = Math
                .max(Math.min((r.x + r.width) / cellWidth, columnCount - 1), 0);
        int bend = Math.max(Math
                .min((r.y + r.height) / cellHeight, rowCount - 1), 0);
        for (int i = astart; i <= aend; i++) {
            for (int j = bstart; j <= bend; j++) {
                // A rectangle added twice is stored twice per cell; LinkedList.remove drops one
                // equal entry per call, and Rectangle equality compares geometry.
                grid[i][j].add(r);
            }
        }
    }

    public void removeRectangle(Rectangle r) {
        int astart = Math.max(Math.min(r.x / cellWidth, columnCount - 1), 0);
        int bstart = Math.max(Math.min(r.y / cellHeight, rowCount - 1), 0);
        int aend = Math
                .max(Math.min((r.x + r.width) / cellWidth, columnCount - 1), 0);
        int bend = Math.max(Math
                .min((r.y + r.height) / cellHeight, rowCount - 1), 0);

        for (int i = astart; i <= aend; i++) {
            for (int j = bstart; j <= bend; j++) {
                grid[i][j].remove(r);
            }
        }
    }

    public Collection findIntersections(Widget rectangle) {
        Rectangle gridRect = rectangle.getBounds();
        LinkedList result = new LinkedList();

        // Null bounds yield an empty list.
        if (gridRect != null) {
            int astart = Math.max(Math.min(gridRect.x / cellWidth, columnCount
                    - 1), 0);
            int bstart = Math.max(Math.min(gridRect.y / cellHeight, rowCount
                    - 1), 0);
            int aend = Math.max(Math.min((gridRect.x + gridRect.width)
                    / cellWidth, columnCount - 1), 0);
            int bend = Math.max(Math.min((gridRect.y + gridRect.height)
                    / cellHeight, rowCount - 1), 0);
            // A rectangle spanning several cells is met once per cell; this set, keyed by
            // Rectangle equality, makes each one tested once, so equal rectangles stored
            // separately count once.
            HashSet inspected = new HashSet();

            for (int i = astart; i <= aend; i++) {
                for (int j = bstart; j <= bend; j++) {
                    Iterator it = grid[i][j].iterator();
                    while (it.hasNext()) {
                        Rectangle checkRect = (Rectangle) it.next();
                        if (!inspected.contains(checkRect)) {
                            inspected.add(checkRect);
                            if (gridRect.intersects(checkRect)) {
                                // The result holds the overlapping regions, not the stored
                                // rectangles themselves.
                                result.add(gridRect.intersection(checkRect));
                            }
                        }
                    }
                }
            }
            return result;
        }
        return result;
    }

    /**
     * Same cell walk as findIntersections, but stops at the first overlap; null bounds give false.
     */
    public boolean intersects(Widget rectangle) {
        Rectangle gridRect = rectangle.getBounds();

        if (gridRect != null) {
            int astart = Math.max(Math.min(gridRect.x / cellWidth, columnCount
                    - 1), 0);
            int bstart = Math.max(Math.min(gridRect.y / cellHeight, rowCount
                    - 1), 0);
            int aend = Math.max(Math.min((gridRect.x + gridRect.width)
                    / cellWidth, columnCount - 1), 0);
            int bend = Math.max(Math.min((gridRect.y + gridRect.height)
                    / cellHeight, rowCount - 1), 0);
            HashSet inspected = new HashSet();

            for (int i = astart; i <= aend; i++) {
                for (int j = bstart; j <= bend; j++) {
                    Iterator it = grid[i][j].iterator();
                    while (it.hasNext()) {
                        Rectangle checkRect = (Rectangle) it.next();
                        if (!inspected.contains(checkRect)) {
                            inspected.add(checkRect);
                            if (gridRect.intersects(checkRect)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return false;
    }

}
