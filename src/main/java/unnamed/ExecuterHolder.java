package unnamed;

/**
 * Holds the deferred loader that ProjectModel starts at the end of loading when dynamic loading is
 * off. Without one, loading simply ends.
 */
public class ExecuterHolder
{
    private static ExecuterHolder instance;
    /**
     * Null until setExecuter is called; callers check for null.
     */
    private PlaybackLoader executer;

    /**
     * Synchronized, so threads racing on the first call all get the same holder.
     */
    public static synchronized ExecuterHolder getInstance()
    {
        if (instance == null)
            instance = new ExecuterHolder();
        return instance;
    }

    public PlaybackLoader getExecuter()
    {
        return executer;
    }

    public void setExecuter(PlaybackLoader executer)
    {
        this.executer = executer;
    }
}
