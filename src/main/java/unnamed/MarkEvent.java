package unnamed;

import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackMarkEvent;

/**
 * Event for notification of that a playback mark has been reached during
 * playback.
 */
public class MarkEvent extends PlaybackMarkEvent
{
	/**
	 * Mark that has been reached
	 * @uml.property  name="mark"
	 */
	int mark;

	/**
	 * Class constructor
	 * @param source Source control of this event
	 * @param aMark mark represented by this Event
	 */
	public MarkEvent(PlaybackControl source, int aMark)
	{
		// The mark is passed to the superclass and also kept here, so getMark reads the local
		// copy.
		super(source, aMark);
		mark = aMark;
	}

	/**
	 * Mark that has been reached
	 * @return The value of the mark field
	 */
	public int getMark() 
	{
		return mark;
	}
}
