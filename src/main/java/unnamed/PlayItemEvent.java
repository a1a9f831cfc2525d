package unnamed;

import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackPlayItemEvent;

/**
 * A PlaybackPlayItemEvent that keeps the index of the PlayItem it was created with.
 *
 */
public class PlayItemEvent extends PlaybackPlayItemEvent {
  
  /**
   * The index is also passed to the superclass. This copy is what getPlayItem returns.
   */
  int playItem;
  
  /**
   * @param controller The entity that generated this event.
   * @param playItem the index of the PlayItem.
   */
  public PlayItemEvent(PlaybackControl controller, int playItem){
    super(controller, playItem);
    this.playItem = playItem;
  }
  
  /**
   * Get the index of the PlayItem.
   *
   */
  public int getPlayItem() {
    return playItem;
  }
}
