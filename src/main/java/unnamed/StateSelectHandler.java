/*
 * Moves the selection on the current configurable screen to the button that navigation picks for
 * the event type. If there is no screen, the screen is of another type, or there is no target,
 * nothing changes. The enabled flag is returned on every path.
 */
package unnamed;

public class StateSelectHandler extends AbstractBehavior {
   public boolean execute(Event event) {
      MenuPage currentState = SystemStateManager.getDefaultScope().getMenuObject();
      if (currentState == null) {
         return enabled;
      } else if (!(currentState instanceof ConfigurableScreen)) {
         return enabled;
      } else {
         StateContainer targetState = NavigationUtil.getNavigationTarget(event.getEventType(), ((ConfigurableScreen) currentState).getGroup());
         if (targetState == null) {
            return enabled;
         } else {
            // Animation is suspended while the old button returns to NORMAL_STATE and the target
            // enters SELECTED_STATE, so both changes are done before animation resumes.
            AnimationThread.getInstance().suspend();
            ((ConfigurableScreen) currentState).getGroup().getActiveButton().deactivate("NORMAL_STATE");
            targetState.activate("SELECTED_STATE");
            AnimationThread.getInstance().Resume();
            EventManager.getInstance().requestResume();
            return enabled;
         }
      }
   }
}
