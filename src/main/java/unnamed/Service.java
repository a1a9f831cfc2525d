package unnamed;

/**
 * A node that holds named settings and entries.
 */
public interface Service extends Expression {
}
