/*
 * Callback interface: implementers receive a replacement index array or a refresh request.
 */
package unnamed;

public interface ArrayUpdateListener {
	
	public void onIndicesChanged(int[] newIndices);
	
	public void onRefresh();
	
}
