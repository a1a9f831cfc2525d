package unnamed;

/**
 * The declaration of a resource that a Provider opens: its name and identifiers.
 */
public interface ResourceData extends Expression {
}
