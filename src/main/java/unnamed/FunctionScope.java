package unnamed;

/**
 * A function whose calls run in a CallFrame of their own; the frames on a context's call stack
 * are found by the function they run (CallFrame.findFrameByScope).
 */
public interface FunctionScope {
}
