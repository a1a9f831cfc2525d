package unnamed;

/**
 * Type of the byte-to-char decoders; a decoder makes fresh decoders of its own kind, each with
 * its own line-ending state.
 */
public interface DecoderFactory {
}
