/*
 * Manifest part holding public attribute and per-title arrays.
 */
package unnamed;

public class PlaylistManifest implements ManifestPart, Playable
{
  public ManifestAttribute[] Attribute;
  public TitleInfo[] Playlist;
}
