/*
 * Keeps one shared list of Items, built lazily on the first getInstance call, with lookup by id
 * through a linear scan; addItem and findItem forward to add and findById.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemRegistry implements SkinSet {
    private List items = new ArrayList();
    private static ItemRegistry instance;
    
    private ItemRegistry() {
    }
    public static ItemRegistry getInstance() {
        if (instance == null) instance = new ItemRegistry();
        return instance;
    }
    public void add(Item i) {
        items.add(i);
    }
    public List getItems() {
        // Returns the live list, not a copy.
        return items;
    }
    public Item findById(String id) {
        for (int i = 0; i < items.size(); i++) {
            // When ids repeat, the first match in insertion order wins.
            if (((Item)items.get(i)).id.equals(id)) {
                return (Item)items.get(i);
            }
        }
        return null;
    }
    /**
     * Only Items can be kept; any other MenuItem throws ClassCastException.
     */
    public void addItem(MenuItem item) {
        add((Item) item);
    }
    public MenuItem findItem(String id) {
        return findById(id);
    }
    public void clear() {
        items.clear();
    }
}
