/*
 * A MediaControllerEvent that also carries a playback rate fixed at construction; toString,
 * getSource and getSourceController return the superclass results.
 */
package unnamed;

import javax.media.Controller;

public class RatedController extends MediaControllerEvent
{

    private float rate;

    public RatedController(Controller comp, float r)
    {
        super(comp);
        rate = r;
    }

    public float getRate()
    {
        return rate;
    }

    public String toString()
    {
        return super.toString();
    }

    public Object getSource()
    {
        return super.getSource();
    }

    public Controller getSourceController()
    {
        return super.getSourceController();
    }
}
