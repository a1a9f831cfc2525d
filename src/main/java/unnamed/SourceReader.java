package unnamed;

/**
 * The reading side of a TokenState: reads the chars of its CharSource.
 */
interface SourceReader extends TextReader {
}
