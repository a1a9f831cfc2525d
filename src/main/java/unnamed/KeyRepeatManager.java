/*
 * Routes key presses either straight to NotificationCenter as notifications or, when filtering is
 * on and repeat is not allowed, into a per-key PollingThread that runs from press to release.
 * isKeyHeld answers from a one-second window after the last key time when repeat is allowed, and
 * otherwise from that key's polling thread. One shared instance serves all callers: createInstance
 * sets the three flags, while getInstance alone yields an instance whose flags are all false, so
 * every press is sent directly.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.util.Calendar;
import java.util.Hashtable;

public class KeyRepeatManager implements TickListener {

    private boolean blocked;

    private boolean enabled;

    private boolean allowRepeat;

    /**
     * Maps Integer key codes to their running PollingThread, at most one per key; all access goes
     * through synchronized methods.
     */
    private Hashtable repeatThreads = new Hashtable();

    private static KeyRepeatManager instance = null;
    
    /**
     * Volatile because key callbacks and onTick write it while isKeyHeld reads it.
     */
    protected volatile long lastKeyTime;
    
    protected int lastKeyCode;
    
    /**
     * This is a manual limit between the time when the key is pressed for the
     * first time and the time the key is held down.
     */
    private static final int REPEAT_WINDOW_MS = 1000;

    protected KeyRepeatManager() {

    }

    protected KeyRepeatManager(boolean blocked, boolean enabled,
            boolean allowRepeat) {

        this.blocked = blocked;
        this.enabled = enabled;
        this.allowRepeat = allowRepeat;

        instance = this;
    }

    public static KeyRepeatManager getInstance() {
        if (instance == null) {
            instance = new KeyRepeatManager();
        }

        return instance;
    }

    /**
     * Only the first created instance counts: if getInstance already ran, these flags are ignored
     * and the flagless instance is returned.
     */
    public static KeyRepeatManager createInstance(boolean blocked,
            boolean enabled, boolean allowRepeat) {

        if (instance == null) {
            instance = new KeyRepeatManager(blocked, enabled, allowRepeat);
        }
        return instance;

    }

    public void onKeyPressed(KeyEvent keyEvent) {
    	lastKeyCode = keyEvent.getKeyCode();

        // A disabled manager sends every press at once, and so does an enabled one with
        // allowRepeat set and blocked clear; every other flag mix starts a polling thread.
        if (isNotFiltered() || isRepeatAllowed()) {
            NotificationCenter.getInstance().sendNotification(lastKeyCode,
                    null);
        } else {
            startRepeat(lastKeyCode);
        }
        
        // Stamped after dispatch, so the repeat window in isKeyHeld runs from the end of this
        // press.
        lastKeyTime = Calendar.getInstance().getTime().getTime();
    }

    public void onKeyReleased(KeyEvent keyEvent) {
        stopRepeat(keyEvent.getKeyCode());
    }

    protected synchronized void startRepeat(int keyCode) {
        Integer key = new Integer(keyCode);

        if (!repeatThreads.containsKey(key)) {
            Thread pollingThread = (Thread) new PollingThread(this, keyCode);
            repeatThreads.put(key, pollingThread);

            pollingThread.setPriority(8);
            pollingThread.start();
        }
    }

    /**
     * join waits for the thread to end while the lock is still held, so startRepeat cannot add a
     * second thread for the same key meanwhile; the entry is removed even if the wait is
     * interrupted.
     */
    protected synchronized void stopRepeat(int keyCode) {
        Integer key = new Integer(keyCode);

        if (repeatThreads.containsKey(key)) {
            PollingThread pollingThread = (PollingThread) repeatThreads.get(key);

            pollingThread.shutdown();
            try {
            	pollingThread.join();
            } catch (InterruptedException e) {
            	Log.error(e.toString());
            }

            repeatThreads.remove(key);
        }
    }

    public synchronized boolean isKeyHeld(int keyCode) {
        if (instance == null) {
            return false;
        }

		// check first if the we need to fake the fact that key is held 
		// by explicitly reporting this without polling
        if (isRepeatAllowed()) {
			long currentTime = Calendar.getInstance().getTime().getTime();
			long timeGap = currentTime - lastKeyTime;
			// Example: last key time 10,000 ms and now 10,700 ms gives a gap of 700, under 1000,
			// so the key counts as held without polling.
			if (timeGap < REPEAT_WINDOW_MS) {
				return true;
			}
		}

		// normal scenario - the key is polled through a worker thread
        Integer key = new Integer(keyCode);
		if (repeatThreads.containsKey(key)) {
			PollingThread pollingThread = (PollingThread) repeatThreads.get(key);
			return pollingThread.getStarted();
		}
		
		return false;
    }
    
    /**
     * Overwrites the press time, so the repeat window in isKeyHeld also restarts from each tick's
     * time value.
     */
    public void onTick(long time) {
    	lastKeyTime = time;
    }

    protected boolean isNotFiltered() {
        return !enabled;
    }

    protected boolean isRepeatAllowed() {
        return enabled && allowRepeat && !blocked;
    }
}
