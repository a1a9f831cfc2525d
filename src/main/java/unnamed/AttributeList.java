/*
 * Gives indexed read access to a set of attributes: each position has a URI, local name, qualified
 * name, type and value. Lookups by namespace pair or by qualified name return an index, a type or
 * a value.
 */
package unnamed;

public interface AttributeList
{

    public abstract int getLength();

    public abstract String uriAt(int i);

    public abstract String localNameAt(int i);

    public abstract String qualifiedNameAt(int i);

    public abstract String typeAt(int i);

    public abstract String valueAt(int i);

    public abstract int indexOf(String s, String s1);

    public abstract int indexOfQName(String s);

    public abstract String typeOf(String s, String s1);

    public abstract String typeOfQName(String s);

    public abstract String valueOf(String s, String s1);

    public abstract String getValue(String s);
}
