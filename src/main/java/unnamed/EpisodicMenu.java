/*
 * Lazily created singleton overlay that queues the opening assets and reacts to two event types.
 * addInitialEntries adds INTERPOL entries chosen from the getPsr16 and getPsr17 values, then
 * disclaimer, MPAA warning, forced trailer and logo entries. receive answers event 3027 with a
 * 3020 message. On event 2027 carrying an "FBI" AssetInfo it plays the FBI asset, chained after a
 * FW_UPDATE asset when one exists.
 */
package unnamed;

public class EpisodicMenu extends OverlayManager {
	static EpisodicMenu instance;
	protected boolean skipEnabled;
	protected boolean autoPlayEnabled;
	
	/**
	 * Declared as OverlayManager, so callers cast the result to reach the skip and auto-play
	 * setters.
	 */
	public static OverlayManager getInstance() {
		if (instance == null) {			
            instance = new EpisodicMenu();
        }		
        return instance;
	}

	protected EpisodicMenu() {		
	}

	public boolean isMenuLoaded() {
		return false;
	}

	protected boolean isSkippable() {
		return true;
	}

	public boolean isDisplayable() {
		return true;
	}

	protected boolean isStopOnExit() {
		return false;
	}

	protected void onPlayStarted(Playlist playlist) {
	}

	protected void addInitialEntries(Playlist playlistController) {
		// Example: a getPsr16 value other than French with a French getPsr17 value adds two
		// INTERPOL entries, English first, then French.
		if (RegisterAccess.getPsr16(true) == LanguageRegistry.FRENCH_CODE_INT) {
			addAsset("INTERPOL", LanguageRegistry.FRENCH_CODE_INT, -1);
		} else {
			addAsset("INTERPOL", LanguageRegistry.ENGLISH_CODE_INT, -1);
			// If audio language is not french play the French INTERPOL, if any
			if (RegisterAccess.getPsr17(true) == LanguageRegistry.FRENCH_CODE_INT) {
				addAsset("INTERPOL", LanguageRegistry.FRENCH_CODE_INT, -1);
			}
		}
		addAsset("DISCLAIMER", -1, 206);
		// The MPAA entry takes its third argument from the project's MPAARating.
		addAsset("MPAA_WARNING", -1, ProjectModel.getInstance().MPAARating);
		addAsset("FORCED_TRAILER", -1, -1);
		addAsset("LOGO", -1, -1);		
	}

	public void onEnter() {
	}

	private void playFbiAsset() {
		Playlist fbi = null;
		
		// The FBI asset is Spanish when getPsr16 is Spanish and English otherwise.
		if (RegisterAccess.getPsr16(true) == LanguageRegistry.SPANISH_CODE_INT) {
			fbi = PlaylistUtils.findAsset("FBI", LanguageRegistry.SPANISH_CODE_INT, -1);
		} else {
			fbi = PlaylistUtils.findAsset("FBI", LanguageRegistry.ENGLISH_CODE_INT, -1);
		}

        // FW Update is played first, if any
		Playlist fwUpdate = PlaylistUtils.findAsset(
				"FW_UPDATE", -1, -1);
		
        // Title.Name is read without a check, so getOpeningTitle must return a title here.
        Title2 title = getOpeningTitle();
        String entryTitleName = title.Name;

        // With both assets, FW_UPDATE plays and chains to FBI. With FBI only, FBI plays alone.
        // With FW_UPDATE only, nothing is played. The 3022 end notification always goes on the FBI
        // playlist.
        if (fwUpdate != null) {
        	if (fbi != null) {
        		fwUpdate.setNextPL(fbi);
            	fbi.setEndNotification(3022, entryTitleName);
        		fwUpdate.Play();
        	}
        } else { // No FW Update
        	if (fbi != null) {
        		fbi.setEndNotification(3022, entryTitleName);
                fbi.Play();
        	}
        }
	}

    /**
     * Lookups go by "OpeningSequence", then "OpenSeq_BDJO", then the title number. The first
     * non-null title wins, and the result can still be null.
     */
    private Title2 getOpeningTitle() {
        Title2 title = ProjectModel.getInstance().getActiveDisc().getTitle("OpeningSequence");
        if (title == null) {
            title = ProjectModel.getInstance().getActiveDisc().getTitle("OpenSeq_BDJO");
            if (title == null) {
                title = ProjectModel.getInstance().getActiveDisc().getTitle(ProjectModel.OPEN_SEQ_TITLE_NUMBER);
            }
        }
        return title;
    }
	
	/**
	 * Both handled branches still fall through to super.receive, whose result is returned.
	 */
	public boolean receive(int eventType, Object data) {
		if (eventType == 3027) {
			this.sendMessage(null, new IdDataMessage(3020, null));
		} else if (eventType == 2027) {
			// FBI asset event: play the FW update (if any) and the FBI warning
			if (data != null && data instanceof AssetInfo) {
				if ("FBI".equals(((AssetInfo) data).getAssetType())) {
					playFbiAsset();
				}
			}
		}
		return super.receive(eventType, data);
	}
	
	public boolean isAutoPlayEnabled() {
		return autoPlayEnabled;
	}

	public void setAutoPlayEnabled(final boolean flag) {
		this.autoPlayEnabled = flag;
	}

	public boolean isSkipEnabled() {
		return skipEnabled;
	}

	public void setSkipEnabled(final boolean flag) {
		this.skipEnabled = flag;
	}

	/**
	 * These event types must match the branches tested in receive.
	 */
	public int[] listeningOn() {
		return new int[]{3027, 2027};
	}
	
	public String getAssetName() {
		return "FoxEpisodicMenuAssets";
	}
}
