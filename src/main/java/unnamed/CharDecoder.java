/*
 * Converter that decodes a byte range into a char range and can duplicate itself.
 */
package unnamed;

import java.io.CharConversionException;

public interface CharDecoder extends CharConverter {

    void decode(byte[] src, int srcOffset, int srcLength, char[] dst, int dstOffset, int dstLength, int[] progress) throws CharConversionException;

    CharDecoder duplicate();
}
