package unnamed;

/**
 * Thrown by a ParserHandler to stop the parse.
 */
public class ParserException extends Exception {

    /**
     * The message says why the handler stopped the parse.
     */
    public ParserException(String message) {
        super(message);
    }
}
