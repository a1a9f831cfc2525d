/*
 * An overlay feature, kept as a single instance, that arranges for an FBI warning playlist to play
 * ahead of a selected playlist. checkSameTitle queues the logo and, when both share one title, the
 * warning too. tryPlay then either enqueues the collected items alone or adds a request message.
 * In loader mode that request is a 2027 message carrying an "FBI" AssetInfo, which receive answers
 * by playing the language-matched warning chained to the next playlist. The fbiDone flag is shared
 * by these paths and skipIfPlayed.
 */
package unnamed;

import java.util.ArrayList;

public class FbiWarningFeature extends OverlayManager {

	protected FbiWarningFeature() {
	}

	/**
	 * Set by checkSameTitle and playFbiAsset and read by skipIfPlayed; nothing here clears it.
	 */
	public boolean fbiDone = false;
	private boolean sameTitleAsLogo = false;

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	public boolean isSkippable() {
		return true;
	}

	static FbiWarningFeature instance;

	public static OverlayManager getInstance() {
		if (instance == null) {
			instance = new FbiWarningFeature();
		}
		return instance;
	}

	@Override
	protected boolean isLogoRequired() {
		return false;
	}

	@Override
	protected void onPlayStart(Playlist pl) {
	}

	@Override
	public boolean tryPlay(Playlist pl) {
		if (pendingCheck) {
			// The inherited pendingCheck is replaced by computePendingCheck's result, so whether a
			// later call enqueues again depends on that result.
			pendingCheck = computePendingCheck();
			ArrayList itemSequence = collectItems(pl);
			// Only checkSameTitle sets this, after it has queued the warning itself, so no asset
			// request is attached.
			if (sameTitleAsLogo) {
				return enqueue(itemSequence, pl, null);
			} else {
				// get assets for playback
				if (AppMode.getInstance().isLoaderMode()) {
					return enqueue(itemSequence, null, new IdDataMessage(2027, new AssetInfo("FBI", -1)));
				} else {
					return enqueue(itemSequence, null, new IdDataMessage(3022, "FBIWarning"));
				}
			}
		}
		return false;
	}

	@Override
	protected void checkSameTitle(Playlist pl) {
		Playlist logo = PlaylistUtils.findAsset("LOGO", -1, -1);
		queuePlaylist(logo, queuedItems);
		Playlist fbi = getFbiAsset();
		Integer logoTitle = ProjectModel.getInstance().getActiveDisc().getTitleFromPL(logo.Name);
		Integer fbiTitle = fbi == null ? null
				: ProjectModel.getInstance().getActiveDisc().getTitleFromPL(fbi.Name);
		if (logoTitle != null && fbiTitle != null && logoTitle.equals(fbiTitle)) {
			sameTitleAsLogo = true;
			queuePlaylist(fbi, queuedItems);
			fbiDone = true;
		}
	}

	private void playFbiAsset() {
		fbiDone = true;
		Playlist fbi = getFbiAsset();
		if (fbi != null) {
			fbi.setNextPL(getNextPlaylist());
			fbi.Play();
		}
	}

	protected Playlist getFbiAsset() {
		Playlist fbi = null;
		// Only PSR16 equal to the Spanish code picks the Spanish asset; any other value falls back
		// to English. Either lookup can return null.
		if (RegisterAccess.getPsr16(true) == LanguageRegistry.SPANISH_CODE_INT) {
			fbi = PlaylistUtils.findAsset("FBI", LanguageRegistry.SPANISH_CODE_INT, -1);
		} else {
			fbi = PlaylistUtils.findAsset("FBI", LanguageRegistry.ENGLISH_CODE_INT, -1);
		}
		return fbi;
	}

	@Override
	public void onStop() {
	}

	public int[] listeningOn() {
		return new int[] { 2027 };
	}

	/**
	 * Always reports true; only an "FBI" AssetInfo sent to 2027 triggers playback.
	 */
	public boolean receive(int dest, Object data) {
		if (dest == 2027) {
			if (data != null && data instanceof AssetInfo) {
				if ("FBI".equals(((AssetInfo) data).getAssetType())) {
					playFbiAsset();
				}
			}
		}
		return true;
	}

	@Override
	public String getFeatureName() {
		return "FeatureAssetsVPL";
	}

	public boolean skipIfPlayed(Playlist pl, int lastScene) {
		// Enters when the playlist was not played from the start and either lastScene is 0 or it
		// is negative on a non-resumable playlist; for example, lastScene -1 with CanBeResumed()
		// false enters.
		if (((!pl.CanBeResumed() && lastScene < 0) || lastScene == 0) && !pl.isPlayedFromStart()) {
			if (!fbiDone) {
				Log.debug("fbi NOT DONE");
				Reset();

				// Resets play counts on queued limited-play items so they can play again after
				// Reset.
				if (queuedItems != null && queuedItems.size() > 0) {
					for (int i = 0; i < queuedItems.size(); i++) {
						Playlist q_pl = (Playlist) queuedItems.get(i);
						if (q_pl instanceof LimitedPlayAction) {
							((LimitedPlayAction) q_pl).setPlayCount(0);
						}
					}
				}
				pl.setAssetsPlayed(true);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public boolean shouldPlay(Playlist pl) {
		int lastScene = pl.getSceneNo();
		return skipIfPlayed(pl, lastScene);
	}
}
