/*
 * Exception that may carry another Exception as its cause. getMessage falls back to the cause's
 * message when its own is null, and toString shows the cause whenever one is set.
 */
package unnamed;

public class WrappedException2 extends Exception {
	private Exception cause;

	
	public WrappedException2() {
		super();
		cause = null;
	}

	public WrappedException2(String message) {
		super(message);
		cause = null;
	}

	
	public WrappedException2(Exception cause) {
		super();
		this.cause = cause;
	}
	
	
	
	public WrappedException2(String message, Exception cause) {
		super(message);
		this.cause = cause;
	}

	public String getMessage() {
		String result = super.getMessage();
		if (result == null && cause != null) {
			result = cause.getMessage();
		}
		return result;
	}
	
	
	public Exception getException() {
		return cause;
	}
	
	
	public String toString() {
		if (cause != null) {
			return cause.toString();
		} else {
			return super.toString();
		}
	}



}
