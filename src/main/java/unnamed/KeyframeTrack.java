package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

// this class holds all the information for building Animation-Events.
// all specifications on how to animatoins have to look like are held here:
// mode, mode2, properties, ...

public class KeyframeTrack {
	
	protected ArrayList eventList;
	protected long mStartTime = 0;
	protected Constructor animatorConstructor;
	protected ActionSpec animationFlags;
	/**
	 * When true, the tray and group modes (64, 128, 256, 4096) start at index 0 instead of the
	 * menu's selected index.
	 */
	private boolean shouldResetIndex = true;

	public KeyframeTrack() {
		eventList = new ArrayList();
	}

	/**
	 * Builds one AnimationTimer per event and button from the flags and eventList. Returns an
	 * empty list when there are no buttons. Unless mode 2048 is set, it moves mStartTime past the
	 * built events so the next call continues from there.
	 */
	public ArrayList buildEvents(RenderContext tracker, MenuPage menuGroup) throws CloneNotSupportedException {
		
		int selectedIndex = menuGroup.getSelectedIndex();
		boolean isEventListener = true;
		PropertyAdapter animator = null;
		Easing move = new Easing();
		// Default button source. Modes 64/128/256/4096 replace it and clear isEventListener.
		List buttons = menuGroup.findById("ANIMATED_CONTROL_GROUP", false);
		ArrayList retVal = new ArrayList(); // this ones caontains all the evnts that were built
		//Check for mode
		Interpolator interpolator = animationFlags.getInterpolator();
		
		if(animationFlags.hasMode(64)){
			if(shouldResetIndex)
				selectedIndex = 0;
			buttons = tracker.getPhaseTray();
			isEventListener =false;
		
		} else if(animationFlags.hasMode(128)){
			if(shouldResetIndex)
				selectedIndex = 0;
			buttons = tracker.getCustomTray();
			isEventListener =false;
		
		} else if(animationFlags.hasMode(256)){
			if(shouldResetIndex)
				selectedIndex = 0;
			buttons = menuGroup.findById(animationFlags.getGroupName(), false);
			isEventListener =false;
			if (buttons == null || buttons.size() == 0)
				return retVal;
		} else if(animationFlags.hasMode(4096)){
			if(shouldResetIndex)
				selectedIndex = 0;
			if( menuGroup.getActiveGroup() == null)
				return retVal;
			// The active group alone is animated, wrapped as a one-element list.
			buttons = new ArrayList();
			buttons.add( menuGroup.getActiveGroup());
			isEventListener =false;
		}
		if (buttons == null || buttons.size() == 0)
			return retVal;

		long currentTime = mStartTime;
		//Check for mode
		if (animationFlags.hasMode(2)) {
			if(tracker!=null){
                StateContainer group = (StateContainer) buttons.get(selectedIndex);
				if(isEventListener)
					group = (StateContainer) menuGroup.getButtons().get(selectedIndex);

                PropertyAdapter dyn = animatorClass(group);
				int[] startPoints = (int[]) tracker.getSavedPoints().get(group);
				int[] endPoints = dyn.getPoints();
				if(dyn.isSupported() && endPoints!=null && startPoints!=null)
					arraysEqual(endPoints, startPoints);
				
			}
			
		}
		// Mode 1 animates only the button at selectedIndex. Event counts: 1 adds markIds as an
		// offset; 2 sets an absolute point, resolved through source if given; 3 uses the tracker's
		// saved point; 4 applies at once; 5 uses computePoints.
		if (animationFlags.hasMode(1)) {
                StateContainer btn = (StateContainer) buttons.get(selectedIndex);

				PropertyAdapter dyn = null;
				dyn = animatorClass(btn);

				int[] edgePoint = null;
				int[] startPoint = null;
				// go thorugh all the events you have to do:
				// each event must have: stream filter, property, duration
				for (int i = 0; i < eventList.size(); i++) {
					PlayItemState ev = (PlayItemState) eventList.get(i);
					if (i == 0) {
						// the first event starts at the current position
						startPoint = dyn.getPoints();
					} else {
						// later events start where the previous one ended
						startPoint = edgePoint;
					}
					if (ev.count == 1) {
						// just add to the point you have
						edgePoint = addArrays(startPoint,
								ev.markIds);
					} else if (ev.count == 2) {
						if (ev.source == null) {
							edgePoint = ev.markIds;
						} else {
							//resolve point
							edgePoint = ev.source.resolvePoints(btn);
						}
					} else if (ev.count == 3) {
						// Without a tracker, edgePoint keeps the previous event's end.
						if (tracker != null) {
							edgePoint = (int[]) tracker
									.getSavedPoints().get(
											btn);
						}
					} else if (ev.count == 4) {
						if (ev.source == null) {
							dyn.applyPoints(ev.markIds);
						} else {
							int[] edgePoint2 = ev.source.resolvePoints(btn);
							dyn.applyPoints(edgePoint2);
						}
						// Count 4 emits no timer and takes no time, and edgePoint is unchanged, so
						// the next event starts from the earlier end.
						continue;
					} else if (ev.count == 5) {
						edgePoint = dyn.computePoints();
					}
					// Channels listed in streams keep their start value, so they do not move in
					// this event.
					if (ev.streams != null) {
						for (int x = 0; x < ev.streams.length; x++) {
							edgePoint[ev.streams[x]] = startPoint[ev.streams[x]];
						}
					}
					//Build Event and move on
					AnimationTimer currentEvent = new AnimationTimer(
							move, dyn,
							startPoint, edgePoint,
							currentTime, currentTime
							+ ev.duration);
					if(interpolator!=null){
						currentEvent.setInterpolator(interpolator);
					}

					// Mode 1 events play one after another.
					currentTime += ev.duration;
					retVal.add(currentEvent);
				}
		} else if (animationFlags.hasMode(2)) {
			// Mode 2 walks a range of buttons in direction dir. Each event visits every button in
			// the range before the next event starts.
			int dir = 1;
			int activeStart = selectedIndex;
			int activeEnd = activeStart;
			// Without mode 8 the range runs to the last button (mode 16) or back to 0. With
			// isActive2 it is extended to wrap. For example, size 5 and start 2 forward gives end
			// 6, visiting 2, 3, 4, 0, 1.
			if (!animationFlags
					.hasMode(8)) {
				if (animationFlags
						.hasMode(16)) {
					activeEnd = buttons.size() - 1;
					if (menuGroup.isActive2()) {
						//Include the selected item
						//so we dont have to care where the focus is
						activeEnd += activeStart;
					}
				} else {
					activeEnd = 0;
					dir = -1;
					if (menuGroup.isActive2()) {
						//Include the selected item
						//so we dont have to care where the focus is
						activeEnd = activeStart - (buttons.size() - 1);
					}
				}
				// Mode 8192 lengthens the range by getCount.
				if(animationFlags
						.hasMode(8192)){
					activeEnd += animationFlags
							.getCount();
				}
				
			} else {
				// Mode 8 takes getCount buttons from the start, for example start 3 and count 4
				// forward gives end 6. The end is clamped to the list unless isActive2 lets it
				// wrap.
				if (animationFlags
						.hasMode(16)) {
					activeEnd = activeStart
							+ (animationFlags
									.getCount() - 1);
				} else {
					activeEnd = activeStart
							- (animationFlags.getCount() - 1);
					dir = -1;
				}
				if (!menuGroup.isActive2()) {
					if (activeEnd < 0)
						activeEnd = 0;
					else if(activeEnd >=buttons.size())
						activeEnd = buttons.size() -1;
				}
			}
			animator = null;
			int[][] startPoints = new int[buttons.size()][];
			int[][] endPoints = new int[buttons.size()][];
			
			int firstActive = activeStart;
			// Mode 4 leaves out the selected button itself.
			if(animationFlags.hasMode(4))
				firstActive+=dir;
			for (int i = 0; i < eventList.size(); i++) {
				PlayItemState ev = (PlayItemState) eventList.get(i);
				// every event walks the buttons from firstActive to activeEnd
				int activeNow = firstActive - dir;
				while( activeNow!=activeEnd){
					activeNow+=dir;
					StateContainer btn = (StateContainer) buttons
							.get((activeNow+buttons.size())%buttons.size());
					PropertyAdapter dyn = animatorClass(btn);
					if (i == 0) {
						startPoints[(activeNow+buttons.size())%buttons.size()] = dyn
								.getPoints();
					} else {
						// Later events start where this button's previous event ended.
						startPoints[(activeNow+buttons.size())%buttons.size()] = endPoints[(activeNow+buttons.size())%buttons.size()];
					}
					if (ev.count == 1) {
						// just add to the point you have
						endPoints[(activeNow+buttons.size())%buttons.size()] = addArrays(startPoints[(activeNow+buttons.size())%buttons.size()],
								ev.markIds);
					} else if (ev.count == 2) {
						if (ev.source == null) {
							endPoints[(activeNow+buttons.size())%buttons.size()] = ev.markIds;
						} else {
							int[] edgePoint2 = ev.source.resolvePoints(btn);
							endPoints[(activeNow+buttons.size())%buttons.size()] = edgePoint2;
						}
					} else if (ev.count == 3) {
						// With a tracker but no saved point for this button, the button is skipped
						// for this event.
						if (tracker != null && tracker.getSavedPoints().get(btn) != null){
							endPoints[(activeNow+buttons.size())%buttons.size()] = 
								(int[]) ((int[]) tracker.getSavedPoints().get(
										btn)).clone();
						} else if (tracker != null)
							continue;
					} else if (ev.count == 4) {
						if (ev.source == null) {
							endPoints[(activeNow+buttons.size())%buttons.size()] = ev.markIds;
						} else {
							int[] endPoint2 = ev.source.resolvePoints(btn);
							endPoints[(activeNow+buttons.size())%buttons.size()] = endPoint2;
						}
						// Count 4 applies the point at once and emits no timer; without values it
						// only holds for its duration.
						if (endPoints[(activeNow+buttons.size())%buttons.size()] != null)
							dyn.applyPoints(endPoints[(activeNow+buttons.size())%buttons.size()]);
						continue;
					} else if (ev.count == 5) {
						endPoints[(activeNow+buttons.size())%buttons.size()] = dyn.computePoints();
					}
					if (ev.streams != null) {
						for (int x = 0; x < ev.streams.length; x++) {
							endPoints[(activeNow+buttons.size())%buttons.size()][ev.streams[x]] = startPoints[(activeNow+buttons.size())%buttons.size()][ev.streams[x]];
						}
					}
					// No timer is emitted when the point would not change, nor for a keyframe
					// without values on a property that has none.
					int[] from = startPoints[(activeNow+buttons.size())%buttons.size()];
					int[] to = endPoints[(activeNow+buttons.size())%buttons.size()];
					if(dyn.isSupported() && (from == null ? to == null : to != null && arraysEqual(from, to)))
						continue;
					AnimationTimer currentEvent = new AnimationTimer(
							move,
							dyn,
							startPoints[(activeNow+buttons.size())%buttons.size()],
							endPoints[(activeNow+buttons.size())%buttons.size()],
							currentTime,
							currentTime + ev.duration);
					// Buttons are staggered by getDelay. The event's own duration is added only
					// once all buttons are done.
					currentTime += animationFlags
							.getDelay();
					if(interpolator!=null){
						currentEvent.setInterpolator(interpolator);
					}
					retVal.add(currentEvent);
				}
				currentTime += ev.duration;
			}
		}
		// Mode 2048 leaves mStartTime alone, so the next build starts at the same time.
		if (!animationFlags.hasMode(2048)) {
			mStartTime = currentTime;
		}
		return retVal;
	}

	protected PropertyAdapter animatorClass(StateContainer btn) {
		try {
			// Calls the one-argument constructor with the button. Any reflection failure is
			// printed and null is returned.
			return ((PropertyAdapter) animatorConstructor.newInstance(new Object[]{btn}));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

	public void addEvent(int count, int[] points, long duration, int[] streams, SizeCalculator source) {
		PlayItemState e = new PlayItemState(this);
		e.count = count;
		e.markIds = points;
		e.duration = duration;
		e.streams = streams;
		e.source = source;
		eventList.add(e);
	}
	
	public void addEvent(int count,int[] points,long duration,int[] streams) {
		addEvent(count,points,duration,streams,null);
	}
	public void addEvent(int count,int[] points,long duration) {
		addEvent(count,points,duration,null,null);
	}
	
	public void setAnimatorClass(PropertyAdapter EDF) {
		try {
			Class src = EDF.getClass();
			// Requires a public constructor taking a Widget. On failure animatorConstructor keeps its
			// previous value.
			animatorConstructor = src.getConstructor(new Class[]{
				Widget.class});
			} catch (SecurityException e1) {
			e1.printStackTrace();
			} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		}
	}

	public void setAnimatorClass(Class animatorClass) {
		try {
			animatorConstructor = animatorClass.getConstructor(new Class[]{
				Widget.class});
			} catch (SecurityException e) {
			e.printStackTrace();
			} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
	}

	public ActionSpec getAnimationFlags() {
		return animationFlags;
	}

	public void setAnimationFlags(ActionSpec i) {
		animationFlags = i;
	}
	
	/**
	 * Arrays of different lengths dump a stack trace and give null.
	 */
	private int[] addArrays(int[] arr1, int[] arr2) {
		if (arr1.length != arr2.length){
			Thread.dumpStack();
			return null;
		}
		int[] result = new int[arr1.length];
		for (int i = 0; i < arr1.length; i++) {
			result[i] = arr1[i] + arr2[i];
		}
		return result;
	}

	private int[] subtractArrays(int[] arr1, int[] arr2) {
		if (arr1.length != arr2.length){
			Thread.dumpStack();
			return null;
		}
		int[] result = new int[arr1.length];
		for (int i = 0; i < arr1.length; i++) {
			result[i] = arr1[i] - arr2[i];
		}
		return result;
	}

	/**
	 * Arrays of different lengths are unequal. A null array throws NullPointerException.
	 */
	private boolean arraysEqual(int[] arr1, int[] arr2) {
		if (arr1.length != arr2.length)
			return false;
		for (int i = 0; i < arr1.length; i++) {
			if (arr1[i] != arr2[i])
				return false;
		}
		return true;
	}

	public long getStartTime() {
		return mStartTime;
	}
	
	public void setStartTime(long time){
		mStartTime = time;
	}
	
	public void setShouldResetIndex(boolean flag){
		shouldResetIndex = flag;
	}
	
	protected Identification getTimerFactory(){
		return ActionRegistry.getInstance().getTarget();
	}

}
