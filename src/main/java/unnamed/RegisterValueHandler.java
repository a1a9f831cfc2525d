/*
 * Exposes the container's X position as a one-element point array: computePoints reads it, and
 * applyPoints writes values[0] back.
 */
package unnamed;

public class RegisterValueHandler extends PropertyAdapter {
	/**
	 * Create the handler.
	 */
	public RegisterValueHandler( Widget widget ) {
		super( widget );
	}

	/**
	 * @see PropertyAdapter#computePoints()
	 */
	public int[] computePoints() {
		int[] values = new int[1];
		values[0] = container.getX();
		return values;
	}

	/**
	 * @see PropertyAdapter#applyPoints(int[])
	 */
	public void applyPoints( int[] values ) {
		container.setX( values[0] );
	}
}
