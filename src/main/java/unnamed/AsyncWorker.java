package unnamed;

/**
 * Work item that a BackgroundRunner thread processes once.
 */
interface AsyncWorker {

    /**
     * Called on the runner's thread, not the caller's.
     */
    public abstract void process();
}
