/*
 * Declares how a resource provider is used: check support for a name and schema, open a resource,
 * then read project data from it.
 */
package unnamed;

/**
 * Provides access to resources.
 */

public interface Provider {
	public boolean isSupported(String name, String schema);

	public ResourceData open(String name, String mode, String token)
		throws ResourceException;

	public ProjectAccess read(String schema, String dataObjectName, ResourceData resource)
		throws ResourceException;
}
