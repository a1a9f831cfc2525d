package unnamed;

import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Rectangle arithmetic for the dirty-rectangle bookkeeping.
 */
public class RectangleUtils {

    /**
     * Returns the parts of rect that lie outside other, as up to four non-overlapping rectangles:
     * a full-width band above and below other, and the pieces left and right of it in between.
     * For example (0,0,30,30) minus (10,10,10,10) gives (0,0,30,10), (0,20,30,10), (0,10,10,10)
     * and (20,10,10,10). Rectangles that do not intersect give rect itself.
     */
    public static ArrayList split(Rectangle rect, Rectangle other) {
        ArrayList result = new ArrayList();
        Rectangle cut = rect.intersection(other);
        // The intersection of disjoint rectangles has a width or height of zero or less, which
        // isEmpty reports.
        if (cut.isEmpty()) {
            // A copy, so the caller may change the result without touching rect.
            result.add(new Rectangle(rect));
            return result;
        }
        int right = rect.x + rect.width;
        int bottom = rect.y + rect.height;
        // When other covers rect entirely, all four tests fail and the list is empty.
        if (cut.y > rect.y) {
            result.add(new Rectangle(rect.x, rect.y, rect.width, cut.y - rect.y));
        }
        if (cut.y + cut.height < bottom) {
            result.add(new Rectangle(rect.x, cut.y + cut.height, rect.width, bottom - cut.y - cut.height));
        }
        if (cut.x > rect.x) {
            // Side pieces span only the cut's rows, so they never overlap the bands.
            result.add(new Rectangle(rect.x, cut.y, cut.x - rect.x, cut.height));
        }
        if (cut.x + cut.width < right) {
            result.add(new Rectangle(cut.x + cut.width, cut.y, right - cut.x - cut.width, cut.height));
        }
        return result;
    }
}
