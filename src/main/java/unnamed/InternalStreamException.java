/*
 * WrappedException2 subclass taking a message, optionally with a wrapped cause.
 */
package unnamed;

class InternalStreamException extends WrappedException2 {
	final static long serialVersionUID = 1;

	InternalStreamException(String message) {
	        super(message);
	}

	InternalStreamException(String message, Exception ex) {
	        super(message, ex);
	}
}
