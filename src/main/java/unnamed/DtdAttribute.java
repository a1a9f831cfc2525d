package unnamed;

/**
 * DTD attribute data.
 * <p/>
 * <P><em>Note that the type and default type are expressed using
 * constants, not the strings used in DTDs.</em></P>
 *
 */
public final class DtdAttribute {
	// DTD values for default type
	/** Attribute may be omitted in an instance. */
	public final static int IMPLIED = 1;

	/** Attribute must be present. */
	public final static int REQUIRED = 2;

	/**
	 * Attribute has a fixed value.  This is similar to an IMPLIED
	 * attribute (not required), except that the default value may not
	 * be changed.
	 */
	public final static int FIXED = 3;

	// DTD values for type
	public final static int TYPE_NMTOKEN = 1;
	public final static int TYPE_NOTATION = 2;
	public final static int TYPE_CDATA = 3;
	public final static int ID = 4;
	public final static int TYPE_IDREF = 5;
	public final static int TYPE_IDREFS = 6;
	public final static int TYPE_ENTITY = 7;
	public final static int TYPE_ENTITIES = 8;
	public final static int TYPE_NMTOKEN_ALT = 9;
	public final static int TYPE_NMTOKENS = 10;

	final private static String[] TYPE_NAMES;
	final private static String[] DEFAULT_NAMES;

	static {
		// The size 11 lets the type codes 1 to 10 index the array directly; slot 0 is left null.
		TYPE_NAMES = new String[11];
		TYPE_NAMES[TYPE_NMTOKEN] = "NMTOKEN";
		TYPE_NAMES[TYPE_NOTATION] = "NOTATION";
		TYPE_NAMES[TYPE_CDATA] = "CDATA";
		TYPE_NAMES[ID] = "ID";
		TYPE_NAMES[TYPE_IDREF] = "IDREF";
		TYPE_NAMES[TYPE_IDREFS] = "IDREFS";
		TYPE_NAMES[TYPE_ENTITY] = "ENTITY";
		TYPE_NAMES[TYPE_ENTITIES] = "ENTITIES";
		// The alternative NMTOKEN code maps to the same DTD name as TYPE_NMTOKEN, so both codes
		// print identically.
		TYPE_NAMES[TYPE_NMTOKEN_ALT] = "NMTOKEN";
		TYPE_NAMES[TYPE_NMTOKENS] = "NMTOKENS";

		// The size 4 lets IMPLIED, REQUIRED and FIXED (1 to 3) index the array directly.
		DEFAULT_NAMES = new String[4];
		DEFAULT_NAMES[IMPLIED] = "#IMPLIED";
		DEFAULT_NAMES[REQUIRED] = "#REQUIRED";
		DEFAULT_NAMES[FIXED] = "#FIXED";
	}

	String elementName;
	String attributeName;
	String defaultValue;
	int type;
	int defaultType;
	String namespace;
	String[] enumValues;

	/**
	 * Constructs a DTD attribute node with the specified
	 * parameters.
	 *
	 * @param elementName  name of this element
	 * @param attributeName  name of this attribute
	 * @param defaultValue  value defaulted to for this attribute
	 * @param type  one of the attribute type codes in this class
	 * @param enums  collection of permissible enumeration values
	 * @param defaultType  one of the default type codes in this class
	 * @param namespace  namespace to which this attribute applies
	 */
	public DtdAttribute(String elementName,
	                    String attributeName,
	                    String defaultValue,
	                    int type,
	                    String[] enums,
	                    int defaultType,
	                    String namespace) {
		this.elementName = elementName;
		this.attributeName = attributeName;
		this.defaultValue = defaultValue;
		this.type = type;
		this.enumValues = enums;
		this.defaultType = defaultType;
		this.namespace = namespace;
	}


	/** Returns the name of the element to which this attibute applies. */
	public String getElementName() {
		return elementName;
	}

	/** Returns the name of this attribute. */
	public String getAttributeName() {
		return attributeName;
	}

	/** Returns the default  value of this attribute. */
	public String getDefaultValue() {
		return defaultValue;
	}

	/** Returns this attribute's type code.  */
	public int getType() {
		return type;
	}

	/** Returns this attribute's type name, as used in DTDs.  */
	public String getTypeName() {
		return typeName(type);
	}

	/** Returns attribute type names, as used in DTDs.  */
	public static String typeName(int type) {
		return TYPE_NAMES[type];
	}

	/** Returns this attribute's default type code. */
	public int getDefaultType() {
		return defaultType;
	}

	/** Returns this attribute's default type name, as used in DTDs. */
	public String getDefaultTypeName() {
		return defaultTypeName(defaultType);
	}

	/** Returns the names of attribute default types, as used in DTDs.  */
	public static String defaultTypeName(int defaultType) {
		return DEFAULT_NAMES[defaultType];
	}

	/** Returns the namespace to which this attribute applies. */
	public String getNamespace() {
		return namespace;
	}

	/**
	 * Returns the possible values of this enumeration attribute,
	 * or null.
	 */
	public String[] getEnumValues() {
		return enumValues;
	}
}
