/*
 * Wraps a fixed AppState target with int constants for lifecycle states, from -1 unset to 5
 * finished; no field holds a current state.
 */
package unnamed;

public class StateHolder {

    final AppState target;

    public final static int STATE_UNSET = -1;
    public final static int STATE_IDLE = 0;
    public final static int STATE_STARTING = 1;
    public final static int STATE_ACTIVE = 2;
    public final static int STATE_PAUSED = 3;
    public final static int STATE_STOPPED = 4;
    public final static int STATE_FINISHED = 5;

    public StateHolder(AppState target) {
        this.target = target;
    }

}
