package unnamed;

import java.awt.Container;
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
    public static GraphicsContext playerController;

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

    
    public static AppMode getInstance()
    {
        if (instance == null)
            instance = new AppMode();
        return instance;
    }

    public void init(XletContext context, GraphicsContext controller, Container cont, Graphics2D front, Graphics2D back, Image backgroundImage, int width, int height, boolean flag)
    {
        mXletContext = context;
        container = cont;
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
}
