package unnamed;

/**
 * Keeps its single state value in the widget's scale-x field. Setting
 * the state also moves the widget to the bottom-right corner of its
 * parent.
 */
public class FadeAlphaTrack extends PropertyAdapter
{
	public FadeAlphaTrack(Widget widget)
	{
		super(widget);
	}

	public int[] getState()
	{
		int[] ret = new int[1];
		ret[0] = DisplayConstants.floatToChannel(widget.getScaleX());
		return ret;
	}

	/**
	 * @param state
	 *            array with one encoded value
	 */
	public void setState(int[] state)
	{
		widget.setScaleX(DisplayConstants.channelToFloat(state[0]));
		
		// Places the widget in the bottom-right corner using its physical box, so it runs after
		// the scale change that may resize that box.
		widget.setX( widget.getParent().getWidth() - 
			widget.getPhysicalBox().getWidth() );
		widget.setY( widget.getParent().getHeight() -
			widget.getPhysicalBox().getHeight() );
	}
}
