/*
 * LoadException whose getMessage returns the string given to its constructor, possibly null.
 */
package unnamed;

/**
 * An exception having an additional message.
 */
public class MessageException extends LoadException {
	private static final long serialVersionUID = 7867615120623786386L;
	private String message;
	
	public MessageException(final String message) {
		this.message = message;
	}
	
	public String getMessage() {
		return this.message;
	}
}
