package unnamed;

public class TrackSetting extends PropertyAdapter
{

    public TrackSetting(Widget widget)
    {
        super(widget);
    }

    /**
     * Wraps the single track index in a one-element array.
     */
    public int[] getTrackIndex()
    {
        int arr[] = new int[1];
        arr[0] = DisplayConstants.floatToChannel(target.getValue());
        return arr;
    }

    /**
     * Only arr[0] is used; an empty array throws.
     */
    public void setTrackIndex(int arr[])
    {
        target.setValue(DisplayConstants.channelToFloat(arr[0]));
    }
}
