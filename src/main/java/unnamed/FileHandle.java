package unnamed;

/**
 * An instruction for an application, with its target and data.
 */
public interface FileHandle extends Expression {
}
