/*
 * Plain data holder for a playlist entry: name, id, start and end times, a standard-definition
 * flag and named chapter points.
 */
package unnamed;

public class PlaylistItem implements Playable {
    public String Name;
    public int playlistID;
    public float StartTime;
    public float EndTime;
    public boolean Standard_Definition;
    public NamedTimePoint[] Chapters;
}
