package unnamed;

/**
 * A node that groups other nodes without being part of the project tree itself.
 */
public interface DiscInfo extends Expression {
}
