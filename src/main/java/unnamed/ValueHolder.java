/*
 * Declares a read/write property that holds a Placeholder state value.
 */
package unnamed;

public interface ValueHolder {

    public abstract Placeholder getState();

    public abstract void setState(Placeholder value);

}
