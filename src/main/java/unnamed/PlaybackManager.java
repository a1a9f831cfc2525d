package unnamed;

/**
 * Starts the playback side of the disc: loads the disc model once, and restores the playback
 * state saved for a disc (disc resume).
 */
public class PlaybackManager
{
	private static PlaybackManager instance = null;

	private static boolean initialized = false;

	/**
	 * Set inactive before a saved state is applied, and active when applyState starts a playlist.
	 */
	private static boolean playbackActive = false;

	/** Disc whose state was loaded last, null before loadState. */
	private String loadedDiscId = null;

	/** Playlist that was playing when the state was saved. */
	private String restoredPlName = null;

	private PlaybackManager()
	{
	}

	public static PlaybackManager getInstance()
	{
		if (instance == null) {
			instance = new PlaybackManager();
		}
		return instance;
	}

	/**
	 * Loads the language, stream and playback data and selects the active disc. Only the first
	 * call loads; later calls return at once.
	 */
	public static synchronized void initialize()
	{
		if (initialized) {
			return;
		}
		// The flag is set before loading, so a later call never loads again, even when
		// LoadSettings threw.
		initialized = true;
		ProjectModel.getInstance().LoadSettings();
	}

	/**
	 * Marks playback active or not. Setting it inactive stops the player, so that a state applied
	 * next starts from a stopped player.
	 */
	public static void setPlaybackActive(boolean active)
	{
		playbackActive = active;
		// The player is stopped only if it has started, so marking inactive before any playback
		// leaves it alone.
		if (!active && PlayerController.getInstance().isStarted()) {
			PlayerController.getInstance().stop();
		}
	}

	/**
	 * Reads the state saved for the disc (ConfigStore store named by the disc id): positions,
	 * stream profiles, play counts and splash flag are put back on the playlists, and the playlist
	 * that was playing is remembered for applyState. A state is read only once; the store's saved
	 * flag is cleared by the read.
	 */
	public void loadState(String discId)
	{
		loadedDiscId = discId;
		// A null disc id clears the remembered playlist, so applyState starts nothing.
		restoredPlName = (discId != null) ? PlaybackStateManager.getInstance().restorePlayback(discId) : null;
		Log.info("Playback state of disc " + discId + " loaded, playlist: " + restoredPlName);
	}

	/**
	 * Plays the playlist of the state loaded for this disc, unless playback is already active.
	 * Without a saved playlist name (nothing saved, or the default resource restored it) nothing
	 * is started.
	 */
	public void applyState(String discId)
	{
		// Only the disc loaded last is applied, and playback that is already active wins over the
		// saved state.
		if (discId == null || !discId.equals(loadedDiscId) || restoredPlName == null || playbackActive) {
			return;
		}
		Disc2 disc = ProjectModel.getInstance().getActiveDisc();
		String plName = restoredPlName;
		// The name is cleared before playing, so a saved playlist is tried at most once, even when
		// the disc lacks it.
		restoredPlName = null;
		if (disc != null && disc.GetPL(plName) != null) {
			// Playback is marked active before ChangePL, so a second applyState during the change
			// returns at once.
			setPlaybackActive(true);
			disc.ChangePL(plName);
		}
	}
}
