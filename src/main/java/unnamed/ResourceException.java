package unnamed;

/**
 * Thrown when an operation on a project resource tree cannot be done, for example a change of a
 * read-only node or a name that is not allowed.
 */
public class ResourceException extends Exception {

    /**
     * Carries only a message; no cause is attached.
     */
    public ResourceException(String message) {
        super(message);
    }
}
