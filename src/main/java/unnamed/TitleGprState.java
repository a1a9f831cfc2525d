/*
 * Plain holder pairing a title number with a gpr value.
 */
package unnamed;

public class TitleGprState implements Playable {

	public int title;
    
    public int gpr;
}
