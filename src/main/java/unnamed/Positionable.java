package unnamed;

/**
 * Mutable x and y coordinates.
 */
public class Positionable implements KerningProvider {
   public int x;
   public int y;
}
