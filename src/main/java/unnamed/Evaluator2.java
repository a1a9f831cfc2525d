/*
 * Declares a single evaluation against a script Context and scope.
 */
package unnamed;

public interface Evaluator2 {

    Object evaluate(Context cx, Scriptable scope) throws ScriptException;
}
