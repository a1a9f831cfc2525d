package unnamed;

/**
 * Thrown by a ProjectContext for a property name it does not know.
 */
public class PropertyException extends WrappedException2 {

    /**
     * Only a message is passed; no cause is wrapped.
     */
    public PropertyException(String message) {
        super(message);
    }
}
