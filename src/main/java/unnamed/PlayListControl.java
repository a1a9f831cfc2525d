/*
 * Playlist-change control that stores a chosen locator. selectPlayList checks the player state and
 * the active disc, then keeps the locator and sets the start mark. getCurrentPlayList builds a
 * playback locator from the stored playlist id.
 */
package unnamed;

import java.awt.Component;

import javax.media.ClockStartedError;

import org.bluray.media.InvalidPlayListException;
import org.bluray.media.PlayListChangeControl;
import org.bluray.net.BDLocator;
import org.bluray.ti.PlayList;
import org.davic.net.InvalidLocatorException;

public class PlayListControl implements PlayListChangeControl {
	
	BDLocator locator;

	public BDLocator getLocator() {
	
		return locator;
	}

	
	/**
	 * Returns null when no playlist has been selected or when building the locator fails.
	 */
	public BDLocator getCurrentPlayList() {
		PlaybackLocator playList = null;
		if (locator != null)
        {
			try {
				playList = new PlaybackLocator(locator.getPlayListId());
			} catch (InvalidLocatorException e) {
				playList = null;
			}
        }
		return playList;
	}

	
	public void selectPlayList(BDLocator playListLocator)
			throws InvalidPlayListException, javax.tv.locator.InvalidLocatorException, ClockStartedError  {
        // 600 is the player's started state
        if (TimedPlayer.getInstance().getState() == 600)
            throw new ClockStartedError();
        // A null locator is ignored, so the previous selection stays in place.
        if (playListLocator != null)
        {
            if (playListLocator.getPlayListId() == -1)
                throw new javax.tv.locator.InvalidLocatorException(playListLocator);
            if (ProjectModel.getInstance().getActiveDisc().getPLByID(playListLocator.getPlayListId()) == null)
                throw new InvalidPlayListException();
            // Stored only after both checks pass, and the start mark comes from the same locator.
            locator = playListLocator;
            PlaybackTimer.SetStartMark(locator.getMarkId());
        }
	}

	
	/**
	 * The PlayList overload accepts any argument and changes nothing.
	 */
	public void selectPlayList(PlayList arg0) throws InvalidPlayListException {

	}

	
	public Component getControlComponent() {
		return null;
	}

}
