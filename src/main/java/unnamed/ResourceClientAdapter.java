package unnamed;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

/**
 * A resource client that never consents to a release request and does nothing when resources are
 * taken or released.
 */
public class ResourceClientAdapter implements ResourceClient
{

    /**
     * The resource server calls this method to ask this resource client
     * if it is OK to release resources represented by the resource proxy.
     * Resource server is required to call this method for each resource proxy
     * associated with this resouce client
     * <p/>
     * Access: Public
     * <p/>
     *
     * @param proxy             A resource proxy associated with this resource client.
     * @param requestorMetaData A reference to an object providing
     *                          additional information about the requestor requesting the
     *                          resource.
     * @return  true  grants the OK to release resources.
     *          false denies the OK.
     */
    public boolean requestRelease(ResourceProxy proxy, Object requestorMetaData)
    {
        // Consent is always refused, whatever the proxy or requestor.
        return false;
    }

    /**
     * The resource server calls this method to ask this resource client to
     * release the resources represented by the resource proxy. The
     * resource server calls this method only when the resource server
     * has received authorization to release the resources.
     * <p/>
     * Access: Public
     * <p/>
     *
     * @param proxy A resource proxy related to the resources to be released.
     */
    public void release(ResourceProxy proxy)
    {
    }

    /**
     * The resource server calls this method to notify this resource client
     * that the resources represented by the resource proxy are
     * released.
     * This method is invoked only when the resoures represented by the
     * resource proxy are released due to a request from another JavaTV
     * application.
     * <p/>
     * Access: Public
     * <p/>
     *
     * @param proxy A resource proxy related to resources released.
     */
    public void notifyRelease(ResourceProxy proxy)
    {
    }
}
