package unnamed;

/**
 * Builds the labels of chapter buttons: the chapter number in the numbers font followed by the
 * chapter title.
 */
public class ChapterLabels {

	/** Marker that switches to and back from the "_numbers" variant of the label font. */
	private static final char NUMBERS_MARKER = '\u03b7';

	private ChapterLabels() {
	}

	/**
	 * The number is index + 1, padded with zeros to as many digits as count has, and is separated
	 * from the text by one space. Example: count 13, index 0 and "Opening" give "η01η Opening";
	 * callers that need the bare title take what follows the first space.
	 */
	public static String format(int count, int index, String text) {
		String number = String.valueOf(index + 1);
		// Math.abs keeps a minus sign from counting as a digit; count 13 pads to 2 digits, count 0
		// or 5 to 1.
		int digits = String.valueOf(Math.abs(count)).length();
		while (number.length() < digits) {
			number = "0" + number;
		}
		// A null text still yields the marked number and the trailing space.
		return NUMBERS_MARKER + number + NUMBERS_MARKER + " " + (text == null ? "" : text);
	}
}
