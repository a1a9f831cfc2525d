/*
 * Maps a string key to one of ten classes by lowercasing the key and comparing it with fixed
 * lowercase names. Each class is stored in its own static field the first time its key is
 * requested, and later calls return that field. A field that already holds a value is returned as
 * is, instead of the literal class. An unmatched key yields null.
 */
package unnamed;

public class ClassRegistry
{
	/**
	 * Returns a lazily loaded class for a case-insensitive key, or null for an unknown key.
	 */
	public static Class classForName(String className)
	{
		// Keys must match exactly after lowercasing, so surrounding spaces or hyphens in place of
		// underscores do not match. A null key throws NullPointerException here.
		if (className.toLowerCase().equals("special_feature")) 
		{
			// Assigned only while null, so a value already placed in the field is kept and
			// returned.
			if(specialFeatureClass == null)
			{
				specialFeatureClass = PrimaryPlayItem.class;
			}
			return specialFeatureClass;
		}
		if (className.toLowerCase().equals("feature")) 
		{
			if(featureClass == null)
			{
				featureClass = FeaturePlaylist.class;
			}
			
			return featureClass;
		}
		// The key may be spelled "episode" or "episdoe"; both return the episode playlist class.
		if (className.toLowerCase().equals("episode") || className.toLowerCase().equals("episdoe"))
		{
			if(episodeClass == null)
			{
				episodeClass = EpisodePlaylist.class;
			}
			return episodeClass;
		}
		if (className.toLowerCase().equals("extended_playlist")) 
		{
			if(extendedPlaylistClass == null)
			{
				extendedPlaylistClass = ExtendedPlaylist.class;
			}
			return extendedPlaylistClass;
		}
		if (className.toLowerCase().equals("limited_playlist")) 
		{
			if(limitedPlaylistClass == null)
			{
				// The limited_playlist key resolves to LimitedPlayAction.
				limitedPlaylistClass = LimitedPlayAction.class;
			}
			
			return limitedPlaylistClass;
		}
		if (className.toLowerCase().equals("playlist")) 
		{
			if(playlistClass == null)
			{
				playlistClass = Playlist.class;
			}
			
			return playlistClass;
		}
		if (className.toLowerCase().equals("topmenu_playlist"))
		{
			if(topmenuPlaylistClass == null)
			{
				topmenuPlaylistClass = TopMenuPlaylist.class;
			}
			
			return topmenuPlaylistClass;
		}
		if (className.toLowerCase().equals("virtual_playlist")) 
		{
			if(virtualPlaylistClass == null)
			{
				virtualPlaylistClass = VirtualPlaylist.class;
			}
			return virtualPlaylistClass;
		}
		if (className.toLowerCase().equals("audio_stream")) 
		{
			if(audioStreamClass == null)
			{
				audioStreamClass = AudioStreamEntry.class;
			}
			return audioStreamClass;
		}
		if (className.toLowerCase().equals("subtitle_stream")) 
		{
			if(subtitleStreamClass == null)
			{
				subtitleStreamClass = SubtitleStreamEntry.class;
			}
			
			return subtitleStreamClass;
		}
		// Returns null for any key not listed above, including the empty string.
		return null;
		
	}
	
	/**
	 * One cache field per class. Each starts null and is filled by classForName.
	 */
	static Class specialFeatureClass;
	static Class featureClass;
	static Class episodeClass;
	static Class extendedPlaylistClass;
	static Class limitedPlaylistClass;
	static Class playlistClass;
	static Class topmenuPlaylistClass;
	static Class virtualPlaylistClass;
	static Class audioStreamClass;
	static Class subtitleStreamClass;
}
