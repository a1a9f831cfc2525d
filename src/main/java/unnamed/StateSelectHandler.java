package unnamed;

public class StateSelectHandler extends AbstractBehavior {
   /**
    * Moves the selection within the current timeline node's group in the direction of the event.
    * It always returns enabled, whether or not anything moved.
    */
   public boolean execute(Event event) {
      SystemState currentState = SystemStateManager.getDefaultScope().getMenuObject();
      if (currentState == null) {
         return enabled;
      } else if (!(currentState instanceof TimelineNode)) {
         return enabled;
      } else {
         SelectableElement targetState = NavigationUtil.getNavigationTarget(event.getEventType(), ((TimelineNode) currentState).getGroup());
         if (targetState == null) {
            return enabled;
         } else {
            // Animation is suspended so the deactivate and activate happen as one visual change
            // before resuming.
            AnimationThread.getInstance().suspend();
            ((TimelineNode) currentState).getGroup().getSelection().deactivate("NORMAL_STATE");
            targetState.activate("SELECTED_STATE");
            AnimationThread.getInstance().Resume();
            EventManager.getInstance().requestResume();
            return enabled;
         }
      }
   }
}
