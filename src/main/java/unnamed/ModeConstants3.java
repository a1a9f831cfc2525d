/*
 * Integer mode codes 0 to 5; only modeFour and modeFive are final.
 */
package unnamed;

public class ModeConstants3 
{
	public static int modeUnset = 0;
	public static int modeOne = 1;
	public static int modeTwo = 2;
	public static int modeThree = 3;
	public static final int modeFour = 4;
	public static final int modeFive = 5;
}
