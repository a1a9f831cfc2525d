package unnamed;

public class ShiftYPositionProperty extends PropertyAdapter {
    private static final String SHIFT_Y_POS_KEY = "shift-y-pos";

    public ShiftYPositionProperty(Widget component) {
        super(component);
    }

    public int[] getYPositions() {
        return new int[]{component.getY()};
    }

    public int[] getShiftedYPositions() {
        Integer yPosition = (Integer) ((StateContainer) component).getExtraInfo().get(SHIFT_Y_POS_KEY);

        if (yPosition == null) {
            // default: 100 pixels below the current position
            yPosition = new Integer(component.getY() + 100);
            ((StateContainer) component).getExtraInfo().put(SHIFT_Y_POS_KEY, yPosition);
        }

        return new int[]{yPosition.intValue()};
    }

    public void setYPositions(int[] yPositions) {
        component.setY(yPositions[0]);
    }
}
