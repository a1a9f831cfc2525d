/*
 * Controller state event that also carries a media time and a time-base time. Both are stored by
 * the constructor and returned unchanged by the getters, while the state codes go to
 * ControllerStateEvent.
 */
package unnamed;

import javax.media.Controller;
import javax.media.Time;

public class TimedController extends ControllerStateEvent
{
	public Time getMediaTime()
	{
		return mediaTime;
	}
	
	public Time getTimeBaseTime()
	{
		return timeBaseTime;
	}
	
	protected Time mediaTime;
	protected Time timeBaseTime;

	public TimedController(Controller controller, int previousState, int currentState, int targetState,Time time,Time baseTime)
	{
		super(controller, previousState, currentState, targetState);
		mediaTime = time;
		timeBaseTime = baseTime;

	}
}
