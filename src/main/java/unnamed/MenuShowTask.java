package unnamed;

/**
 * Shows the menu: the MENU items become visible at once and are faded in to full opacity, as the
 * splash fade does with no duration.
 */
public class MenuShowTask extends SplashTask {

	public MenuShowTask(AnimationContext c) {
		super(c);
	}
}
