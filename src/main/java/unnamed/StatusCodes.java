/*
 * Holds integer constants CODE_0 to CODE_9, each equal to its own digit, plus NONE, which is set
 * apart from them at 666.
 */
package unnamed;

public class StatusCodes {
	public static final int CODE_0 = 0;
	public static final int CODE_1 = 1;
	public static final int CODE_2 = 2;
	public static final int CODE_3 = 3;
	public static final int CODE_4 = 4;
	public static final int CODE_5 = 5;
	public static final int CODE_6 = 6;
	public static final int CODE_7 = 7;
	public static final int CODE_8 = 8;
	public static final int CODE_9 = 9;
	public static final int NONE = 666;
}
