/*
 * Keeps a timeline, scene image and chapter label in step with playback time. execute resolves the
 * target page from objectKey, then handles one of two paths. Event 1002 starts polling event 1402,
 * which re-posts itself with a delay of 400 after each update. The other events apply the
 * SCENE_TIME stored on a button. Both paths end in updateSceneTime, with the animation thread
 * suspended around it.
 */
package unnamed;

public class SceneTimelineController extends AbstractBehavior {
	private MenuPage timelineGroup;
	private String objectKey;
	private boolean seekPrecise = true;
	
	public boolean execute(Event event) {
		if (objectKey != null && !objectKey.equals(""))
		{
			// The page is looked up again on every event, so a null or empty key keeps the page
			// found earlier.
			timelineGroup = (MenuPage)ObjectRegistry.getInstance().getObject(objectKey);
		}
		if (event.getEventType() == 1002) {
			EventManager.getInstance().postDelayed(400l, new Event(this, 1402));
			return enabled;
		} else if (event.getEventType() == 1114 || event.getEventType() == 1403) {
			seekToScene(event.getSource());
			return enabled;
		} else if (event.getEventType() == 1010) {
			seekToScene(((MenuPage)event.getSource()).getSelectedButton());
			return enabled;
		} else if (event.getEventType() == 1402) {
			AnimationThread.getInstance().suspend();
			updateSceneTime(BookmarkManager.getCurrentTimeSeconds());
			AnimationThread.getInstance().Resume();
			EventManager.getInstance().requestResume();
			EventManager.getInstance().postDelayed(400l, new Event(this, 1402));
		}
		return enabled;
	}
	
	private void updateSceneTime(long newTime) {

		// ConfigurableScreen pages expose their timeline directly; other pages are searched for
		// TIMELINE_GROUP.
		if (timelineGroup instanceof ConfigurableScreen)
			((ConfigurableScreen)timelineGroup).getTimeline().setPosition(newTime);
		else
			TimelineHelper.updateTimelinePosition(newTime,
				(StateContainer) timelineGroup.findFirstById("TIMELINE_GROUP")
			);
		// The chapter number is used zero-based for images and frames.
		Integer newChapterNumber = new Integer(BookmarkManager.getChapterNumberAt(newTime, seekPrecise));
		
		if (timelineGroup instanceof ConfigurableScreen && ((ConfigurableScreen)timelineGroup).getSceneImage()!= null)
			((ConfigurableScreen)timelineGroup).getSceneImage().showFrame(newChapterNumber);
		else
		{
			Widget sceneImage =	 timelineGroup.findFirstById("SCENE_IMAGE_GROUP");
			if (sceneImage != null && sceneImage instanceof MovieItem)
				((MovieItem)sceneImage).showFrame(newChapterNumber);
			else if(sceneImage != null && sceneImage instanceof ImageComponent )
				((ImageComponent)sceneImage).showImage(newChapterNumber);
		}
		
		StateContainer container = (StateContainer) timelineGroup.findFirstById("CHAPTER_LABEL");
		if(container!= null && container instanceof TextInputBox )
		{
			// The label shows the index plus one; for example, index 4 is displayed as "5".
			String title = Integer.toString(newChapterNumber.intValue()+1);
			((TextInputBox)container).setText(title);
			((TextInputBox)container).resizeToContent();
		}
		else if(container!= null && container instanceof MovieItem )
			((MovieItem)container).showFrame(newChapterNumber);
	}
	
	private void seekToScene(ExtraInfoHolder source) {
		AnimationThread.getInstance().suspend();
		long newTime = 0l;
		// A null source shows time 0, and a negative stored time is clamped to 0.
		if (source != null)
			newTime = ((Long)source.getExtraInfo().get("SCENE_TIME")).longValue();
		if (newTime < 0l)
			newTime = 0l;
		updateSceneTime(newTime);
		AnimationThread.getInstance().Resume();
	}

	
	/**
	 * @param objectKey
	 * The objectKey to set.
	 */
	public void setObjectKey(String objectKey) {
		this.objectKey = objectKey;
	}
	
	/**
	 * @param seekPrecise the seekPrecise to set
	 */
	public void setSeekPrecise(boolean seekPrecise) {
		this.seekPrecise = seekPrecise;
	}
}
