/*
 * Exposes a widget's Y position as the single animated value: computePoints reads it into a
 * one-element array and applyPoints writes the first element back.
 */
package unnamed;

/**
 * Property adapter animating a widget's Y position.
 */
public class ParamTrack extends PropertyAdapter {
    public ParamTrack(Widget container) {
        super(container);
    }

    public int[] computePoints() {
        int[] p = new int[1];
        p[0] = this.container.getY();

        return p;
    }

    public void applyPoints(int[] points) {
        this.container.setY(points[0]);
    }
}
