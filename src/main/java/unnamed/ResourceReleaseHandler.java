/*
 * DAVIC resource client held with a ResourceOwner; it grants every release request and ignores
 * release notices.
 */
package unnamed;

import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;

class ResourceReleaseHandler implements ResourceClient
{
        final ResourceOwner owner;
        
        ResourceReleaseHandler(final ResourceOwner owner) {
            super();
            this.owner = owner;
        }
        
        /**
         * This always returns true, so any competing request is granted without consulting the
         * owner.
         */
        public boolean requestRelease(final ResourceProxy resourceProxy, final Object o) {
            return true;
        }
        
        public void release(final ResourceProxy resourceProxy) {
        }
        
        public void notifyRelease(final ResourceProxy resourceProxy) {
        }
}
