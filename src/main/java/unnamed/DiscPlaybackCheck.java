/*
 * Filter that ignores its argument and passes unless the active disc's current playlist is HD, or
 * is SD while full-screen SD is on.
 */
package unnamed;

public class DiscPlaybackCheck implements Filter
{
    public boolean evaluate(Object obj)
    {
        Disc2 disc = ProjectModel.getInstance().getActiveDisc();
        Playlist playlist = disc.getActualPL();
        if (playlist != null && (playlist.IsHD() || playlist.IsSD() && BookmarkManager.isFullScreenSD()))
        {
            return false;
        }
        return true;
    }
}
