package unnamed;

/**
 * The expressions of a project found by name, in document order.
 */
public interface ResourceEntry extends ExpressionValue {
}
