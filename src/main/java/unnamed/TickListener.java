package unnamed;

/**
 * Called by PollingThread on every pass with the current time in milliseconds.
 */
interface TickListener {

    /**
     * The time is given in milliseconds and is taken once for each pass.
     */
    public abstract void onTick(long time);
}
