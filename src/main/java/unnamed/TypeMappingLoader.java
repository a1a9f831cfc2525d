package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Lazily created singleton.
 */
public class TypeMappingLoader {

	/** the singleton */
	private static TypeMappingLoader instance;

	private TypeMappingLoader() {
		super();
	}

	/**
	 * getInstance
	 * 
	 * @return instance
	 */
	public static TypeMappingLoader getInstance() {
		if (TypeMappingLoader.instance == null) {
			TypeMappingLoader.instance = new TypeMappingLoader();
		}
		return TypeMappingLoader.instance;
	}

	/**
	 * Reads the type mappings from the given file and registers each one.
	 * 
	 * @param path
	 * @param types
	 * @return types
	 * @throws FileNotFoundException
	 * @throws WrappedException2
	 * @throws IOException
	 */
	public TypeRegistry loadTypes(String path, TypeRegistry types)
			throws FileNotFoundException, WrappedException2,
			IOException {
		TypeProperties typeProperties = (TypeProperties) new TypeProperties();
		// Fills the properties from the file at path. Each entry then maps its tagName to
		// fullyQualifiedName in the given registry, which is returned.
		typeProperties = (TypeProperties) StringUtil.loadInto(typeProperties, path);

		for (int i = 0; i < typeProperties.types.length; i++) {
			TypeEntry property = typeProperties.types[i];
			types.register(property.tagName, property.fullyQualifiedName);

		}
		return types;
	}

}
