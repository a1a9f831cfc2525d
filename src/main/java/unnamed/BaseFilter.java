package unnamed;

/**
 * A filter step that may hang below up to two parent filters. A filter accepts what all its
 * parents accept; one without parents accepts everything.
 */
abstract class BaseFilter {

    protected final BaseFilter firstParent;
    protected final BaseFilter secondParent;

    protected BaseFilter(BaseFilter firstParent, BaseFilter secondParent) {
        this.firstParent = firstParent;
        this.secondParent = secondParent;
    }

    public boolean accepts(Object item) {
        // A null parent counts as accepting. A first parent that rejects an item means the second
        // parent is never asked.
        return (firstParent == null || firstParent.accepts(item))
                && (secondParent == null || secondParent.accepts(item));
    }
}
