package unnamed;

import java.io.IOException;

/**
 * API to open resources by identifier.
 */
public interface ResourceOpener {
    /**
    * Open an input source to read a resource.
    *
    * @param publicID       resource public identifier.
    * @param systemID       resource system identifier.
    *
    * @return input source for resource.
    *
    * @exception WrappedException2    if the resource cannot be opened.
    * @exception IOException          if input operation fails.
    */
    XmlInputSource open(String publicID, String systemID)
        throws WrappedException2, IOException;
}
