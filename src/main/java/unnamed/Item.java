package unnamed;

import java.util.ArrayList;

/**
 * A MenuItem kept in the ItemRegistry under its own id.
 */
public class Item extends MenuItem {

    /**
     * The id the registry finds this item by.
     */
    public String id;

    public Item(String anId, String aTitle, String aValue) {
        // Created as type "ITEM" with an empty list of its own.
        super(aTitle, 0, "ITEM", new ArrayList(), aValue);
        this.id = anId;
    }
}
