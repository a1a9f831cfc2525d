package unnamed;

/**
 * Callbacks for widget changes, screen entry and exit, and a timestamp.
 */
public interface ScreenEventListener{

	public void onWidgetAdded(Widget widget);

	public void onEnter();

	public void onWidgetRemoved(Widget widget);

	public void onEvent(ScreenEvent event);

	public void onWidgetUpdated(Widget widget);

	public void onExit();

	public void onReset();

	public long getTimestamp();

	public void setTimestamp(long time);

}
