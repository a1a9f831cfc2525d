/*
 * Platform context that links to a next context, forming a chain.
 */
package unnamed;

public interface LinkedNode extends PlatformContext {

	public abstract void setNext(PlatformContext next);

	public abstract PlatformContext getNext();

}
