package unnamed;

/**
 * A byte-to-char converter of a fixed charset.
 */
public interface CharConverter extends DecoderFactory {

    /** The fewest bytes one char takes. */
    int getMinBytesPerChar();

    /** The most bytes one char takes. */
    int getMaxBytesPerChar();

    /** Forgets the state kept between calls, so a new input can be decoded. */
    void reset();
}
