/*
 * Receives status reports from a named source, optionally with detail; both methods may throw
 * WrappedException2.
 */
package unnamed;

public interface RemoteCallback {
	public abstract void reportStatus(String source,
			String status, String message) throws WrappedException2;

	public abstract void reportDetail(String source, String status,
			String message, String detail) throws WrappedException2;
}
