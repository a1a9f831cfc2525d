/*
 * A controller state event built from a controller, the from and to states and a playing flag.
 */
package unnamed;

import javax.media.Controller;
import javax.media.Time;

public class MediaControllerWrapper extends ControllerStateEvent {
   public MediaControllerWrapper(Controller controller, int from, int to, int wasPlaying, Time controllerLastMediaTime) {
      super(controller, from, to, wasPlaying);
   }
}
