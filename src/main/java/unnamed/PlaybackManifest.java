package unnamed;

/**
 * The root of the playback manifest: attributes of the project and the discs with their
 * playlists.
 */
public class PlaybackManifest implements Playable {
    /**
     * These are public because ReflectiveXmlLoader fills only public fields.
     */
    public ManifestAttribute Attribute[];
    public PlaylistManifest Disc[];
}
