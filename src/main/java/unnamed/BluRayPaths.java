/*
 * Holds fixed byte and int values, service and disc file names, and a global enabled flag that
 * gates posting one id message. setPendingId stores a message, and when setEnabled turns the flag
 * from false to true, the stored message is queued on the NotificationCenter and cleared. Both
 * writers synchronize on the class, and the volatile fields let the unsynchronized getters see the
 * latest values.
 */
package unnamed;

import java.io.File;

public class BluRayPaths{

	public static final byte BYTE_01 = (byte)30;
	public static final byte BYTE_02 = (byte)0;
	public static final byte BYTE_03 = (byte)0;
	public static final byte BYTE_04 = (byte)1;
	public static final byte BYTE_05 = (byte)2;
	public static final byte BYTE_06 = (byte)3;
	public static final byte BYTE_07 = (byte)4;
	public static final byte BYTE_08 = (byte)5;
	public static final byte BYTE_09 = (byte)3;
	public static final byte BYTE_10 = (byte)6;
	public static final byte BYTE_11 = (byte)50;
	public static final byte BYTE_12 = (byte)50;
	public static final byte BYTE_13 = (byte)51;
	public static final byte BYTE_14 = (byte)52;
	public static final byte BYTE_15 = (byte)0;
	public static final byte BYTE_16 = (byte)1;
	public static final byte BYTE_17 = (byte)2;
	public static final byte BYTE_18 = (byte)3;
	public static final byte BYTE_19 = (byte)4;
	public static final byte BYTE_20 = (byte)5;
	public static final byte BYTE_21 = (byte)6;
	public static final byte BYTE_22 = (byte)7;
	public static final byte BYTE_23 = (byte)8;
	public static final byte BYTE_24 = (byte)9;
	public static final byte BYTE_25 = (byte)10;
	public static final byte BYTE_26 = (byte)11;
	public static final int INT_01 = 1;
	public static final int INT_02 = 2;
	public static final int INT_03 = 3;
	public static final int INT_04 = 4;
	public static final int INT_05 = 5;
	public static final int INT_06 = 6;
	private static volatile boolean enabled = true;
	private static volatile IdDataMessage pendingMessage = null;
	public static final String INDEX_URL = "service.example/index.action";
	public static final String PINEEXPS_URL = "data.service.example/bah/pineexps.xml";
	public static final String JAR_FILE_NAME = "00002.jar";
	/**
	 * Built once, at class load, from the bluray.vfs.root system property; if that property is
	 * unset, the string concatenation starts with the text null.
	 */
	public static final String JAR_00002_PATH = System.getProperty("bluray.vfs.root") + File.separator + "BDMV" + File.separator + "JAR" + File.separator + "00002.jar";
	public static final String JAR_01234_PATH = System.getProperty("bluray.vfs.root") + File.separator + "BDMV" + File.separator + "JAR" + File.separator + "00001" + File.separator + "01234.jar";
	public static final String TITLEJUMP_FILE = "titlejump.xml";
	public static final String BOUND_FILE = "bd_bound.xml";

	/** Stores a message carrying the given id; it is posted once the flag is
	 * set back to true. */
	public static synchronized void setPendingId(int id){
		// Replaces any message already waiting, so only the id from the latest call is posted.
		pendingMessage = new IdDataMessage(2001, new Integer(id));
	}

	/** Returns the enabled flag. */
	public static boolean isEnabled(){
		return enabled;
	}

	/** Returns the pending message, or null if there is none. */
	public static IdDataMessage getPendingMessage(){
		return pendingMessage;
	}

	/** Sets the enabled flag. When it changes to true, a pending message is
	 * posted and cleared. */
	public static synchronized void setEnabled(boolean value){
		// Setting the value the flag already holds does nothing, so a true-to-true call posts
		// nothing even while a message waits.
		if(value != enabled){
			enabled = value;

			if(enabled && pendingMessage != null){
				NotificationCenter.getInstance().postQueuedEvent(pendingMessage);
				pendingMessage = null;
			}
		}
	}
}
