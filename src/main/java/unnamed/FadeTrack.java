package unnamed;

/**
 * Property adapter animating a widget's X scale, keeping the widget
 * aligned to the bottom of its parent.
 */
public class FadeTrack extends PropertyAdapter {
    public FadeTrack(Widget container) {
        super(container);
    }

    public int[] computePoints() {
        int[] p = new int[1];
        // The float X scale is carried as a single int channel value in the points array.
        p[0] = DisplayConstants.floatToChannel(this.container.getScaleX());

        return p;
    }

    public void applyPoints(int[] points) {
        this.container.setScaleX(DisplayConstants.channelToFloat(points[0]));
        // After each scale change, Y is reset so the widget's bottom edge sits on its parent's
        // bottom edge.
        this.container.setY(this.container.getParent().getHeight() -
            this.container.getPhysicalBox().getHeight());
    }
}
