/*
 * Reads and writes a widget's bounds as an int array in the order x, y, width, height; applyPoints
 * also resizes the container's first child to the new width and height, so the container needs at
 * least one child.
 */
package unnamed;

public class BoundsAdapter extends PropertyAdapter {
    public BoundsAdapter(Widget w) {
        super(w);
    }
    
    public int[] computePoints() {
        int[] bounds = new int[4];
        bounds[0] = container.getX();
        bounds[1] = container.getY();
        bounds[2] = container.getWidth();
        bounds[3] = container.getHeight();
        
        return bounds;
    }
    
    public void applyPoints(int[] bounds) {
        container.setX(bounds[0]);
        container.setY(bounds[1]);
        container.setWidth(bounds[2]);
        container.setHeight(bounds[3]);
        
        ((Widget) container.listChildren().get(0))
                    .setWidth(bounds[2]);        
        ((Widget) container.listChildren().get(0))
                    .setHeight(bounds[3]);        
    }
}
