package unnamed;

/**
 * A named value of a project node as a node of its own.
 */
public interface FileSystemEntry extends Expression {
}
