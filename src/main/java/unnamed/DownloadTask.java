package unnamed;

/**
 * A download run in the background by WorkerPool; the caller keeps the task to follow the
 * transfer until it is finished.
 */
public interface DownloadTask extends Downloadable {
}
