package unnamed;

import java.lang.reflect.Constructor;

/**
 * Builds the animations and timers of message fades (MessageScheduler, FadeInTask).
 */
public class AnimationFactory2 {

	private AnimationFactory2() {
	}

	/**
	 * Creates an animation of the given Animation subclass through its constructor taking a long,
	 * for example a ThrottledClock stepping every interval milliseconds.
	 */
	public static Animation createAnimation(Class animationClass, long interval) {
		try {
			// getConstructor needs a public constructor whose single parameter is the primitive
			// long. A Long parameter does not match.
			Constructor c = animationClass.getConstructor(new Class[] { long.class });
			return (Animation) c.newInstance(new Object[] { new Long(interval) });
		} catch (Exception e) {
			// Every reflection failure comes out as IllegalArgumentException, with the cause's
			// text in the message.
			throw new IllegalArgumentException("cannot create animation " + animationClass.getName() + ": " + e);
		}
	}

	/**
	 * Creates a linear timer that drives the property of the view given by the adapter class from
	 * the from values to the to values in duration milliseconds, starting at once. A null from
	 * starts from the view's current values.
	 */
	public static AnimationTimer createTimer(StateContainer view, int[] from, int[] to, int duration, Class adapterClass) {
		PropertyAdapter adapter;
		try {
			// The adapter class needs a public constructor taking exactly Widget. A subclass
			// parameter type is not found.
			Constructor c = adapterClass.getConstructor(new Class[] { Widget.class });
			adapter = (PropertyAdapter) c.newInstance(new Object[] { view });
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot create adapter " + adapterClass.getName() + ": " + e);
		}
		// The timer starts at 0 and runs for duration.
		return new AnimationTimer(new Easing(), adapter, from, to, 0L, duration);
	}
}
