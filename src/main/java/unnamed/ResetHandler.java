/*
 * A behavior that unregisters the widget stored under the reset-target key, if there is one, and
 * then requests an event resume. It always posts notification 6003 and returns the enabled flag.
 */
package unnamed;

public class ResetHandler extends AbstractBehavior {
   public boolean execute(Event event) {
      Widget c = null;
      c = (Widget) ObjectRegistry.getInstance().getObject(Loaders.LookupKeys.resetTarget);
      if (c != null) {
         c.unregister();
         EventManager.getInstance().requestResume();
      }

      NotificationCenter.getInstance().sendNotificationNoData(6003);
      return enabled;
   }
}
