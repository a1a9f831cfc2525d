/*
 * Routes title messages from another xlet to the menu xlet. Before the menu is loaded, a
 * MODE_SINGLE message only loads the menu and returns; in test mode it does so only for titles 0,
 * 4 and 5. Otherwise, reason 0 starts the title and reason 1 notifies, posts an event and stops
 * the player. All messages are ignored once the menu xlet is destroyed.
 */
package selbeNex.messaging;

import java.rmi.RemoteException;

import javax.tv.xlet.XletStateChangeException;

import unnamed.StandardMenuXlet;
import unnamed.AppMode;
import unnamed.Log;
import unnamed.BookmarkManager;
import unnamed.PlayerController;
import unnamed.NotificationCenter;
import unnamed.Event;
import unnamed.EventManager;
import unnamed.AppController;

public class XletMessenger implements IXletMessenger {
	private static XletMessenger instance;

	public void deliverMessage(int reason, int title) throws RemoteException {
		int currentTitle = title;
		if (StandardMenuXlet.destroyed)
			return;

		// If loadMenu throws XletStateChangeException, the code falls through to the reason switch
		// below and still handles the message.
		if (!StandardMenuXlet.loaded) {
			if (reason == MessageData.MODE_SINGLE)
			{
				try {

					// in test mode the menu is only loaded for titles 0, 4 and 5
					if (AppMode.getInstance().isTestMode()) {
						switch (currentTitle) {
						case 0:
						case 4:
						case 5:
							StandardMenuXlet.getInstance().loadMenu();
							break;
						default:
							return;
						}
					} else {
						StandardMenuXlet.getInstance().loadMenu();
					}
					return;
				} catch (XletStateChangeException e) {
					Log.warn("XletStateChangeException in loading ! ");
				}
			}
		}
		// Any reason other than 0 or 1 does nothing.
		switch (reason) {
		case 0:
			AppController.getInstance().onTitleStarted();
			EventManager.getInstance().post(new Event(1663));
			BookmarkManager.playTitle(currentTitle);
			break;
		case 1:
			NotificationCenter.getInstance().sendNotificationNoData(2205);
			EventManager.getInstance().post(new Event(1105));
			PlayerController.getInstance().stopAndRelease();
			
			break;
	
		}

	
	}

	/**
	 * Lazily created singleton; StandardMenuXlet builds and binds its own separate instance with
	 * new.
	 */
	public static IXletMessenger getInstance() {
		if (instance == null)
			instance = new XletMessenger();
		return instance;
	}


}
