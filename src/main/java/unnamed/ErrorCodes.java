package unnamed;

/**
 * Texts for the error codes of the trailer download and playback: 2 and 3 come from
 * TrailerDownloader (DownloadResult), 6 from TrailerController (DownloadResult2).
 */
public class ErrorCodes {

    /**
     * These must match the codes DownloadResult and DownloadResult2 carry. A new code needs its
     * own case below, else it reads as Unknown error.
     */
    private static final int TEMP_FILE_FAILED = 2;
    private static final int DOWNLOAD_FAILED = 3;
    private static final int ENABLE_CLIP_FAILED = 6;

    private ErrorCodes() {
    }

    /**
     * Returns the text for code, for example "Could not enable the clip (6)" for 6; an unknown code
     * gives "Unknown error" with the code.
     */
    public static String getMessage(int code) {
        switch (code) {
            case TEMP_FILE_FAILED:
                return "Could not create the temporary file (" + code + ")";
            case DOWNLOAD_FAILED:
                return "Download failed or checksum mismatch (" + code + ")";
            case ENABLE_CLIP_FAILED:
                return "Could not enable the clip (" + code + ")";
            default:
                return "Unknown error (" + code + ")";
        }
    }
}
