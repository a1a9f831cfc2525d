/*
 * Declares a collection of Expression nodes reached by name or by index, with add, remove, set and
 * setChecked operations that may throw ResourceException.
 */
package unnamed;

public interface NodeSet
{
	public Expression get(String name);
	public Expression add(Expression node) throws ResourceException;
	public Expression removeByName(String name) throws ResourceException;
	public Expression get(int index);
	public int getLength();
	public Expression set(String name, String value);
	public Expression remove(Expression expr) throws ResourceException;
	public Expression setChecked(String name, String value) throws ResourceException;
}
