package unnamed;

/**
 * Payload of a MenuState: the four values of the notification, named for their use as a menu
 * request (type = MenuID, value = menuMode, platformSOS = episodeNumber, data = episodeParam).
 */
public class DataHolder
{
    public int MenuID;
    public int menuMode;
    public int episodeNumber;
    public Object episodeParam;

    public DataHolder(int type, int value, int platformSOS, Object data)
    {
        // The references are stored as given; data is not copied, so later changes to it show
        // here.
        this.MenuID = type;
        this.menuMode = value;
        this.episodeNumber = platformSOS;
        this.episodeParam = data;
    }
}
