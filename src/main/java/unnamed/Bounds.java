package unnamed;

// purpose: component positioning data holder
public class Bounds implements Playable {
    public int x;
    public int y;
    public int width;
    public int height;
}
