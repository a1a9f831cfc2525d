package unnamed;

/**
 * An ordered list of expressions, such as the children of an Expression.
 */
public interface ExpressionValue {
}
