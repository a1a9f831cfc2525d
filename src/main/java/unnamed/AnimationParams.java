package unnamed;

/**
 * Animation settings handed to a behaviour (ForwardingHandler, StateFlagHandler): the alpha a
 * widget is taken to and whether the change is animated.
 */
public class AnimationParams {

	/**
	 * By default a behaviour takes the widget to full opacity, without animation.
	 */
	private float alpha = 1.0f;

	private boolean animated = false;

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public boolean isAnimated() {
		return animated;
	}

	public void setAnimated(boolean animated) {
		this.animated = animated;
	}
}
