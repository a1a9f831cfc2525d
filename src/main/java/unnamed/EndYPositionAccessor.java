package unnamed;

public class EndYPositionAccessor extends PropertyAdapter{
	private static String endYPosKey = "end-y-pos";

	public EndYPositionAccessor(Widget widget){
		super(widget);
	}

	public int[] getYBounds(){
		return new int[]{
			widget.getY()
		};
	}

	public int[] getEndYBounds(){
		Integer i = (Integer)widget.getExtraInfo().get(endYPosKey);

		// On first read the current y is stored as the end position, so later moves do not change
		// it.
		if(i == null){
			i = new Integer(widget.getY());
			widget.getExtraInfo().put(endYPosKey, i);
		}

		return new int[]{
			i.intValue()
		};
	}

	public void setYBounds(int[] buf){
		widget.setY(buf[0]);
	}

	public static String getEndYPosKey(){
		return endYPosKey;
	}
}
