/*
 * Playable that holds two public int fields, title and gpr, with no behavior.
 */
package unnamed;

public class TitleRegisters implements Playable {	
	public int title;
	public int gpr;
}
