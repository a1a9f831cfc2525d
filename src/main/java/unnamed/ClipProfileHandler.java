package unnamed;

/**
 * Handler for a clip whose profile is aligned with the disc-level profile when its playlist
 * starts; every other notification it takes goes on to the plain SubtitleController.
 */
public abstract class ClipProfileHandler extends PlayerEventHandler
{

   public void handleEvent( int code, Object data, int reason )
   {
      // Only code 2000 goes through this class's own handling; all others go straight to
      // SubtitleController.
      if ( code == 2000 )
         super.handleEvent(code, data, reason);
      else
         SubtitleController.getInstance().handleEvent(code, data, reason);
   }

   /**
    * The started playlist's profile becomes the clip, then the default profile is applied.
    */
   protected void applyStreamSettings( Playlist playlist )
   {
      if ( playlist != null )
      {
         // Set first so applyDefaultProfile sees the started playlist's profile; a null playlist
         // changes nothing.
         streamProfile = playlist.getStreamSettings();
         applyDefaultProfile(playlist);
      }
   }

   protected abstract void applyDefaultProfile( Playlist playlist );
}
