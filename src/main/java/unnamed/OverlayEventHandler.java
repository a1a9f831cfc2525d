/*
 * A lazily created singleton menu, handed out as an OverlayManager, that adds no initial entries
 * for a playlist.
 */
package unnamed;

public class OverlayEventHandler extends EpisodicMenu {
   static OverlayEventHandler instance = null;

   public static OverlayManager getInstance() {
      if (instance == null) {
         instance = new OverlayEventHandler();
      }

      return instance;
   }

   protected OverlayEventHandler() {
   }

   protected void addInitialEntries(Playlist title) {
   }
}
