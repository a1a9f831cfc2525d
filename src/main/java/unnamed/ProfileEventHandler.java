package unnamed;

/**
 * ProfileEventHandler is a behavior that posts stream profile notifications.
 *
 */
public class ProfileEventHandler extends AbstractBehavior
{
    boolean notifyOnStop = false;
    
    /**
     * Posts a stream profile notification with the profile and stream id.
     * It also posts a notification without stream id if notifyOnStop flag is set.
     *
     * @param e event from player
     * @return the enabled flag
     */
    public boolean execute(Event e)
    {
        // Only StateContainer sources post anything; other sources just return the enabled flag.
        if (e.getSource() instanceof StateContainer)
        {
            StateContainer state = (StateContainer) e.getSource();
            
            String profile = (String) state.getExtraInfo().get("STREAM_PROFILE");
            String streamId = (String) state.getExtraInfo().get("ID");
            
            
            // Always posts 3002 with profile and stream id; either may be null if absent from
            // extra info.
            NotificationCenter.getInstance().postQueuedEvent(new IdDataMessage(3002,
                                            new ResourceDescriptor(profile, streamId)));
            
            // The 3003 message carries the profile only, with a null stream id.
            if (notifyOnStop)
                NotificationCenter.getInstance().postQueuedEvent(new IdDataMessage(3003,
                new ResourceDescriptor(profile, null)));
            
            return enabled;
        }
        
        return enabled;
    }
    
    /**
     * Notify profile on stop setter method.
     * @param notifyOnStop flag indicating if the additional notification should be posted.
     */
    public void setNotifyOnStop(boolean notifyOnStop)
    {
        this.notifyOnStop = notifyOnStop;
    }
}
