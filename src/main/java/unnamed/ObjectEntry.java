package unnamed;

/**
 * Entry of the ObjectRegistry: a registered object with the identification it was registered
 * under.
 */
public class ObjectEntry {

	public final ObjectRegistry registry;

	public final Identification identification;

	public final Object object;

	/**
	 * All fields are final, so the entry never changes after it is created.
	 */
	public ObjectEntry(ObjectRegistry registry, Identification identification, Object object) {
		this.registry = registry;
		this.identification = identification;
		this.object = object;
	}
}
