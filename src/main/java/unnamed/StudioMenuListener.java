/*
 * Registers itself for all notifications on construction. When message 2001 names a feature
 * playlist on the active disc, it resets the project's menu state.
 */
package unnamed;

public class StudioMenuListener implements EventReceiver {
   public StudioMenuListener() {
      NotificationCenter.getInstance().addListenerForAll(this);
   }

   /**
    * MenuState(9, 3, 0) is used only when Studio is 1 and the app is active; otherwise
    * MenuState(0, -1, 0) is used.
    */
   protected void refreshMenu() {
      if (ProjectModel.getInstance().Studio == 1 && AppState.active) {
         ProjectModel.getInstance().setMenu(new MenuState(9, 3, 0));
      } else {
         ProjectModel.getInstance().setMenu(new MenuState(0, -1, 0));
      }

   }

   public int[] listeningOn() {
      return new int[]{2001};
   }

   public boolean receive(int messageType, Object body) {
      switch (messageType) {
         case 2001:
            // The body must be an Integer playlist id. The case falls through to default, so every
            // message returns true.
            int pid = ((Integer) body).intValue();
            if (ProjectModel.getInstance().getActiveDisc().getPLByID(pid) instanceof FeaturePlaylist) {
               refreshMenu();
            }
         default:
            return true;
      }
   }
}
