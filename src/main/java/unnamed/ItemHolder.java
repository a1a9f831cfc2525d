package unnamed;

/**
 * Holds one TaskGroup; null until set.
 */
public class ItemHolder {

    private TaskGroup item;

    /**
     * @return Returns the item.
     */
    public TaskGroup getItem() {
        return this.item;
    }

    /**
     * @param item The item to set.
     */
    public void setItem(TaskGroup item) {
        this.item = item;
    }

}
