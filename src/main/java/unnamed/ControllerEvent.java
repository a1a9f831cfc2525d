/*
 * Event tied to a javax.media Controller and a media Time; it passes the controller to the base
 * class as the source and also keeps it typed, so getSourceController returns it without a cast.
 */
package unnamed;

import javax.media.Controller;
import javax.media.Time;

public class ControllerEvent extends ControllerEventBase
{
        Controller controller;
        Time time;
        
        
        public ControllerEvent(Controller cntrl, Time time)
        {
                super(cntrl);
                this.controller = cntrl;
                this.time = time;
        }
        
        public Object getSource()
        {
                return super.getSource();
        }
        
        public Controller getSourceController()
        {
                return controller;
        }
        
        public String toString()
        {
                return super.toString();
        }
}
