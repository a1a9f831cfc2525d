package unnamed;

/**
 * The attributes of a start tag as an XmlContentHandler receives them, in document order.
 */
public interface Attributes {

    public int getLength();

    /**
     * i runs from 0 to getLength() - 1.
     */
    public String getName(int i);

    public String getValue(int i);

    /**
     * The value of the named attribute, or null when the tag has none of that name.
     */
    public String getValue(String name);
}
