/*
 * Maps a widget's visibility to a one-element array: 1 when visible, 0 when hidden; any nonzero
 * value shows the widget.
 */
package unnamed;

public class VisibilityTrack extends PropertyAdapter {

    public VisibilityTrack(Widget cont) {
        super(cont);
    }

    @Override
    public int[] computePoints() {
        int[] v = new int[1];
        v[0] = container.isVisible() ? 1 : 0;
        return v;
    }

    @Override
    public void applyPoints(int[] pos) {
        container.setVisible(pos[0] != 0);

    }
}
