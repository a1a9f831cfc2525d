/*
 * Callback contract: receive handles an int code with a payload, and listeningOn lists the codes.
 */
package unnamed;

public interface EventReceiver
{

    public abstract boolean receive(int i, Object obj);

    public abstract int[] listeningOn();
}
