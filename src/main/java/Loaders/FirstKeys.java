/*
 * One string constant, "first", for use as a key.
 */
package Loaders;

public class FirstKeys {

	public static final String firstKey = "first";
	
}
