package unnamed;

/**
 * Class to handle the content playlists commands.
 *
 */
public class ContentPlaylistHandler extends AbstractBehavior
{
   /**
    * Method which contains the implementation steps for producing the desired
    * playback result.
    *
    * @param  event  The event that was fired.
    *
    * @return        the enabled flag of this behavior.
    */
   public boolean execute( Event event )
   {
      
      float rate = BookmarkManager.getRate();
      // event 1200 is ignored while the rate is 1 or 0
      if ( event.getEventType() == 1200 && ( rate == 1.0f || rate == 0.0f ) ){
    	  return enabled;
      }
      Identification contentPl = new Identification();
      contentPl.addGroup( "CONTENT_PL" );
      // The CONTENT_PL group is resolved against a snapshot of the current scope state.
      Identification contentPlInfo = SystemStateManager.getDefaultScope().snapshotState().findLast( contentPl );

      // fire event 1004 on the matching content playlist object
      if ( contentPlInfo != null )
      {
         Event nxtPlEvent = new Event( 1004, contentPlInfo );
         SystemStateManager.getDefaultScope();
         // The scope object is fetched but unused; the event is sent through the static notifier.
         SystemStateManager.notifyEvent( nxtPlEvent );
      }
      return enabled;
   }
}
