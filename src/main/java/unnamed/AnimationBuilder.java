/*
 * Builds an animation's keyframe tracks from named settings read through owner.get and stores them
 * in the inherited tasks list. buildAnimations always adds two opposed offset tracks, driven
 * either by V_SHIFT or by H_SHIFT. When ANIM_SELECTOR is true it then appends a selector group: an
 * opening visibility step, an offset track, an optional image-count track and an optional closing
 * visibility step. onReset reruns the whole build, so the tracks reflect the settings current at
 * that moment.
 */
package unnamed;

import java.util.ArrayList;

public class AnimationBuilder
extends TaskGroup {
    /**
     * Static, so all instances share these. Each offset track uses shiftTrackClass, the two
     * visibility steps use selectorTrackClass, and the image-count track uses imageTrackClass.
     */
    static Class shiftTrackClass;
    static Class selectorTrackClass;
    static Class imageTrackClass;

    public AnimationBuilder(AnimationContext animationContext) {
        super(animationContext);
    }

    /**
     * Adds tasks in a fixed order: the two shift tracks first, then the selector tracks. A setting
     * whose text does not parse, or whose stored type does not match its cast, throws and stops
     * the build.
     */
    protected void buildAnimations() {
        Object shift;
        // Replaces the list instead of clearing it, so a rebuild never keeps tracks from an
        // earlier call.
        this.tasks = new ArrayList<Object>();
        Object hDurationValue = this.owner.get("H_DURATION");
        // An absent duration counts as 0. A present one is parsed from its toString form, so "250"
        // gives 250 and non-numeric text throws NumberFormatException.
        long hDuration = 0L;
        if (hDurationValue != null) {
            hDuration = Long.parseLong(hDurationValue.toString());
        }
        Object vDurationValue = this.owner.get("V_DURATION");
        long vDuration = 0L;
        if (vDurationValue != null) {
            vDuration = Long.parseLong(vDurationValue.toString());
        }
        // V_SHIFT takes precedence, so H_SHIFT is ignored whenever both are set.
        if ((shift = this.owner.get("V_SHIFT")) != null) {
            int offset = Integer.parseInt(shift.toString());
            ActionSpec spriteProps = new ActionSpec();
            spriteProps.addFlag(2);
            spriteProps.addFlag(16);
            spriteProps.addFlag(512);
            KeyframeTrack keyframeTrack = new KeyframeTrack();
            // Track classes are cached in static fields on first use.
            keyframeTrack.setAnimatorClass(shiftTrackClass == null ? (shiftTrackClass = PositionAdapter.class) : shiftTrackClass);
            keyframeTrack.setAnimationFlags(spriteProps);
            // Only index 1 is set. With V_SHIFT "10" this track gets {0,-10} and the second track
            // gets {0,10}.
            int[] offsets = new int[2];
            offsets[1] = -offset;
            // The sequence is the offset event lasting vDuration, a type-3 event lasting hDuration
            // with data {1}, then a type-3 event lasting vDuration.
            keyframeTrack.addEvent(1, offsets, vDuration);
            keyframeTrack.addEvent(3, null, hDuration, new int[]{1});
            keyframeTrack.addEvent(3, null, vDuration);
            this.tasks.add(keyframeTrack);
            spriteProps = new ActionSpec();
            spriteProps.addFlag(2);
            spriteProps.addFlag(4);
            spriteProps.addFlag(512);
            keyframeTrack = new KeyframeTrack();
            keyframeTrack.setAnimatorClass(shiftTrackClass == null ? (shiftTrackClass = PositionAdapter.class) : shiftTrackClass);
            keyframeTrack.setAnimationFlags(spriteProps);
            offsets = new int[2];
            offsets[1] = offset;
            keyframeTrack.addEvent(1, offsets, vDuration);
            keyframeTrack.addEvent(3, null, hDuration, new int[]{1});
            keyframeTrack.addEvent(3, null, vDuration);
            this.tasks.add(keyframeTrack);
        } else {
            // With neither shift set the offset is 0, and both tracks are still added with {0,0}
            // offsets.
            shift = new Integer(0);
            if (this.owner.get("H_SHIFT") != null) {
                shift = this.owner.get("H_SHIFT");
            }
            int offset = Integer.parseInt(shift.toString());
            ActionSpec spriteProps = new ActionSpec();
            spriteProps.addFlag(2);
            spriteProps.addFlag(16);
            spriteProps.addFlag(512);
            KeyframeTrack keyframeTrack = new KeyframeTrack();
            keyframeTrack.setAnimatorClass(shiftTrackClass == null ? (shiftTrackClass = PositionAdapter.class) : shiftTrackClass);
            keyframeTrack.setAnimationFlags(spriteProps);
            int[] offsets = new int[2];
            // In this branch only index 0 is set, and the sign order is reversed: the first track
            // gets +offset and the second gets -offset.
            offsets[0] = offset;
            // The durations swap roles here (hDuration, then vDuration, then hDuration), and the
            // middle event carries new int[1], which is {0} rather than {1}.
            keyframeTrack.addEvent(1, offsets, hDuration);
            keyframeTrack.addEvent(3, null, vDuration, new int[1]);
            keyframeTrack.addEvent(3, null, hDuration);
            this.tasks.add(keyframeTrack);
            spriteProps = new ActionSpec();
            spriteProps.addFlag(2);
            spriteProps.addFlag(4);
            spriteProps.addFlag(512);
            keyframeTrack = new KeyframeTrack();
            keyframeTrack.setAnimatorClass(shiftTrackClass == null ? (shiftTrackClass = PositionAdapter.class) : shiftTrackClass);
            keyframeTrack.setAnimationFlags(spriteProps);
            offsets = new int[2];
            offsets[0] = -offset;
            keyframeTrack.addEvent(1, offsets, hDuration);
            keyframeTrack.addEvent(3, null, vDuration, new int[1]);
            keyframeTrack.addEvent(3, null, hDuration);
            this.tasks.add(keyframeTrack);
        }
        // The selector settings are cast directly, so they must be stored as Boolean or Integer.
        // If ANIM_SELECTOR is absent or false, the whole selector group is skipped.
        Boolean animSelector = (Boolean)this.owner.get("ANIM_SELECTOR");
        if (animSelector != null && animSelector.booleanValue()) {
            Integer imageCount = (Integer)this.owner.get("ANIM_IMAGE_COUNT");
            Integer timerDuration = (Integer)this.owner.get("TIMER_DURATION");
            // Each image is shown for 60 unless TIMER_DURATION overrides it.
            int imageDuration = 60;
            if (timerDuration != null) {
                imageDuration = timerDuration;
            }
            ActionSpec spriteProps = new ActionSpec();
            spriteProps.addFlag(2);
            spriteProps.addFlag(256);
            spriteProps.setName("SELECTOR_GROUP");
            KeyframeTrack keyframeTrack = new KeyframeTrack();
            keyframeTrack.setAnimatorClass(selectorTrackClass == null ? (selectorTrackClass = VisibilityTrack.class) : selectorTrackClass);
            keyframeTrack.setAnimationFlags(spriteProps);
            // The opening selector step uses a fixed duration of 1 with data {1}. The closing step
            // below uses data {0}.
            keyframeTrack.addEvent(2, new int[]{1}, 1L);
            this.tasks.add(keyframeTrack);
            Integer selectorDuration = (Integer)this.owner.get("SELECTOR_DURATION");
            keyframeTrack = new KeyframeTrack();
            // The selector's shift reuses whichever value the first branch read: V_SHIFT when
            // present, otherwise H_SHIFT, otherwise 0. Changing how that branch assigns shift
            // changes this track too.
            int selectorShift = Integer.parseInt(shift.toString());
            keyframeTrack.setAnimatorClass(shiftTrackClass == null ? (shiftTrackClass = PositionAdapter.class) : shiftTrackClass);
            // The shift and image tracks share the selector's ActionSpec instance, so changes to
            // it affect all three tracks.
            keyframeTrack.setAnimationFlags(spriteProps);
            int[] offsets = new int[2];
            // This track mirrors the first track of the V_SHIFT branch. A shift of 10 gives
            // {0,-10} with the same vDuration, hDuration, vDuration event pattern.
            offsets[1] = -selectorShift;
            keyframeTrack.addEvent(1, offsets, vDuration);
            keyframeTrack.addEvent(3, null, hDuration, new int[]{1});
            keyframeTrack.addEvent(3, null, vDuration);
            this.tasks.add(keyframeTrack);
            if (imageCount != null) {
                keyframeTrack = new KeyframeTrack();
                keyframeTrack.setAnimatorClass(imageTrackClass == null ? (imageTrackClass = ViewTypeAdapter.class) : imageTrackClass);
                keyframeTrack.setAnimationFlags(spriteProps);
                int count = imageCount;
                // The total duration is the image count times the per-image time. For example, 5
                // images with no TIMER_DURATION give 300. The product is computed in int before
                // widening to long.
                keyframeTrack.addEvent(1, new int[]{count}, count * imageDuration);
                this.tasks.add(keyframeTrack);
            }
            // The closing step gets its own ActionSpec, so its flags do not touch the three tracks
            // that share the opening one.
            spriteProps = new ActionSpec();
            spriteProps.addFlag(1);
            spriteProps.addFlag(256);
            spriteProps.addFlag(1024);
            spriteProps.setName("SELECTOR_GROUP");
            Boolean selectorDisappear = (Boolean)this.owner.get("SELECTOR_DISAPPEAR");
            // The closing step is added when SELECTOR_DISAPPEAR is absent or true. Only an
            // explicit false omits it, leaving the selector without a closing visibility step.
            if (selectorDisappear == null || selectorDisappear != null && selectorDisappear.booleanValue()) {
                keyframeTrack = new KeyframeTrack();
                keyframeTrack.setAnimatorClass(selectorTrackClass == null ? (selectorTrackClass = VisibilityTrack.class) : selectorTrackClass);
                keyframeTrack.setAnimationFlags(spriteProps);
                keyframeTrack.addEvent(2, new int[1], 1L);
                this.tasks.add(keyframeTrack);
            }
        }
    }

    /**
     * Rebuilds every track from the owner's current settings, replacing the previous list.
     */
    public void onReset() {
        this.buildAnimations();
    }
}
