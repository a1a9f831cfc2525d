/*
 * Checked exception that carries an optional message, built with or without one.
 */
package unnamed;

public class ConfigException extends Exception {

	static final long serialVersionUID = 1L;

	public ConfigException() {
	}

	public ConfigException(String msg) {
		super(msg);
	}

}
