package unnamed;

public class DisplayConstants {

	public static int maxChannel = 255;

	/** Full scale of a percentage given in channel-like units (HeightOffsetCalculator). */
	public static int FULL_SCALE = 256;

	/** Divisor of a scale given in percent (ScaledSizeCalculator). */
	public static int scaleDivisor = 100;

	public static int floatToChannel(float value) {
		// Truncates, so 0.5 gives 127, not 128.
		return (int) (value * maxChannel);
	}
	
	public static float channelToFloat(int value) {
		return (float) value / (float) maxChannel;
	}
		
	public static boolean approxEquals(double d1, double d2, long resolution) {
		
		// Strict comparison; a resolution of 0 never matches.
		if ( Math.abs(d1 - d2) < resolution ) {
			return true;
		}
		
		return false;
		
	}
}
