package unnamed;

public class FrameTrack extends PropertyAdapter{
	public FrameTrack(Widget widget) {
		super(widget);
		
	}
	public int[] computePoints() {
		int[] m_value = new int[1];
		// Stores one value in track units; applyPoints reads only value[0], so the array must not be
		// empty.
		m_value[0] = DisplayConstants.floatToChannel(ValueStore.getValue());
		return m_value;
	}
	
	public void applyPoints(int[] value) {
		ValueStore.setValue(DisplayConstants.channelToFloat(value[0]));	
	}

}
