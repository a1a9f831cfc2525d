/*
 * Defines the Call constructor object, which has a single id-based member named constructor with
 * arity 1. Calling it with no receiver returns a fresh CallFrame whose delegate is the Object
 * prototype of the scope. Any other id goes to the IdObject superclass.
 */
package unnamed;

final class CallFunction extends IdObject
{
    private static final int CONSTRUCTOR_ID = 1, CONSTRUCTOR_ARITY = 1;

    CallFunction(Context cx, Scriptable scope, boolean sealed)
    {
        installPrototype(CONSTRUCTOR_ID, cx, scope, sealed);
    }

    public String getClassName()
    {
        return "Call";
    }

    public int getInstanceIdArity(int id)
    {
        if (id == CONSTRUCTOR_ID)
            return CONSTRUCTOR_ARITY;
        return super.getInstanceIdArity(id);
    }

    public Object execIdCall(int id, Scope f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) throws ScriptException
    {
        if (id == CONSTRUCTOR_ID)
        {
            // A receiver means a plain call, which is rejected: the constructor works only with
            // new.
            if (thisObj != null){
                throw Context.typeError("msg.only.from.new", "Call");
            }
            ScriptRuntime.checkConstruct(cx, "Call");
            // Returns a new frame that delegates to Object.prototype of the scope.
            ScriptValue frame = new CallFrame();
            frame.setDelegate(ScriptValue.getObjectPrototype(scope));
            return frame;
        }
        return super.execIdCall(id, f, cx, scope, thisObj, args);
    }

    protected String getInstanceIdName(int id)
    {
        if (id == CONSTRUCTOR_ID){
            return "constructor";
        }
        return null;
    }

    protected int getInstanceIdForName(String s)
    {
        // Any name other than constructor maps to 0, and getInstanceIdName gives null for any id
        // but 1, so the two lookups mirror each other only for this one member.
        return s.equals("constructor") ? CONSTRUCTOR_ID : 0;
    }
}
