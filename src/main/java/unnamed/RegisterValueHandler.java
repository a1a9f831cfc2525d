package unnamed;

public class RegisterValueHandler extends PropertyAdapter {
	/**
	 * Create the handler.
	 */
	public RegisterValueHandler( Widget widget ) {
		super( widget );
	}

	/**
	 * @see PropertyAdapter#getValues()
	 */
	public int[] getValues() {
		// The widget's X position is exposed as a one-element array.
		int[] values = new int[1];
		values[0] = widget.getX();
		return values;
	}

	/**
	 * @see PropertyAdapter#setValues(int[])
	 */
	public void setValues( int[] values ) {
		// Only values[0] is used, and an empty array throws ArrayIndexOutOfBoundsException.
		widget.setX( values[0] );
	}
}
