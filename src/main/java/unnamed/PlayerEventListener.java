package unnamed;

import javax.media.ControllerEvent;
import javax.media.ControllerListener;

/**
 * PlayerEventListener forwards controller events to the application controller.
 *
 */
public class PlayerEventListener implements ControllerListener {
    


    /**
     * Overrides:
     */
    
    public void controllerUpdate(ControllerEvent e) {
        // Every controller event is forwarded unfiltered to the application controller.
        AppController.getInstance().handleEvent(e);
    }
}
