package unnamed;

import java.util.List;

/**
 * Steps through the news feed items (SharedValueStore NEWS_ITEMS), one per event, and asks the
 * news controls to show the next one (event 1114 with the item as MYXER_ITEM_ID).
 */
public class NewsTicker extends AbstractBehavior {
    /**
     * Starts at -1 so the first event shows item 0.
     */
    private int index = -1;

    public boolean execute(Event event) {
        Object feed = SharedValueStore.getValue("NEWS_ITEMS");
        if (!(feed instanceof List) || ((List) feed).isEmpty()) {
            return enabled;
        }
        List items = (List) feed;
        // This wraps round, and the modulo keeps the index in range if the list shrank. Index 4
        // with 3 items gives 2.
        index = (index + 1) % items.size();
        Event next = new Event(1114, "NEWS_CONTROL_GROUP");
        next.getExtraInfo().put("MYXER_ITEM_ID", items.get(index));
        EventManager.getInstance().post(next);
        return enabled;
    }
}
