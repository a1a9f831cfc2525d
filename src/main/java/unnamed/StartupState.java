package unnamed;

/**
 * Start-up state of the disc as the simulated player sees it when it is switched on.
 */
public class StartupState
{
    private static StartupState instance;

    private StartupState()
    {
    }

    public static StartupState getInstance()
    {
        // Created lazily and not synchronized.
        if (instance == null)
        {
            instance = new StartupState();
        }
        return instance;
    }

    /**
     * True once the disc has been started with a title: PSR 4 holds first playback (0xFFFF) or a
     * title from 0 to 999, so the start path of the menu xlet does the title jumps itself. While
     * PSR 4 holds no title the player starts the disc at first playback, as a real player does.
     */
    public boolean isFirstRun()
    {
        int title = RegisterAccess.getPsr4();
        // Any other value, such as -1 or 1000, counts as no title.
        return title == Title2.getNumber(Title2.FIRST_PLAYBACK_ID) || (title >= 0 && title <= 999);
    }
}
