/*
 * Passes when AppMode's enabled flag equals the value given at construction: true passes while
 * enabled, false while disabled. The argument is ignored.
 */
package unnamed;

public class StateMatchFilter implements Filter
{
    private boolean expectedValue = true;

    public StateMatchFilter(boolean show)
    {
        this.expectedValue = show;
    }

    public boolean evaluate(Object object)
    {

        if ((expectedValue && AppMode.getInstance().isEnabled()) || (!expectedValue && !AppMode.getInstance().isEnabled()))
        {
            return true;
        }
        return false;
    }
}
