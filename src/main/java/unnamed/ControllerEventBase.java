package unnamed;

import java.util.EventObject;

import javax.media.Controller;
import javax.media.MediaEvent;

/**
 * Root of the events the simulated player sends: a media event whose source is the Controller
 * that raised it.
 */
public abstract class ControllerEventBase extends EventObject implements MediaEvent
{
        public ControllerEventBase(Controller controller)
        {
                // EventObject throws IllegalArgumentException for a null source, so controller
                // must not be null.
                super(controller);
        }

        public Object getSource()
        {
                return super.getSource();
        }

        /**
         * The source typed as the Controller given at construction.
         */
        public Controller getSourceController()
        {
                // The cast holds because the constructor accepts only a Controller as the source.
                return (Controller) getSource();
        }
}
