/*
 * Mutable pair of an int index and an object, which counts as equal to any IndexedItem that holds
 * the same pair.
 */
package unnamed;

public final class IndexedObject implements IndexedItem {
    private int index;
    private Object object;

    /**
     * The constant 0 stays consistent with equals whatever IndexedItem implementation is compared.
     */
    public int hashCode() {
        return 0;
    }

    public IndexedObject(int index, Object object) {
        super();
        this.index = index;
        this.object = object;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int n) {
        this.index = n;
    }

    public final Object getObject() {
        return object;
    }

    public final void setObject(Object object) {
        this.object = object;
    }

    /**
     * The copy shares the same object reference.
     */
    public final Object clone() {
        return new IndexedObject(index, object);
    }

    /**
     * The object field must not be null, since its equals is called.
     */
    public final boolean equals(Object obj) {
        if (obj instanceof IndexedItem) {
            IndexedItem io = (IndexedItem) obj;

            if (index == io.getIndex() && object.equals(io.getObject()))
                return true;
        }
        return false;
    }
}
