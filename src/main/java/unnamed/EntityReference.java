/*
 * Describes an entity either by inline text or by public and system IDs, and opens its character
 * source on demand. readAll resolves an external entity through the owner's parent registry or by
 * URL, then marks the entity open; close clears that mark so readAll may run again. The getters
 * for encoding, validity and text delegate to the opened source and return null or false before it
 * exists.
 */
package unnamed;

import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

final class EntityReference implements CharSource
{
    final UrlRegistry owner;
    boolean resolved;

    String publicId, systemId, notation;
    LexerReader source;
    boolean external;
    
    char contentChars[];


    /**
     * Inline entity: it has no system ID, so isEmpty() is true and readers come from the given
     * text.
     */
    EntityReference(UrlRegistry parent, String content)
    {
	owner = parent;
	resolved = false;
	source = null;
	external = false;
	notation = null;
	systemId = null;
	publicId = null;
	contentChars = content.toCharArray();
    }
    
    
    EntityReference(UrlRegistry parent, String pub, String sys)
    {
	this(parent, pub, sys, null);
    }
    
    
    /**
     * External entity; a non-null ndata makes readAll refuse it.
     */
    EntityReference(UrlRegistry parent, String pub, String sys, String ndata)
    {
	owner = parent;
	resolved = false;
	source = null;
	external = false;
	publicId = pub;
	systemId = sys;
	notation = ndata;
    }
    

    public void readAll()
	throws
	    ApplicationException,
	    WrappedException2,
	    IOException
    {
	if (notation != null)
	{
	    throw new
		InternalStreamException
		(
		    "Cannot reference entity; unknown NDATA type '" +
		    notation + "'"
		);
	}

	// A second readAll without close() throws.
	if (resolved)
	    throw new ApplicationException();

	if (!isEmpty())
	{
	    // With no parent registry, the system ID is opened directly as a URL.
	    if (UrlRegistry.parentOf(owner) == null)
		source =
		    new InputSource
		    (
			ConnectionStreams.openStream
			(
			    new URL(systemId)
			),
			true
		    );
	    else
	    {
		XmlInputSource inputs = UrlRegistry.parentOf(owner).open(publicId, systemId);

		// The parent returned nothing, so this falls back to the system ID URL.
		if (inputs == null)
		    source =
			new InputSource
			(
			    ConnectionStreams.openStream
			    (
				new URL(systemId)
			    ),
			    true
			);
		else
		{
		    Reader chars = inputs.getCharacterStream();
		    
		    // Prefers the character stream, then the byte stream with its declared encoding, then
		    // the input's own system ID.
		    if (chars != null)
			source = new CharacterSource(chars, true);
		    else
		    {
			InputStream bytes = inputs.getByteStream();

			if (bytes != null)
			    source =
				new InputSource
				(
				    bytes,
				    inputs.getEncoding(),
				    true
				);
			else
			    source =
				new InputSource
				(
				    ConnectionStreams.openStream
				    (
					new URL(inputs.getSystemId())
				    ),
				    inputs.getEncoding(),
				    true
				);
		    }
		}
	    }
	    
	    // Records the source's isKeyword() result, which isClosed() later returns.
	    external = source.isKeyword();
	}

        // Set for inline entities too, even though no source is opened for them.
        resolved = true;
    }


    public boolean isOpen()
    {
	return resolved;
    }


    public void close()
    {
	resolved = false;
	source = null;
    }


    public String getPath()
    {
	return systemId;
    }


    public String getName()
    {
	return publicId;
    }


    public boolean isClosed()
    {
	return external;
    }


    public void setStrict(boolean value)
    {
	external = value;
    }


    public boolean isEmpty()
    {
	return systemId == null;
    }


    public boolean isBinary()
    {
	return notation == null;
    }


    public String getEncoding()
    {
	if (source != null)
	    return source.getTokenSuffix();
	
	return null;
    }


    public boolean isValid()
    {
	if (source != null)
	    return source.isQuoted();

	return false;
    }


    public String getText()
    {
	if (source != null)
	    return source.getToken();
       
	return null;
    }


    public Reader getReader()
    {
       // Inline entities get a fresh reader over their text on each call; external ones return the
       // source opened by readAll, which is null before that call.
       if (isEmpty())
           return new CharArrayReader(contentChars);

	return source;
    }


    public String getSource()
    {
	return new String(contentChars);
    }


    public char[] getChars()
    {
	return contentChars;
    }
}
