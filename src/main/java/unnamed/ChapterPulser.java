package unnamed;

import java.util.ArrayList;

/**
 * Behavior that shows a timeline page depending on the playback rate.
 */
public class ChapterPulser extends AbstractBehavior {
    /**
     * The menu page which displays the timeline.
     */
    private MenuPage group;

    /**
     * Monitors the time and updates the timeline.
     * @see PlaybackTimeUpdater
     */
    private PlaybackTimeUpdater pulser;

    /**
     * Whether to activate, deactivate, show and hide the page.
     * @see #setAnimateEnabled(boolean)
     */
    private boolean animateEnabled;

    /**
     * Values less than this mean no pulsing, unless rate values are set.
     * @see #setRateThreshold(float)
     */
    private float rateThreshold = 1.1f;

    /**
     * If not empty, only these rates start pulsing.
     * @see #addRateValue(float)
     */
    private ArrayList rateValues;

    /**
     * Whenever one of these events occurs, pulsing stops.
     * @see #addStartEvent(int)
     */
    private ArrayList suspendEvents;

    /**
     * Further events this behavior listens for while pulsing.
     * @see #addResumeEvent(int)
     */
    private ArrayList resumeEvents;

    /**
     * The value returned by this.execute(Event) when pulsing stops.
     * @see #setReturnValue(boolean)
     */
    private boolean returnValue = true;

    /**
     * When not 0, an event 1402 is scheduled with this value whenever pulsing is triggered.
     */
    private int syncEvent = 0;

    /**
     * Whether pulsing requires the current playlist to be in the group "GROUP_FEATURE_PL".
     * @see #setGroupFeatureRequired(boolean)
     */
    private boolean groupFeatureRequired = true;

    /**
     * Whether to select the button of the current chapter.
     */
    private boolean selectChapter = false;

    /**
     * Whether the page is currently shown by this behavior.
     */
    private boolean pulsing = false;

    /**
     * Timeline updates per second while pulsing.
     * @see #setPulseRate(float)
     */
    private float pulseRate = 1.0f;


    /**
     * A ConfigurableScreen is stored as a MenuPage. applyTime casts it back to reach its timeline
     * and scene image.
     */
    public ChapterPulser(ConfigurableScreen aGroup) {
        group = aGroup;
        initLists();
    }

    public ChapterPulser(MenuPage aGroup) {
        group = aGroup;
        initLists();
    }
    
    private void initLists() {
        animateEnabled = true;
        rateValues = new ArrayList();
        suspendEvents = new ArrayList();
        resumeEvents = new ArrayList();
    }

    public boolean execute(Event aEvent) {
        ProjectModel.getInstance().getCurrentPLName();
        if (aEvent.getEventType() == 1005) {
        	aEvent.getSource().getIdentification().getID();
        }
        // Suspend events and event 1402 skip this block and fall through to the stop path at the
        // end. A scheduled sync event therefore ends pulsing.
        if (!suspendEvents.contains(aEvent) && aEvent.getEventType() != 1402) {
            if (groupFeatureRequired
            		&& ! (ProjectModel.getInstance().getActiveDisc().getCurrentPL()).getIdentification().hasGroup("GROUP_FEATURE_PL")) {
            	stop();
                pulsing = false;
                return enabled;
            }
            float rate = BookmarkManager.getRate();
            float absRate;
            // A rate of exactly -1 is treated as 1.2, which passes the default threshold of 1.1.
            // Other rates use their magnitude, so -2 and 2 behave alike.
            if (rate == -1f) {
                absRate = 1.2f;
            } else {
                absRate = Math.abs(rate);
            }

            boolean startPulsing = absRate >= rateThreshold;
            // A non-empty rateValues list replaces the threshold test. The match uses Float
            // equality on the exact value, so 1.5f matches only an added 1.5f.
            if (rateValues.size() != 0) {
                startPulsing = rateValues.contains(new Float(absRate));
            }
            // Events 1005 and 1009 never start pulsing. While pulsing they reach the hiding branch
            // below.
            if (startPulsing && aEvent.getEventType() != 1005 && aEvent.getEventType() != 1009) {
                //Force a load to give the time duration.
                if (syncEvent != 0) {
                    // The old 1402 listener is removed first so repeated triggers do not stack
                    // listeners.
                    EventManager.getInstance().unregister(this, 1402);
                    EventManager.getInstance().register(this, new Event(this, 1402));
                    EventManager.getInstance().postDelayed(syncEvent, new Event(this, 1402));
                }

                // A page that is already visible is left unchanged, and the call just returns
                // enabled.
                if (!group.isVisible()) {
                    pulsing = true;
                    AnimationThread.getInstance().suspend();
                    TimelineHelper.setTotalTime(BookmarkManager.getPlDuration(ProjectModel.getInstance().getActiveDisc().getActualPL()), group);
                    applyTime(BookmarkManager.getCurrentTimeSeconds());
                    if (animateEnabled) {
                        group.activateAll();
                        group.setVisible(true);
                        Locks.getInstance().onExit();
                    }
                    // Event 1200 gets maximum priority while pulsing. stop() restores the
                    // configured priority.
                    setPriorityFor(new Event(1200), Integer.MAX_VALUE);
                    EventManager.getInstance().requestResume();
                    AnimationThread.getInstance().Resume();
                    // Listeners and the updater are set up once per pulsing run. stop() clears
                    // pulser, so the next run adds them again.
                    if (pulser == null) {
                        sendEvents(suspendEvents);
                        sendEvents(resumeEvents);
                        pulser = new PlaybackTimeUpdater(this);
                        WorkerPool.submit(pulser, "Time Pulser");
                    }
                    return enabled;
                }
                return enabled;
            }
            // A page this behavior showed is hidden by any event except 1400 once the start test
            // fails.
            if(pulsing && group.isVisible() &&  aEvent.getEventType() != 1400) {
                pulsing = false;
                stop();
                if (animateEnabled) {
                    AnimationThread.getInstance().suspend();
                    group.setVisible(false);
                    group.deactivateAll();
                    AnimationThread.getInstance().Resume();                
                    EventManager.getInstance().requestResume();                
                }
                return returnValue;
            }        
            // When nothing changes, this returns true whatever enabled holds.
            return true;
        }
        //stop pulsing and get ready to make it start again
        stop();
        // Both event lists lose their listeners here. They are added again only when a new run
        // creates a pulser.
        AnimationThread.getInstance().suspend();
        cancelEvents(suspendEvents);
        cancelEvents(resumeEvents);
        if (pulsing && group.isVisible()) {
            group.setVisible(false);
            group.deactivateAll();
            EventManager.getInstance().requestResume();
        }
        pulsing = false;

        AnimationThread.getInstance().Resume();
        return returnValue;        
    }

    private void sendEvents(ArrayList aList) {
        for (int i = 0; i < aList.size(); i ++) {
            Event aEvent = (Event)aList.get(i);
            EventManager.getInstance().register(this, aEvent);
        }
    }

    private void cancelEvents(ArrayList aList) {
        for (int i = 0; i < aList.size(); i ++) {
            Event aEvent = (Event)aList.get(i);
            EventManager.getInstance().unregister(this, aEvent);
        }
    }

    /**
     * Can be called repeatedly. Priority is restored and 1402 listeners are removed even when no
     * updater is running.
     */
    public void stop() {
        if (pulser != null) {
            pulser.stop();
            pulser = null;
        }
        setPriorityFor(new Event(1200), priority);
    	EventManager.getInstance().unregister(this, 1402);
    }

    /**
     * Start events get maximum priority as soon as they are added, not just while pulsing.
     */
    public void addStartEvent(int aEvent) {
        suspendEvents.add(new Event(aEvent));
    	setPriorityFor(new Event(aEvent), Integer.MAX_VALUE);
    }

    public void addResumeEvent(int aEvent) {
        resumeEvents.add(new Event(aEvent));
    }

    public void setAnimateEnabled(boolean aAnimate) {
        animateEnabled = aAnimate;
    }

    public void setRateThreshold(float aThreshold) {
        rateThreshold = aThreshold;
    }

    public void setGroupFeatureRequired(boolean aRequired) {
        groupFeatureRequired = aRequired;
    }

    public boolean addRateValue(float aValue) {
        return rateValues.add(new Float(aValue));
    }

    public void setSyncEvent(int aSyncEvent) {
        syncEvent = aSyncEvent;
    }

    public void setReturnValue(boolean aReturnValue) {
        returnValue = aReturnValue;
    }

    public void setSelectChapter(boolean aSelect) {
        selectChapter = aSelect;
    }

    public void setPulseRate(float aRate) {
        pulseRate = aRate;
    }

    /**
     * Time between two updates of the PlaybackTimeUpdater, in ms; a pulse rate of 10 gives 100.
     */
    long getPulseInterval() {
        return (long) (1000f / pulseRate);
    }

    /**
     * Called by the PlaybackTimeUpdater: while the page shown by this behavior is visible, it
     * shows the current playback time.
     */
    void pulse() {
        if (pulsing && group.isVisible()) {
            AnimationThread.getInstance().suspend();
            applyTime(BookmarkManager.getCurrentTimeSeconds());
            AnimationThread.getInstance().Resume();
            EventManager.getInstance().requestResume();
        }
    }

    private void applyTime(long aTime) {
        if (group instanceof ConfigurableScreen) {
            ((ConfigurableScreen)group).getTimeline().setPosition(aTime);
        } else {
            //Update the timeline.
            TimelineHelper.updateTimelinePosition(aTime, (StateContainer) group.findFirstById("TIMELINE_GROUP"));
        }

        //Update the scene.
        Integer value = new Integer(BookmarkManager.getChapterNumberAt(aTime, true));
        if (group instanceof ConfigurableScreen
                && ((ConfigurableScreen)group).getSceneImage() != null) {
            ((ConfigurableScreen)group).getSceneImage().handleEvent(value);
        } else {
            Widget toUpdate = group.findFirstById("SCENE_IMAGE_GROUP");
            if (toUpdate != null  && toUpdate instanceof MovieItem) {
                ((MovieItem)toUpdate).handleEvent(value);
            } else if(toUpdate != null && toUpdate instanceof ImageComponent){
                ((ImageComponent)toUpdate).setImageIndex(value);
            }
        }
        // Chapter numbers start at 0 and the label shows one more. For example, chapter 2 is shown
        // as "3".
        StateContainer chapName = (StateContainer) group.findFirstById("CHAPTER_LABEL");

        if(chapName != null){
            if(chapName instanceof TextInputBox){
                int realVal = (value).intValue();
                realVal += 1;
                ((TextInputBox)chapName).setTextAndNotify(""+realVal, false);
                ((TextInputBox)chapName).resizeToContent();
            } else if(chapName instanceof MovieItem){
                ((MovieItem)chapName).handleEvent(value);
            }
        }

        if (selectChapter
 				&& group.getActiveGroup() != null) {
 			// Button index equals chapter number. A chapter beyond the last button leaves the
 			// selection unchanged.
 			if (group.getActiveGroup().getButtons().size() > value.intValue()) {
 				ActionButton select = (ActionButton)group.getActiveGroup().getButtons().get(value);
 				if (group.getActiveGroup().getActiveButton() != null
 						&& group.getActiveGroup().getActiveButton() != select) {
 	                group.getActiveGroup().getActiveButton().changeState("NORMAL_STATE", false);
 				}
 				group.getActiveGroup().setActiveButtonNotify(select);
 	            group.getActiveGroup().getActiveButton().changeState("SELECTED_STATE", false);
 			}
 		}        
    }
}
