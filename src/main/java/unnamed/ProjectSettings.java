/*
 * Singleton holding the project's resource lists and loader layout. Load fills them by parsing the
 * settings XML into this object with ReflectiveXmlLoader; LoadFromProjectSettings copies them from
 * Config2 instead. Load logs any parse failure and still goes on to register loadercomposite with
 * ImageRepository, so that step runs even when parsing failed.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;

public class ProjectSettings implements Playable
{
	public String GetResourcePath()
	{
		// In emulator mode paths are relative to "Resources/". Otherwise they start from the
		// bluray.vfs.root property; if that property is unset, the path begins with the text null.
		if(AppMode.getInstance().isEmulator())
		return "Resources/";
		else
		return System.getProperty("bluray.vfs.root")+File.separator+"BDMV"+File.separator+"JAR"+File.separator+Config2.ResourcesFolder+File.separator;	
	}
	public static ProjectSettings getInstance()
	{
		if (instance == null)
			instance = new ProjectSettings();
		return instance;
	}
	public ProjectState getStateByID(String id)
	{
		if (states != null)
		{
			// Both sides are lowercased, so matching ignores case. The first match wins, and a
			// null id throws NullPointerException.
			for (int l = 0; l < states.length; l++)
				if (states[l].ID.toLowerCase().equals(id.toLowerCase()))
				{
					return states[l];
				}
			return null;
		}
		else
			return null;
	}
	
	public static String ResourcePath;
    public CompositeInfo[] composites;
    public FileEntry[] initialresources;
    public CompositeInfo loadercomposite;
    public ProjectState[] states;
    public BitmapFont[] fonts;
    public SoundEffectState[] audioclips;
    public String loadertype;
    public String[] loaderregions;
    public String loaderProgressText;
    public int loaderinterval;
    public int loaderPosX = -1;
    public int loaderPosY = -1;

    private static ProjectSettings instance;

	public void Load(final String s)
	{
	    Log.info("ProjectSettings::Load() : begin");
		FileInputStream fileInputStream;
		try
		{
		    String projectFoldername = "";
			// Only the emulator layout adds a Project/ subfolder before the settings file name.
			if(AppMode.getInstance().isEmulator())
			projectFoldername = "Project/";
			fileInputStream = new FileInputStream(new File(GetResourcePath()+projectFoldername+Config2.getInstance().ResourceSettingsFileName));
	        XmlInputSource xmlSource = new XmlInputSource(fileInputStream);
			ReflectiveXmlLoader.parse(xmlSource, this);
		} catch (final Exception ex)
		{
			Log.info("exception caught in deserializing projectsettings.xml: " + ex);
			ex.printStackTrace();
		}

		// initialise the loader composite
		Log.info("Loading loader composite...");
		try
		{
			ImageRepository.getInstance().addComposite(loadercomposite);
		} catch (final Exception ex)
		{
			Log.error("exception caught in loading loader composites: ", ex);
		}
	}

	/**
	 * Assigns the same array objects that Config2 holds, so later changes to those arrays show
	 * here. config.loader must be non-null.
	 */
	public void LoadFromProjectSettings()
	{
		final Config2 config = Config2.getInstance();
		composites = config.composites;
		audioclips = config.audioclips;
		fonts = config.fonts;
		initialresources = config.initialresources;
		loadercomposite = config.loadercomposite;
		loaderPosX = config.loader.loaderPosX;
		loaderPosY = config.loader.loaderPosY;
		loaderregions = config.loader.loaderregions;
		loadertype = config.loader.loadertype;
		loaderProgressText = config.loader.loaderProgressText;
		loaderinterval = config.loader.loaderinterval;
		states = config.states;
	}
}
