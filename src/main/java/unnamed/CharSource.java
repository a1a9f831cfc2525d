package unnamed;

import java.io.IOException;
import java.io.Reader;

/**
 * Base interface for character sources.
 *
 */
public interface CharSource {
    /** Returns the encoding of this source. */
    public String getEncoding();

    /**
     * Validity rules are up to the implementation.
     */
    public boolean isValid();

    public String getText();

    public Reader getReader();

    public String getSource();

    /** Returns the contents of this source as a character array. */
    public char[] getChars();

    /** Returns if the source is open. */
    public boolean isOpen();

    /** Reads this source completely. */
    public void readAll() throws IOException, WrappedException2, ApplicationException;

    /** Closes this source. */
    public void close() throws IOException;

    public String getName();

    /** Returns the path of this source. */
    public String getPath();

    /** Returns if the source is closed. */
    public boolean isClosed();

    /**
     * Effect of strict mode is up to the implementation.
     */
    public void setStrict(boolean strict);

    /** Returns if the source is empty. */
    public boolean isEmpty();

    /**
     * Whether the content is binary rather than text.
     */
    public boolean isBinary();
}
