package unnamed;

/**
 * Callbacks for widget changes, screen entry and exit, and a timestamp.
 */
public interface ScreenEventListener{

	public void onWidgetAdded(Widget widget);

	public void onEnter();

	public void onWidgetRemoved(Widget widget);

	public void onEvent(DirtyRectCanvas event);

	public void onWidgetUpdated(Widget widget);

	public void onExit();

	public void onReset();

	public long getTimestamp();

	public void setTimestamp(long time);

	/**
	 * Keeps the widget registered when onEnter drops the others.
	 */
	public void lock(Widget widget);

	/**
	 * Lets onEnter drop the widget again.
	 */
	public void unlock(Widget widget);

}
