/*
 * Builds the selection animation as a list of tasks: onReset adds a sprite track with the
 * ss_select overlay, then three keyframe tracks whose layout depends on whether the owner holds a
 * FOX_ANIM_RIGHTLEFT entry. The first and last keyframe tracks use VisibilityTrack with index 0
 * and value 0. The middle one animates selectedIndex from startValue with either a FadeAlphaTrack
 * or a ResizeLayoutAdapter. Animator classes are resolved once into static fields and reused by
 * later instances.
 */
package unnamed;

/**
 * Selection animation that builds its keyframe tracks for a named selection.
 */
public class AnimationSelectFeature extends TaskGroup {
    /**
     * Set these through the setters before onReset, since the middle track reads them.
     */
    private int selectedIndex;
    /**
     * Passed as the third argument of the middle track's addEvent call, next to the single-element
     * index array built from selectedIndex.
     */
    private long startValue;
    /**
     * Named into the specs of the middle and last keyframe tracks; the first track's spec carries
     * no name.
     */
    private String selectionName;

    /**
     * @param selectedIndex the selectedIndex to set
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * @param startValue the startValue to set
     */
    public void setStartValue(long startValue) {
        this.startValue = startValue;
    }

    /**
     * @param selectionName the selectionName to set
     */
    public void setSelectionName(String selectionName) {
        this.selectionName = selectionName;
    }

    public AnimationSelectFeature(AnimationContext context) {
        super(context);
    }

    /**
     * @see unnamed.TaskGroup#onReset()
     */
    protected void onReset() {
        ActionSpec props = new ActionSpec();
        props.addFlag(1024);

        SpriteTrack track = new SpriteTrack();
        track.setAnimationFlags(props);
        track.setOverlay(new ActionItem("ss_select"));
        this.tasks.add(track);

        // Only the presence of the entry matters: any non-null value selects the right-left
        // layout, and the value itself is not read.
        if (owner.get("FOX_ANIM_RIGHTLEFT") != null) {
            addRightLeftAnimations();
        } else {
            addDefaultAnimations();
        }
    }

    /**
     * Differs from addDefaultAnimations only in the middle track's animator class, FadeAlphaTrack
     * instead of ResizeLayoutAdapter; flags, events and names are the same.
     */
    private void addRightLeftAnimations() {
        ActionSpec spriteProps = new ActionSpec();
        spriteProps.addFlag(2);
        spriteProps.addFlag(4096);
        spriteProps.addFlag(16);
        spriteProps.addFlag(1024);

        KeyframeTrack track;
        Class trackClass;

        track = new KeyframeTrack();
        // Target classes are cached in static fields shared by all instances.
        trackClass = cachedTrackClass;
        if (trackClass == null) {
            trackClass = VisibilityTrack.class;
            cachedTrackClass = trackClass;
        }
        track.setAnimatorClass(trackClass);
        track.setAnimationFlags(spriteProps);
        track.addEvent(2, new int[] { 0 }, 0);
        this.tasks.add(track);

        // Each track gets a fresh ActionSpec, so the middle spec holds only flags 2, 256 and 16
        // and none carried over from the first one.
        spriteProps = new ActionSpec();
        spriteProps.addFlag(2);
        spriteProps.addFlag(256);
        spriteProps.addFlag(16);
        spriteProps.setName(selectionName);

        track = new KeyframeTrack();
        trackClass = cachedValueClass;
        if (trackClass == null) {
            trackClass = FadeAlphaTrack.class;
            cachedValueClass = trackClass;
        }
        track.setAnimatorClass(trackClass);
        track.setAnimationFlags(spriteProps);
        track.addEvent(2, new int[] { this.selectedIndex }, this.startValue);
        this.tasks.add(track);

        // The last spec repeats the middle one plus flag 1024, and it is paired with the same
        // cached VisibilityTrack class as the first track.
        spriteProps = new ActionSpec();
        spriteProps.addFlag(2);
        spriteProps.addFlag(256);
        spriteProps.addFlag(16);
        spriteProps.addFlag(1024);
        spriteProps.setName(selectionName);

        track = new KeyframeTrack();
        trackClass = cachedTrackClass;
        if (trackClass == null) {
            trackClass = VisibilityTrack.class;
            cachedTrackClass = trackClass;
        }
        track.setAnimatorClass(trackClass);
        track.setAnimationFlags(spriteProps);
        track.addEvent(2, new int[] { 0 }, 0);
        this.tasks.add(track);
    }

    private void addDefaultAnimations() {
        ActionSpec spriteProps = new ActionSpec();
        spriteProps.addFlag(2);
        spriteProps.addFlag(4096);
        spriteProps.addFlag(16);
        spriteProps.addFlag(1024);

        KeyframeTrack track;
        Class trackClass;

        track = new KeyframeTrack();
        trackClass = cachedTrackClass;
        if (trackClass == null) {
            trackClass = VisibilityTrack.class;
            cachedTrackClass = trackClass;
        }
        track.setAnimatorClass(trackClass);
        track.setAnimationFlags(spriteProps);
        track.addEvent(2, new int[] { 0 }, 0);
        this.tasks.add(track);

        spriteProps = new ActionSpec();
        spriteProps.addFlag(2);
        spriteProps.addFlag(256);
        spriteProps.addFlag(16);
        spriteProps.setName(selectionName);

        track = new KeyframeTrack();
        trackClass = cachedDefaultTrackClass;
        if (trackClass == null) {
            trackClass = ResizeLayoutAdapter.class;
            cachedDefaultTrackClass = trackClass;
        }
        track.setAnimatorClass(trackClass);
        track.setAnimationFlags(spriteProps);
        track.addEvent(2, new int[] { this.selectedIndex }, this.startValue);
        this.tasks.add(track);

        spriteProps = new ActionSpec();
        spriteProps.addFlag(2);
        spriteProps.addFlag(256);
        spriteProps.addFlag(16);
        spriteProps.addFlag(1024);
        spriteProps.setName(selectionName);

        track = new KeyframeTrack();
        trackClass = cachedTrackClass;
        if (trackClass == null) {
            trackClass = VisibilityTrack.class;
            cachedTrackClass = trackClass;
        }
        track.setAnimatorClass(trackClass);
        track.setAnimationFlags(spriteProps);
        track.addEvent(2, new int[] { 0 }, 0);
        this.tasks.add(track);
    }

    /**
     * Re-runs onReset; each call adds four more tasks to this.tasks, and the middle track picks up
     * the current selectedIndex, startValue and selectionName.
     */
    public void rebuildItems() {
        onReset();
    }

    /**
     * Filled on first use; cachedTrackClass serves the first and last tracks in both layouts,
     * while the other two each serve one layout's middle track.
     */
    static Class cachedTrackClass;
    static Class cachedValueClass;
    static Class cachedDefaultTrackClass;
}
