/*
 * Downloads trailer files in sequence on a worker-pool task and keeps each entry's size_on_disc
 * current. startDownload stores the list, sets busy and submits this object. run walks the
 * entries: it reports files already on disk, downloads the rest into a temporary file, checks the
 * digest, renames the file to its real name and tells the controller. stop may come from another
 * thread; it sets stopRequested, stops the current transfer and waits on doneLock until the loop
 * clears busy. Speeds of successful downloads feed getAverageSpeed.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Downloads a list of trailer files one after another on a background task and reports every file that is
 * present on disc to the trailer controller.
 */
public class TrailerDownloader implements Downloadable, ExtraInfoHolder {
    private BindingUnitStore fileManager = BindingUnitStore.getInstance(); // The interface to the file system
    private ArrayList files = null; // List of all files to be downloaded
    private boolean stopRequested = false; // Set when a stop was requested from outside
    HttpPostTask currentDownload = null; // Current download, used to get file progress or to abort it on a stop request.
    private boolean busy = false; // A flag to indicate whether this download is busy now

    private TrailerController listener; // Trailer Controller

    private double averageSpeed = 0; // Average Download Speed
    private Object lock = new Object(); // Guards the speed samples
    private Object doneLock = new Object(); // Used to wait until the download loop has finished
    private ArrayList speedSamples = null; // File Download Speed Samples
    /**
     * Size of the rolling speed window; the oldest sample is dropped first.
     */
    private static final int MAX_SAMPLES = 10;

    private Identification identification = new Identification("Trailer Downloader");

    public TrailerDownloader(TrailerController listener) {
        this.listener = listener;
    }

    /**
     * If the loop is not running, state is reset at once. Otherwise the caller blocks until
     * finishDownload notifies, then resets. An interrupt during the wait is swallowed and the
     * reset still happens.
     */
    public void stop() {
        EventHistory.getInstance().addEvent("Stop Request Recieved At the Downloader Thread", "TD");
        stopRequested = true;
        if (currentDownload != null)
            currentDownload.stop();
        if (!busy) {
            resetState();
            return;
        }
        // Wait until the download loop signals through doneLock that it has finished.
        synchronized (doneLock) {
            // busy is checked again under doneLock because finishDownload clears it under the same
            // lock; without the check, a notify that came first would leave stop waiting.
            if (busy) {
                try {
                    doneLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }
        resetState();
    }

    /**
     * The list must be non-null before run executes. busy is set before the task is submitted, so
     * a stop issued right after sees the download as running.
     */
    public void startDownload(ArrayList files) {
        stopRequested = false;
        currentDownload = null;
        this.files = files;
        busy = true;
        WorkerPool.submit(this, "TRAILERS_DOWNLOAD");
    }

    public void run() {
        for (int i = 0; i < files.size(); i++) {
            if (stopRequested) {
                finishDownload();
                return;
            }
            FileEntry2 fe = (FileEntry2) files.get(i);
            File df = fileManager.getFile(fe.folder + File.separator + fe.filename, true);
            // A file whose final name already exists is reported as complete without downloading,
            // with size_on_disc set to filesize.
            if (!df.exists()) {
                DebugLog2.getInstance().log("M2TS File: " + fe.filename + " doesnt exist");
                DownloadResult dr = downloadFile(fe);
                // A stop takes precedence over the transfer's result: the partial temp file is
                // deleted and the loop ends without telling the controller.
                if (stopRequested) {
                    DebugLog2.getInstance().log("Downloader Stopped ");
                    deleteTempFile(fe);
                    finishDownload();
                    return;
                }
                // One failed transfer ends the whole sequence; later entries are not attempted.
                if (dr.failed){
                    endOnError(fe);
                    return;
                }
                if (dr.succeeded) {
                    String tmpfn = getTempFileName(fe.filename);
                    String path = fe.folder;
                    File from = fileManager.getFile(path + File.separator + tmpfn, true);
                    DebugLog2.getInstance().log("File: " + tmpfn + " Downloaded Successfully");
                    File to = fileManager.getFile(path + File.separator + fe.filename, true);
                    // A failed rename is handled like a failed transfer.
                    if (!from.renameTo(to)) {
                        endOnError(fe);
                        return;
                    }
                    fe.size_on_disc = fe.filesize;
                    DebugLog2.getInstance().log("File Renamed to : " + fe.filename + " Successfully");
                    listener.onFileDownloaded(fe);
                }
            } else {
                DebugLog2.getInstance().log("M2TS File: " + fe.filename + " already exist");
                fe.size_on_disc = fe.filesize;
                listener.onFileDownloaded(fe);
            }
        }

        finishDownload();
    }

    /**
     * There was an error (a failed transfer, or a downloaded file that could not take its real
     * name): deletes the tmp file, stops and tells the controller. Unlike a stop, an error clears
     * state here and then asks the controller to end the whole sequence.
     */
    private void endOnError(FileEntry2 fe) {
        // finishDownload runs before resetState so any stop caller waiting on doneLock is
        // released.
        Log.error("Downloader Stopped Manually due to error ");
        deleteTempFile(fe);
        finishDownload();
        resetState();
        listener.requestEnd();
    }

    /**
     * busy is cleared and a waiter woken under doneLock, so stop's check-then-wait cannot miss the
     * signal.
     */
    private void finishDownload() {
        synchronized (doneLock) {
            busy = false;
            doneLock.notify();
        }
    }

    /**
     * With 10 samples stored, adding an 11th first removes the oldest.
     */
    private void recordSpeed(double speed) {
        synchronized (lock) {
            if (speedSamples == null)
                speedSamples = new ArrayList();
            if (speedSamples.size() == MAX_SAMPLES)
                speedSamples.remove(0);
            speedSamples.add(new Double(speed));
        }
    }

    /**
     * Samples 2.0 and 4.0 average to 3.0. After resetState the list is null, so the last computed
     * average (0 at first) is returned.
     */
    public double getAverageSpeed() {
        double sum = 0;
        synchronized (lock) {
            if (speedSamples == null)
                return averageSpeed;
            for (int i = 0; i < speedSamples.size(); i++)
                sum += ((Double) speedSamples.get(i)).doubleValue();
            averageSpeed = sum / speedSamples.size();
            return averageSpeed;
        }
    }

    private void deleteTempFile(FileEntry2 fe) {
        DebugLog2.getInstance().log("Deleteing Temp File");
        // size_on_disc drops to 0 only when the temp file is really deleted.
        File file = fileManager.getFile(fe.folder + File.separator + getTempFileName(fe.filename), true);
        if (file.exists()) {
            if (file.delete()) {
                fe.size_on_disc = 0;
                DebugLog2.getInstance().log("Temp FIle Deleted Successfully");
            } else {
                DebugLog2.getInstance().log("Temp File Cannot Be Deleted");
            }
        } else {
            DebugLog2.getInstance().log("Temp File Doesnot exist");
        }
    }

    private void resetState() {
        EventHistory.getInstance().addEvent("Downloader Thread Stopped", "TD");
        files = null;
        busy = false;
        stopRequested = false;
        currentDownload = null;
        synchronized (lock) {
            speedSamples = null;
        }
    }

    /**
     * Each return path sets exactly one of failed or succeeded. errorCode 2 is used when the temp
     * file cannot be created, 3 for every later failure.
     */
    private DownloadResult downloadFile(FileEntry2 fe) {
        DownloadResult dr = new DownloadResult();
        DebugLog2.getInstance().log("Going To Download File: " + fe.filename);
        String path = fe.folder;
        String filename = fe.filename;
        String tmpfn = getTempFileName(filename);
        // The file to download the incoming data part by part...
        File file = fileManager.getFile(path + File.separator + tmpfn, true);
        // Missing parent folders are created before the temp file.
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                dr.failed = true;
                dr.succeeded = false;
                dr.errorCode = 2;
                e.printStackTrace();
                return dr;
            }
        }
        try {
            long start = System.currentTimeMillis();
            currentDownload = BdLiveManager.getInstance().startDownload(fe, file);
            DebugLog2.getInstance().log("File Download Started");
            // Polls every 300 ms, updating size_on_disc with the bytes read so far. A stop request
            // stops the transfer, but the loop still waits until it reports finished.
            while (!currentDownload.isFinished()) {
                try {
                    fe.size_on_disc = currentDownload.getBytesRead();
                    Thread.sleep(300);
                    if (stopRequested && currentDownload != null) // Order is impotant!!!!!!
                        currentDownload.stop();
                } catch (InterruptedException e) {
                    DebugLog2.getInstance().log("Thread sleep failed");
                }
            }
            double elapsed = (double) (System.currentTimeMillis() - start);
            // Bits divided by milliseconds times 1000 gives megabits per second: 10,000,000 bytes
            // in 8000 ms gives 80,000,000 / 8,000,000 = 10.
            double speed = (double) (fe.filesize * 8) / (elapsed * 1000);
            fe.size_on_disc = currentDownload.getBytesRead();
            DebugLog2.getInstance().log("File Download Finished");
            // A stop during the transfer counts as failure code 3, even if all the bytes arrived.
            if (stopRequested) {
                dr.failed = true;
                dr.succeeded = false;
                dr.errorCode = 3;
                return dr;
            }
            if (currentDownload.isSuccess()) { // Whether the file was downloaded successfully
                DebugLog2.getInstance().log("Expected chksum " + fe.chksum);
                String checksum = currentDownload.getDigestHex();
                DebugLog2.getInstance().log("calculated chksum " + checksum);
                // The digest is compared only when one was produced; a mismatch fails with code 3.
                if (!checksum.equals("") && !checksum.equals(fe.chksum)) {
                    DebugLog2.getInstance().log("Cheksum failed for downloaded file");
                    dr.failed = true;
                    dr.succeeded = false;
                    dr.errorCode = 3;
                    return dr;
                }
                DebugLog2.getInstance().log("Download completed with total size of " + currentDownload.getBytesRead() + " bytes");
                dr.succeeded = true;
                // Only successful downloads add a speed sample.
                recordSpeed(speed);
                return dr;
            } else {
                DebugLog2.getInstance().log("Failed to download file");
                dr.failed = true;
                dr.succeeded = false;
                dr.errorCode = 3;
                return dr;
            }
        } catch (MessageException2 e) {
            DebugLog2.getInstance().log("Failed to download file 1");
            dr.failed = true;
            dr.succeeded = false;
            dr.errorCode = 3;
            return dr;
        } catch (NoSuchAlgorithmException e) {
            DebugLog2.getInstance().log("Failed to download file 2");
            dr.failed = true;
            dr.succeeded = false;
            dr.errorCode = 3;
            return dr;
        } catch (IOException e) {
            DebugLog2.getInstance().log("Failed to download file 3");
            dr.failed = true;
            dr.succeeded = false;
            dr.errorCode = 3;
            return dr;
        } catch (WrappedException2 e) {
            DebugLog2.getInstance().log("Failed to download file 4");
            dr.failed = true;
            dr.succeeded = false;
            dr.errorCode = 3;
            return dr;
        } catch (Exception e) {
            DebugLog2.getInstance().log("Unkown Error " + e.getMessage());
            dr.failed = true;
            dr.succeeded = false;
            dr.errorCode = 3;
            return dr;
        }
    }

    /**
     * Everything after the first dot is replaced by tmp: trailer.m2ts becomes trailer.tmp and
     * a.b.c becomes a.tmp. A name without a dot gets tmp appended, so trailer becomes trailertmp.
     */
    private String getTempFileName(String filename) {
        String tmpfn;
        if (filename.indexOf(".") == -1)
            tmpfn = filename + "tmp";
        else
            tmpfn = filename.substring(0, filename.indexOf(".") + 1) + "tmp";
        return tmpfn;
    }


    public HashMap getExtraInfo() {
        return null;
    }

    public Identification getIdentification() {
        return identification;
    }
}
