/*
 * Collects digit key events into an entry and sends it as a 1103 event holding the digits both as
 * an int array and as a string. With a sequence set, only an entry matching it in full is sent;
 * without one, an entry is sent once it reaches requiredLength or when a 1102 or 1109 event closes
 * it. Each key that does not finish an entry posts a delayed 1102 event back to this detector,
 * which the constructor registered for. The setters configure behaviour and take effect on the
 * next key.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

public class KeySequenceDetector extends AbstractBehavior {

	private long startTime;

	/**
	 * When positive, sendSequence sleeps this long on the calling thread before posting; entries
	 * closed by 1102 or 1109 skip the sleep.
	 */
	private long delayMs = -1;

	private ArrayList pressedKeys;

	public KeySequenceDetector() {
		super();
		pressedKeys = new ArrayList();
		sequence = null;
		requiredLength = -1;
		EventManager.getInstance().register(this,
				new Event(this, 1102));
	}

	/**
	 * The sequence to match.
	 * 
	 * @note Use <code>setSequence()</code> to change.
	 */
	private int[] sequence;

	private int requiredLength;

	private ArrayUpdateListener listener;

	private boolean silent = false;

	private CaseCallback callback;

	private MenuStateModel stateModel;

	/** Longest time from the first key of an entry to its last; 0 or less means no limit. */
	private long timeout = -1;

	private long firstKeyTime;

	/** Free entries shorter than this are dropped on the 1102 timeout. */
	private int minLength = 0;

	/** When false, keys are ignored once a sequence has been sent. */
	private boolean repeat = true;

	/**
	 * Set by the first send and never cleared, so with repeat false every later digit key is
	 * ignored.
	 */
	private boolean sent = false;

	public boolean execute(Event event) {

		switch (event.getEventType()) {

		case KeyEvent.VK_0:
		case KeyEvent.VK_1:
		case KeyEvent.VK_2:
		case KeyEvent.VK_3:
		case KeyEvent.VK_4:
		case KeyEvent.VK_5:
		case KeyEvent.VK_6:
		case KeyEvent.VK_7:
		case KeyEvent.VK_8:
		case KeyEvent.VK_9:

			if (!repeat && sent) {
				break;
			}
			// An entry older than the timeout is dropped before the new key starts a fresh one.
			if (timeout > 0 && pressedKeys.size() > 0 && System.currentTimeMillis() - firstKeyTime > timeout) {
				resetSequence();
			}
			if (pressedKeys.size() == 0) {
				// Only the first key of an entry is stamped, so the timeout is measured from it.
				// Example: with timeout 3000, keys at 0 and 3500 ms drop the first entry, and the
				// second key starts a new one.
				firstKeyTime = System.currentTimeMillis();
			}
			pressedKeys.add(event);
			if (stateModel != null) {
				stateModel.setEntryActive(true);
			}

			if (listener != null) {
				listener.onIndicesChanged(currentDigits());
			}

			if (sequence != null) {
				// A full-length entry is compared digit by digit; any mismatch discards the whole
				// entry rather than sending it.
				if (pressedKeys.size() == sequence.length) {
					boolean match = true;
					for (int i = 0; i < sequence.length; i++) {
						if (sequence[i] != digitOf((Event) pressedKeys.get(i))) {
							match = false;
							break;
						}
					}

					if (match) {
						sendSequence(sequence);
						resetSequence();
					} else {
						resetSequence();
					}
				} else {
					for (int i = 0; i < pressedKeys.size()
							&& i < sequence.length; i++) {
						if (sequence[i] != digitOf((Event) pressedKeys.get(i))) {
							pressedKeys.remove(0);
							i = 0;
						}
					}

					if (pressedKeys.size() == 0) {
						resetSequence();
					} else {
						// The partial entry waits for this 1102 event, with startTime passed as
						// the delay; in sequence mode the arriving 1102 only resets it.
						EventManager.getInstance().postDelayed(startTime,
								new Event(this, 1102));
					}

				}

				break;

			} else {

				// A requiredLength of zero or less means free entries end only through 1102 or
				// 1109. Example: with 4, the fourth digit sends at once.
				if (requiredLength > 0 && pressedKeys.size() == requiredLength) {
					sendSequence(currentDigits());
					resetSequence();
				} else {
					EventManager.getInstance().postDelayed(startTime,
							new Event(this, 1102));
				}

				break;

			}

		case 1102:
		case 1109:

			// Partial entries in sequence mode are dropped here; free entries go out without delay
			// if long enough. Example: with minLength 3, an entry of two digits is cleared unsent.
			if (pressedKeys.size() > 0) {
				int[] digits = currentDigits();
				if (sequence == null && digits.length >= minLength) {
					sendSequenceWithDelay(digits, true);
				}
				resetSequence();
			}

			break;

		}

		return enabled;
	}

	private void resetSequence() {
		if (listener != null) {
			// The listener is refreshed before the keys are cleared, and the state model is told
			// that entry has ended.
			listener.onRefresh();
		}
		pressedKeys.clear();
		if (stateModel != null) {
			stateModel.setEntryActive(false);
		}
	}

	private void sendSequence(int[] digits) {
		sendSequenceWithDelay(digits, false);
	}

	private void sendSequenceWithDelay(int[] digits, boolean ignoreDelay) {
		// Concatenates the digits in order, so {1, 2, 3} becomes "123" in RC_N_STR.
		String strRep = new String();

		for (int i = 0; i < digits.length; i++) {
			strRep = strRep + digits[i];
		}

		Event event = new Event(1103);
		event.getExtraInfo().put("RC_N_ARR", digits);
		event.getExtraInfo().put("RC_N_STR", strRep);

		if (!ignoreDelay && delayMs > 0) {
			try {
				Thread.sleep(delayMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		// The silent setting decides the event's user-event flag before posting.
		event.setUserEvent(silent);
		EventManager.getInstance().postWithSource(event, this);
		sent = true;
		if (callback != null) {
			callback.execute(event);
		}
	}

	private int[] currentDigits() {
		int[] result = new int[pressedKeys.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = digitOf((Event) pressedKeys.get(i));
		}
		return result;
	}

	private int digitOf(Event event) {
		// Relies on VK_0 to VK_9 being consecutive key codes, so VK_7 minus VK_0 gives 7.
		return event.getEventType() - KeyEvent.VK_0;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int[] getSequence() {
		return sequence;
	}

	public void setSequence(int[] sequence) {
		this.sequence = sequence;
	}

	public void setRequiredLength(int requiredLength) {
		this.requiredLength = requiredLength;
	}

	public void setListener(ArrayUpdateListener listener) {
		this.listener = listener;
	}

	public void setDelay(long value) {
		this.delayMs = value;
	}

	public void setSilent(boolean value) {
		this.silent = value;
	}

	/**
	 * The callback runs with each sent 1103 event, right after it is posted.
	 */
	public void setCallback(CaseCallback callback) {
		this.callback = callback;
	}

	public void setStateModel(MenuStateModel stateModel) {
		this.stateModel = stateModel;
	}

	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}

	public void setMinLength(int minLength) {
		this.minLength = minLength;
	}

	public void setRepeat(boolean repeat) {
		this.repeat = repeat;
	}

}
