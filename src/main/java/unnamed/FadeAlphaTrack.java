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

	public int[] computePoints()
	{
		int[] ret = new int[1];
		ret[0] = DisplayConstants.floatToChannel(container.getScaleX());
		return ret;
	}

	/**
	 * @param state
	 *            array with one encoded value
	 */
	public void applyPoints(int[] state)
	{
		container.setScaleX(DisplayConstants.channelToFloat(state[0]));
		
		// Places the widget in the bottom-right corner using its physical box, so it runs after
		// the scale change that may resize that box.
		container.setX( container.getParent().getWidth() - 
			container.getPhysicalBox().getWidth() );
		container.setY( container.getParent().getHeight() -
			container.getPhysicalBox().getHeight() );
	}
}
