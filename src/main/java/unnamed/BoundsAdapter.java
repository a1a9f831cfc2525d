package unnamed;

public class BoundsAdapter extends PropertyAdapter {
    public BoundsAdapter(Widget w) {
        super(w);
    }
    
    public int[] getBounds() {
        int[] bounds = new int[4];
        bounds[0] = widget.getX();
        bounds[1] = widget.getY();
        bounds[2] = widget.getWidth();
        bounds[3] = widget.getHeight();
        
        return bounds;
    }
    
    /**
     * Needs at least four values, and the widget must have a first child, which is resized to the
     * same width and height.
     */
    public void setBounds(int[] bounds) {
        widget.setX(bounds[0]);
        widget.setY(bounds[1]);
        widget.setWidth(bounds[2]);
        widget.setHeight(bounds[3]);
        
        ((Widget) widget.listChildren().get(0))
                    .setWidth(bounds[2]);        
        ((Widget) widget.listChildren().get(0))
                    .setHeight(bounds[3]);        
    }
}
