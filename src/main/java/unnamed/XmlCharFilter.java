package unnamed;

import java.io.CharConversionException;

/**
 * Decoder that ensures only valid XML characters are generated
 * as a result.
 */
public final class XmlCharFilter
    implements CharDecoder
{
    /**
     * Flag that indicates whether the previous byte was a carriage
     * return, so that a directly following linefeed is skipped.
     */
    private boolean lastWasCr = false; 

    public XmlCharFilter() { }

    // From DecoderFactory

    public final DecoderFactory createReader() { return duplicate(); }

    // From CharDecoder

    public final CharDecoder duplicate() { return new XmlCharFilter(); }

    /**
     * One byte always yields at most one char.
     */
    public int getMinBytesPerChar() { return 1; }
    public int getMaxBytesPerChar() { return 1; }
    /**
     * Clears the CR flag so a new input does not drop its first linefeed.
     */
    public void reset() { lastWasCr = false; }

    /**
     * Strict mode throws on an illegal control byte.
     */
    public final void decodeStrict(byte[] quads, int bytePtr, int byteLimit,
                                   char[] cbuf, int outPtr, int outBufLast,
                                   int[] stats)
        throws CharConversionException
    {         
        convert(quads, bytePtr, byteLimit, cbuf, outPtr, outBufLast,
                stats, false);
    }

    /**
     * Lenient mode stops before an illegal control byte instead of throwing.
     */
    public final void decode(byte[] quads, int bytePtr, int byteLimit,
                             char[] cbuf, int outPtr, int outBufLast,
                             int[] stats)
        throws CharConversionException
    {
        convert(quads, bytePtr, byteLimit, cbuf, outPtr, outBufLast,
                stats, true);
    }

    // ********************************************
    // Internal methods

    private void convert(byte[] bytes, int bytePtr, int byteLimit,
                         char[] cbuf, int outPtr, int outBufLast,
                         int[] stats, boolean lenient)
        throws CharConversionException
    {
        int count = 0;
        int outCount = 0;

         // Stops when the input is used up or the output is full; both limits are counts relative
         // to bytePtr and outPtr.
         main_loop:
        while (count < byteLimit && outCount < outBufLast) {
            // Each byte maps to the char of the same value, 0 to 255.
            char ch = (char) (0xFF & bytes[bytePtr + count]);
            // Every byte from 0x20 up, including 0x7F to 0xFF, passes through unchanged.
            if (ch >= 0x20) { // most common alternative
                lastWasCr = false;
                cbuf[outPtr + (outCount++)] = ch;
                ++count;
                continue main_loop;
            }
            switch (ch) {
            case 0x9: // tab is legal
                cbuf[outPtr + (outCount++)] = '\t';
                ++count;
                break;
            case 0xA: // linefeed is legal (and needs filtering)
                // The flag carries across calls, so a CR ending one buffer still drops an LF
                // starting the next.
                if (lastWasCr) {
                    // already output as linefeed, skip
                    lastWasCr = false;
                } else {
                    cbuf[outPtr + (outCount++)] = '\n';
                }
                ++count; // just to skip over
                break;
            // A lone CR and a CR LF pair each produce one '\n'.
            case 0xD: // carriage return is legal, converted to linefeed
                lastWasCr = true;
                cbuf[outPtr + (outCount++)] = '\n';
                ++count; // just to skip over
                break;
                
            default:
                if (!lenient) {
                    throw new XmlCharException("Illegal XML character: 0x"+Integer.toHexString(ch));
                }
                // The illegal byte stays unconsumed, so stats[0] points at it.
                break main_loop;
            }
        }
        // stats[0] is bytes consumed, stats[1] chars written.
        stats[0] = count;
        stats[1] = outCount;
    }
}
