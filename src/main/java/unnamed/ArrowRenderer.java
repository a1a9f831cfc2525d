package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Applies an ArrowState to the children of a button group.
 */
public class ArrowRenderer {

    /**
     * Shows or hides every child whose id or group is one of the arrow ids, as the map says.
     * Children that are no arrows keep their visibility.
     */
    public static void update(List children, Map arrows) {
        for (int i = 0; i < children.size(); i++) {
            Widget child = (Widget) children.get(i);
            Iterator keys = arrows.keySet().iterator();
            while (keys.hasNext()) {
                String arrowId = (String) keys.next();
                // A child is matched by its own ID or by membership in a group of that name. If it
                // matches both arrow ids, the last key in the map's iteration order decides.
                if (arrowId.equals(child.getIdentification().getID())
                        || child.getIdentification().hasGroup(arrowId)) {
                    // The map values must be Booleans.
                    child.setVisible(((Boolean) arrows.get(arrowId)).booleanValue());
                }
            }
        }
    }
}
