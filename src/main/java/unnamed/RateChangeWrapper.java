package unnamed;

import javax.media.Controller;

/**
 * Sent by the simulated player when its playback rate changes; getRate gives the new rate.
 */
public class RateChangeWrapper extends RatedController
{
    public RateChangeWrapper(Controller source, float newRate)
    {
        // newRate is passed to RatedController unchanged.
        super(source, newRate);
    }
}
