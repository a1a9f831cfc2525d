/*
 * Declares a project's context: named properties, boolean or any object, that may fail with
 * PropertyException or StreamException; the attached owner, catalog, XML handler and binder; and
 * loading from an XmlInputSource or saving to a path.
 */
package unnamed;

import java.io.IOException;

public interface ProjectContext
{
  boolean hasProperty(String context)
    throws PropertyException, StreamException;

  void setBooleanProperty(String context, boolean value)
    throws PropertyException, StreamException;
  
  Object getProperty(String context)
    throws PropertyException, StreamException;
  
  void setProperty(String context, Object value)
    throws PropertyException, StreamException;

  void setOwner(ResourceOpener owner);

  ResourceOpener getOwner();

  void setCatalog(DocumentListener catalog);

  DocumentListener getCatalog();

  void setXmlHandler(
    XmlHandler xmlHandler);

  XmlHandler getXmlHandler();

  void setBinder(ErrorReporter binder);

  ErrorReporter getBinder();

  void load(XmlInputSource src)
    throws IOException, WrappedException2;

  void save(String path)
    throws IOException, WrappedException2;
}
