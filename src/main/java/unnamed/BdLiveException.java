package unnamed;

/**
 * The BD-Live server refused the login (status false in its reply to verb 501 or 502); the
 * message is the one the server sent.
 */
public class BdLiveException extends MessageException {
	/**
	 * Fixed so that serialized forms stay readable when the class changes.
	 */
	private static final long serialVersionUID = -4203871127712069545L;

	public BdLiveException(String message) {
		super(message);
	}
}
