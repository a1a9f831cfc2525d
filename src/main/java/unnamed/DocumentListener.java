package unnamed;

/**
 * Receives the notations and unparsed entities that a document's DTD declares.
 */
public interface DocumentListener {

    /**
     * An unparsed entity declaration.
     *
     * @param name The entity name.
     * @param publicId The entity's public identifier, or null.
     * @param systemId The entity's system identifier.
     * @param notation The name of the entity's notation.
     */
    public void onAttribute(String name, String publicId, String systemId, String notation) throws WrappedException2;

    /**
     * A notation declaration.
     *
     * @param name The notation name.
     * @param publicId The notation's public identifier, or null.
     * @param systemId The notation's system identifier, or null.
     */
    public void onStart(String name, String publicId, String systemId) throws WrappedException2;
}
