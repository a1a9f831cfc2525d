/*
 * Polling task that adds 100 to its owning scheduler's elapsed counter every 100 ms until the
 * timeout is reached or a stop is requested, then finishes once. When it finishes it may start a
 * fade of the scheduler's view. Every read and write of the scheduler's state happens under the
 * EventManager instance lock, which requestStop also takes, so the stop flag and counters are seen
 * consistently. On finishing it stops the owner, sets the owner's pulser to null and returns.
 */
package unnamed;

class FadeInTask implements Downloadable {
	private boolean stopRequested;

	final MessageScheduler owner;

	private FadeInTask(MessageScheduler messageScheduler2) {
		super();
		this.owner = messageScheduler2;

		stopRequested = false;

	}

	public void run() throws InterruptedException {
		while (true) {
			synchronized (EventManager.getInstance()) {
				// Example: with a timeout of 1000, ten passes bring elapsed from 0 to 1000, and
				// the next pass takes the else branch, roughly a second after starting.
				if (!stopRequested
						&& MessageScheduler.getElapsed(this.owner) < MessageScheduler.getTimeout(this.owner)) {
					MessageScheduler.setElapsed(this.owner,
							MessageScheduler.getElapsed(this.owner) + 100);
				} else {
					// A fade starts only if the view is visible, the owner is not idle and no fade
					// is pending. Pending is set first, so a later run will not start a second
					// fade.
					if (MessageScheduler.getView(this.owner).isVisible()
							&& !MessageScheduler.isIdle(this.owner)
							&& !MessageScheduler.isPending(this.owner)) {
						MessageScheduler.setPending(this.owner, true);
						if (MessageScheduler.getDelayFactor(this.owner) > 0) {
							// Any previous animation is unregistered from event 1003 and removed
							// from the animation thread before it is replaced, so only one fade
							// animation is queued.
							if (MessageScheduler.getAnimation(this.owner) != null) {
								EventManager.getInstance().unregister(
										MessageScheduler.getSelf(this.owner),
										1003);
								AnimationThread.getInstance().removeTask(
										MessageScheduler.getAnimation(this.owner));
								MessageScheduler.setAnimation(this.owner,
										(Animation) null);
							}

							MessageScheduler.setAnimation(this.owner,
									AnimationFactory2.createAnimation(
											MessageScheduler.getTargetClass(this.owner),
											50L));
							MessageScheduler.getAnimation(this.owner)
									.setRepeating(true);

							StateContainer view = MessageScheduler.getView(this.owner);
							int from = 255;
							int to = 0;
							// The fade goes from 255 to 0 over delayFactor * 50; for example, a
							// delay factor of 4 gives a total time of 200.
							int totalTime = MessageScheduler.getDelayFactor(this.owner) * 50;
							Class targetClass = MessageScheduler.fadeTimerClass;
							// fadeTimerClass is filled with TrackSetting.class on first use and
							// reused afterwards.
							if (targetClass == null) {
								targetClass = TrackSetting.class;
								MessageScheduler.fadeTimerClass = targetClass;
							}
							AnimationTimer timer = AnimationFactory2
									.createTimer(view, new int[] { from }, new int[] { to },
											totalTime, targetClass);
							MessageScheduler.getAnimation(this.owner).addTask(timer);

							AnimationThread.getInstance().addTask(
									MessageScheduler.getAnimation(this.owner));
							EventManager.getInstance().register(
									MessageScheduler.getSelf(this.owner),
									new Event(MessageScheduler.getAnimation(this.owner), 1003));
							AnimationThread.getInstance().Resume();
						} else {
							// With a delay factor of zero or less, no animation is built and the
							// view is reset directly.
							MessageScheduler.resetView(this.owner);
						}
					}

					this.owner.stop();
					MessageScheduler.setPulser(this.owner, (FadeInTask) null);
					return;
				}
			}

			// The sleep happens outside the lock, so requestStop can take it between polls.
			Thread.sleep(100L);
		}
	}

	public void requestStop() {
		synchronized (EventManager.getInstance()) {
			stopRequested = true;
		}

	}

	/**
	 * The second parameter is ignored; this delegates to the private constructor.
	 */
	FadeInTask(MessageScheduler paramMessageScheduler, FadeInTask paramPulser) {
		this(paramMessageScheduler);
	}
}
