/*
 * Builds the keyframe tracks that animate a menu each time the group is reset, reading its
 * settings from the owner's key-value lookup. createRootGroups runs first because it creates the
 * selector group that the start and selector tracks point at. Start, selector and optional end
 * tracks are then appended to tasks in that order. Each track names an animator class, the group
 * it drives, and one event made of a type, values and a time.
 */
package unnamed;

public class MenuAnimationBuilder extends TaskGroup {

	/**
	 * Replaced by createRootGroups on every rebuild and null before the first one, so tracks that
	 * use it must be built after that call.
	 */
	private ActionSpec selectorGroup;
	static Class adpClass;
	static Class aivClass;
	static Class jkClass;

	public MenuAnimationBuilder(AnimationContext newContext) {
		super(newContext);
	}

	public void onReset() {
		buildAnimations();
	}

	protected void buildAnimations() {
		ActionSpec adt = createRootGroups();

		addStartAnimations(adt);
		addSelectorAnimation(adt);
		addInvisibleEndAnimation();
	}

	protected void addSelectorAnimation(ActionSpec adt) {
		Integer ANIM_IMAGE_COUNT = (Integer) owner.get("ANIM_IMAGE_COUNT");
		Integer SELECTOR_DURATION = (Integer) owner.get("SELECTOR_DURATION");

		// Each image defaults to 60 time units when SELECTOR_DURATION is unset; the event time is
		// that times ANIM_IMAGE_COUNT, so 8 images at 60 give 480.
		int seldur = 60;
		if (SELECTOR_DURATION != null) seldur = SELECTOR_DURATION.intValue();
		KeyframeTrack selectAnim = new KeyframeTrack();
		// Target classes are cached in statics on first use.
		if (adpClass == null) {
			adpClass = ViewTypeAdapter.class;
		}
		selectAnim.setAnimatorClass(adpClass);
		selectAnim.setAnimationFlags(selectorGroup);
		selectAnim.addEvent(2, new int[] {
				ANIM_IMAGE_COUNT.intValue() },
				seldur * ANIM_IMAGE_COUNT.longValue());
		tasks.add(selectAnim);
	}

	/**
	 * Adds a visibility track setting 0 at time 0 only when INVISIBLE_END is Boolean true; its
	 * MENU spec has the root group's flags but no interpolator.
	 */
	protected void addInvisibleEndAnimation() {
		Boolean INVISIBLE_END = (Boolean) owner.get("INVISIBLE_END");
		if (INVISIBLE_END == null || !INVISIBLE_END.booleanValue()) return;

		ActionSpec spec = new ActionSpec();
		spec.addFlag(1);
		spec.addFlag(256);
		spec.addFlag(1024);
		spec.setName("MENU");
		KeyframeTrack startAnim = new KeyframeTrack();
		if (aivClass == null) {
			aivClass = VisibilityTrack.class;
		}
		startAnim.setAnimatorClass(aivClass);
		startAnim.setAnimationFlags(spec);
		startAnim.addEvent(2, new int[1], 0);
		tasks.add(startAnim);
	}

	protected void addStartAnimations(ActionSpec adt) {
		Boolean OPAQUE_START_STATE = (Boolean) owner.get("OPAQUE_START_STATE");
		// The dimming track to 255 at time 0 is added only when OPAQUE_START_STATE is true.
		if (OPAQUE_START_STATE != null
				&& OPAQUE_START_STATE.booleanValue() == true) {
			KeyframeTrack dimAnimation = new KeyframeTrack();

			if (jkClass == null) {
				jkClass = TrackSetting.class;
			}
			dimAnimation.setAnimatorClass(jkClass);
			dimAnimation.setAnimationFlags(adt);
			dimAnimation.addEvent(2,
					new int[] { 255 }, 0L);
			tasks.add(dimAnimation);
		}

		// The visibility track setting 1 at time 0 is added on every rebuild.
		KeyframeTrack sizeAnimation = new KeyframeTrack();
		if (aivClass == null) {
			aivClass = VisibilityTrack.class;
		}
		sizeAnimation.setAnimatorClass(aivClass);
		sizeAnimation.setAnimationFlags(adt);
		sizeAnimation.addEvent(2,
				new int[] { 1 }, 0L);
		tasks.add(sizeAnimation);

		Object targetAdapter = owner.get("ANIM_START_ADAPTER");
		Object targetKeyframes = owner.get("ANIM_START_STATE");

		// Both owner values are needed; the adapter must be a Class and the keyframes an int
		// array, or the casts throw ClassCastException.
		if (targetAdapter != null && targetKeyframes != null) {
			KeyframeTrack sequenceStart = new KeyframeTrack();
			sequenceStart.setAnimatorClass((Class) targetAdapter);
			sequenceStart.setAnimationFlags(adt);
			sequenceStart.addEvent(4,
					(int[]) targetKeyframes, 0L);
			tasks.add(sequenceStart);
		}

		Object targetSelectorAdapter = owner.get("SLCR_SRT_STATE_ADR");
		Object targetSelectorKeyframes = owner.get("SELECTOR_START_STATE");

		// Only the presence of SELECTOR_START_STATE is tested; the selector start event carries
		// null values.
		if (targetSelectorAdapter != null && targetSelectorKeyframes != null) {
			KeyframeTrack selectorStart = new KeyframeTrack();
			selectorStart.setAnimatorClass((Class) targetSelectorAdapter);
			selectorStart.setAnimationFlags(selectorGroup);
			selectorStart.addEvent(3, null, 0L);
			tasks.add(selectorStart);
		}
	}

	/**
	 * Both specs get the same three flags and the TIME_MANIPULATOR interpolator, which is null
	 * when the owner has none.
	 */
	protected ActionSpec createRootGroups() {
		ActionSpec adt = new ActionSpec();

		adt.addFlag(1);
		adt.addFlag(256);
		adt.addFlag(1024);

		adt.setName("MENU");

		Interpolator time = (Interpolator) owner.get("TIME_MANIPULATOR");
		adt.setInterpolator(time);

		selectorGroup = new ActionSpec();
		selectorGroup.addFlag(1);
		selectorGroup.addFlag(256);
		selectorGroup.addFlag(1024);

		selectorGroup.setName("SELECTOR_GROUP");

		Interpolator selectorTime = (Interpolator) owner
				.get("TIME_MANIPULATOR");
		selectorGroup.setInterpolator(selectorTime);

		return adt;
	}
}
