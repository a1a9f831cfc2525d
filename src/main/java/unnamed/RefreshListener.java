/*
 * Callback interface with one method, handleRefresh, taking nothing and returning nothing.
 */
package unnamed;

public interface RefreshListener
{
	
	abstract public void handleRefresh();
}
