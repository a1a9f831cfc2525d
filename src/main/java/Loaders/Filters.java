package Loaders;

import unnamed.QuondamState;

/**
 * State rules shared by listeners that register themselves at run time.
 */
public class Filters {

	/**
	 * No state rule: the listener is called in every state of the scope.
	 */
	public static final QuondamState DEFAULT = null;

}
