/*
 * Interface for adding, updating and finding records; the lookup returns a
 * SourceLocationException.
 */
package unnamed;

public interface RecordStore {

    void addRecord(String key, String id, int count, String res, int time);

    void updateRecord(String key, String id, int version, String data, int time);

    SourceLocationException findRecord(String name, String key, int timeout, String value, int time);
}
