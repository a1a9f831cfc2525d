/*
 * Checked exception for application errors, with or without a message.
 */
package unnamed;

public class ApplicationException
extends Exception {
static final long serialVersionUID = 1L;

public ApplicationException(String message) {
super(message);
}

public ApplicationException() {
}
}
