package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;

import javax.tv.xlet.XletContext;

/**
 * A lazily created singleton. getInstance is not synchronized.
 */
public class AppMode
{
    private static AppMode instance;
    private boolean toLoader = false;

    public Container container;
    private XletContext mXletContext;
    public static DirtyRectCanvas playerController;

    /**
     * These default to 1920x1080 until init supplies the real size.
     */
    public int screenWidth = 1920, screenHeight = 1080;
    public Graphics2D frontGraphics;
    public Graphics2D backGraphics;
    public Image backgroundImage;
    public ArrayList items;
    public String projectName;
    public PlaybackControl stateHandler;

    public XletContext getXletContext()
    {
        return mXletContext;
    }

    private boolean enabled = false;
    public boolean ready = false;
    private boolean active = false;
    private boolean topMenuOnly = false;

    /**
     * Set together with the loader mode by LauncherFrame, the only caller of setLoaderMode, and
     * never by init or initSettings: true only inside the PC launcher, so every PC-mode query
     * below answers false on a player.
     */
    private boolean pcLauncher = false;
    private boolean immediate = false;
    private boolean menuMode = false;
    private boolean navigationMode = false;
    private boolean restricted = false;
    private boolean colorKeysSkipped = false;

    /**
     * This xlet is the disc's top menu, so PlayerController plays top menu playlists itself;
     * when cleared it parks them and calls resumePlayback instead.
     */
    public boolean IsATopMenu = true;
    public boolean executerStopped = false;
    /**
     * The screen the menus are drawn on (the HScene on a player, the launcher frame on the PC),
     * its component and its front graphics; set by init.
     */
    public Container scene;
    public Component canvas;
    public Graphics graphics;

    
    public static AppMode getInstance()
    {
        if (instance == null)
            instance = new AppMode();
        return instance;
    }

    public void init(XletContext context, DirtyRectCanvas controller, Container cont, Graphics2D front, Graphics2D back, Image backgroundImage, int width, int height, boolean flag)
    {
        mXletContext = context;
        container = cont;
        scene = cont;
        canvas = cont;
        graphics = front;
        toLoader = flag;
        playerController = controller;
        screenWidth = width;
        screenHeight = height;
        frontGraphics = front;
        backGraphics = back;
        this.backgroundImage = backgroundImage;
        SceneResizer.getInstance();
    }

    public void dispose()
    {
        ImageLoader.release(backgroundImage);

        if (frontGraphics != null)
        {
            frontGraphics.dispose();
        }
        if (backGraphics != null)
        {
            backGraphics.dispose();
        }
    }

    public void initSettings(XletContext context, boolean flag)
    {
        mXletContext = context;
        toLoader = flag;
        Config2.getInstance().InitPlayerRelatedSettings(mXletContext);
    }

    /**
     * When topMenuOnly is set, start, update and stop do nothing until Config2.topMenuReached. The
     * active flag keeps onStart from running twice without a stop in between. stateHandler must be
     * set first.
     */
    public void start()
    {
        if ((!topMenuOnly || Config2.topMenuReached) && !active)
        {
            active = true;
            stateHandler.onStart();
        }
    }

    public void update(int itemCount)
    {
        if (active && (!topMenuOnly || Config2.topMenuReached))
        {
            // itemCount here is a progress value. loadResources passes its running total.
            stateHandler.onSeek(itemCount);
        }
    }

    public void stop()
    {
        if (active && (!topMenuOnly || Config2.topMenuReached))
        {
            stateHandler.onStop();
            active = false;
            // The loader image is released unless the config keeps it in memory.
            if (!Config2.getInstance().KeepLoaderImageInMemory)
                getInstance().releaseLoaderImage();
            // This clears a fixed 1920x1080 area whatever screenWidth and screenHeight are, and
            // needs container to be set.
            StringUtil.clearAndSync(1920, 1080, (Graphics2D) getInstance().container.getGraphics());
        }
    }

    public void showLoader()
    {
        ImageRepository.getInstance().loadComposite(ProjectSettings.getInstance().loadercomposite);
    }

    public void releaseLoaderImage()
    {
        ImageLoader.release(ProjectSettings.getInstance().loadercomposite.image);
    }

    /**
     * Registers every non-loader composite and all audio clips. It then loads the composites of
     * the current project state, or all of them when no state matches, reporting progress as it
     * goes, and finally loads fonts.
     */
    public void loadResources()
    {
        ImageRepository imageRepository = ImageRepository.getInstance();

        Config2 config2 = Config2.getInstance();
        ProjectSettings projectSettings = ProjectSettings.getInstance();
        CompositeInfo[] compositeInfos = null;
        if (projectSettings.composites != null)
        {
            for (int i = 0; i < projectSettings.composites.length; i++)
            {
                if (projectSettings.composites[i].isLoader)
                    continue;
                imageRepository.addComposite(projectSettings.composites[i]);
            }
        }
        if (projectSettings.audioclips != null)
        {
            for (int i = 0; i < projectSettings.audioclips.length; i++)
                imageRepository.addAudioClip(projectSettings.audioclips[i]);
            // Audio settings are applied only when the project has audio clips.
            PlayerController2.getInstance().applyAudioSettings();
        }


        // The state is looked up by project name, which is "Default" when none is set.
        ProjectState projectState = projectSettings.getStateByID(getProjectName());
        if (projectState == null)
        {
            compositeInfos = projectSettings.composites;
        }
        else
        {
            compositeInfos = projectState.Composites;
        }

        if (compositeInfos != null)
        {
            int len = compositeInfos.length;
            int valuesea = 0;
            // Integer step toward a total of about 70. Example: 3 composites give 23 each and end
            // at 69. More than 70 composites give a step of 0.
            int progressInterval = len > 0 ? 70 / len : 0;
            for (int i = 0; i < compositeInfos.length; i++)
            {
                CompositeInfo compositeInfo = imageRepository.getComposite(compositeInfos[i].ID);
                // When the repository lacks the composite, the entry at the same index in
                // config2.composites is loaded instead.
                if (compositeInfo == null)
                {
                    imageRepository.loadComposite(config2.composites[i]);
                }
                else
                {
                    imageRepository.loadComposite(compositeInfo);
                }
                valuesea += progressInterval;
                update(valuesea);
            }
        }

        Log.write("Loading Fonts");
        FontManager.getInstance().loadFonts();
        Log.write("Loaded Fonts");
    }

    private void loadSettings()
    {
        final ProjectModel mProjectModel = ProjectModel.getInstance();
        mProjectModel.LoadSettings();
    }

    public void initRepository()
    {
        ImageRepository.getInstance().initMediaTracker(container);
        Log.write("Project Controller : InitRepository\n");
    }


    /**
     * Config2 must load first, because its ResourceSettingsFileName decides where ProjectSettings
     * loads from.
     */
    public void LoadProjectSettings()
    {
        Log.write("before InitPlayerRelatedSettings");
        Log.write("ProjectController : LoadProjectSetting " + Config2.getInstance());
        String projectName = getProjectName();
        Log.write("before load");
        Config2.getInstance().Load(projectName);
        if (Config2.getInstance().ResourceSettingsFileName != null)
        {
            ProjectSettings.getInstance().Load(projectName);
        }
        else
        {
            ProjectSettings.getInstance().LoadFromProjectSettings();
        }
    }


    public String getThemeName()
    {
        return "Theme" + ProjectModel.getInstance().getCurrentTheme();
    }

    /**
     * Never returns null; an unset name reads as "Default".
     */
    public String getProjectName()
    {
        if (projectName == null)
            return "Default";
        return projectName;
    }


    public boolean isLoaderMode()
    {
        return toLoader;
    }

    public void setLoaderMode(boolean mode)
    {
        toLoader = mode;
        pcLauncher = mode;
    }

    public void setItems(ArrayList itemPages)
    {
        items = itemPages;
    }

    public void onResize(int viewportWidth)
    {
    }

    public void setStateHandler(PlaybackControl handler)
    {
        stateHandler = handler;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean status)
    {
        enabled = status;
    }

    public void setProjectName(String name)
    {
        projectName = name;
    }

    public void enableTopMenuOnly()
    {
        topMenuOnly = true;
    }

    /**
     * The PC launcher hosts the xlet: player registers in memory (PsrAdapter), the simulated
     * player, resources under Resources/ with its Project/ and Playback/ folders, storage below
     * c:\bluraydisc, the test ids, plain http and console logging. All the PC-mode queries
     * answer this one flag, so they always agree.
     */
    public boolean isPcMode()
    {
        return pcLauncher;
    }

    public boolean isEmulator()
    {
        return isPcMode();
    }

    public boolean isSimulator()
    {
        return isPcMode();
    }

    /**
     * Native mode selects the simulated player (ExtendedPlayerController) and skips the HScene
     * video size calls.
     */
    public boolean isNativeMode()
    {
        return isPcMode();
    }

    public boolean usesPsrAdapter()
    {
        return isPcMode();
    }

    public boolean isProjectMode()
    {
        return isPcMode();
    }

    public boolean isTestMode()
    {
        return isPcMode();
    }

    public boolean isConsoleOutput()
    {
        return isPcMode();
    }

    public boolean isDebugEnabled()
    {
        return isPcMode();
    }

    /**
     * Trailer clips are used straight from storage, without enabling or disabling them in the
     * player's virtual file system.
     */
    public boolean isDigitalPathMode()
    {
        return isPcMode();
    }

    public boolean usePlainHttp()
    {
        return isPcMode();
    }

    /**
     * In test mode every disc has the same test disc id, so files keyed by disc use its name.
     */
    public boolean isNameBasedDiscId()
    {
        return isTestMode();
    }

    /**
     * Widget rendering waits while the loading screen is up (from start to stop), so it does not
     * draw over the loader.
     */
    public boolean isRenderingSuspended()
    {
        return active;
    }

    public boolean isImmediate()
    {
        return immediate;
    }

    /**
     * In immediate mode the animation thread does not sleep between frames and animations that
     * do not repeat forever jump to their end values.
     */
    public void setImmediate(boolean immediate)
    {
        this.immediate = immediate;
    }

    public boolean skipAnimations()
    {
        return immediate;
    }

    /**
     * In menu mode the menus run without a player: settings are neither saved nor applied to
     * playback.
     */
    public boolean isMenuMode()
    {
        return menuMode;
    }

    /**
     * In navigation mode a scene menu focuses the chapter the feature would resume from.
     */
    public boolean isNavigationMode()
    {
        return navigationMode;
    }

    /**
     * In restricted mode skin toggles only activate their control.
     */
    public boolean isRestricted()
    {
        return restricted;
    }

    /**
     * When set, the colour keys are not matched to red, green, blue and yellow by their hue.
     */
    public boolean skipColorKeys()
    {
        return colorKeysSkipped;
    }

    /**
     * Called when a top menu playlist is parked because this xlet is not the top menu: the
     * player carries on with what it was playing.
     */
    public void resumePlayback()
    {
        PlayerController.getInstance().resume();
    }
}
