package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;

/**
 * Read chars until EOF. Normalize line separators in conformance with the
 * XML-1.0 spec and reject illegal XML characters.
 */
class XmlSanitizingReader implements TextReader
{
    private java.io.Reader reader;                  // the reader we're reading from
    char[] buffer;                                  // a buffer for read() calls
    boolean pendingCarriageReturn;                  // should we ignore next lf?
    final InputSource owner;

/**
 * Make a reader instance
 *
 * @param owner The input source we are reading from
 */
public XmlSanitizingReader(InputSource owner) throws IOException
{
    this.owner = owner;

    buffer = new char[1];
}


/**
 * Prepare to read
 */
public void reset() throws IOException
{
    pendingCarriageReturn = false;
    // Since the buffer may be dirty, use it to prime the
    // reader.

    int bytesInBuffer = InputSource.getBufferLimit(owner) - InputSource.getBufferOffset(owner);

    if (bytesInBuffer > 0)
    {
        // The pushback capacity is exactly the number of bytes unread.
        PushbackInputStream pbs = new PushbackInputStream(InputSource.getByteStream(owner), bytesInBuffer);

        pbs.unread(InputSource.getBufferChars(owner), InputSource.getBufferOffset(owner), bytesInBuffer);
        reader = new InputStreamReader(pbs, InputSource.getEncoding(owner));
    }
    else
    {
        reader = new InputStreamReader(InputSource.getByteStream(owner), InputSource.getEncoding(owner));
    }
}

/**
 * Read the next filtered character.
 *
 * @return The filtered character
 */

public int read() throws IOException
{
    int result;
    // The loop retries when a read yields 0 chars. That happens when a '\n' directly after a '\r'
    // is dropped.
    for (; ;)
    {
        result = read(buffer, 0, 1);
        if (result > 0)
            return buffer[0];
        if (result < 0)
            return result;
    }
}

public int read(char[] cbuf, int off, int len) throws IOException
{
    int count = reader.read(cbuf, off, len);
    // limit is the write position. Chars are compacted in place, and each input char yields at
    // most one output char, so writes never pass the read position.
    int limit = off;
    if (count < 0)
    {
        return count;
    }
    for (int i = 0; i < count; i++)
    {
        char ch = cbuf[i + off];

        if (ch >= ' ')
        {
            // Surrogate halves pass through, so characters above U+FFFF are kept.
            // 0xfffe and 0xffff are rejected.
            if (ch > 0xfffd)
            {
                throw new XmlCharException("Illegal XML Character: 0x"
                        + Integer.toHexString(ch));
            }

            pendingCarriageReturn = false;
            if (i + off != limit)
            {
                cbuf[limit] = ch;
            }
            limit++;
        }
        else
        {
            switch (ch)
            {
                // '\r' becomes '\n' and sets the flag, which also carries across read calls. CRLF,
                // lone CR and lone LF each yield one '\n'.
                case '\r':
                    cbuf[limit++] = '\n';
                    pendingCarriageReturn = true;
                    break;

                // A '\n' with no pending '\r' falls through and is written like '\t'.
                case '\n':
                    if (pendingCarriageReturn)
                    {
                        pendingCarriageReturn = false;
                        continue;
                    }

                case '\t':
                    cbuf[limit++] = ch;
                    break;

                // Any other char below space is rejected.
                default:
                    System.out.println("Char: " + ch + " [" + (int) ch
                            + "]");
                    throw new XmlCharException("Illegal XML character: 0x"
                            + Integer.toHexString(ch));
            }
        }
    }
    return limit - off;
}

public boolean ready() throws IOException
{
    return reader.ready();
}

/**
 * Skips by reading filtered chars in chunks of at most 100 into the owner's skip buffer. A dropped
 * '\n' counts as nothing, and a zero-length read ends the skip early.
 */
public long skip(long n) throws IOException
{
    long skipped = 0;

    while (skipped < n)
    {
        InputSource.setReadCount(owner,read(InputSource.getSkipBuffer(owner), 0, (int) Math.min(n - skipped, 100L)));

        if (InputSource.getReadCount(owner)<=0)
            return skipped;
        skipped+=InputSource.getReadCount(owner);
    }
    return skipped;
}
}
