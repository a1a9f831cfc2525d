package unnamed;

import java.io.Writer;

/**
 * The writing side of a TokenState: the output the chars go to.
 */
abstract class CharSink extends Writer {
}
