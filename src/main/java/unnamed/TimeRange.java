package unnamed;

/**
 * A time range.
 */
public class TimeRange {
	/**
	 * The fields are not checked against each other, so startTime may be later than endTime.
	 */
	public long startTime;
	public long endTime;
}
