package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Pre- and post-roll asset sequencer of a playlist. Before a feature or a top menu plays, it
 * collects the asset playlists the subclass asks for (logo, FBI and language warnings, notices,
 * forced trailer), chains them into one virtual playlist and then goes on with the playlist that
 * asked for them. After a playlist ends it can chain post-roll notices the same way.
 * <p>
 * Subclasses choose the assets through the entry hooks (checkSameTitle, showFbiWarning,
 * showDtsLogo, addInitialEntries, addSpecialItems, addCopyrightNotice) and tune the sequence
 * through the property hooks. The resource singletons handed out by PlaylistUtils are
 * subclasses of this class.
 */
public abstract class OverlayManager implements EventReceiver {

	/** Kind passed to playOverlay for the FBI warning. */
	protected int fbiWarningKind = 1;

	/** Kind passed to playOverlay for the DTS logo. */
	protected int dtsLogoKind = 2;

	/**
	 * Set while the assets are still to be shown. Reset sets it; each sequence refreshes it from
	 * computePendingCheck.
	 */
	protected boolean pendingCheck = true;

	/** Asset playlists of the sequence being built or played, in play order. */
	protected ArrayList queuedItems = new ArrayList();

	/** Playlist that goes on once the assets are over; handed over by getNextPlaylist. */
	private Playlist nextPlaylist = null;

	/** Overlay kinds queued by playOverlay in the current sequence, one bit per kind. */
	private int overlayKinds = 0;

	/** True while registered for notifications, from the start of a sequence to its end. */
	private boolean listening = false;

	protected OverlayManager() {
	}

	//-------------------------------------------------------------------------
	// Property hooks
	//-------------------------------------------------------------------------

	/** Whether this handler shows assets at all. */
	public boolean isEnabled() {
		return true;
	}

	/** Whether the assets of this handler are available on the disc. */
	public boolean isAvailable() {
		return true;
	}

	/** Whether this handler takes part in playback at the moment. */
	public boolean isActive() {
		return true;
	}

	/** Whether the pre-roll assets are displayed. */
	protected boolean shouldDisplay() {
		return true;
	}

	/** Whether the handler is ready to queue its assets. */
	public boolean isReady() {
		return true;
	}

	/** Whether the pre-roll assets are played before the given playlist. */
	public boolean shouldPlay(Playlist pl) {
		// Once route has marked pl, its pre-roll is never played by playPreAssets.
		return !pl.getAssetsPlayed();
	}

	/** Whether a skip request (notification 3027) ends the sequence. */
	protected boolean isSkippable() {
		return false;
	}

	/** Whether the assets are due again on every entry (see computePendingCheck). */
	public boolean isPersistent() {
		return false;
	}

	/** Whether the logo asset opens every sequence. */
	protected boolean isLogoRequired() {
		return false;
	}

	/** Whether showFbiWarning runs when the items are collected. */
	protected boolean allowsFbiWarning() {
		return false;
	}

	/** Whether showDtsLogo runs when the items are collected. */
	protected boolean allowsDtsLogo() {
		return false;
	}

	/** Whether playOverlay queues at most one overlay per sequence. */
	protected boolean isExclusive() {
		return true;
	}

	/** Name of the virtual playlist that chains the assets. */
	public String getFeatureName() {
		return "AssetsVPL";
	}

	//-------------------------------------------------------------------------
	// Entry hooks: each queues assets through addAsset, queuePlaylist or playOverlay
	//-------------------------------------------------------------------------

	/** First pre-roll entry hook. */
	protected void checkSameTitle(Playlist pl) {
	}

	protected void showFbiWarning(Playlist pl) {
		// findAsset may return null. playOverlay then logs it and queues nothing.
		playOverlay(PlaylistUtils.findAsset("FBI", -1, -1), fbiWarningKind);
	}

	protected void showDtsLogo(Playlist pl) {
		playOverlay(PlaylistUtils.findAsset("LOGO", -1, 208), dtsLogoKind);
	}

	protected void addInitialEntries(Playlist pl) {
	}

	protected void addSpecialItems(Playlist pl) {
	}

	/** Post-roll entry hook, run when a playlist ends. */
	protected void addCopyrightNotice(Playlist pl) {
	}

	//-------------------------------------------------------------------------
	// Event hooks
	//-------------------------------------------------------------------------

	/** Called before the pre-roll items of pl are collected. */
	protected void onPlayStart(Playlist pl) {
	}

	/** Called after onPlayStart, before the pre-roll items of pl are collected. */
	protected void onPlaylistStarted(Playlist pl) {
	}

	/** Called when pl has ended, before its post-roll items are collected. */
	protected void onPlaylistEnded(Playlist pl) {
	}

	/** Called when a sequence is over: the next playlist started or the sequence was skipped. */
	public void onStop() {
	}

	/** Called by Reset. */
	public void reset() {
	}

	//-------------------------------------------------------------------------
	// Playback entry points
	//-------------------------------------------------------------------------

	/**
	 * Plays the pre-roll assets of pl. Returns true when they started: pl is then played again
	 * when they are over. Returns false when pl is to play at once.
	 */
	public boolean playPreAssets(Playlist pl) {
		// Every hook must agree. If any returns false, nothing is changed and the caller plays pl
		// itself.
		if (!isEnabled() || !isAvailable() || !isActive() || !shouldDisplay() || !isReady()
				|| !shouldPlay(pl)) {
			return false;
		}
		// Set before the event hooks, so a hook calling getNextPlaylist receives pl.
		nextPlaylist = pl;
		onPlayStart(pl);
		onPlaylistStarted(pl);
		return tryPlay(pl);
	}

	/**
	 * Queues and plays the assets while pendingCheck is set. Returns true when something
	 * started.
	 */
	public boolean tryPlay(Playlist pl) {
		if (pendingCheck) {
			// Refreshed before queuing. A handler that is not persistent shows its assets once,
			// and tryPlay then returns false until Reset.
			pendingCheck = computePendingCheck();
			// pl is passed as next, so it plays again once the assets are over.
			return enqueue(collectItems(pl), pl, null);
		}
		return false;
	}

	/**
	 * Plays the post-roll assets after pl has ended, then goes on with pl's next playlist and end
	 * notification. Returns true when they started.
	 */
	public boolean playPostAssets(Playlist pl) {
		if (!isEnabled() || !isAvailable() || !isActive()) {
			return false;
		}
		onPlaylistEnded(pl);
		// A fresh list, so the pre-roll items of the last sequence are not played again after pl.
		queuedItems = new ArrayList();
		addCopyrightNotice(pl);
		if (queuedItems.size() == 0) {
			return false;
		}
		// Cleared so that only pl's next playlist waits, not the target of an earlier pre-roll.
		nextPlaylist = null;
		// pl's end notification moves to the asset sequence, so it is sent after the post-roll.
		return enqueue(queuedItems, pl.getNextPL(), pl.getEndNotification());
	}

	/**
	 * Puts the handler back to its first state: the assets are due again and no sequence is
	 * followed. The queued items are kept.
	 */
	public void Reset() {
		// A sequence that is already playing goes on. Once listening stops, its end no longer
		// calls onStop.
		pendingCheck = true;
		nextPlaylist = null;
		stopListening();
		reset();
	}

	//-------------------------------------------------------------------------
	// Resume routing
	//-------------------------------------------------------------------------

	/**
	 * Whether a resume has to pass through the assets of pl first: they are still due and have
	 * not been played for pl.
	 */
	public boolean shouldRoute(Playlist pl, Playlist current) {
		// A non-null current playlist is required. With nothing playing, nothing is routed.
		return pendingCheck && !pl.getAssetsPlayed() && current != null && isEnabled()
				&& isAvailable() && isActive();
	}

	/**
	 * Plays the pre-roll assets of pl and then the playlist named nextPlName instead of pl (the
	 * message, when given, is sent at the end of the assets instead). Returns true when the
	 * assets or the named playlist started.
	 */
	public boolean route(Playlist pl, IdDataMessage message, String nextPlName) {
		Playlist next = null;
		if (nextPlName != null) {
			next = ProjectModel.getInstance().getActiveDisc().GetPL(nextPlName);
		}
		// Marked before the items are collected, so pl counts as played even when nothing gets
		// queued.
		pl.setAssetsPlayed(true);
		// pendingCheck is refreshed, not tested. route collects the assets whatever its value was.
		pendingCheck = computePendingCheck();
		nextPlaylist = next;
		onPlayStart(pl);
		onPlaylistStarted(pl);
		if (enqueue(collectItems(pl), next, message)) {
			return true;
		}
		// enqueue did not take over playback. Without a named playlist the caller goes on with pl.
		if (next == null) {
			return false;
		}
		next.Play();
		return true;
	}

	/**
	 * Whether a resume into a playlist that was already viewed shows the assets of pl again:
	 * only a persistent handler does.
	 */
	public boolean shouldReturn(Playlist pl, Playlist current) {
		return isPersistent() && current != null && isEnabled() && isAvailable() && isActive();
	}

	/** Shows the assets of pl again, even when already played, then plays nextPlName. */
	public boolean returnPlay(Playlist pl, IdDataMessage message, String nextPlName) {
		pendingCheck = true;
		// route ignores getAssetsPlayed, so the assets are collected again even when already
		// played.
		return route(pl, message, nextPlName);
	}

	/** Stores whether the assets are still due, under prefix + "Pending". */
	public void SaveSettingsToFile(HashMap settings, String prefix) {
		// Stored as "true" or "false". For prefix "TM" the key is "TMPending".
		settings.put(prefix + "Pending", String.valueOf(pendingCheck));
	}

	/**
	 * Called by the restore after the top menu's assets flag has been read back from the store
	 * storeKey. When the top menu's assets had not been played, they are due again and play
	 * before the playlist named curPlName; true is then returned, meaning this handler has taken
	 * over the restore.
	 */
	public boolean restoreSettings(String storeKey, String prefix, String curPlName) {
		TopMenuPlaylist top = ProjectModel.getInstance().getActiveDisc().getTopMenuPl();
		if (top == null) {
			return false;
		}
		// The due flag follows the top menu's played state at the time of the restore.
		pendingCheck = !top.getAssetsPlayed();
		// Without curPlName there is nothing to continue with, so the restore stays with the
		// caller.
		if (pendingCheck && curPlName != null) {
			return route(top, null, curPlName);
		}
		return false;
	}

	//-------------------------------------------------------------------------
	// Sequence building
	//-------------------------------------------------------------------------

	/** Whether the assets are still due after the sequence being queued now. */
	protected boolean computePendingCheck() {
		return isPersistent();
	}

	/** Collects the pre-roll items of pl through the entry hooks into a new queuedItems. */
	protected ArrayList collectItems(Playlist pl) {
		// A new list each time. A list handed to enqueue earlier is left as it was, and isQueued
		// checks only this one.
		queuedItems = new ArrayList();
		// Reset for every sequence, so an exclusive handler can queue one overlay again.
		overlayKinds = 0;
		if (isLogoRequired()) {
			addAsset("LOGO", -1, -1);
		}
		checkSameTitle(pl);
		if (allowsFbiWarning()) {
			showFbiWarning(pl);
		}
		if (allowsDtsLogo()) {
			showDtsLogo(pl);
		}
		addInitialEntries(pl);
		addSpecialItems(pl);
		return queuedItems;
	}

	/** Queues the asset found by PlaylistUtils.findAsset, if any. */
	protected void addAsset(String type, int lang, int code) {
		queuePlaylist(PlaylistUtils.findAsset(type, lang, code), queuedItems);
	}

	/** Adds pl to items unless it is null or already there. */
	protected void queuePlaylist(Playlist pl, ArrayList items) {
		// Duplicates are dropped. An asset queued by two hooks plays once, at its first position.
		if (pl != null && !items.contains(pl)) {
			items.add(pl);
		}
	}

	/** Queues an overlay of the given kind; an exclusive handler keeps the first one only. */
	protected void playOverlay(Playlist overlay, int kind) {
		if (overlay == null) {
			Log.debug("No overlay of kind " + kind);
			return;
		}
		// This checks any kind already queued. With the default kinds, an exclusive handler's FBI
		// warning (1) keeps out the DTS logo (2).
		if (isExclusive() && overlayKinds != 0) {
			return;
		}
		// Kinds are bit flags. The defaults 1 and 2 are separate bits.
		overlayKinds |= kind;
		queuePlaylist(overlay, queuedItems);
	}

	/** Builds the virtual playlist that plays the items; name is the next playlist's name. */
	protected VirtualPlaylist createPlaylist(String name, Playlist[] items) {
		return new VirtualPlaylist(getFeatureName(), ProjectModel.getInstance().getActiveDisc(), name,
				items);
	}

	/**
	 * Plays the items as one virtual playlist followed by next, or followed by the message when
	 * one is given. Without items the message is sent at once. Returns true when playback was
	 * taken over: the items started, or the message's receiver took the waiting playlist.
	 */
	protected boolean enqueue(ArrayList items, Playlist next, IdDataMessage message) {
		if (next != null) {
			// A null next keeps the playlist set earlier, e.g. by playPreAssets or route.
			nextPlaylist = next;
		}
		if (items == null || items.size() == 0) {
			if (message == null) {
				return false;
			}
			// Read before the message goes out, since a receiver may take it through
			// getNextPlaylist.
			Playlist waiting = nextPlaylist;
			startListening();
			sendMessage(null, message);
			// A receiver that goes on with the sequence takes the waiting playlist through
			// getNextPlaylist; if none did, the caller plays its playlist itself.
			return waiting != null && nextPlaylist == null;
		}
		Playlist[] pls = new Playlist[items.size()];
		items.toArray(pls);
		// The sequence carries the name of next, or null when nothing follows it.
		VirtualPlaylist sequence = createPlaylist(next == null ? null : next.Name, pls);
		if (next != null) {
			sequence.setNextPL(next);
		}
		if (message != null) {
			sequence.setEndNotification(message);
		}
		Log.info("Playing " + pls.length + " asset(s) in " + sequence.Name);
		// The waiting playlist started listening in its Play; the assets' start and end are not
		// its own, so it listens again only when it is played after them.
		if (nextPlaylist != null) {
			NotificationCenter.getInstance().removeListenerForAll(nextPlaylist);
		}
		// Listening starts before Play. The start of the first asset then arrives as a queued id
		// and does not end the sequence.
		startListening();
		sequence.Play();
		return true;
	}

	/** Hands over the playlist waiting for the end of the assets; null once handed over. */
	protected Playlist getNextPlaylist() {
		// The playlist is handed out once; later calls return null.
		Playlist next = nextPlaylist;
		nextPlaylist = null;
		return next;
	}

	/**
	 * Sends a message: a Playlist target sends it when it ends, otherwise it is delivered now.
	 */
	protected void sendMessage(Object target, IdDataMessage message) {
		if (message == null) {
			return;
		}
		// For a Playlist target the message is sent when that playlist ends, not now.
		if (target instanceof Playlist) {
			((Playlist) target).setEndNotification(message);
		} else {
			NotificationCenter.getInstance().postQueuedEvent(message);
		}
	}

	//-------------------------------------------------------------------------
	// Notifications
	//-------------------------------------------------------------------------

	/**
	 * Ends the sequence when a playlist other than a queued asset starts (2000), or on a skip
	 * request (3027) when skippable. Always returns true.
	 */
	public boolean receive(int id, Object data) {
		if (id == 2000) {
			// The start notification carries the playlist id as an Integer; any other data is
			// ignored. Starts of queued assets keep the sequence running.
			if (listening && data instanceof Integer && !isQueued(((Integer) data).intValue())) {
				finish();
			}
		} else if (id == 3027 && isSkippable()) {
			finish();
		}
		return true;
	}

	/** Notifications a subclass handles while its sequence runs; 2000 is always added. */
	public int[] listeningOn() {
		return new int[0];
	}

	private boolean isQueued(int playlistId) {
		for (int i = 0; i < queuedItems.size(); i++) {
			if (((Playlist) queuedItems.get(i)).playlistID == playlistId) {
				return true;
			}
		}
		return false;
	}

	private void finish() {
		stopListening();
		onStop();
	}

	private void startListening() {
		// Guarded so the listeners are added once. stopListening has the matching guard.
		if (listening) {
			return;
		}
		listening = true;
		NotificationCenter nc = NotificationCenter.getInstance();
		nc.addListener(2000, this);
		int[] ids = listeningOn();
		for (int i = 0; i < ids.length; i++) {
			nc.addListener(ids[i], this);
		}
	}

	private void stopListening() {
		if (!listening) {
			return;
		}
		listening = false;
		NotificationCenter nc = NotificationCenter.getInstance();
		nc.removeListener(2000, this);
		// listeningOn must return the same ids it returned at startListening, or some listeners
		// stay registered.
		int[] ids = listeningOn();
		for (int i = 0; i < ids.length; i++) {
			nc.removeListener(ids[i], this);
		}
	}
}
