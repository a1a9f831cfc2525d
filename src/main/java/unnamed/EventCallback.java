/*
 * Callback receiving an event's source object, integer type and payload.
 */
package unnamed;

public interface EventCallback{
	public void onEvent(Object object, int eventType, Object data);
}
