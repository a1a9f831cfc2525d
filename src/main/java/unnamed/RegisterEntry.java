package unnamed;

/**
 * One PSR element of the player registers file: the register number and its initial value.
 */
public class RegisterEntry implements Playable {
	/**
	 * -1 marks an entry whose register number was not set.
	 */
	public int Number = -1;
	public int Value;

	public int getValue() {
		return Value;
	}
}
