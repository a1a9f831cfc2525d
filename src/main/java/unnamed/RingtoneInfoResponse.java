/*
 * Protocol status response that carries an array of ringtone entries in a public field.
 */
package unnamed;

public class RingtoneInfoResponse extends ProtocolStatus implements Playable {

	public RingtoneEntry[] ringtoneinfo;

}
