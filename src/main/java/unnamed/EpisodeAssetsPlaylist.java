package unnamed;

public class EpisodeAssetsPlaylist extends OverlayManager {
    static EpisodeAssetsPlaylist instance;

    /**
     * Created on the first call and reused afterwards; the protected constructor keeps other
     * callers on this path.
     */
    public static OverlayManager getInstance() {
        if (instance == null) {
            instance = new EpisodeAssetsPlaylist();
        }
        return instance;
    }

    protected EpisodeAssetsPlaylist() {
    }

    public boolean canSeek() {
        return true;
    }

    public boolean isRepeatable() {
        return false;
    }

    protected boolean isEditable() {
        return false;
    }

    protected void addCopyrightNotice(Playlist pl) {
        VirtualPlaylist vpl = null;
        if (ProjectModel.getInstance().getActiveDisc().getCurrentPL() instanceof VirtualPlaylist)
            vpl = (VirtualPlaylist) ProjectModel.getInstance().getActiveDisc().getCurrentPL();
        // vpl is non-null only when the current playlist is a VirtualPlaylist, so otherwise only
        // identity between pl and the current playlist counts.
        if (pl == ProjectModel.getInstance().getActiveDisc().getCurrentPL() ||
                (vpl != null && vpl.isLastPlaylist(pl.playlistID)))
            addAsset("COPYRIGHT", LanguageRegistry.ENGLISH_CODE_INT, -1);
    }

    protected VirtualPlaylist createPlaylist(String name, Playlist[] items) {
        VirtualPlaylist vpl = new VirtualPlaylist(getPlaylistName(), ProjectModel.getInstance().getActiveDisc(), name, items);
        vpl.canBeReturnedTo = false;
        return vpl;
    }

    public String getPlaylistName() {
        return "FoxEpisodeAssetsPL";
    }

    protected void onItemChanged(Playlist arg0) {
    }

    public void onActivate() {
    }
}
