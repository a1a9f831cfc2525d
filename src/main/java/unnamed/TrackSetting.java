/*
 * Moves one widget value through an int array: computePoints converts the container's Y scale with
 * floatToChannel, and applyPoints converts the first element back with channelToFloat and sets it
 * as alpha.
 */
package unnamed;

public class TrackSetting extends PropertyAdapter
{

    public TrackSetting(Widget widget)
    {
        super(widget);
    }

    /**
     * Wraps the widget's alpha, 0 to 255, in a one-element array.
     */
    public int[] computePoints()
    {
        int arr[] = new int[1];
        arr[0] = DisplayConstants.floatToChannel(container.getScaleY());
        return arr;
    }

    /**
     * Only arr[0] is read; an empty array throws ArrayIndexOutOfBoundsException.
     */
    public void applyPoints(int arr[])
    {
        container.setAlpha(DisplayConstants.channelToFloat(arr[0]));
    }
}
