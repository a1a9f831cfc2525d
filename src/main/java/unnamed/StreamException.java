/*
 * Exception with an optional message, using WrappedException2's message handling.
 */
package unnamed;

public class StreamException extends WrappedException2 {

    public StreamException() {
        super();
    }

    public StreamException(String message) {
        super(message);
    }
    
}
