/*
 * A script function that wraps an optional compiled Evaluator2. Calling or evaluating it runs the
 * wrapped script in the given scope, or yields Undefined when none is set. install builds a
 * prototype instance, sets its baseId from getMaxInstanceId, and installs it with ids up to baseId
 * + 4. The four members (constructor, toString, compile, exec) are numbered 1 to 4 above baseId.
 * methodArity, getMemberName, execMethod and findMemberId translate through that offset and defer
 * to super for other ids or when baseId is -1.
 */
package unnamed;

class ScriptObject extends ScriptFunction implements Evaluator2 {
    
    static void install(Context cx, Scriptable scope, boolean sealed)
    {
        ScriptObject obj = new ScriptObject(null);
        // Only the prototype gets a baseId; instances made by the constructor id keep -1 and
        // resolve members through super and their prototype.
        obj.baseId = obj.getMaxInstanceId();
        //EXEC_ID
        obj.installPrototype(obj.baseId + 4, cx, scope, sealed);
    }

    private ScriptObject(Evaluator2 delegee)
    {
        // The prototype is built with null, so it evaluates to Undefined.
        wrappedScript = delegee;
    }

    public String getClassName()
    {
        return "Script";
    }

    public Object invoke(Context cx, Scriptable scope,
                               Scriptable thisObj, Object[] args)
        throws ScriptException
    {
        Evaluator2 script = wrappedScript;
        if (script != null) {
            // Only scope is forwarded; thisObj and args are ignored.
            return script.evaluate(cx, scope);
        }
        return Undefined.instance;
    }

    public Scriptable construct(Context cx, Scriptable scope,
                                          Object[] args)
        throws ScriptException
    {
        // Using new on a script object always throws; new objects come from the constructor member
        // id.
        throw Context.createError("msg.script.is.not.constructor", null);
    }
    
    public int getLength() { return 0; }
    
    public int getArity() { return 0; }
    
    public String getSourceText()
    {
        Evaluator2 script = wrappedScript;
        // Source text comes from the wrapped script only when it is itself a ScriptFunction.
        if (script instanceof ScriptFunction) {
            return ((ScriptFunction)script).getSourceText();
        }
        return super.getSourceText();
    }

    public Object evaluate(Context cx, Scriptable scope)
        throws ScriptException
    {
        Evaluator2 script = wrappedScript;
        return (script == null) ? Undefined.instance : script.evaluate(cx, scope);
    }

    public int methodArity(int id)
    {
        if (baseId >= 0) {
            switch (id - baseId) {
              case ID_CONSTRUCTOR: return 1;
              case ID_TOSTRING:    return 0;
              case ID_COMPILE:     return 1;
              case EXEC_ID_2:     return 0;
            }
        }
        return super.methodArity(id);
    }

    public Object execMethod(int id, Scope errorScope,
                          Context cx, Scriptable scope,
                          Scriptable thisObj, Object[] args)
        throws ScriptException
    {
        if (baseId >= 0) {
            switch (id - baseId) {
              case ID_CONSTRUCTOR: {
                // With no arguments the source is empty. The new object is parented to the calling
                // scope and takes the Script class prototype as its delegate.
                String source = (args.length == 0) ? "" : ScriptRuntime.toString(
                    args[0]);
                Evaluator2 script = compileScript(cx, source);
                ScriptValue newObj = new ScriptObject(script);
                newObj.setParentScope(scope);
                newObj.setDelegate(ScriptValue.getClassPrototype(scope, "Script"));
                return newObj;
              }
      
              case ID_TOSTRING: {
                ScriptObject realThis = castToScript(thisObj, errorScope);
                Evaluator2 script = realThis.wrappedScript;
                // An object with no compiled script passes itself instead.
                if (script == null) {
                    script = realThis;
                }
                return cx.a(script, ScriptValue.getTopLevelScope(scope), 0);
              }
      
              case ID_COMPILE: {
                ScriptObject realThis = castToScript(thisObj, errorScope);
                String source = ScriptRuntime.h(args, 0);
                // Recompiles in place and returns the same object, so existing references see the
                // new script.
                realThis.wrappedScript = compileScript(cx, source);
                return realThis;
              }
      
              case EXEC_ID_2:
                // exec is listed as a member but always throws when called this way.
                throw Context.createError("msg.cant.call.indirect", "exec");
            }
        }
        return super.execMethod(id, errorScope, cx, scope, thisObj, args);
    }

    private static ScriptObject castToScript(Scriptable thisObj, Scope errorScope)
    {
        // Rejects a this value that is not a ScriptObject, using errorScope for the error.
        if (!(thisObj instanceof ScriptObject)) {
            throw IdObject.incompatibleCallError(errorScope);
        }
        return (ScriptObject)thisObj;
    }

    private static Evaluator2 compileScript(Context cx, String source)
    {
        int[] linep = new int[1];
        String filename = Context.getCurrentFile(linep);
        if (filename == null) {
            filename = "<Script object>";
            linep[0] = 1;
        }
        return cx.a(source, filename, linep[0], null);
    }

    protected String getMemberName(int id)
    {
        if (baseId >= 0) {
            switch (id - baseId) {
              case ID_CONSTRUCTOR: return "constructor";
              case ID_TOSTRING:    return "toString";
              case ID_COMPILE:     return "compile";
              case EXEC_ID_2:     return "exec";
            }
        }
        return super.getMemberName(id);
    }

    protected int findMemberId(String s)
    {
        if (baseId >= 0) {
            int memberId = lookupMemberIndex(s);
            // 0 means the name is not one of the four members.
            if (memberId != 0) {
                return baseId + memberId;
            }
        }
        return super.findMemberId(s);
    }

    /**
     * Chooses a candidate name by length, then confirms it; the identity check skips equals for
     * the same string. "compiler" has length 8, so it is compared with "toString" and gives 0;
     * "exec" gives 4.
     */
    private static int lookupMemberIndex(String s)
    {
        int s_length = s.length();
        int id = 0;
        String X = null;
        switch (s_length) {
          case 4: X="exec";id=EXEC_ID;break;
          case 7: X="compile";id=ID_COMPILE;break;
          case 8: X="toString";id=ID_TOSTRING;break;
          case 11: X="constructor";id=ID_CONSTRUCTOR;break;
        }
        if (X != null && X != s && !X.equals(s)) id = 0;
        return id;
    }

    /**
     * Ids relative to baseId. EXEC_ID and EXEC_ID_2 are both 4, so a name found as exec maps to
     * the case that execMethod handles.
     */
    private static final int ID_CONSTRUCTOR = 1,
                             ID_TOSTRING = 2,
                             ID_COMPILE = 3,
                             EXEC_ID_2 = 4,
                             EXEC_ID = 4;

    private Evaluator2 wrappedScript;
    /**
     * -1 marks an instance that is not the installed prototype.
     */
    private int baseId = -1;

}
