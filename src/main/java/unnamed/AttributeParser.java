/*
 * Converts string attribute values into ints, floats, booleans, a parent-token check and alignment
 * constants, with fixed defaults when the text is null or empty.
 */
package unnamed;

public class AttributeParser {

	public static int parseInt(String inparamStr) {
		// Null or empty text yields 0; any other text goes through Integer.valueOf, so non-numeric
		// text such as "abc" throws NumberFormatException.
		int result = 0;
		if(inparamStr != null && !inparamStr.equals("")) {
			result = Integer.valueOf(inparamStr);
		}

		return result;
	}

	public static float parseFloatValue(String inparamStr) {
		if(inparamStr != null && !inparamStr.equals("")) {
			return Float.parseFloat(inparamStr);
		} else {
			// A missing value defaults to 1.0f, not 0.
			return 1.0f;
		}
	}

	public static boolean isParentToken(String inparamStr) {
		if(inparamStr != null) {
			// The match ignores case, so "$parent$" also counts.
			if(inparamStr.toUpperCase().equals("$PARENT$")) {
				return true;
			}
		} else {
			return false;
		}

		return false;
	}

	public static int parseHorizontalAlign(String inparamStr) {
		// Matching ignores case ("left" gives LEFT), and any unrecognized text leaves 0.
		int align = 0;
		String upper = inparamStr.toUpperCase();
		if(upper.equals("LEFT")) {
			align = Alignment.LEFT;
		} else if(upper.equals("CENTER")) {
			align = Alignment.CENTER;
		} else if(upper.equals("RIGHT")) {
			align = Alignment.RIGHT;
		}

		return align;
	}

	public static int parseVerticalAlign(String inparamStr) {
		int align = 0;
		String upper = inparamStr.toUpperCase();
		// Vertical values use the words DOWN and UP, which map to BOTTOM and TOP.
		if(upper.equals("DOWN")) {
			align = Alignment.BOTTOM;
		} else if(upper.equals("CENTER")) {
			align = Alignment.CENTER;
		} else if(upper.equals("UP")) {
			align = Alignment.TOP;
		}

		return align;
	}

	public static boolean parseBoolean(String inparamStr) {
		if(inparamStr != null && !inparamStr.equals("")) {
			// Boolean.valueOf gives true only for "true" in any case; "yes" or "1" give false.
			return Boolean.valueOf(inparamStr);
		} else {
			return false;
		}
	}
}
