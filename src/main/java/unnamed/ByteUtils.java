package unnamed;

/**
 * Utility class used for byte manipulation
 */
public class ByteUtils {

	// Purpose:
	//			converts an integer to an array of 4 bytes (Big Endian Order)
	// Parameter:
	//			num:	the int to convert
	// Return value: 	Big endian byte array
	//					the byte array
	//
	public static byte[] toBytes(int num) {
		byte[] byteArray = new byte[4];
		for (int i = 0; i < byteArray.length; i++) {
			// Byte i takes bits from the most significant downward; for example, 0x01020304 gives
			// {1, 2, 3, 4}.
			byteArray[i] = (byte) ((num >>> (byteArray.length - 1 - i)
			    * 8) & 0xFF);
		}
		return byteArray;
	}

	// Purpose:
	//			Converts Big Endian bytes to integer
	// Parameter:
	//			bytes:	byte[] to be converted
	// Return value:	result, the integer converted from the Big Endian sequence of bytes
	//					0, if bytes is null or the byte array is larger than 4
	// Comments: if only 3 bytes, just need to add the lowest byte to the MSB
	//				if only 2 bytes, need to add lowest byte to the MSB + 1
	//				if only 1 byte, need to add lowest byte to the MSB + 2
	//
	public static int bytesToIntBigEndian(byte[] bytes) {
		int result = 0;

		// An empty array returns 0, as does a null array or one with more than 4 bytes.
		if (bytes == null || bytes.length > 4) {
			return 0;
		} // get out if bytes does not make sense

		// Shorter arrays fill only the low bytes; for example, {0x01, 0x02} gives 0x0102. No sign
		// extension is applied.
		for (int i = 0, shift = (bytes.length - 1) * 8; i < bytes.length; i++, shift -= 8) {
			result |= (((bytes[i] & 0xFF) << shift));
		}

		return result;
	}

	// Purpose:
	//			Converts Little Endian bytes to integer
	// Parameter:
	//			bytes:	byte[] to be converted
	// Return value:	result, the integer converted from the Little Endian sequence of bytes
	//					0, if bytes is null or the byte array is larger than 4
	// Comments: if only 3 bytes, just need to add the MSB to the lowest byte
	//				if only 2 bytes, need to add MSB - 1 to the lowest byte
	//				if only 1 byte, need to add MSB - 2 to the lowest byte
	//
	public static int bytesToIntLittleEndian(byte[] bytes) {
		int result = 0;

		if (bytes == null || bytes.length > 4) {
			return 0;
		} // get out if bytes does not make sense

		// The last byte lands in the highest position; for example, {0x01, 0x02} gives 0x0201.
		for (int i = bytes.length - 1, shift = (bytes.length - 1) * 8; i >= 0; i--, shift -= 8) {
			result |= (((bytes[i] & 0xFF) << shift));
		}

		return result;
	}

	// Returns true if the lowest bit of the byte is set
	public static boolean isLowBitSet(byte b) {
		if ((b & 0x01) == 1) {
			return true;
		} else {
			return false;
		}
	}

}
