package unnamed;

import java.util.ArrayList;

/**
 * Asset handler of the start-up warnings shown before a top menu: after the common entries it
 * runs onStart, the showWarnings hook and onEnd, which queue the warning assets through
 * addAsset and queueLanguageWarnings.
 */
public abstract class WarningScreenBase extends OverlayManager {

	protected WarningScreenBase() {
	}

	/** Called before the warnings of pl are queued. */
	protected void onStart(Playlist pl) {
	}

	/** Called after the warnings of pl are queued. */
	protected void onEnd(Playlist pl) {
	}

	/**
	 * Queues the warnings shown before pl. By default the logo, then the language warnings for
	 * the menu, audio and subtitle languages of PSR 18, 16 and 17.
	 */
	protected void showWarnings(Playlist pl) {
		addAsset("LOGO", -1, -1);
		// The final true makes a language without its own warning show the English one.
		queueLanguageWarnings(RegisterAccess.getPsr18(true), RegisterAccess.getPsr16(true),
				RegisterAccess.getPsr17(true), true);
	}

	protected ArrayList collectItems(Playlist pl) {
		// The common entries are collected before any warning is queued.
		ArrayList items = super.collectItems(pl);
		// The hooks run in this fixed order around showWarnings, so subclasses can add assets
		// before or after the default ones.
		onStart(pl);
		showWarnings(pl);
		onEnd(pl);
		return items;
	}

	/**
	 * Queues the WARNING assets of the menu, audio and subtitle languages, in this order; a
	 * language shared with an earlier one adds nothing. With englishFallback set, a language
	 * that has no WARNING asset gets the English one.
	 */
	protected void queueLanguageWarnings(int menuLang, int audioLang, int subtitleLang,
			boolean englishFallback) {
		// This call order sets the queue order: menu, then audio, then subtitle warning.
		queueLanguageWarning(menuLang, englishFallback);
		queueLanguageWarning(audioLang, englishFallback);
		queueLanguageWarning(subtitleLang, englishFallback);
	}

	private void queueLanguageWarning(int lang, boolean englishFallback) {
		Playlist warning = PlaylistUtils.findAsset("WARNING", lang, -1);
		if (warning == null && englishFallback) {
			warning = PlaylistUtils.findAsset("WARNING", LanguageRegistry.ENGLISH_CODE_INT, -1);
		}
		// warning may still be null here when no asset is found and there is no fallback.
		queuePlaylist(warning, queuedItems);
	}
}
