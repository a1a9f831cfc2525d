/*
 * Implements the script-level Error type on top of IdObject. install builds the prototype with
 * default name, message, fileName and lineNumber and flags it initialized, which turns on three
 * prototype ids: constructor, toString and toSource. findId maps a method name to one of those
 * ids, and invoke routes the id to construct or to one of the two string builders; other ids, and
 * any object not flagged, fall to IdObject's handling.
 */
package unnamed;

final class ErrorObject extends IdObject {

    static void install(Context cx, Scriptable scope, boolean sealed)
    {
        ErrorObject proto = new ErrorObject();
        // Only the prototype is flagged; objects made by construct keep initialized false, so
        // findId returns 0 and getIdName null for them.
        proto.initialized = true;
        ScriptValue.putProperty(proto, "name", "Error");
        ScriptValue.putProperty(proto, "message", "");
        ScriptValue.putProperty(proto, "fileName", "");
        ScriptValue.putProperty(proto, "lineNumber", new Integer(0));
        proto.installPrototype(MAX_PROTOTYPE_ID, cx, scope, sealed);
    }

    static ErrorObject construct(Context cx, Scriptable scope,
                                 Scope ctor, Object[] args)
    {
        // Instances delegate to the constructor's "prototype" property, so they see the defaults
        // install put there unless arguments override them.
        Scriptable proto = (Scriptable)ctor.get("prototype", ctor);

        ErrorObject obj = new ErrorObject();
        obj.setDelegate(proto);
        obj.setParentScope(scope);

        // Arguments fill message, fileName and lineNumber in that order, each only if those before
        // it were given; e.g. two arguments set message and fileName and leave the prototype's
        // lineNumber of 0. fileName is stored unconverted, lineNumber as an int.
        if (args.length >= 1) {
            ScriptValue.putProperty(obj, "message", ScriptRuntime.toString(args[0]));
            if (args.length >= 2) {
                ScriptValue.putProperty(obj, "fileName", args[1]);
                if (args.length >= 3) {
                    int line = ScriptRuntime.toInt(args[2]);
                    ScriptValue.putProperty(obj, "lineNumber", new Integer(line));
                }
            }
        }
        return obj;
    }

    public int getParameterCount(int id)
    {
        if (this.initialized) {
            if (id == Id_constructor) return 1;
            if (id == Id_toString) return 0;
            if (id == Id_toSource) return 0;
        }
        return super.getParameterCount(id);
    }

    public Object invoke(int id, Scope f,
                         Context cx, Scriptable scope, Scriptable thisObj,
                         Object[] args)
        throws ScriptException
    {
        if (this.initialized) {
            if (id == Id_constructor) {
                return construct(cx, scope, f, args);
            }
            else if (id == Id_toString) {
                return toDisplayString(thisObj);
            }
            else if (id == Id_toSource) {
                return toSourceString(cx, scope, thisObj);
            }
        }
        return super.invoke(id, f, cx, scope, thisObj, args);
    }

    private static String toDisplayString(Scriptable obj)
    {
        // Missing properties read as empty strings, so an object with neither name nor message
        // gives ": ".
        String name = getPropertyString(obj, "name");
        String message = getPropertyString(obj, "message");

        return name + ": " + message;
    }

    private static String toSourceString(Context cx, Scriptable scope,
                                         Scriptable thisObj)
        throws ScriptException
    {
        Object name = ScriptValue.getProperty(thisObj, "name");
        Object message = ScriptValue.getProperty(thisObj, "message");
        Object fileName = ScriptValue.getProperty(thisObj, "fileName");
        Object lineNumber = ScriptValue.getProperty(thisObj, "lineNumber");

        StringBuffer sb = new StringBuffer();

        sb.append("(new ");
        if (name == NOT_FOUND) name = ScriptConstants.DEFAULT_NAME;
        sb.append(ScriptRuntime.toString(name));
        sb.append("(");
        if (!(message == NOT_FOUND
              && fileName == NOT_FOUND
              &&lineNumber == NOT_FOUND))
        {
            if (message == NOT_FOUND) {
                message = "";
            }
            sb.append(ScriptRuntime.toSource(cx, scope, message));
            if (!(fileName == NOT_FOUND
                  && lineNumber == NOT_FOUND))
            {
                sb.append(", ");
                if (fileName == NOT_FOUND) {
                    fileName = "";
                }
                sb.append(ScriptRuntime.toSource(cx, scope, fileName));
                if (lineNumber != NOT_FOUND) {
                    int line = ScriptRuntime.toInt(lineNumber);
                    if (line != 0) {
                         sb.append(", ");
                         sb.append(ScriptRuntime.toString(line));
                    }
                }
            }
        }
        sb.append("))");

        return sb.toString();
    }

    public String getClassName() { return "Error"; }

    public String toString()
    {
        return toDisplayString(this);
    }

    private static String getPropertyString(Scriptable obj, String name)
    {
        Object value = ScriptValue.getProperty(obj, name);
        return (value == NOT_FOUND)
            ? ""
            : ScriptRuntime.toString(value);
    }

    protected String getIdName(int id)
    {
        if (this.initialized) {
            if (id == Id_constructor) return "constructor";
            if (id == Id_toString) return "toString";
            if (id == Id_toSource) return "toSource";
        }
        return null;
    }

    protected int findId(String s)
    {
        if (!this.initialized) return 0;
        int id = 0;
        String X = null;
        int s_length = s.length();
        // Names are told apart by length, then by the fourth character, 'o' for toSource and 't'
        // for toString; the full comparison below rejects other names that match, e.g. "taxonomy"
        // picks toSource by its 'o' but then returns 0.
        if (s_length==8) { int c=s.charAt(3);
            if (c=='o') { X="toSource";id=Id_toSource; }
            else if (c=='t') { X="toString";id=Id_toString; }
        }
        else if (s_length==11) { X="constructor";id=Id_constructor; }
        if (X!=null && X!=s && !X.equals(s)) { id=0; }

        return id;
    }

    /**
     * MAX_PROTOTYPE_ID equals the highest id and is what install passes to installPrototype.
     */
    private static final int
        Id_constructor      = 1,
        Id_toString         = 2,
        Id_toSource         = 3,
        MAX_PROTOTYPE_ID    = 3;

    private boolean initialized;
}
