/*
 * Property adapter over a widget's Y position. getPoints reports the current Y, computePoints
 * reports the target Y kept under "shift-y-pos" in the widget's extra info, and applyPoints moves
 * the widget to the first value.
 */
package unnamed;

public class ShiftYPositionProperty extends PropertyAdapter {
    private static final String SHIFT_Y_POS_KEY = "shift-y-pos";

    public ShiftYPositionProperty(Widget component) {
        super(component);
    }

    public int[] getPoints() {
        return new int[]{container.getY()};
    }

    public int[] computePoints() {
        // The widget must be a StateContainer. The stored target is created once, so Y 40 yields
        // 140 on every later call, even after the widget moves.
        Integer yPosition = (Integer) ((StateContainer) container).getExtraInfo().get(SHIFT_Y_POS_KEY);

        if (yPosition == null) {
            // default: 100 pixels below the current position
            yPosition = new Integer(container.getY() + 100);
            ((StateContainer) container).getExtraInfo().put(SHIFT_Y_POS_KEY, yPosition);
        }

        return new int[]{yPosition.intValue()};
    }

    public void applyPoints(int[] yPositions) {
        container.setY(yPositions[0]);
    }
}
