/*
 * Mutable integer point with public coordinates, usable as a Playable.
 */
package unnamed;

public class IntPoint implements Playable {
    public int x, y;
}
