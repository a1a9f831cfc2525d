/*
 * Collects keyframe tracks, turns them into events and hands all of them to the scheduler
 * animation in one call; reset empties the list, then runs the subclass hook.
 */
package unnamed;

import java.util.ArrayList;

public abstract class TaskGroup {

	protected AnimationContext owner;
	protected ArrayList tasks;
	protected Animation scheduler;

	public TaskGroup(AnimationContext owner) {
		tasks = new ArrayList();
		this.owner = owner;
	}

	public AnimationContext getOwner() {
		return this.owner;
	}

	public Animation getScheduler() {
		return this.scheduler;
	}

	public void setScheduler(Animation anim) {
		this.scheduler = anim;
	}

	public boolean execute(RenderContext ctx, AnimationContext aCtx, MenuPage displayList) throws CloneNotSupportedException {

		ArrayList actions = new ArrayList();

		long maxTime = 0;

		for (int i = 0; i < tasks.size(); i++) {
			
			KeyframeTrack kt = (KeyframeTrack)tasks.get(i);
			// Mode 1024 chains a track to the latest start time so far, 2048 keeps its own, others
			// start at 0; e.g. a kept 500 puts a later 1024 track at 500.
			if (kt.getAnimationFlags().hasMode(1024)) {
				kt.setStartTime(maxTime);
			} else if (!kt.getAnimationFlags().hasMode(2048)) {
				kt.setStartTime(0);
			}

			actions.addAll(kt.buildEvents(ctx,displayList));
			
			if (maxTime<kt.getStartTime()) {
				maxTime = kt.getStartTime();
			}
		}


		scheduler.addTasks(actions);
		
		return true;
	}

	public final void reset() {
		tasks.clear();

		this.onReset();
	}
    
	protected abstract void onReset();
	
	
}
