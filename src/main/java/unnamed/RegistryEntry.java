package unnamed;

/**
 * One ActionRegistry entry: the task group (in its holder) with what it is registered for. Used
 * also as the probe of a lookup. A flags or kind of -1 and a null identification or target in a
 * registered entry match any value of the probe.
 */
public class RegistryEntry {

	private Identification identification;
	private Identification target;
	private ItemHolder item;
	private PropertyAdapter adapter;
	private int flags = -1;
	private int kind = -1;

	public void setIdentification(Identification identification) {
		this.identification = identification;
	}

	public void setTarget(Identification target) {
		this.target = target;
	}

	public ItemHolder getItem() {
		return item;
	}

	public void setItem(ItemHolder item) {
		this.item = item;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setAdapter(PropertyAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * True when this registered entry covers the probe: flags and kind equal or -1 here, and the
	 * identification and target null here or equal to the probe's (same id or a shared group).
	 */
	public boolean matches(RegistryEntry probe) {
		// -1 here is a wildcard; a probe's -1 matches only a registered -1.
		if (flags != -1 && flags != probe.flags) {
			return false;
		}
		if (kind != -1 && kind != probe.kind) {
			return false;
		}
		// Null here matches anything; a null in the probe matches only a null here.
		if (identification != null
				&& (probe.identification == null || !identification.equals(probe.identification))) {
			return false;
		}
		if (target != null && (probe.target == null || !target.equals(probe.target))) {
			return false;
		}
		// Item and adapter take no part in the match.
		return true;
	}
}
