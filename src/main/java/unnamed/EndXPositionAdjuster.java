/*
 * Property adapter for a widget's x position. getPoints reports the current x and applyPoints sets
 * it. computePoints returns the end x stored in the widget's extra info.
 */
package unnamed;

public class EndXPositionAdjuster extends PropertyAdapter {

    private static String endXPosKey;

    public EndXPositionAdjuster(Widget item) {
        super(item);
    }

    @Override
    public int[] getPoints() {
        return new int[] { container.getX() };
    }

    @Override
    public int[] computePoints() {
        Integer endXObj = (Integer) container.getExtraInfo().get(endXPosKey);
        // On first use, the current x becomes the stored end x, so later calls return that value
        // even after x moves.
        if (endXObj == null) {
            endXObj = new Integer(container.getX());
            container.getExtraInfo().put(endXPosKey, endXObj);
        }
        return new int[] { endXObj.intValue() };
    }

    @Override
    public void applyPoints(int[] coords) {
        container.setX(coords[0]);
    }

    public static String getEndXPosKey() {
        return endXPosKey;
    }

    static {
        endXPosKey = "end-X-pos";
    }
}
