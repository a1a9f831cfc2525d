package unnamed;

/**
 * A section of the playback manifest (a disc's playlists, or a title) read by PlaybackXmlLoader.
 */
public interface ManifestPart extends Playable {
}
