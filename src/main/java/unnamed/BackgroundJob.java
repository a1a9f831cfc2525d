package unnamed;

/**
 * Job that an OwnerRunnerThread executes on its own thread.
 */
interface BackgroundJob {

    /**
     * Runs on the OwnerRunnerThread, not on the thread that handed the job in.
     */
    public abstract void execute();
}
