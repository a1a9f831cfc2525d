package unnamed;

/**
 * Listener contract of EventManager: the precondition decides whether the listener takes the
 * event, the score orders listeners (highest first), and execute returns false to stop delivery
 * to the listeners after it.
 */
public interface EventListener2
{
    public abstract boolean checkPrecondition(Event event);

    /**
     * Return true to let delivery go on; false stops the listeners after this one.
     */
    public abstract boolean execute(Event event) throws CloneNotSupportedException;

    public abstract int scoreFor(Event event);
}
