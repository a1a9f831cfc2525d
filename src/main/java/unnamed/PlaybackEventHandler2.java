package unnamed;

import java.util.ArrayList;

/**
 * Keeps a timeline target in step with the playback time, re-seeking on scene jumps and on a
 * self-repeating 1402 update.
 */
public class PlaybackEventHandler2 extends AbstractBehavior 
{
	private StateContainer target;
	private String objectKey;
	private boolean useSceneTime = false;
	private ArrayList pendingEvents = new ArrayList();
	
	public boolean execute(Event eve) 
	{
		// The target is looked up again on every event; with no key set, the previous target
		// stays.
		if (objectKey != null && !objectKey.equals(""))
		{
			target = (StateContainer)ObjectRegistry.getInstance().getObject(objectKey); 
		}

		// triggers and queued events are answered with a delayed update event
		if (eve.getEventType() == 1002 || pendingEvents.contains(eve))
		{
			// A 1402 re-posts itself after each run, so one trigger starts a periodic update every
			// 400 ms.
			EventManager.getInstance().postDelayed(400L, new Event(this, 1402));
			return enabled;
		}

		// if it is a scene selection then we must jump to the time of the scene
		if (eve.getEventType() == 1114 || 
			eve.getEventType() == 1403 || 
			eve.getEventType() == 1006)
		{
			AnimationThread.getInstance().suspend();
			
			// set the time corresponding to the scene
			seekTo(((Long)eve.getExtraInfo().get("SCENE_TIME")).longValue());
			
			AnimationThread.getInstance().Resume();
			return enabled;
		}
		
		// if the time is jumped then we must do the same thing
		if (eve.getEventType() == 1010)
		{
			AnimationThread.getInstance().suspend();
			long l = BookmarkManager.getCurrentTimeSeconds();
			
			// use the scene time in the case of a scene selection
			if (useSceneTime)
			{ 
				// With useSceneTime set, the event source must be a MenuPage.
				MenuPage mp = (MenuPage)eve.getSource();
				if (mp.getSelectedButton() != null)
				{
					l = ((Long)mp.getSelectedButton().getExtraInfo().get("SCENE_TIME")).longValue();
				}
			}
			
			// set the time
			seekTo(l);
			AnimationThread.getInstance().Resume();
			
			EventManager.getInstance().requestResume();
		}
		else if (eve.getEventType() == 1402)
		{
			AnimationThread.getInstance().suspend();

			seekTo(BookmarkManager.getCurrentTimeSeconds());
			
			AnimationThread.getInstance().Resume();
			
			EventManager.getInstance().requestResume();
			
			// queue the update again after a delay
			EventManager.getInstance().postDelayed(400L, new Event(this, 1402));
		}
		
		return enabled;
	}
	
	private void seekTo(long time)
	{
		// Any target that is not a TimeLineSlider, including null, goes to TimelineHelper.
		if (target instanceof TimeLineSlider)
		{
			((TimeLineSlider)target).setPosition(time);
		}
		else
		{
			TimelineHelper.updateTimelinePosition(time, target);
		}
	}

	/**
	 * @param objectKey The objectKey to set.
	 */
	public void setObjectKey(String objectKey) 
	{
		this.objectKey = objectKey;
	}
	/**
	 * @param useSceneTime The useSceneTime to set.
	 */
	public void setUseSceneTime(boolean useSceneTime) 
	{
		this.useSceneTime = useSceneTime;
	}
	
	public void queueEvent(Event eve)
	{
		// The list is never cleared, so any later event equal to a queued one triggers the delayed
		// update.
		pendingEvents.add(eve);
	}
}
