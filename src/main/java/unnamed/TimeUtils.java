/*
 * Converts timecode strings of hours, minutes, seconds and frames into float time values, and
 * derives differences, offsets and nanosecond counts from them. parseTime tokenizes the string,
 * computeTime does the arithmetic, and the difference and offset methods call parseTime for each
 * string.
 */
package unnamed;

import java.io.StreamTokenizer;
import java.io.StringReader;

public class TimeUtils {
	public static float computeTime(int hours, int minutes, int seconds, int frames, int ticks, int timeBase, boolean dropFrame) {	
		// Example: 1 h, 2 min, 3 s and 15 frames at 30 ticks give 3723 + round(0.5) = 3724. Unless
		// ticks is 30 with dropFrame set, this is scaled by timeBase/1000, so a timeBase of 1000
		// leaves it at 3724.
		float tval = (hours * 60 + minutes) * 60 + seconds + Math.round( (float)frames / ticks );		

		if ( (ticks != 30) || !dropFrame ) { 
			tval *= ((float)timeBase/1000);
		}
		
		return tval;
	}

	public static float parseTime(final String t, final int tps, final int tim, final boolean df) {
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		int frames = 0;
		StringReader sr = new StringReader(t);
		StreamTokenizer st = new StreamTokenizer(sr);
		
		try {
			// Skips the first token, then reads the number from every second token, four times; an
			// exception is printed and leaves any fields not yet read at zero.
			st.nextToken();
			st.nextToken(); hours = (int) st.nval;
			st.nextToken();st.nextToken(); minutes = (int) st.nval;
			st.nextToken();st.nextToken(); seconds = (int) st.nval;
			st.nextToken();st.nextToken(); frames = (int) st.nval;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return computeTime(hours,minutes,seconds,frames,tps,tim,df);
	}
	
	public static float timeDifference(final String startTime, final String endTime, final int tps, final int tim, final boolean df) {
		// Start minus end, so an end later than the start gives a negative result.
		return parseTime(startTime,tps,tim,df) - parseTime(endTime,tps,tim,df);
	}
	
	public static int roundedTimeDifference(final String startTime, final String endTime, final int tps, final int tim, final boolean df) {
		return Math.round(timeDifference(startTime,endTime,tps,tim,df));
	}
	
	public static int roundedTimeOffset(final String startTime, final float offsetInSeconds, final int tps, final int tim, final boolean df) {
		// offset is time in seconds to be subtracted		
		return Math.round(timeOffset(startTime,offsetInSeconds,tps,tim,df));
	}
	
	public static float timeOffset(final String startTime, final float offsetInSeconds, final int tps, final int tim, final boolean df) {
		// offset is time in seconds to be subtracted
		return parseTime(startTime,tps,tim,df) - offsetInSeconds;		
	}

	public static long toNanos(long seconds) {
		return seconds * 1000000000L;
	}

	public static long floatToNanos(float seconds) {
		return (long)((float)seconds * (float)1000000000.0);
	}
}
