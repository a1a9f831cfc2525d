package unnamed;

/**
 * Posts a status update for a user whose credentials were set first.
 */
public interface TextMatcher {

	public abstract boolean postStatusUpdate(String status);

	public abstract boolean setCredentials(String username,
		String password);
}
