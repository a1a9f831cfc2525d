package unnamed;

import java.util.TimerTask;

/**
 * The timer task used for timer-based media playback.
 */
public class PlaybackTimer extends TimerTask {




    /**
     * Constants:
     */

     public static final int UPDATE_INTERVAL_MS = 500;




    /**
     * Properties:
     */

    /** The properties for the currently playing PL. */
    Playlist playlist;

    /** Whether or not this thing has been started */
    boolean started = false;

    /**
     * Seconds from the playlist start time, kept at zero or above by setElapsed.
     */
    double elapsed = 0;

    /** The length of the desired time interval */
    float period = UPDATE_INTERVAL_MS;

    /**
     * These are static, so a start chapter or offset set before construction reaches whichever
     * timer runs next, until Reset clears them.
     */
    static int startChapter = 0;
    static double startOffset = 0;

    float startTime;

    float endTime;

    static DebugOverlay lock = new DebugOverlay();

    static PlaybackTimer current = null;




    /**
     * Constructor:
     */

    /**
     * Cancels the previous timer and picks up the playlist in playback.
     */
    public PlaybackTimer() {
    // deschedule old ones if we can find them
    if (current != null) {
        // Only one timer is kept current; creating a new one cancels the previous one, so two
        // never tick at once.
        current.cancel();
    }

    // Set current reference to this instance.
    current = this;

    playlist = ProjectModel.getInstance().getActiveDisc().getPLByID(
        PlayerController.getInstance().getPlaylistInPlayback2());
    // Playback starts at normal rate for every new timer.
    PlayerController.getInstance().setRate(1.0f);
    }




    /**
     * Overrides:
     */

    public static PlaybackTimer getCurrent() {
        return current;
    }

    /**
     * Polymorphic method, does different things depending on the current
     * state
     */
    public void run() {
        
        // The first tick sets the playlist bounds and the start point; later ticks either apply a
        // pending offset or advance by one period.
        if (!started) {
            started = true;
            // establish some things to prevent over-running the end
            startTime = playlist.StartTime;
            // A non-positive playlist end time is replaced by 6.
            endTime = ((playlist.EndTime <= 0)?6:playlist.EndTime);

            // try to set the offset if a chapter has been selected, else go
            // to the start
            if (startChapter > 0) {
            float timer = chapterTime(startChapter, playlist);
    
            // set the offset directly
            if (timer >= 0) {
                // Chapter times are absolute, so they are converted relative to the playlist
                // start; a missing chapter returns -1 and leaves elapsed unchanged.
                setElapsed(toRelative(timer));
            }
            }
            else if (startOffset > 0) {
                setElapsed(startOffset);
            }
            else {
            setElapsed(0);
            }
        }
        else if (startOffset > 0) {
            // apply any offsets
            setElapsed(startOffset);
            // Setting -1 makes the offset apply only once; Reset later returns it to 0.
            startOffset = -1;
        }
        else {
           
            // apply the thread period
            advance(period / 1000);
        }
        
              
        // After every tick the absolute position is broadcast, for example elapsed 3.5 plus start
        // 10 gives 13.5.
        NotificationCenter.getInstance().sendNotification(
            7000,
            new Double(getPosition()));
    }

    /**
     * Used for going forward a chapter
     */
    public void nextChapter() {
        if (null != playlist && null != playlist.Chapters) {
            int chapter = currentChapterIndex() + 1;
            // The bounds check keeps the chapter index inside the Chapters array; anything outside
            // it is ignored.
            if (0 <= chapter && chapter < playlist.Chapters.length) {
                // Must be valid
                seekToChapter(chapter);
            }
        }
    }

    /**
     * Used for going backward a chapter
     */
    public void previousChapter() {
        if (null != playlist && null != playlist.Chapters) {
            int chapter = currentChapterIndex() - 1;
            if (0 <= chapter && chapter < playlist.Chapters.length) {
                // Must be valid
                seekToChapter(chapter);
            }
        }
    }

    /**
     * Moves the elapsed time to the start of the given chapter.
     */
    public void seekToChapter(int index) {
        float timer = chapterTime(index, this.playlist);
        // -1 is the sentinel that chapterTime returns when the playlist or chapter is absent.
        if (timer != -1) {
            setElapsed(toRelative(timer));
        }
    }




    /**
     * Public static methods:
     */

    /**
     * Sets the chapter to start the playlist at.
     * no error check here
     * @param start start chapter
     * 
     */
    public static void SetStartMark(int start) {
        startChapter = start;
    }

    public static void setStartOffset(double offset) {
        startOffset = offset;
    }




    /**
     * Accessors:
     */

    /**
     * The current position in the video (in seconds).
     * @return The current time in seconds (with a decimal, so it's a double).
     */
    public double getPosition() {
        // Absolute position: elapsed 2.0 plus startTime 30.0 gives 32.0.
        return elapsed + startTime;
    }

    /**
     * The current elapsed time within the video (in seconds)
     * @return The current elapsed time in seconds (with a decimal, so it's a double).
     */
    public double getElapsed() {
        return this.elapsed;
    }




    /**
     * Private methods:
     */

    private int currentChapterIndex() {
        return RegisterAccess.getPsr5(true);
    }

    /**
     * Converts an absolute time to one relative to the start time.
     */
    private double toRelative(double position) {
        return position - startTime;
    }

    /**
     * Returns the time of the given chapter, or -1 if there is none.
     */
    private float chapterTime(int chapter, Playlist playlist) {
        if (null != playlist) {
            Chapter adapter = playlist.getChapter(chapter);
            if (null != adapter) {
            return adapter.Time;
            }
        }
        return -1;
    }
    /**
     * Releases the timer parameters so the next PL has a chance to play
     *
     */
    public void Reset() {
        // releases the chapter param
        startChapter = 0;
        startOffset = 0;
    }

    /**
     * Advances the elapsed time, scaled by the playback rate.
     */
    private void advance(float time) {
        // With the default period of 500 ms each tick adds 0.5 s times the rate, so at rate 2 it
        // adds 1.0 s.
        setElapsed(elapsed + time * TimedPlayer.getInstance().getRate());
    }

    /**
     * Sets the elapsed time, never below zero.
     */
    private void setElapsed(double time) {

        // Don't go below zero.
        if (time < 0) {
            // Negative times, such as a seek before the start time, are clamped to 0.
            time = 0;
        }

        // In case you're trying to restart, you may as well reset the timebase.
        if (time == 0) {
            // Every seek to zero also resets the playback rate to 1.
            TimedPlayer.getInstance().setRate(1);
        }

        this.elapsed = time;
    }
}
