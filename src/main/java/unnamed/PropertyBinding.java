package unnamed;

import java.lang.reflect.Method;

/** Defers property resolution until execution time. Enables scripting of a
 * custom property without having to load the custom class explicitly, thus
 * potentially affecting performance or stability. 
 */
public final class PropertyBinding {

	/**
	 * Shared by all bindings and looked up only by the first constructor call.
	 */
	private static Method getPropertyMethod;
	private static Method setPropertyMethod;
	
	private String propertyName;
	private String className;
	private boolean readOnly;
	private boolean bound;
	
	
	/**
	 * Creates property over scope with name. If class name refers to a valid,
	 * documentable class, the custom behavior will be exposed. Otherwise, the
	 * property name will be removed forevermore, essentially hiding it from
	 * scripts.
	 */
	public PropertyBinding(ScriptValue scope, String name, String clazz, boolean readOnly) {
		className = clazz;
		propertyName = name;
		this.readOnly = readOnly;
		
		if (getPropertyMethod == null) {
			// accessors are looked up by name on this class
			Method[] methods = ReflectionUtil.getMethodList(getClass());
			getPropertyMethod = ReflectionUtil.findMethod(methods, "getProperty");
			setPropertyMethod = ReflectionUtil.findMethod(methods, "setProperty");
		}
		
		try {
			scope.defineProperty(name, this, getPropertyMethod, setPropertyMethod, 2);
		}
		catch (AppException2 e) {
			// The checked exception is rethrown wrapped.
			throw Context.wrapException(e);
		}
	}

	
	public Object getProperty(ScriptValue scope) {
		// Locking on the scope keeps concurrent reads from defining the class twice.
		synchronized (scope) {
			if (! bound) {
				boolean hide = false;
				// An unresolvable class name hides the property: it is deleted and NOT_FOUND is
				// returned.
				Class clazz = ObjectUtil.classForName(className);
				if (clazz == null) {
					hide = true;
				}
				else {
					try {
						ScriptValue.defineClass(scope, clazz, readOnly);
						bound = true;
					}
					catch (SecurityException e) {
						// not documentable
						hide = true;
					}
					catch (Exception e) {
						throw Context.wrapException(e);
					}
				}
				
				if (hide) {
					scope.delete(propertyName);
					return Scriptable.NOT_FOUND;
				}
			}
		}
		
		// After defineClass, the scope holds the real value under the same name.
		return scope.get(propertyName, scope);
	}

	
	public Object setProperty(ScriptValue scope, Object value) {
		synchronized (scope) {
			// An assignment counts as binding, so later reads skip class loading; the value is
			// returned unchanged.
			bound = true;
		}
		return value;
	}
	
}
