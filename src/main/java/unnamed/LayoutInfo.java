package unnamed;

/**
 * The declaration of a project's layout: its name and identifiers.
 */
public interface LayoutInfo extends Expression {
}
