/*
 * Waits for the playlist-opened notification (2001) and, when the opened playlist is an episode
 * playlist, builds a MenuState whose data selects a menu ID and mode, then hands it to
 * ProjectModel.
 */
package unnamed;

public class MenuNavigator implements EventReceiver {
	
	public MenuNavigator() {
		NotificationCenter.getInstance().addListenerForAll(this);
	}
	
	protected void updateMenuForPlaylist(EpisodePlaylist playlist) {
		MenuState menu = new MenuState(0, -1, 0);
		DataHolder data = (DataHolder) menu.data;
		// The end of a virtual playlist, or the last episode on the last disc, selects menu 9; a
		// standalone episode selects menu 2 with a 1-based episode number, so EpisodeIndex 0 gives
		// 1.
		if ( playlist.IsLastOfVPL() == true ||((playlist.IsLastEpisode() && ProjectModel.getInstance().IsLastDisc() == true))) {
			data.MenuID= 9;
			data.menuMode = 3;
				
		} else if (playlist.IsPartOfVPL() == false) {
	
			data.MenuID= 2;
			data.menuMode = 3;
	
			data.episodeParam = new Integer(playlist.EpisodeIndex + 1);
			data.episodeNumber = playlist.EpisodeIndex + 1;
		} else
		{
			ProjectModel.getInstance().setMenu(null);
		}

		ProjectModel.getInstance().setMenu(menu);
	}

	public int[] listeningOn() {
		return new int[] { 2001 };
	}


	public boolean receive(int eventId, Object arg) {
		
		switch (eventId) {
		// playlist opened
		case 2001:
			// arg must be an Integer playlist ID; receive returns true for every id.
			int playlistId = (Integer)arg;
			
			//Obtain current playlist
			Playlist playlist = ProjectModel.getInstance().getActiveDisc().getPLByID(playlistId);
			
			if (playlist instanceof EpisodePlaylist) {
				updateMenuForPlaylist((EpisodePlaylist)playlist);
			}
			
		}

		return true;

	}

}
