package unnamed;

/**
 * Where a parsed script came from, kept with its parse nodes; the security of the code it defines
 * is decided by its origin.
 */
public interface ParseSource {
}
