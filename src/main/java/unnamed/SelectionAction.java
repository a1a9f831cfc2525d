/*
 * Property adapter that toggles the container's clipper: a first point of 0 removes it, and any
 * other value installs the stored selection target.
 */
package unnamed;

public class SelectionAction extends PropertyAdapter
{

    public SelectionAction(Widget widget)
    {
        super(widget);
    }

    public int[] computePoints()
    {
        return null;
    }

    public void applyPoints(int ai[])
    {
        if(ai[0] == 0)
            container.setClipper((Clipper)null);
        else
            container.setClipper(selectionTarget);
    }

    public void setSelectionTarget(Clipper clipper)
    {
        selectionTarget = clipper;
    }

    private Clipper selectionTarget;
}
