/*
 * Exposes a widget's y as one-element arrays for reading, target lookup and writing back.
 */
package unnamed;

public class EndYPositionAccessor extends PropertyAdapter{
	private static String endYPosKey = "end-y-pos";

	public EndYPositionAccessor(Widget widget){
		super(widget);
	}

	public int[] getPoints(){
		return new int[]{
			container.getY()
		};
	}

	public int[] computePoints(){
		Integer i = (Integer)container.getExtraInfo().get(endYPosKey);

		// With no stored end y, the current y is saved and returned, so later calls keep that
		// value.
		if(i == null){
			i = new Integer(container.getY());
			container.getExtraInfo().put(endYPosKey, i);
		}

		return new int[]{
			i.intValue()
		};
	}

	public void applyPoints(int[] buf){
		container.setY(buf[0]);
	}

	public static String getEndYPosKey(){
		return endYPosKey;
	}
}
