package unnamed;

/**
 * A node that holds character data.
 */
public interface ChildProvider extends Expression {
}
