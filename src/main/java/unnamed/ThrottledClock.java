/*
 * Clock that advances in fixed steps: once intervalMs has passed since the last tick, it adds
 * intervalMs to its total and returns it; otherwise it returns -1.
 */
package unnamed;

public class ThrottledClock extends Animation {
    private long elapsedTotal = 0, lastTick = -1, intervalMs = -1;

    protected long getCurrentTime() {
        long currentTime = TimeSource.getInstance().getTime();
        // With lastTick at -1, the first read ticks at once when time ≥ intervalMs - 1; e.g.
        // interval 40 at time 1000 returns 40.
        if (currentTime - lastTick >= intervalMs) {
            lastTick = currentTime;
            elapsedTotal += intervalMs;
            return elapsedTotal;
        }
        return -1;
    }

    public ThrottledClock(long intervalMs) {
        this.intervalMs = intervalMs;
        this.startTime = 0;
        this.offset = 0;
    }
}
