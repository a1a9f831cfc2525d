package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Which paging arrows of a button group are shown for a given active index: PREV_INDIC while
 * there are buttons before the active one, NEXT_INDIC while there are buttons after it. An open
 * group wraps around, so it shows both arrows whenever it holds more than one button. With
 * removeActiveEffects both arrows are hidden.
 */
public class ArrowState {

    private Map arrows = new HashMap();

    public ArrowState(ButtonGroup group, int activeIndex, boolean locked, boolean removeActiveEffects) {
        int count = group.getButtons().size();
        // A locked group moves its buttons through a fixed window, so the shift stored by the
        // navigation counts towards the position.
        if (locked) {
            // A missing shift, or one that is not an Integer, leaves the index unchanged.
            Object shift = group.getExtraInfo().get("DYNAMIC_ARROWS_INDEX_SHIFT");
            if (shift instanceof Integer) {
                activeIndex += ((Integer) shift).intValue();
            }
        }
        // With 5 buttons, index 0 shows only NEXT and index 4 shows only PREV. An open group of 5
        // shows both.
        boolean previous = activeIndex > 0 || (group.isOpen() && count > 1);
        // An index of -1 (no active button) shows NEXT only in an open group.
        boolean next = (activeIndex >= 0 && activeIndex < count - 1) || (group.isOpen() && count > 1);
        // This overrides every rule above.
        if (removeActiveEffects) {
            previous = false;
            next = false;
        }
        this.arrows.put(ConfigKeys.PREV_INDIC, Boolean.valueOf(previous));
        this.arrows.put(ConfigKeys.NEXT_INDIC, Boolean.valueOf(next));
    }

    /**
     * Returns the arrow ids (PREV_INDIC, NEXT_INDIC) mapped to whether the arrow is shown.
     */
    public Map getArrows() {
        return this.arrows;
    }
}
