package unnamed;

/** <code>LoadFailedException</code> is used to notify an
 *  exception while attempting to load something.
 */
public class LoadFailedException extends Exception {

    /** Construct a new <code>LoadFailedException</code> with the
     *  given message.
     */
    public LoadFailedException( String name ) {
        // The given name becomes the exception message.
        super( name );
    }
}
