package unnamed;

/**
 * Receives the lines that FileIo.loadConfig reads, split into fields, numbered from 0.
 */
public interface ResultCallback {
    /**
     * index counts the lines passed, from 0; entry holds the fields of that line.
     */
    public void setEntry(int index, String[] entry);
}
