package Loaders;

import unnamed.Playlist;

/**
 * Playlists the menu registrations depend on. Each stays null when the disc lacks it, and the
 * registrations that need it are skipped then. ProjectBootstrap.initialize fills them.
 */
public class PlaylistHolder {

    /** The playlist the timeline and bookmark screens work on: the first main feature. */
    public static Playlist bookmarkPlaylist;

    /** The feature whose subtitles are chosen in the commentary menu; its menu shows 1010. */
    public static Playlist primaryPlaylist;

    /** The feature whose skin is chosen when its menu shows (1010). */
    public static Playlist secondaryPlaylist;
}
