package unnamed;

import java.awt.Container;

/**
 * A helper of the user interface that is bound to the application window and owns resources that
 * must be given back when the window goes away.
 */
public interface UiController
{
	/**
	 * The interface itself fixes no order among these calls; implementations define it.
	 */
	public boolean isActive();

	public void activate();

	public void attachTo(Container target);

	public void init();

	public void release();

	public void dispose();
}
