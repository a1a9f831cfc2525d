package unnamed;

/**
 * Runs while a ChapterPulser shows its timeline page: at the pulser's pulse rate (updates per
 * second) it asks the pulser to show the current playback time, until stop is called.
 */
class PlaybackTimeUpdater implements Downloadable {
    private boolean stopRequested;

    final ChapterPulser owner;

    PlaybackTimeUpdater(ChapterPulser owner) {
        super();
        this.owner = owner;
        stopRequested = false;
    }

    public void run() throws InterruptedException {
        while (true) {
            long interval;
            // Under the EventManager instance lock, the lock event delivery holds, so the page is
            // not updated while the pulser handles an event.
            synchronized (EventManager.getInstance()) {
                if (stopRequested) {
                    return;
                }
                owner.pulse();
                interval = owner.getPulseInterval();
            }
            // Sleeping outside the lock lets events be delivered between updates.
            Thread.sleep(interval);
        }
    }

    /**
     * Ends the task; no update runs after this returns.
     */
    public void stop() {
        synchronized (EventManager.getInstance()) {
            // Taking the lock waits for a pulse in progress, so none runs once stop returns.
            stopRequested = true;
        }
    }
}
