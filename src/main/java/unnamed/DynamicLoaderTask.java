package unnamed;

/**
 * The end of loading when dynamic loading is on: runs the deferred loader on its own thread, then
 * completes the progress, closes the loading screen and marks the resources as loaded.
 */
public class DynamicLoaderTask implements Runnable
{
    private final ProjectModel project;

    public DynamicLoaderTask(ProjectModel project)
    {
        this.project = project;
    }

    public void run()
    {
        Log.info("Dynamic loading of " + project.Name);
        try
        {
            PlaybackLoader executer = ExecuterHolder.getInstance().getExecuter();
            if (executer != null)
            {
                executer.startLoading();
                // Set only when a loader was found and its startLoading returned without throwing.
                AppMode.getInstance().executerStopped = true;
            }
        } catch (Exception e)
        {
            // A failure is only logged. The progress, loading screen and loaded flag below are
            // still completed.
            Log.error("Exception in dynamic loading", e);
        }
        AppMode.getInstance().update(100);
        AppMode.getInstance().stop();
        Config2.resourcesLoaded = true;
    }
}
