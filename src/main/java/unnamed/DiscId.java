package unnamed;

/**
 * A stream choice packed into one int, as the resume file stores it: bits 0-7 hold byte 1 (the
 * audio stream number), bits 8-15 byte 2 (the subtitle stream number) and bit 16 the flag (the
 * subtitles on flag).
 */
public class DiscId {

	private static final int FLAG_BIT = 1 << 16;

	private int value;

	public DiscId() {
		this(0);
	}

	public DiscId(int value) {
		this.value = value;
	}

	public int getInt() {
		return value;
	}

	public byte getByte1() {
		return (byte) (value & 0xFF);
	}

	public byte getByte2() {
		// Example: value 0x10203 gives byte 2 as 0x02, byte 1 as 0x03 and the flag set.
		return (byte) ((value >> 8) & 0xFF);
	}

	public boolean getFlag() {
		return (value & FLAG_BIT) != 0;
	}

	public static void setByte1(DiscId id, byte b) {
		// Masking with 0xFF stops sign extension: byte -1 sets only bits 0-7, not the whole int.
		id.value = (id.value & ~0xFF) | (b & 0xFF);
	}

	public static void setByte2(DiscId id, byte b) {
		id.value = (id.value & ~0xFF00) | ((b & 0xFF) << 8);
	}

	public static void setFlag(DiscId id, boolean flag) {
		if (flag) {
			id.value |= FLAG_BIT;
		} else {
			id.value &= ~FLAG_BIT;
		}
	}

	/**
	 * A missing id is written as 0.
	 */
	public static int toInt(DiscId id) {
		return (id != null) ? id.value : 0;
	}
}
