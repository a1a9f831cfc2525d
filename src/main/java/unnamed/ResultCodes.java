/*
 * Six integer result constants, each equal to its numeric suffix.
 */
package unnamed;

public class ResultCodes {
	public static final int RESULT_1 = 1;
	
	public static final int RESULT_2 = 2;
	
	public static final int RESULT_3 = 3;
	
	public static final int RESULT_4 = 4;
	
	public static final int RESULT_5 = 5;
	
	public static final int RESULT_6 = 6;
}
