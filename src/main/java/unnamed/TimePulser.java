package unnamed;

/**
 * Keeps the timeline of a TimelineChapterController on the playback time while the feature plays.
 * Once a second it asks the owner to move the timeline, until cancel is called. schedule(delay)
 * puts the next update delay ms ahead, for example 500 ms after a rate change or a chapter jump so
 * the player has settled first.
 */
class TimePulser implements Downloadable {
    /**
     * Time between two updates, in ms.
     */
    private static final long PERIOD = 1000L;

    /**
     * Longest sleep, in ms, so a cancel or a new schedule is noticed soon.
     */
    private static final long TICK = 100L;

    final TimelineChapterController owner;

    private boolean cancelled;

    /**
     * System time in ms of the next update.
     */
    private long nextUpdate;

    private TimePulser(TimelineChapterController owner) {
        super();
        this.owner = owner;
        cancelled = false;
        nextUpdate = System.currentTimeMillis() + PERIOD;
    }

    /**
     * An interrupt during the sleep ends run with InterruptedException.
     */
    public void run() throws InterruptedException {
        while (true) {
            long wait;
            // Reads and writes under the EventManager instance lock, the lock event delivery holds,
            // so an update never runs in the middle of the owner's execute.
            synchronized (EventManager.getInstance()) {
                if (cancelled) {
                    return;
                }
                // This is the time left until the next update. Zero or less means the update is
                // due now.
                wait = nextUpdate - System.currentTimeMillis();
                if (wait <= 0L) {
                    owner.updateTimeline();
                    // The next update is counted from after updateTimeline returns, so a slow
                    // update pushes the later ones back instead of catching up.
                    nextUpdate = System.currentTimeMillis() + PERIOD;
                    wait = PERIOD;
                }
            }
            // The sleep is outside the lock, so schedule and cancel can take it. A sleep of at
            // most TICK ms means they take effect within about 100 ms.
            Thread.sleep(Math.min(wait, TICK));
        }
    }

    /**
     * The next update comes delay ms from now; later ones follow once a second.
     */
    public void schedule(long delay) {
        synchronized (EventManager.getInstance()) {
            // A delay of zero or less makes the next pass update at once.
            nextUpdate = System.currentTimeMillis() + delay;
        }
    }

    /**
     * Ends the task at its next tick; no update runs after this returns.
     */
    public void cancel() {
        synchronized (EventManager.getInstance()) {
            cancelled = true;
        }
    }

    TimePulser(TimelineChapterController paramOwner, TimePulser paramPulser) {
        this(paramOwner);
    }
}
