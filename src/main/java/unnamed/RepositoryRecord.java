package unnamed;

/**
 * The entries of a StreamRepository found by name, in document order.
 */
public interface RepositoryRecord extends ExpressionValue {
}
