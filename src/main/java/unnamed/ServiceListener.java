package unnamed;

import javax.tv.service.selection.PresentationChangedEvent;
import javax.tv.service.selection.PresentationTerminatedEvent;
import javax.tv.service.selection.SelectionFailedEvent;
import javax.tv.service.selection.ServiceContextEvent;
import javax.tv.service.selection.ServiceContextListener;

/**
 * Follows the title selection that PlayerController.jumpTitle starts on a real player. The
 * selection ends with the new title presenting, a failure or the end of the presentation; the
 * listener then removes itself from the service context.
 */
public class ServiceListener implements ServiceContextListener
{
    /** The controller that started the title selection. */
    private PlayerController controller;
    /**
     * Used only in the failure message; may be null.
     */
    private Object data;

    public ServiceListener(PlayerController controller, Object data)
    {
        this.controller = controller;
        this.data = data;
    }

    public void receiveServiceContextEvent(ServiceContextEvent e)
    {
        // Each of the three ending events removes the listener, so it does not follow later
        // selections on the same context. Other events leave it registered.
        if (e instanceof SelectionFailedEvent)
        {
            Log.error("Title selection failed, reason " + ((SelectionFailedEvent) e).getReason()
                    + (data != null ? " " + data : ""));
            e.getServiceContext().removeListener(this);
        }
        else if (e instanceof PresentationChangedEvent)
        {
            Log.debug("Title selected: " + e.getServiceContext().getService());
            e.getServiceContext().removeListener(this);
        }
        else if (e instanceof PresentationTerminatedEvent)
        {
            Log.debug("Title presentation terminated");
            e.getServiceContext().removeListener(this);
        }
    }
}
