/*
 * Remote interface over which one xlet passes another a reason code and a title number.
 */
package selbeNex.messaging;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface IXletMessenger extends Remote {
	
		public void deliverMessage(int reason, int title) throws RemoteException;

}
