package unnamed;

/** Exception class for errors which fall outside of the range of function 
 * of the application.
 */
public class AppError extends Error {
	
	/**
	 * Unchecked: extends Error, so callers need not declare it.
	 */
	public AppError() {
		super();
	}

	
	public AppError(String message) {
		super(message);
	}

}
