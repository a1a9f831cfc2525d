package unnamed;

/**
 * Name under which the menu xlet binds its messenger in the inter-xlet registry. The registry
 * prefixes every name with the binding xlet's organisation and application ids, so a title-bound
 * xlet finds the messenger as "/" + orgId + "/" + appId + "/" + getBindName().
 */
public class MessengerBinding {
	/**
	 * Organisation id of the disc's xlets, taken from the xlet context ("dvb.org.id"); null on the
	 * PC, where nothing is bound.
	 */
	public static String orgId;

	/**
	 * Part of the name other xlets look up; an xlet that uses another bind name will not find the
	 * messenger.
	 */
	private static final String BIND_NAME = "XletMessenger";

	public static String getBindName() {
		return BIND_NAME;
	}
}
