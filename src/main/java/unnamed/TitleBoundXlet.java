/*
 * Title-bound xlet that forwards title events to the menu xlet's messenger. On start it sends the
 * current title from PSR 4 with MODE_SINGLE, and only when the menu xlet is available. On destroy
 * it sends MODE_MULTI, which the messenger handles as reason 1 and stops the player. Remote
 * failures are logged, never thrown.
 */
package unnamed;

import selbeNex.messaging.MessageData;

import java.rmi.Remote;

import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

public class TitleBoundXlet implements Remote, Xlet {

	public void destroyXlet(boolean arg0) throws XletStateChangeException {
		try {

			XletSupport.log("destroy TitleBoundXletcalled!");
			RegisterAccess.getInstance();
			int curTitle = RegisterAccess.getPsr4();

			XletSupport.getMessenger(mXletContext).deliverMessage(MessageData.MODE_MULTI,
					curTitle);
		} catch (Exception e) {
			XletSupport.logError("Remote calling exception for SMX ", e);
		}
	}

	public void initXlet(XletContext context) throws XletStateChangeException {

		mXletContext = context;
		XletSupport.log("In Init TitleBoundXlet!");

		// The org id is stored only when a context exists.
		if (mXletContext != null)
			MessengerBinding.orgId = mXletContext.getXletProperty("dvb.org.id").toString();
	}

	public void pauseXlet() {

	}

	public void startXlet() throws XletStateChangeException {
		try {

			RegisterAccess.getInstance();
			int curTitle = RegisterAccess.getPsr4();

			XletSupport.log("+++++ VAM XLET STARTED, Current title is: "
					+ curTitle);

			if (XletSupport.isMenuXletAvailable())
			{
				XletSupport.getMessenger(mXletContext).deliverMessage(MessageData.MODE_SINGLE,
						curTitle);
			}
		} catch (Exception e) {
			XletSupport.logError("Remote calling exception for SMX ", e);
		}

	}

	/**
	 * Static, so the destroy call uses the context saved by the latest initXlet.
	 */
	private static XletContext mXletContext;

}
