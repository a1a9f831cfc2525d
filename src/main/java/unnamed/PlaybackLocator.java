package unnamed;

import org.bluray.net.BDLocator;
import org.davic.net.InvalidLocatorException;

/**
 * Locator of a playlist, optionally at a mark: bd://PLAYLIST:nnnnn[.MARK:nnnnn].
 */
public class PlaybackLocator extends BDLocator
{
    public PlaybackLocator(int playlistId) throws InvalidLocatorException
    {
        // An invalid URI makes the BDLocator constructor throw InvalidLocatorException.
        super(PlayerController.playlistUri(playlistId));
    }

    /**
     * A mark of 0 or below gives the locator of the playlist alone.
     */
    public PlaybackLocator(int playlistId, int mark) throws InvalidLocatorException
    {
        super(PlayerController.buildUri(playlistId, mark));
    }
}
