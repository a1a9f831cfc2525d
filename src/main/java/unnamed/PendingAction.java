package unnamed;

/**
 * A text or image value stored by a StateContainer for the child with the given id, so it can be
 * applied again when other skin bundles are loaded.
 */
public class PendingAction {

	/**
	 * Id of the child the stored value belongs to; null until setKey is called.
	 */
	private String key;

	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
