/*
 * Single-method interface that maps a Scriptable, an object and a class to a resolved object.
 */
package unnamed;

public interface ValueResolver {
    Object resolve(Scriptable paramScriptable, Object paramObject, Class paramClass);
}
