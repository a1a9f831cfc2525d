package unnamed;

/**
 * A function that scripts use to reach a member of a Java class; it is named after that member.
 */
public abstract class JavaMemberBase extends ScriptFunction {

    /** Name of the Java member; overloads carry their parameter types in it. */
    String memberName;

    public JavaMemberBase()
    {
    }

    public String getFunctionName()
    {
        // Never null: without a member name the function name is "".
        return (memberName == null) ? "" : memberName;
    }

    public abstract Object invoke(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
        throws ScriptException;
}
