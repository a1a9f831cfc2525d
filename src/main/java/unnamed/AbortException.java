/*
 * Checked exception with only a serialization ID and the default constructor.
 */
package unnamed;

public class AbortException extends Exception {
	private static final long serialVersionUID = 2214996792399120572L;
}
