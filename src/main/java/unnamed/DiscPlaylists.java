/*
 * Playable record of one disc's ID, its top-menu playlist, and public arrays that group its
 * playlists by kind.
 */
package unnamed;

public class DiscPlaylists implements Playable {
	public int Disc_ID;
	public PlaylistInfo aTopMenuPL;
	public PlaylistInfo[] VirtualPLs;
	public PlaylistInfo[] ExtendedPLs;
	public PlaylistInfo[] Playlists;
	public PlaylistInfo[] FeaturePLs;
	public PlaylistInfo[] SecondaryFeaturePLs;

	public PlaylistInfo[] EpisodePLs;

	public PlaylistInfo[] LimitedPLs;
	
	public PlaylistInfo[] SFPlaylists;
}
