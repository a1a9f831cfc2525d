package unnamed;

/**
 * Player settings that decide how playback is presented.
 */
public class RegisterUtils
{
    private static RegisterUtils instance;

    /**
     * When set, the player resizes the video of SD and HD playlists automatically (see
     * PlayerController.adjustResolution).
     */
    public boolean AutoSD = false;

    private RegisterUtils()
    {
    }

    public static RegisterUtils getInstance()
    {
        // Created on first use; not synchronized.
        if (instance == null)
        {
            instance = new RegisterUtils();
        }
        return instance;
    }
}
