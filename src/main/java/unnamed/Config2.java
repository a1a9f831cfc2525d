package unnamed;

import java.io.File;
import java.io.FileInputStream;

import javax.tv.xlet.XletContext;

import org.bluray.ti.DiscManager;

/**
 * The project configuration. A lazily created singleton whose public fields are filled by
 * ReflectiveXmlLoader from the project file Project/&lt;projectName&gt;.xml under the resource
 * path; the element names are the field names. Config2 must be loaded before the registers are
 * first used, because PlayerRegisters reads its file name from here.
 */
public class Config2 implements Playable
{
    /**
     * Created on the first getInstance and then kept.
     */
    private static Config2 instance;

    /**
     * The folder under BDMV/JAR that holds the resources on a player.
     */
    public static String ResourcesFolder = "00001";
    public static boolean resourcesLoaded = false;
    public static boolean topMenuReached = false;
    public static boolean useNewGraphicsEngine = false;
    public static boolean legacyPlayerSupport = false;
    public static boolean cachingEnabled = false;
    public static boolean menusAutoCachingEnabled = false;
    public static int cacheWidth = 1920;
    public static int cachHeight = 1080;
    /**
     * The largest cached image defaults to half of each cache side: 960 x 540 of 1920 x 1080.
     */
    public static int maxCachedImageWidth = 960;
    public static int maxCachedImageHeight = 540;
    /**
     * Menu languages in the order the disc offers them; the first one is the default.
     */
    public static MenuLanguageManager[] menuLanuguages = new MenuLanguageManager[0];

    public String OrgID;
    public String AppID;
    public String DiscID;
    public String Name;
    public String ResourceSettingsFileName;
    public String PlaybackConfigFilePath;
    public String StreamPropertiesFilePath;
    public String LanguagePropertiesFilePath;
    public String PlayerRegistersFilePath;
    public String StringTableFilePath;
    public String ConstantStringTableFilePath;
    public int DevelopmentMode = 0;
    public boolean KeepLoaderImageInMemory = false;
    public boolean SupportsDiscResumeFunction = false;
    public boolean isDynamicLoadingEnabled = false;
    public boolean InitMenuLang = false;
    public boolean Rental = false;

    public CompositeInfo[] composites;
    public CompositeInfo loadercomposite;
    public SoundEffectState[] audioclips;
    public BitmapFont[] fonts;
    public FileEntry[] initialresources;
    public ProjectState[] states;
    /**
     * Created here so that a file without a loader element still leaves a LoaderConfig.
     */
    public LoaderConfig loader = new LoaderConfig();

    public static Config2 getInstance()
    {
        if (instance == null)
            instance = new Config2();
        return instance;
    }

    /**
     * Reads Project/&lt;projectName&gt;.xml under the resource path into this object. Fields the
     * file does not name keep their values; a missing or broken file is logged, not rethrown.
     */
    public void Load(String projectName)
    {
        // A null name reads Project/Default.xml.
        if (projectName == null)
            projectName = "Default";
        // GetResourcePath ends with a separator, so on the emulator this gives
        // Resources/Project/<name>.xml.
        String path = GetResourcePath() + "Project/" + projectName + ".xml";
        Log.info("Config2::Load() : " + path);
        try
        {
            ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(new File(path))), this);
        } catch (final Exception ex)
        {
            // Every exception is logged and swallowed, so a failed load never stops the caller and
            // unset fields keep their defaults.
            Log.error("exception caught in deserializing " + path + ": ", ex);
        }
    }

    /**
     * On the emulator paths are relative to "Resources/"; otherwise they are built under the
     * bluray.vfs.root property as root/BDMV/JAR/ResourcesFolder/, always ending with a separator.
     */
    public String GetResourcePath()
    {
        if (AppMode.getInstance().isEmulator())
            return "Resources/";
        // Example: root /vfs gives /vfs/BDMV/JAR/00001/ where the separator is '/'.
        return System.getProperty("bluray.vfs.root") + File.separator + "BDMV" + File.separator + "JAR"
                + File.separator + ResourcesFolder + File.separator;
    }

    /**
     * The playback files (playback, stream, language and register XML, fp_config.txt) sit in
     * "Playback/" in project mode and beside the other resources otherwise.
     */
    public String GetPlaybackResourcePath()
    {
        if (AppMode.getInstance().isProjectMode())
            return GetResourcePath() + "Playback/";
        return GetResourcePath();
    }

    /**
     * On a player the organisation, application and disc IDs come from the xlet and the disc;
     * without a context (the PC) the configured values stay.
     */
    public void InitPlayerRelatedSettings(XletContext context)
    {
        if (context == null)
            return;
        // Each ID keeps its configured value when the xlet has no such property.
        Object orgId = context.getXletProperty("dvb.org.id");
        if (orgId != null)
            OrgID = orgId.toString();
        Object appId = context.getXletProperty("dvb.app.id");
        if (appId != null)
            AppID = appId.toString();
        try
        {
            // A failure here only logs a warning; DiscID keeps its configured value.
            DiscID = DiscManager.getDiscManager().getCurrentDisc().getId();
        } catch (Exception e)
        {
            Log.warn("Config2: disc id not available: " + e);
        }
    }

    public boolean isRental()
    {
        return Rental;
    }

    public static MenuLanguageManager[] getMenuLanuguages()
    {
        // Returns the array itself, so changes made through it are seen here.
        return menuLanuguages;
    }

    /**
     * The code of the first menu language, or "eng" when the project lists none.
     */
    public static String GetDefaultMenuLanguage()
    {
        if (menuLanuguages.length == 0 || menuLanuguages[0] == null)
            return "eng";
        // Null when the first entry has no code.
        return menuLanuguages[0].mLanguageStr;
    }

    /**
     * Compares the three-letter codes case-insensitively.
     */
    public static boolean IsMenuLanguageSupported(String lang)
    {
        for (int i = 0; i < menuLanuguages.length; i++)
        {
            // Null entries and entries without a code are skipped; a null lang matches none.
            if (menuLanuguages[i] != null && menuLanuguages[i].mLanguageStr != null
                    && menuLanuguages[i].mLanguageStr.equalsIgnoreCase(lang))
                return true;
        }
        return false;
    }
}
