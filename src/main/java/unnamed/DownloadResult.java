package unnamed;

/**
 * Outcome of one trailer file download in TrailerDownloader. errorCode 2 means the temporary file
 * could not be created, 3 that the transfer or its checksum failed.
 */
public class DownloadResult {
    /**
     * Both flags start false and errorCode starts at 0 until set.
     */
    public boolean failed;
    public boolean succeeded;
    public int errorCode;
}
