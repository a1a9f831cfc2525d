package unnamed;

/**
 * Stands for an explicit null where a plain null already means "not yet resolved".
 */
final class NullMarker {

    /**
     * Only instance. Compare with == to tell an explicit null apart.
     */
    static final NullMarker INSTANCE = new NullMarker();

    private NullMarker()
    {
    }

    public String toString()
    {
        return "null";
    }
}
