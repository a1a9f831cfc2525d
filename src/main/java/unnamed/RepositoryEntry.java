package unnamed;

/**
 * One named setting of a StreamRepository as a node of its own.
 */
public interface RepositoryEntry extends Expression {
}
