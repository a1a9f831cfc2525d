package unnamed;

public class ClassRegistry
{
	/**
	 * Returns a lazily loaded class for a case-insensitive key, or null for an unknown key; a
	 * missing class becomes NoClassDefFoundError.
	 */
	public static Class classForName(String className)
	{
		if (className.toLowerCase().equals("special_feature")) 
		{
			// Each class is looked up once and cached in its static field; this caching is
			// unsynchronized, so concurrent first calls may both load.
			if(specialFeatureClass == null)
			{
				try {
					specialFeatureClass = Class.forName("yw");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			return specialFeatureClass;
		}
		if (className.toLowerCase().equals("feature")) 
		{
			if(featureClass == null)
			{
				try {
					featureClass = Class.forName("ca");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			
			return featureClass;
		}
		// The key must be spelled "episdoe" as written; "episode" falls through and returns null.
		if (className.toLowerCase().equals("episdoe"))
		{
			if(episodeClass == null)
			{
				try {
					episodeClass = Class.forName("aov");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			return episodeClass;
		}
		if (className.toLowerCase().equals("extended_playlist")) 
		{
			if(extendedPlaylistClass == null)
			{
				try {
					extendedPlaylistClass = Class.forName("agj");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			return extendedPlaylistClass;
		}
		if (className.toLowerCase().equals("limited_playlist")) 
		{
			if(limitedPlaylistClass == null)
			{
				try {
					limitedPlaylistClass = Class.forName("acm");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			
			return limitedPlaylistClass;
		}
		if (className.toLowerCase().equals("playlist")) 
		{
			if(playlistClass == null)
			{
				try {
					playlistClass = Class.forName("iu");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			
			return playlistClass;
		}
		if (className.toLowerCase().equals("topmenu_playlist"))
		{
			if(topmenuPlaylistClass == null)
			{
				try {
					topmenuPlaylistClass = Class.forName("ago");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			
			return topmenuPlaylistClass;
		}
		if (className.toLowerCase().equals("virtual_playlist")) 
		{
			if(virtualPlaylistClass == null)
			{
				try {
					virtualPlaylistClass = Class.forName("ajz");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			return virtualPlaylistClass;
		}
		if (className.toLowerCase().equals("audio_stream")) 
		{
			if(audioStreamClass == null)
			{
				try {
					audioStreamClass = Class.forName("tw");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			return audioStreamClass;
		}
		if (className.toLowerCase().equals("subtitle_stream")) 
		{
			if(subtitleStreamClass == null)
			{
				try {
					subtitleStreamClass = Class.forName("aed");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
			}
			
			return subtitleStreamClass;
		}
		return null;
		
	}
	
	/**
	 * Cache fields for classForName, null until the first matching lookup succeeds.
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
