/*
 * Character-reading contract with read, ready, skip and reset methods, each able to throw
 * IOException.
 */
package unnamed;

import java.io.IOException;

interface TextReader {
    int read() throws IOException;

    int read(char[] chars, int offset, int length) throws IOException;

    boolean ready() throws IOException;

    long skip(long count) throws IOException;

    void reset() throws IOException;
}
