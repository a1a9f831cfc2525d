/*
 * Plain Playable holder for a single integer id.
 */
package unnamed;

public class TitleIdHolder implements Playable {

	public int id;

}
