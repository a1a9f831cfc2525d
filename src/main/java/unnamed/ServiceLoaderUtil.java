package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;

/**
 * Helpers for reading service provider files from the system class loader.
 */
public class ServiceLoaderUtil {

    /**
     * The prefix for files representing Service Providers.
     */
    final static String SERVICES_PREFIX = "META-INF/services/";

    /**
     * This method provides basic functionality to read the first
     * line of a Service Provider file, with the specified name.
     * @param resourceName the name of the service provider file
     * @return the first line read from the service provider file,
     * or null if the end of the file was encountered before a line
     * could be read.
     * @throws IOException if an exception occurred accessing the
     * service provider file.
     */
    public static String readServiceLine(String resourceName) throws IOException
	{
	    //Get the input stream.
	    InputStream inputStream = ClassLoader.getSystemClassLoader().getResourceAsStream(SERVICES_PREFIX + resourceName);
	    //Read the first line from the file.
	    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
	    // Reads only the first line; a missing resource gives a null stream and the reader then
	    // fails.
	    return br.readLine();
	}
    
    /**
     * Enumerates all resources with the given name.
     * @param serviceName the name of the resource
     * @return an enumeration for the resources with that name.
     * @throws IOException if an exception occurred accessing the resources.
     */
    public static Enumeration getServiceResources(String serviceName) throws IOException {
	// Unlike readServiceLine, this uses the name as given, without adding SERVICES_PREFIX.
	return new ResourceEnumeration(ClassLoader.getSystemClassLoader().getResources(serviceName));
    }   
}
