package unnamed;

/**
 * A context of the platform that a LinkedNode can chain to.
 */
public interface PlatformContext {
}
