/*
 * Wraps constructor metadata as a callable member named "<init>" followed by the signature's
 * descriptor. Invoking it passes scope and args to ConstructorDispatch.construct and ignores
 * thisObj.
 */
package unnamed;

public class JavaConstructorWrapper extends JavaMemberBase {
    ConstructorInfo javaConstructor;
    
    public JavaConstructorWrapper(ConstructorInfo ctor) {
        this.javaConstructor = ctor;
        memberName = "<init>".concat(SignatureUtil.descriptorOf(ctor.signature));
    }
    
    public Object invoke(Context cx, Scriptable scope, Scriptable thisObj, Object[] args) throws ScriptException {
        return ConstructorDispatch.construct(cx, scope, args, javaConstructor);
    }
    
    public String toString() {
        return "[JavaConstructor " + javaConstructor.getName() + "]";
    }
}
