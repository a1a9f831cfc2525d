package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * This util class provides all the methods needed for navigating
 * between button on a MenuPage.
 *
 */
public class NavigationUtil
{

    public static ActionButton getNavigationTarget( int keyCode, MenuPage Menu )
    {
       return getNavigationTarget( keyCode, Menu.getActiveGroup() );
    }

   public static ActionButton getPreviousItem( MenuPage Menu )
   {
      return getPreviousItemOf( Menu.getActiveGroup() );
   }

   public static ActionButton getNextItem( MenuPage Menu )
   {
      return getNextItemOf( Menu.getActiveGroup() );
   }

   /**
    * Returns the button after navigation based on the keycode of previous navigation action
    * and the buttongroup for which it is applicable
    * @param keyCode - keycode of last navigation applicable.
    * @param buttonGroup - last applicable ButtonGroup
    * @return - Button after navigation.
    */
   public static ActionButton getNavigationTarget( int keyCode, ButtonGroup buttonGroup )
   {
      ActionButton button = null;
      // Left and up step backwards; every other key code, including right and down, steps forward.
      switch ( keyCode )
      {
         // 37 and 38 are the left and up key codes
         case 37:
         case 38:
            button = getPreviousItemOf( buttonGroup );
            break;
         default:
            button = getNextItemOf( buttonGroup );
            break;
      }
      return button;
   }

   /**
    * Returns the previous button in order.
    * @param buttonGroup - Button Group for which previous item is to be returned.
    * @return - previous button in order
    */
   public static ActionButton getPreviousItemOf( ButtonGroup buttonGroup )
   {
      ActionButton btn = null;
      int newIndex = buttonGroup.getActiveIndex() - 1;

      ArrayList buttons = buttonGroup.getButtons();
      // Before the first button, wrapping to the last happens only for open groups; closed groups
      // return null.
      if ( newIndex < 0 )
      {
         if ( buttonGroup.isOpen() == true )
         {
            btn = (ActionButton) buttons.get( buttons.size() - 1 );
         }
      }
      else
      {
         btn = (ActionButton) buttons.get( newIndex );
      }
      return btn;
   }

   /**
    * Returns the next button in order.
    * @param buttonGroup - Button Group for which next item is to be returned.
    * @return - next button in order
    */
   public static ActionButton getNextItemOf( ButtonGroup buttonGroup )
   {
      ActionButton btn = null;
      int newIndex = buttonGroup.getActiveIndex() + 1;

      ArrayList buttons = buttonGroup.getButtons();
      // Past the last button, open groups wrap to the first; closed groups return null.
      if ( newIndex >= buttons.size() )
      {
         if ( buttonGroup.isOpen() == true )
         {
            btn = (ActionButton) buttons.get( 0 );
         }
      }
      else
      {
         btn = (ActionButton) buttons.get( newIndex );
      }
      return btn;
   }

   public static void refreshControl( MenuPage Menu )
   {
      // Action 4 is the default action used for refreshing.
      refreshControlState( Menu, 4, false );
   }

   public static void refreshControlWith( MenuPage Menu, int action )
   {
      refreshControlState( Menu, action, false );
   }

   public static void refreshControlState( MenuPage Menu, int action, boolean removeActiveEffects )
   {
      // Get the scope and active button record
      SystemStateManager scope = SystemStateManager.getDefaultScope();
      int menuLayer   = scope.getMenuCount();
      // The current menu count is passed as both layer bounds, so the lookup is limited to the top
      // layer.
      ItemHolder activeItemHolder = ActionRegistry.getInstance().lookup( Menu.getIdentification(), action, menuLayer, menuLayer );


      for ( int buttonGroupIndex = 0; buttonGroupIndex < Menu.getGroups().size(); buttonGroupIndex++ )
      {
         ButtonGroup curButtonGroup  = (ButtonGroup)Menu.getGroups().get( buttonGroupIndex  );
         // Arrows are recomputed only for groups with dynamic arrows, and only when an active item
         // whose owner has an arrow provider was found.
         if ( curButtonGroup.hasDynamicArrows() == true && activeItemHolder != null && activeItemHolder.getItem().getOwner().getArrowProvider() != null )
         {
            ArrowState arrowDataHolder = activeItemHolder.getItem().getOwner().getArrowProvider().createArrowState( curButtonGroup, curButtonGroup.getActiveIndex(), curButtonGroup.isLocked2(), removeActiveEffects );
            ArrowRenderer.update( curButtonGroup.listChildren(), arrowDataHolder.getArrows() );
         }
      }

   }

   /**
    * Toggle passed button between two modes of text
    * @param btn
    */
   public static void toggleTextMode( ActionButton btn )
   {
      String mode = (String) btn.getExtraInfo().get( "CURRENT_TEXT_MODE" );

      // This is a reference comparison, so it matches only when the stored mode is the identical
      // string instance; any other value falls through to the default mode.
      if ( mode == "TEXT_MODE_DEFAULT" )
      {
         //Set secondary text mode as the default
         String text = (String) btn.getExtraInfo().get( "TEXT_MODE_SECONDARY" );
         btn.setText2( text );
         btn.switchGroup( "CONTROL_SECONDARY_SKIN" );
         // The ID is changed along with the text, so lookups by ID see the new label.
         btn.getExtraInfo().put( "ID", text );
         btn.getExtraInfo().put( "CURRENT_TEXT_MODE", "TEXT_MODE_SECONDARY" );
      }
      else
      {
         //Set default text mode as the default
         String text = (String) btn.getExtraInfo().get( "TEXT_MODE_DEFAULT" );
         btn.setText2( text );
         btn.switchGroup( "DEFAULT_SKIN" );
         btn.getExtraInfo().put( "ID", text );
         btn.getExtraInfo().put( "CURRENT_TEXT_MODE", "TEXT_MODE_DEFAULT" );
      }
   }

   /**
    * Toggle all the buttons of passed button text between two modes of text
    * @param btnName
    */
   public static void toggleAllTextModes( MenuPage menuPage, String btnName )
   {
      // Every button with this name is toggled on its own, so buttons that start in different
      // modes stay out of step.
      List buttons = menuPage.getButtonsByName( btnName );
      for ( int i = 0; i < buttons.size(); i++ )
      {
         toggleTextMode( (ActionButton)buttons.get( i ) );
      }
   }

}
