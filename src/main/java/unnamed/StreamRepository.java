/*
 * Service interface for a store of named settings, of entries and records addressed by URN, and of
 * values keyed by a name and URN pair. Settings and values can be read, set, cleared and tested;
 * entries can be found, added, updated and removed; records can only be looked up. Methods that
 * change data may throw ResourceException.
 */
package unnamed;

public interface StreamRepository extends Service {

        String getSessionKey();

        String getSetting(String name);

        void setSetting(String name, String value)
        throws ResourceException;

        void removeSetting(String name)
        throws ResourceException;

        RepositoryEntry findEntry(String urn);

        RepositoryEntry addEntry(RepositoryEntry originator)
        throws ResourceException;

        RepositoryEntry updateEntry(RepositoryEntry originator)
        throws ResourceException;

        RepositoryRecord lookupRecord(String urn);

        String getValue(String name, String urn);

        void setValue(String name, String urn, String value)
        throws ResourceException;

        void clearValue(String name, String urn)
        throws ResourceException;

        RepositoryEntry findByPair(String name, String urn);

        RepositoryEntry removeEntry(RepositoryEntry t)
        throws ResourceException;

        RepositoryRecord getRecord(String name, String urn);

        boolean hasSetting(String name);

        boolean hasValue(String name, String urn);

}
