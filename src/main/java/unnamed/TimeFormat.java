package unnamed;

/**
 * Formats a playback time given in seconds as "HH:MM:SS" for the timeline labels.
 */
public class TimeFormat {

	private TimeFormat() {
	}

	/**
	 * Negative times show as 00:00:00; hours are not wrapped, so 100 hours give "100:00:00".
	 * Example: 3725 gives "01:02:05".
	 */
	public static String formatTime(long seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		long hours = seconds / 3600;
		// Minutes wrap at 60 but hours do not. Example: 90061 gives 25 h, 1 min and 1 s, shown as
		// "25:01:01".
		long minutes = (seconds / 60) % 60;
		long secs = seconds % 60;
		return twoDigits(hours) + ":" + twoDigits(minutes) + ":" + twoDigits(secs);
	}

	private static String twoDigits(long value) {
		// Padding gives at least two digits, so 100 stays three digits long.
		return (value < 10) ? "0" + value : String.valueOf(value);
	}
}
