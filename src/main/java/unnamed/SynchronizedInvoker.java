/*
 * Runs the wrapped delegate as a ConstructibleFunction while holding the lock on obj, so calls
 * that share the same obj run one at a time.
 */
package unnamed;

public class SynchronizedInvoker extends BaseInvoker {

	public SynchronizedInvoker(Scriptable delegate) {
		super(delegate);
	}

	public Object invokeSynchronized(Context context, Scriptable thisObj,
			Scriptable obj, Object[] args) throws ScriptException {
		synchronized (obj) {
			return ((ConstructibleFunction) delegate).invoke(context, thisObj,
					obj, args);
		}
	}
}
