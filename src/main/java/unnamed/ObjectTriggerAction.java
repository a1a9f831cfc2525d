package unnamed;

public class ObjectTriggerAction extends AbstractBehavior {
	private StateContainer currentObject;
	private String objectName;
	
	/**
	 * Creates the default version of the ObjectTriggerAction.
	 */
	public ObjectTriggerAction ()
	{
	}
	
/**
 * Resets the timeline position of the named object to 0.
 */
	
	public boolean execute(Event evt) {
		
		// A null or empty name keeps whatever object was resolved last; if none was ever resolved,
		// currentObject stays null.
		if (objectName != null && !objectName.equals("")) {
			currentObject = (StateContainer)ObjectRegistry.getInstance().getObject(objectName);
		}

		// A TimeLineSlider is moved directly; any other object, null included, goes to
		// TimelineHelper.
		if (currentObject instanceof TimeLineSlider)
			((TimeLineSlider)currentObject).setPosition(0);
		else
			TimelineHelper.updateTimelinePosition(0, currentObject);		

		// Dispatching is asked to resume after the position has been reset.
		EventManager.getInstance().requestResume();
		return enabled;
	}

	public void setObjectName(String objName) {
		objectName = objName;
	}
}
