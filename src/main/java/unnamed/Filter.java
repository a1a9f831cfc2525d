package unnamed;

/**
 * Precondition checked before a behavior runs; AbstractBehavior and StateContainer pass the
 * event being delivered.
 */
public interface Filter
{
    /**
     * True when the precondition holds for the given event.
     */
    public abstract boolean evaluate(Object object);
}
