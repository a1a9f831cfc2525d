package unnamed;

/**
 * Owner type of KeyEventHolder.
 */
class KeyEventSource {
}
