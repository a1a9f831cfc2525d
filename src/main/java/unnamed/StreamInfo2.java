/*
 * Read-only view of a stream node in a tree: flags, name and description, plus navigation by child
 * index, child count and parent.
 */
package unnamed;

public interface StreamInfo2
{

    public abstract boolean isEnabled();

    public abstract boolean isSelected();

    public abstract String getName();

    public abstract String getDescription();

    public abstract boolean isDefault();

    public abstract int[] getChildIndices();

    public abstract int getCount();

    public abstract StreamInfo2 getChild(int i);

    public abstract StreamInfo2 getParent();
}
