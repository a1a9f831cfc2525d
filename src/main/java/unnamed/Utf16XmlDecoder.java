package unnamed;

import java.io.CharConversionException;

/*
 * 
 * Decoder for UTF-16 characters that obeys the rules of
 * XML text, in addition to the rules for the character set
 * being decoded. XML is similar to HTML in that it has an
 * unusual definition of line break, and that it allows an
 * arbitrary set of (ISO) "control characters" to be included
 * as character references. Both features require a special
 * purpose decoder.
 * 
 */
public final class Utf16XmlDecoder implements CharDecoder {

    // This variable is used for allowing only
    // "\n", "[\r][\n]" or "\r" to be seen as
    // a line ending. Line endings can be
    // split over block boundaries, so we need
    // to keep state across calls to decode.
    private boolean lastWasCr = false;

    public Utf16XmlDecoder() {
    }

    /**
     * Each call returns a fresh decoder with lastWasCr cleared, so line-ending state is never
     * shared.
     */
    public DecoderFactory newDecoder() {
        return duplicate();
    }

    public CharDecoder duplicate() {
        return new Utf16XmlDecoder();
    }

    //
    // Interface CharDecoder
    //

    public int getMinBytesPerChar() {
        return 2;
    }

    public int getMaxBytesPerChar() {
        return 2;
    }

    public void reset() {
        lastWasCr = false;
    }

    /**
     * Strict variant: it throws on an illegal character and does not stop at '>'. decoded[0] gets
     * bytes consumed and decoded[1] gets chars written. An odd trailing byte is left unconsumed;
     * length 5 consumes 4.
     */
    public void decode2(byte[] input, int offset, int length, char[] chars, int charOffset, int maxChars, int decoded[])
            throws CharConversionException {
        int n;
        int charIndex = 0;
        for (n = 0; n + 1 < length; n += 2) {
            if (charIndex >= maxChars) {
                break;
            }
            // Read 2 bytes assuming big-endian order.
            char c = (char) (((0xff & input[offset + n]) << 8) | (0xff & input[offset + n + 1]));

            if (c >= ' ') {
                // Add character
                if (c > 0xd7ff && (c < 0xe000 || c > 0xfffd) && (c < 0x10000 || c > 0x10FFFF)) {
                    throw new XmlCharException("Illegal XML Character: 0x" + Integer.toHexString(c));
                }
                lastWasCr = false;
                chars[charOffset + charIndex++] = c;

            } else {
                // Detect Line Ending and White Space rules
                switch (c) {
                // White Space
                case 0x09:
                    // Add tabulator character
                    chars[charOffset + charIndex++] = 0x09;
                    break;
                case 0x0a:
                    // Line ending.
                    // Ignore if preceded by \r (0x0d)
                    if (lastWasCr) {
                        lastWasCr = false;
                    } else {
                        chars[charOffset + charIndex++] = 0x0a;
                    }
                    break;
                case 0x0d:
                    // Line ending first part.
                    // Change to a \n.
                    lastWasCr = true;
                    // CR is emitted as LF immediately. A following LF, even one in the next call,
                    // is dropped, so "\r\n" yields a single '\n'.
                    chars[charOffset + charIndex++] = 0x0a;
                    break;
                default:
                    // Control Character not white space or line ending
                    throw new XmlCharException("Illegal XML character: 0x" + Integer.toHexString(c));
                }
            }
        }
        decoded[0] = n;
        decoded[1] = charIndex;
    }

    public void decode(byte[] input, int offset, int length, char[] chars, int charOffset, int maxChars, int decoded[])
            throws CharConversionException {
        int n; // Number of bytes eaten from input
        int charIndex = 0;
        for (n = 0; n + 1 < length; n += 2) {
            if (charIndex >= maxChars) {
                break;
            }
            // Read 2 bytes assuming big-endian order.
            char c = (char) (((0xff & input[offset + n]) << 8) | (0xff & input[offset + n + 1]));

            if (c >= ' ') {
                // Add character
                if (c > 0xd7ff && (c < 0xe000 || c > 0xfffd) && (c < 0x10000 || c > 0x10FFFF)) {
                    break; // Illegal XML Character
                }
                lastWasCr = false;
                chars[charOffset + charIndex++] = c;
                // Make sure we stop at all '>'.
                if (c == '>') {
                    // The '>' counts as consumed before stopping, so the next call starts after
                    // it.
                    n += 2;
                    break;
                }
            } else {
                // Detect Line Ending and White Space rules
                switch (c) {
                // White Space
                case 0x09:
                    // Add Tab character
                    chars[charOffset + charIndex++] = 0x09;
                    break;
                case 0x0a:
                    // Line ending.
                    // Ignore if preceded by \r (0x0d)
                    if (lastWasCr) {
                        lastWasCr = false;
                    } else {
                        chars[charOffset + charIndex++] = 0x0a;
                    }
                    break;
                case 0x0d:
                    // Line ending first part.
                    // Change to a \n.
                    lastWasCr = true;
                    chars[charOffset + charIndex++] = 0x0a;
                    break;
                default:
                    // Control Character not white space or line ending
                    decoded[0] = n;
                    decoded[1] = charIndex;
                    return;
                }
            }
        }
        decoded[0] = n;
        decoded[1] = charIndex;
    }
}
