package unnamed;

/**
 * A reference to a named segment that stands in the tree in its place.
 */
public interface Segment extends Expression {
}
