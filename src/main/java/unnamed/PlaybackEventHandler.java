/*
 * A behavior whose execute always returns its enabled flag. When the top menu slot is null, it
 * casts the event source to MenuPage.
 */
package unnamed;

public class PlaybackEventHandler extends AbstractBehavior
{

   public boolean execute( Event event )
   {
      boolean success = enabled;

      int currentMenuIndex = SystemStateManager.getDefaultScope().getMenuCount() - 1;
      if ( SystemStateManager.getDefaultScope().getMenuAt( currentMenuIndex ) == null )
      {
         MenuPage currentMenu = (MenuPage) event.getSource();
      }

      return success;
   }
}
