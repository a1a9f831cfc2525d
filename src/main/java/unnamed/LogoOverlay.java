/*
 * Overlay manager singleton that plays an FBI warning clip and, when the current audio is
 * DTS-encoded, a DTS logo clip. Each show method first looks the clip up as a playlist asset,
 * falls back to a named playlist on the active disc, and then hands the result to playOverlay with
 * its kind constant.
 */
package unnamed;

public class LogoOverlay extends OverlayManager {

	
	//-------------------------------------------------------------------------
	// Singleton access and construction
	//-------------------------------------------------------------------------
	
	static LogoOverlay instance;
	
	//-------------------------------------------------------------------------
	/**
	 * Get the singleton instance of this class.
	 * @return the singleton instance.
	 */
	public static OverlayManager getInstance() {
		
		// The instance is created on the first call, and every later call returns that same
		// instance.
		if (instance == null) {
			instance = new LogoOverlay();
		}
		
		return instance;
	}

	//-------------------------------------------------------------------------
	/**
	 * Constructor. Not public, because this is a singleton.
	 */
	protected LogoOverlay() {
		// Empty.
	}


	//-------------------------------------------------------------------------
	// Subclassification
	//-------------------------------------------------------------------------
	
	//-------------------------------------------------------------------------
	protected boolean allowsFbiWarning() {
		
		return true;
	}

	//-------------------------------------------------------------------------
	protected boolean allowsDtsLogo() {

		return true;
	}
	
	/** Overridden for convenience. */
	public void onReset () {
		
	}
	
	//-------------------------------------------------------------------------
	public boolean isPersistent() {
		return true;
	}
	

	//-------------------------------------------------------------------------
	public boolean isSkippable() {
		return true;
	}

	//-------------------------------------------------------------------------
	protected boolean isExclusive() {
	
		return false;
	}

	
	//-------------------------------------------------------------------------
	// Implementation
	//-------------------------------------------------------------------------
	
	//-------------------------------------------------------------------------
	protected void showFbiWarning(Playlist movie) {
		
		Playlist fbiMovie = PlaylistUtils.findAsset("FBI", -1, -1);
		// The asset lookup found nothing, so the active disc is searched by playlist name instead.
		// The result goes to playOverlay in either case.
		if (fbiMovie == null) {
			// fall back to lookup by playlist name
			Disc2 disc = ProjectModel.getInstance().getActiveDisc();
			fbiMovie = disc.GetPL("LPL_FBI Warning");
		}
		
		playOverlay(fbiMovie, fbiWarningKind);
	}


	//-------------------------------------------------------------------------
	protected void showDtsLogo(Playlist movie) {
		
		AudioStreamEntry audioStream
				= movie.getAudioStreamByID(movie.getStreamSettings().getCurrentAudioStreamID());
		
		// No logo is shown when there is no stream for the current audio stream ID, or when that
		// stream has no stream info.
		if (audioStream == null || audioStream.getStreamInfo() == null) {
			return;
		}
		
		String encodingType = audioStream.getStreamInfo().getEncodingType();
		// The match ignores case and accepts a substring, so an encoding type of "dts-hd" becomes
		// "DTS-HD", indexOf returns 0 and the logo is shown. A null encoding type shows nothing.
		if (encodingType == null || encodingType.toUpperCase().indexOf("DTS") < 0) {
			return;
		}
		
		Playlist dtsMovie
				= PlaylistUtils.findAsset("LOGO", -1, 208);
		// This uses the same name fallback as the FBI warning, here with the playlist named
		// DTS_Logo.
		if (dtsMovie == null) {
			// fall back to lookup by playlist name
			Disc2 disc = ProjectModel.getInstance().getActiveDisc();
			dtsMovie = disc.GetPL("DTS_Logo");
		}
		
		playOverlay(dtsMovie, dtsLogoKind);
	}


}
