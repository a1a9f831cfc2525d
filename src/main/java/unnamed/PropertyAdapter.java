package unnamed;

/**
 * Abstract adapter for an int array property of a widget.
 */
public abstract class PropertyAdapter{

    protected Widget container;

    public PropertyAdapter(Widget container){

        this.container = container;
    }

    /** Return the value array for this abstracted property. */
    public int[] getPoints(){
        // Recomputes on every call. Nothing is cached between calls.
        return computePoints();
    }

    /** Return whether or not this property is supported. */
    public boolean isSupported(){
        // Every property is supported unless a subclass overrides this.
        return true;
    }

    /**
     * Return the values to store, may be implementation specific.
     */
    public abstract int[] computePoints();

    /**
     * Apply the values in the given parameter to this property.
     */
    public abstract void applyPoints(int[] somePoints);
}
