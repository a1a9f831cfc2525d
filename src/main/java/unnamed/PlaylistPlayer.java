/*
 * Plays one playlist or a sequence of playlists through one shared player instance, starting the
 * next id on each end-of-media event. When the last playlist ends, the player is released and, if
 * a state id was given, a notification with that id is sent. Starting any playlist first releases
 * the current player.
 */
package unnamed;

import javax.media.Clock;
import javax.media.Controller;
import javax.media.ControllerEvent;
import javax.media.ControllerListener;
import javax.media.EndOfMediaEvent;
import javax.media.Manager;
import javax.media.MediaLocator;
import javax.media.Player;

public class PlaylistPlayer implements ControllerListener {
	/**
	 * A value of -1 means no notification is sent when playback completes.
	 */
	private int returnId = -1;
	private int[] playlistIds = null;
	private int curIdIndex = -1;
	private Player player;

	private static PlaylistPlayer instance;

	public static PlaylistPlayer getInstance() {
		if (instance == null) {
			instance = new PlaylistPlayer();
		}
		return instance;
	}

	public void playPlaylists(int[] playlistIds, int nextState) {
		try {
			returnId = nextState;
			this.playlistIds = playlistIds;
			curIdIndex = 0;
			// curIdIndex is left at 1, so controllerUpdate continues from the second id. An empty
			// array throws here, and the exception is reported.
			startPlayer(playlistIds[curIdIndex++]);
		} catch (Exception e) {
			ErrorReporter.report("FP play pl ex", e);
		}

	}

	public void playPlaylist(int playlistId, int nextState) {
		returnId = nextState;
		playlistIds = null;
		startPlayer(playlistId);
		
	}

	private void startPlayer(int playlistId) {
		try {
			String pl = buildLocator(playlistId);
			// Releasing first removes this listener from the old player, so its end-of-media event
			// cannot advance the new sequence.
			release();
			player = Manager.createPlayer(new MediaLocator(pl));
			((Controller)player).addControllerListener(this);
			if (player != null) {
				player.start();
			}
		} catch (Exception e) {
			ErrorReporter.report("FP play pl ex", e);
		}

	}

	private static String buildLocator(int playlistId) {
		String id = Integer.toString(playlistId);

		while (id.length() < 5) {
			id = "0" + id;
		}

		return "bd://PLAYLIST:" + id;
	}

	private void release() {
		if (player != null) {
			((Controller)player).removeControllerListener(this);
			((Clock)player).stop();
			((Controller)player).deallocate();
			((Controller)player).close();
			player = null;
		}
	}

	public void controllerUpdate(ControllerEvent evt) {
		if (evt instanceof EndOfMediaEvent) {
			// A single playlist clears playlistIds, so ids left over from an earlier
			// playPlaylists call are not played after it.
			if (playlistIds != null && curIdIndex < playlistIds.length) {
				startPlayer(playlistIds[curIdIndex++]);
			} else {
				release();
				// notify on completion
				if (returnId != -1) {
					NotificationCenter.getInstance().sendNotificationNoData(returnId);
				}
			}
		}
	}
}
