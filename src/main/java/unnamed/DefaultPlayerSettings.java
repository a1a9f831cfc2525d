package unnamed;

/**
 * The initial PSR values of the simulated player, before the registers file is applied. They
 * follow the start-up values of a Blu-ray player: PSR 4 (title) is 0xFFFF, which tells the menu
 * xlet that the disc is starting for the first time.
 */
public class DefaultPlayerSettings {
	/**
	 * One slot per PSR number 0..31. The array itself is never handed out, so callers cannot
	 * change these start-up values.
	 */
	private static final int[] VALUES = new int[32];

	static {
		VALUES[0] = 1;          // interactive graphics stream
		VALUES[1] = 0xFF;       // primary audio stream: none chosen yet
		VALUES[2] = 0x0FFF;     // PG/text subtitle stream: none, display off
		VALUES[3] = 1;          // angle
		VALUES[4] = 0xFFFF;     // title: first start
		VALUES[5] = 0xFFFF;     // chapter
		VALUES[10] = 0xFFFF;    // selected button
		VALUES[12] = 0xFF;      // user style
		VALUES[13] = 0xFF;      // parental level: no restriction
		VALUES[14] = 0xFFFF;    // secondary audio and video streams: none
		VALUES[15] = 0xFFFF;    // audio capability
		// Language codes pack one ASCII letter per byte, first letter highest: 0x65, 0x6E and 0x67
		// spell e, n and g.
		VALUES[16] = 0x656E67;  // audio language "eng"
		VALUES[17] = 0x656E67;  // subtitle language "eng"
		VALUES[18] = 0x656E67;  // menu language "eng"
		VALUES[19] = 0x7573;    // country "us"
		VALUES[20] = 1;         // region A
		VALUES[29] = 0x3;       // video capability: secondary video, BD-Live
		VALUES[30] = 0x1F0F8;   // text subtitle capability
		VALUES[31] = 0x00030200;// profile 2, version 2.0
	}

	/**
	 * Registers without a start-up value read 0; a number outside 0..31 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int get(int psr) {
		return VALUES[psr];
	}
}
