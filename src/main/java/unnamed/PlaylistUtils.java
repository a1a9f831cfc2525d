package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * The PlaylistUtils class holds common functions for Playlist assets and their resources.
 */
public class PlaylistUtils
{
	private static Map assetCache = null;
	private static OverlayManager defaultResource = null;
	private static PlaylistUtils instance = null;
	
	public static PlaylistUtils getInstance()
	{
		if (instance == null)
			instance = new PlaylistUtils();
		return instance;
	}
	
	/*
	 * Plays the assets still due for pl through its resource, then the playlist named nextPlName
	 * (the message, when given, is sent at the end of the assets instead). Without a resource, or
	 * when the resource starts nothing, the named playlist plays at once, or pl when the name is
	 * not found.
	 */
	public void play(Playlist pl, IdDataMessage message, String nextPlName)
	{
		OverlayManager r = pl.getAssetsHandler();
		if (r != null && r.route(pl, message, nextPlName))
			return;
		Playlist next = ProjectModel.getInstance().getActiveDisc().GetPL(nextPlName);
		if (next != null)
			next.Play();
		else
			pl.Play();
	}
	
	/*
	 * This function will return a Resource for the passed Playlist object. A resource registered through
	 * putResource for the Playlist's name is returned first; otherwise the one chosen based on the current
	 * Studio and what kind of Playlist it is.
	 */
	public static OverlayManager getResource(Playlist pl)
	{
		// A resource stored through putResource under the Playlist's name wins over every studio
		// rule below.
		if (assetCache != null)
		{
			OverlayManager r = (OverlayManager)assetCache.get(pl.Name);
			if (r != null)
				return r;
		}
		if (ProjectModel.getInstance().Studio == 4)
		{
			if (ProjectModel.getInstance().Type == 1)
			{
				// A VirtualPlaylist counts as an EpisodePlaylist when it wraps that type.
				if (pl instanceof EpisodePlaylist || (pl instanceof VirtualPlaylist && ((VirtualPlaylist)pl).getPlsType() == EpisodePlaylist.class))
				{
					// Region code 1 takes the loader; every other region takes the factory.
					if (RegisterAccess.getRegionCode() == 1)
					{
						return EpisodicMenu.getInstance();
					}
					return OverlayEventHandler.getInstance();
				}
				else if (pl instanceof TopMenuPlaylist)
				{
					// A resource set through setDefaultResource or initDefaultResource replaces
					// the built-in choice for TopMenuPlaylist.
					if (defaultResource != null)
						return defaultResource;
					return HomeMenu.getInstance();
				}
			}
			else
			{
				if (pl instanceof FeaturePlaylist)
				{
					return LogoOverlay.getInstance();
				}
				else if (pl instanceof TopMenuPlaylist)
				{
					if (defaultResource != null)
						return defaultResource;
					return DefaultHandler2.getInstance();
				}
			}
		}
		else if (ProjectModel.getInstance().Studio == 0)
		{
			if (pl instanceof FeaturePlaylist)
			{
				return FbiWarningFeature.getInstance();
			}
		}
		else if (ProjectModel.getInstance().Studio == 1)
		{
			if (pl instanceof FeaturePlaylist)
			{
				return EpisodeAssetsPlaylist.getInstance();
			}
			else if (pl instanceof TopMenuPlaylist)
			{
				if (defaultResource != null)
					return defaultResource;
				return StartupWarningsScreen.getInstance();
			}
		}
		// Null when no rule matches the studio, type and Playlist class, for example any studio
		// other than 0, 1 or 4.
		return null;
	}
	
	public static Playlist findAsset(String type, int lang, int code)
	{
		ArrayList assetList = ProjectModel.getInstance().getActiveDisc().getAssets();
		// A lang or code of -1 acts as a wildcard.
		int index = indexOfAsset(assetList, type, lang, code);
		if (index >= 0 && index < assetList.size())
			return (Playlist)assetList.get(index);
		return null;
	}
	
	/**
	 * Returns the index of the first asset matching type, language and code. If none matches the
	 * code, it returns the last asset that matched type and language. If the type never matches,
	 * or the list or type is null, it returns -1.
	 */
	public static int indexOfAsset(ArrayList assetList, String type, int lang, int code)
	{
		int result = -1;
		if (assetList != null)
		{
			for (int i=0; i < assetList.size(); i++)
			{
				Playlist a1 = null;
				if (assetList.get(i) != null)
					a1 = (Playlist)assetList.get(i);
				if (a1 != null && type != null && (type.equals(a1.getAssetType())))
				{
					if (lang == -1 || lang == LanguageRegistry.packCode(a1.getLanguage()))
					{
						result = i;
						// For MPAA_WARNING and AGE_WARNING the code may also match the MPAA rating
						// instead of the qualifier.
						if (code == -1 || code == a1.getQualifier() || ("MPAA_WARNING".equals(type) && code == a1.getMPAARating()) ||
								"AGE_WARNING".equals(type) && code == a1.getMPAARating())
							break;
					}
				}
			}
		}
		return result;
	}
	
	public static String getError201Name()
	{
		Playlist a = findAsset("ERROR", -1, 201);
		return (a == null ? null : a.Name);
	}
	
	public static String getError200Name()
	{
		Playlist a = findAsset("ERROR", -1, 200);
		return (a == null ? null : a.Name);
	}
	
	public static void initDefaultResource(int studio, int type)
	{
		// Runs only while no default is set, so a resource given earlier through
		// setDefaultResource is kept.
		if (defaultResource == null && studio == 4)
		{
			if (type == 1)
				defaultResource = HomeMenu.getInstance();
			else
				defaultResource = DefaultHandler2.getInstance();
		}
	}
	
	public static void setDefaultResource(OverlayManager r)
	{
		defaultResource = r;
	}
	
	public static OverlayManager getDefaultResource()
	{
		return defaultResource;
	}
	
	public static void putResource(String pl, OverlayManager resource)
	{
		if (assetCache == null)
			assetCache = new HashMap();
		assetCache.put(pl, resource);
	}
}
