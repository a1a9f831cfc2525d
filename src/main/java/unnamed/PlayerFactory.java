package unnamed;

import java.net.URL;

import javax.media.MediaLocator;
import javax.media.Player;
import javax.media.protocol.DataSource;

/** PlayerFactory creates and releases players.
 */

public interface PlayerFactory
{
    // Create an object for protocol and source combination.
    public Player createPlayer(MediaLocator source);

    // Create an object for the DataSource.
    public Player createPlayer(DataSource source);
    
    // Create an object for the media source at url
    public Player createPlayer(java.net.URL url);

    // Release player from use
    public void releasePlayer(Player player);
}
