package unnamed;

import javax.media.ControllerListener;

/**
 * Controller listener that also receives player state events.
 */

public interface PlayerStateListener extends ControllerListener {
        /**
         * Declared alongside ControllerListener's controllerUpdate, so implementers provide both.
         */
        public void onEvent(ControllerEventBase e);
}
