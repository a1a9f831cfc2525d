package unnamed;

/**
 * An Expression that also gives an item's name, category, key and subtitle as strings and its
 * small and large images as node sets.
 */
public interface StoreItemInfo extends Expression{
    public String getName();
    public NodeSet getSmallImage();
    public NodeSet getLargeImage();
    public String getCategory();
    public String getKey();
    public String getSubtitle();
}
