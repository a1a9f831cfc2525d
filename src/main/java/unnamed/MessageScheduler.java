/*
 * Drives the show-and-hide cycle of one view from events received in execute. A trigger while idle
 * makes the view visible, may fade its alpha from 0 to 255, registers for the show, hide and 1109
 * events, and starts a FadeInTask pulser. A repeated trigger while showing fades the view out or
 * resets it at once. idle, pending, elapsed and animation are shared between execute, reset and
 * the pulser, which reaches them through the static accessors. execute runs under the instance
 * lock.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Shows a view when one of its trigger events arrives,
 * optionally fading it in, and hides it again.
*/

public class MessageScheduler extends AbstractBehavior {
	/**
	 * Resolved once and shared by all instances.
	 */
	static Class defaultAnimationClass;
	/**
	 * Timer class for the fades, filled with TrackSetting.class on first use and then shared by
	 * all instances.
	 */
	static Class fadeTimerClass;
	private StateContainer view; 
	private long timeout; 
	/**
	 * Set back to 0 by each showing event and each hide event; the pulser reads and writes it
	 * through getElapsed and setElapsed.
	 */
	private long elapsed; 
	private FadeInTask pulser; 
	private boolean consumeResult; 
	private ArrayList showEvents; 
	private ArrayList hideEvents; 
	/**
	 * Always this instance: removeAll unregisters through it, and getSelf hands it out.
	 */
	private MessageScheduler self; 
	private boolean fastShow; 
	/**
	 * true while the view is hidden; false from the first show until reset.
	 */
	private boolean idle; 
	/**
	 * Set when a trigger arrives while the view is shown, and cleared by a show or by reset;
	 * setPending can also change it.
	 */
	private boolean pending; 
	/**
	 * Fade length multiplier. 0 or less turns fades off and makes a repeated trigger reset at
	 * once.
	 */
	private int delayFactor; 
	/**
	 * The single fade animation queued, or null. Before it is replaced, its 1003 registration is
	 * dropped and it is removed from the animation thread.
	 */
	private Animation animation; 
	private Class targetClass; 
	/**
	 * Arrival time of the last 1004 event, or -1 when there is none to honour.
	 */
	private long lastResumeTime; 

	/* Further events that act as show triggers */
	private ArrayList ignoredEvents;

	/* Fade the view in even when it was not idle */
	private boolean hideOnly; 

	/* Queue the fade-in even while a hide is pending */
	private boolean keepClip; 

	/* The result returned for hide events */
	private boolean passThrough; 

	/**
	 * Initializes a scheduler for an object which 
	 * listens for events and 
	 * displays a message after a specified amount of time.
	 */

	public MessageScheduler(StateContainer view, long timeout) {
		consumeResult = true;
		passThrough = true;
		delayFactor = 0;
		animation = null;
		lastResumeTime = -1L;
		fastShow = false;
		idle = true;
		pending = false;
		hideOnly = false;
		keepClip = false;
				Class animationClass = defaultAnimationClass;
		if (animationClass == null) {
			animationClass = ThrottledClock.class;

			defaultAnimationClass = animationClass;
		}

		targetClass = animationClass;
		this.view = view;
		// The view starts hidden, matching idle = true.
		this.view.setVisible(false);
		this.timeout = timeout;
		self = this;
		showEvents = new ArrayList();
		hideEvents = new ArrayList();
		ignoredEvents = new ArrayList();
	}

	/**
	 * @param e The triggering event.
	 */
	public boolean execute(Event e) {
		Class timerClass;
		int duration;
		synchronized (this) {
			// The animation thread is suspended while state changes; most return paths resume it,
			// through Resume or EventManager.requestResume.
			AnimationThread.getInstance().suspend();
			// Dispatch by event type: 1004 only records a time (at the end of the method), 1003
			// and 1109 end the cycle, and anything else is a hide event, a repeated trigger or a
			// show.
			if (e.getEventType() != 1004) {
				if (e.getEventType() != 1003 && e.getEventType() != 1109) {
					// An event of type 1106, 1107 or 1108 within 2000 ms of the last 1004 is
					// dropped; a later one clears the timestamp and is processed. Example: with
					// 1004 at t=10000, a 1107 at t=11500 returns at once, while one at t=12500
					// proceeds.
					if ((e.getEventType() == 1106 || e.getEventType() == 1107 || e.getEventType() == 1108) && lastResumeTime != -1L) {
						if (System.currentTimeMillis() - lastResumeTime <= 2000L) {
							return enabled;
						}

						lastResumeTime = -1L;
					}

					/* Hide events only restart the timeout. */

					if (containsEvent(hideEvents, e)) {
						elapsed = 0L;
						AnimationThread.getInstance().Resume();
						return passThrough;
					}

					// ignoredEvents are matched by ArrayList.contains, that is Event.equals, and
					// count as triggers even though sendAll never registers them.
					boolean isTrigger = containsEvent(showEvents, e) || ignoredEvents.contains(e);
					if (!idle && isTrigger) {
						// A repeated trigger is ignored while the view is hidden or a fade-out is
						// already pending.
						if (!view.isVisible() || idle || pending) {
							AnimationThread.getInstance().Resume();
							return consumeResult;
						}

						pending = true;
						// With fastShow or no delay factor, the view is torn down immediately.
						if (fastShow || delayFactor <= 0) {
							reset();
							AnimationThread.getInstance().Resume();
							return consumeResult;
						}

						if (animation != null) {
							EventManager.getInstance().unregister(this, 1003);
							AnimationThread.getInstance().removeTask(animation);
							animation = null;
						}

						// Fade-out: alpha runs to 0 with no start values given, over delayFactor *
						// 50, for example 200 for a factor of 4. The animation's 1003 event later
						// reaches the 1003 branch, which calls reset.
						animation = AnimationFactory2.createAnimation(targetClass, 50L);
						animation.setRepeating(true);
						StateContainer fadeView = view;
						int[] endValues = new int[]{0};
						duration = delayFactor * 50;
						timerClass = fadeTimerClass;
						if (timerClass == null) {
							timerClass = TrackSetting.class;

							fadeTimerClass = timerClass;
						}

						AnimationTimer t = AnimationFactory2.createTimer(fadeView, (int[]) null, endValues, duration, timerClass);
						animation.addTask(t);
						AnimationThread.getInstance().addTask(animation);
						EventManager.getInstance().register(this, new Event(animation, 1003));
						AnimationThread.getInstance().Resume();
						AnimationThread.getInstance().Resume();
						return consumeResult;
					}

					// Reached when idle or when the event is in no trigger list. A visible view
					// with no delay factor only has its timeout restarted.
					if (view.isVisible() && delayFactor <= 0) {
						elapsed = 0L;
						return enabled;
					}

					elapsed = 0L;
					Locks.getInstance().onWidgetAdded(view);
					view.setVisible(true);
					EventManager.getInstance().postWithSource(new Event(1459), view);
					// No fade runs when the delay factor is 0 or less, or when the view was
					// already showing and neither hideOnly nor pending is set; otherwise alpha
					// runs from 0 to 255.
					if (delayFactor <= 0 || !idle && !hideOnly && !pending) {
						EventManager.getInstance().requestResume();
					} else {
						if (animation != null) {
							EventManager.getInstance().unregister(this, 1003);
							AnimationThread.getInstance().removeTask(animation);
							animation = null;
						}

						animation = AnimationFactory2.createAnimation(targetClass, 50L);
						animation.setRepeating(true);
						StateContainer fadeView = view;
						int[] startValues = new int[1];
						int[] endValues = new int[]{255};
						duration = delayFactor * 50;
						timerClass = fadeTimerClass;
						if (timerClass == null) {
							timerClass = TrackSetting.class;

							fadeTimerClass = timerClass;
						}

						AnimationTimer t = AnimationFactory2.createTimer(fadeView, startValues, endValues, duration, timerClass);
						animation.addTask(t);
						// Normally the fade is queued on the animation thread. When pending is set
						// and keepClip is off, it is ticked once right here instead.
						if (keepClip || !pending) {
							AnimationThread.getInstance().addTask(animation);
						} else {
							animation.tick(true);
						}

						AnimationThread.getInstance().Resume();
					}

					// Registrations are made only on the change from idle to showing, so repeated
					// shows do not register twice; reset removes them.
					if (idle) {
						EventManager.getInstance().register(this, new Event(1109));
						sendAll(showEvents);
						sendAll(hideEvents);
					}

					idle = false;
					pending = false;
					// Only one pulser runs per showing cycle; stop clears it so that the next show
					// submits a new one.
					if (pulser == null) {
						pulser = new FadeInTask(this, null);
						WorkerPool.submit(pulser, "Time Pulser");
					}

					return enabled;
				}

				// The fade animation's 1003 event or a 1109 event ends the cycle.
				EventManager.getInstance().unregister(this, 1003);
				reset();
				return enabled;
			}

			// Records when the 1004 event arrived, for the 2000 ms window above.
			lastResumeTime = System.currentTimeMillis();
			AnimationThread.getInstance().Resume();
			return enabled;
		}
	}

	/**
	 * Resets the display timing cycle.
	 */

	private void reset() {
		// Returns all showing state to idle. It drops the fade animation and its 1003
		// registration, posts 1460 for the view, unregisters the trigger events and 1109, hides
		// the view and releases it from Locks.
		idle = true;
		pending = false;
		if (animation != null) {
			AnimationThread.getInstance().removeTask(animation);
			animation = null;
			EventManager.getInstance().unregister(this, 1003);
		}

		EventManager.getInstance().postWithSource(new Event(1460), view);
		removeAll(showEvents);
		removeAll(hideEvents);
		EventManager.getInstance().unregister(this, 1109);
		view.setVisible(false);
		Locks.getInstance().onWidgetRemoved(view);
		EventManager.getInstance().requestResume();
	}

	private void sendAll(ArrayList events) {
		for (int i = 0; i < events.size(); ++i) {
			PendingSelection pe = (PendingSelection) events.get(i);
			// Each entry registers its event together with the entry's source.
			EventManager.getInstance().register(this, pe.getItem(), pe.getSource());
		}

	}

	private void removeAll(ArrayList events) {
		for (int i = 0; i < events.size(); ++i) {
			PendingSelection pe = (PendingSelection) events.get(i);
			EventManager.getInstance().unregister(self, pe.getItem());
		}

	}

	private boolean containsEvent(ArrayList eventList, Event test) {
		// Matches by Event.equals against the event held in each PendingSelection.
		for (int i = 0; i < eventList.size(); ++i) {
			Event e = ((PendingSelection) eventList.get(i)).getItem();
			if (e.equals(test)) {
				return true;
			}
		}

		return false;
	}

	public void stop() {
		// Stops the pulser and forgets it, so the next show in execute starts a fresh one.
		if (pulser != null) {
			pulser.requestStop();
			pulser = null;
		}

	}

	/**
	 * Adds an event trigger for the next scheduled task.
	 *
	 * @param eventID The ID of the event that causes the message show task to start
	 */

	public void addShowEventId(int eventID) {
		addShowEvent(new Event(eventID));
	}


	/**
	 * Adds a hide event.
	 *
	 * @param eventID The ID of an event that restarts the timeout.
	 */

	public void addHideEventId(int eventID) {
		addHideEvent(new Event(eventID));
	}

	/**
	 * Adds an event trigger for the next scheduled task.
	 *
	 * @param item The event that causes the message show task to start.
	 */

	public void addShowEvent(Event item) {
		addShowEventWithCallback(item, (QuondamState) null);
	}

	public void addHideEvent(Event item) {
		addHideEventWithCallback(item, (QuondamState) null);
	}

	public void addHideEventWithCallback(Event item, QuondamState callback) {
		PendingSelection pe = new PendingSelection(item, callback);
		hideEvents.add(pe);
	}

	public void addShowEventWithCallback(Event item, QuondamState callback) {
		PendingSelection pe = new PendingSelection(item, callback);
		showEvents.add(pe);
	}

	public void addEventOption(Event item, boolean include) {
		if (include) {
			addShowEvent(item);
		} else {
			// Excluded events go to ignoredEvents. execute still counts them as triggers, but
			// sendAll and removeAll never touch them.
			ignoredEvents.add(item);
		}

	}

	public void setConsumeResult(boolean b) {
		consumeResult = b;
	}

	public void setDelayFactor(int delay) {
		// A delay of 0 or less turns fades off; a positive value gives fades of delay * 50.
		delayFactor = delay;
	}

	public void setFastShow(boolean f) {
		fastShow = f;
	}

	public void setHideOnly(boolean h) {
		hideOnly = h;
	}

	public void setPassThrough(boolean passThrough) {
		this.passThrough = passThrough;
	}

	public void setKeepClip(boolean keep) {
		keepClip = keep;
	}

	public void setTargetClass(Class name) {
		targetClass = name;
	}

	/* Accessors used by the pulser task */

	static long getElapsed(MessageScheduler scheduler) {
		return scheduler.elapsed;
	}

	static long getTimeout(MessageScheduler scheduler) {
		return scheduler.timeout;
	}

	static StateContainer getView(MessageScheduler scheduler) {
		return scheduler.view;
	}

	static boolean isIdle(MessageScheduler scheduler) {
		return scheduler.idle;
	}

	static boolean isPending(MessageScheduler scheduler) {
		return scheduler.pending;
	}

	static void setPending(MessageScheduler scheduler, boolean pending) {
		scheduler.pending = pending;
	}

	static int getDelayFactor(MessageScheduler scheduler) {
		return scheduler.delayFactor;
	}

	static Animation getAnimation(MessageScheduler scheduler) {
		return scheduler.animation;
	}

	static MessageScheduler getSelf(MessageScheduler scheduler) {
		return scheduler.self;
	}

	static void setAnimation(MessageScheduler scheduler, Animation animation) {
		scheduler.animation = animation;
	}

	static Class getTargetClass(MessageScheduler scheduler) {
		return scheduler.targetClass;
	}

	static void resetView(MessageScheduler scheduler) {
		// Lets the pulser run the same teardown as the 1003 and 1109 branch of execute.
		scheduler.reset();
	}

	static void setPulser(MessageScheduler scheduler, FadeInTask pulser) {
		scheduler.pulser = pulser;
	}

	static void setElapsed(MessageScheduler scheduler, long elapsed) {
		scheduler.elapsed = elapsed;
	}

}
