package unnamed;

/**
 * Property adapter animating a widget's position as two points, x and y.
 */
public class PositionAdapter extends PropertyAdapter {
    public PositionAdapter(Widget container) {
        super(container);
    }

    public int[] computePoints() {
        return new int[] { this.container.getX(), this.container.getY() };
    }

    /**
     * points must hold at least two values, x then y, as computePoints returns them.
     */
    public void applyPoints(int[] points) {
        this.container.setX(points[0]);
        this.container.setY(points[1]);
    }
}
