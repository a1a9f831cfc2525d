package unnamed;

import selbeNex.messaging.IXletMessenger;
import selbeNex.messaging.XletMessenger;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;

import javax.tv.xlet.XletContext;

import org.dvb.io.ixc.IxcRegistry;

/**
 * Helpers of the title-bound xlet: logging, the register read for the start checks, and the way to
 * the menu xlet's messenger. On a player the messenger is looked up in the inter-xlet registry; on
 * the PC both xlets run in the launcher's VM, so the local messenger is used.
 */
public class XletSupport {

	public static void log(String message) {
		Log.info(message);
	}

	public static void logError(String message, Throwable e) {
		Log.error(message, e);
	}

	/**
	 * The messenger the menu xlet bound. Without a context (the PC) the local messenger is
	 * returned; on a player a missing binding throws NotBoundException.
	 */
	public static IXletMessenger getMessenger(XletContext context) throws NotBoundException, RemoteException {
		// Without a context there is no registry to look in, so the local messenger is used.
		if (context == null || AppMode.getInstance().isPcMode()) {
			return XletMessenger.getInstance();
		}
		String path = findMessengerPath(context);
		if (path == null) {
			// Named after the bind name, so the failure says what was looked for.
			throw new NotBoundException(MessengerBinding.getBindName());
		}
		// lookup may still throw NotBoundException or RemoteException, which go to the caller.
		return (IXletMessenger) IxcRegistry.lookup(context, path);
	}

	/**
	 * On the PC the menu xlet is there once the launcher has initialized it and until it is
	 * destroyed. On a player it is expected once the organisation id is known (the menu xlet of the
	 * same organisation binds the messenger); a missing binding then fails in getMessenger.
	 */
	public static boolean isMenuXletAvailable() {
		if (AppMode.getInstance().isPcMode()) {
			return StandardMenuXlet.getInstance() != null && !StandardMenuXlet.destroyed;
		}
		return MessengerBinding.orgId != null;
	}

	/**
	 * Reads a player setting register (PSR), e.g. 13 for the parental level.
	 */
	public static int getPsr(int number) {
		// The returned instance is not used; only the call itself matters here.
		RegisterAccess.getInstance();
		// The register value is narrowed to int.
		return (int) RegisterAccess.getPsr(number);
	}

	/**
	 * The registry name of the messenger: the one of this organisation ending with the bind name,
	 * whatever application id the menu xlet has.
	 */
	private static String findMessengerPath(XletContext context) {
		String[] names = IxcRegistry.list(context);
		// Matches /orgId/…/bindName, leaving the middle part of the name free.
		String prefix = "/" + MessengerBinding.orgId + "/";
		String suffix = "/" + MessengerBinding.getBindName();
		// A null list counts as empty, and the first matching name wins.
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].startsWith(prefix) && names[i].endsWith(suffix)) {
				return names[i];
			}
		}
		return null;
	}
}
