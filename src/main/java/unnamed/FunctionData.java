package unnamed;

/**
 * A function defined by script code: its name, its declared parameters and the language version
 * it was compiled for. The subclasses run the code.
 */
public class FunctionData extends ScriptFunction {

    /** Declared parameter names; the first argCount are the parameters. */
    String[] argNames;

    /** Number of declared parameters. */
    int argCount;

    /** Language version the code was compiled for, 0 when unknown. */
    int version;

    /**
     * May be null; getFunctionName turns it into "".
     */
    String functionName;

    /** Source text of the function, null when it has none. */
    private String source;

    public FunctionData()
    {
    }

    /**
     * Sets name, source text, parameter count and language version.
     */
    void initFunction(String name, String source, int argCount, int version)
    {
        this.functionName = name;
        this.source = source;
        this.argCount = argCount;
        this.version = version;
    }

    /**
     * Sets language version, name, parameter names and parameter count.
     */
    void initialize(int version, String name, String[] argNames, int argCount)
    {
        this.version = version;
        this.functionName = name;
        this.argNames = argNames;
        this.argCount = argCount;
    }

    public String getFunctionName()
    {
        return (functionName == null) ? "" : functionName;
    }

    public int getArity()
    {
        return argCount;
    }

    public String getSourceText()
    {
        // The same text as describe.
        return describe();
    }

    /**
     * The function's source text; without one, a header with the parameter names and a native
     * body.
     */
    public String describe()
    {
        // Empty source counts as none.
        if (source != null && source.length() != 0) {
            return source;
        }
        StringBuffer sb = new StringBuffer("function ");
        sb.append(getFunctionName());
        sb.append('(');
        if (argNames != null) {
            // Stops at whichever is shorter: argCount 3 with names {"a", "b"} gives "function f(a,
            // b)".
            for (int i = 0; i < argCount && i < argNames.length; i++) {
                if (i != 0) {
                    sb.append(", ");
                }
                sb.append(argNames[i]);
            }
        }
        sb.append(") {\n    [native code]\n}\n");
        return sb.toString();
    }
}
