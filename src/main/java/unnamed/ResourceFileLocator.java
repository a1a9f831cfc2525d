package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * This is a resource file locator.
 */
public class ResourceFileLocator
{
    /**
     * Lazily created singleton; the unsynchronized check can build two instances under concurrent
     * first calls.
     */
    protected static ResourceFileLocator instance = null;

    protected String resourcePath = null;

    protected ResourceFileLocator()
    {
        resourcePath = Config2.getInstance().GetResourcePath();
    }
    
    public static ResourceFileLocator getInstance()
    {
        if (instance == null)
        {
            instance = new ResourceFileLocator();
        }
        
        return instance;
    }
    
    /**
     * Retrieves a file object for the given name relative to the resource path.
     *
     * @throws IOException if the canonical path does not match
     * @return The file object.
     */
    public File getFile(String fileName) throws IOException
    {
        return resolveFile(fileName, true);
    }

    /**
     * Resolves fileName relative to the resource path.
     *
     * @param requireValidUrl if true, the canonical path of the file must end with the resolved path
     * @throws IOException if the check is requested and the canonical path does not match
     * @return The file object.
     */
    public File resolveFile(String fileName, boolean requireValidUrl) throws IOException
    {
        File file;

        // fileName is appended directly, so resourcePath must end with a separator.
        String fullPath = resourcePath + fileName;
        // Both slash styles become the platform separator so the suffix comparison below sees one
        // form.
        String fname = fullPath.replace('\\', File.separator.charAt(0))
                        .replace('/', File.separator.charAt(0));
        // strip a trailing file separator
        if(fname.endsWith(File.separator)){
            fname = fname.substring(0,fname.length() -1);
        }
        file = new File(fname);

        if (requireValidUrl)
        {
            // If the canonical path does not end with the built path, as when ".." segments or
            // links move it, the file is rejected.
            if (file.getCanonicalFile().getPath().endsWith(fname))
            {
            
            }
            else
            {
                throw new IOException("File " + fullPath + " not found.");
            }
        }
        return file;
    }
}
