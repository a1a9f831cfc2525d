package unnamed;

/**
 * An object together with its position in a list.
 */
public interface IndexedItem {
    /**
     * Position of getObject() in the list it belongs to.
     */
    int getIndex();

    Object getObject();
}
