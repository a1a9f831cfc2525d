/*
 * A Playable with public integer x and y coordinates and no behavior.
 */
package unnamed;

public class Positionable implements Playable {
   public int x;
   public int y;
}
