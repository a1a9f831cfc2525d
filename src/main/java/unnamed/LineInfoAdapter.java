/*
 * Exposes the XML parser's current line as frame info, read live on each call; column, file and
 * method are not available.
 */
package unnamed;

class LineInfoAdapter implements FrameInfo
{

    final XmlParser parser;

    LineInfoAdapter(final XmlParser parser)
    {
        this.parser = parser;
    }

    public int getLineNumber()
    {
        return parser.position.line;
    }

    public int getColumnNumber()
    {
        return -1;
    }

    public String getFileName()
    {
        return null;
    }

    public String getMethodName()
    {
        return null;
    }
}
