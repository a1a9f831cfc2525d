package unnamed;

import java.util.ArrayList;

public class AnimationBuilder
extends TaskGroup {
    static Class shiftTrackClass;
    static Class selectorTrackClass;
    static Class imageTrackClass;

    public AnimationBuilder(AnimationContext animationContext) {
        super(animationContext);
    }

    protected void buildAnimations() {
        Object object;
        // Each build replaces the task list rather than appending, so onReset never leaves tracks
        // from an earlier build behind.
        this.tasks = new ArrayList<Object>();
        // Missing durations default to 0. A present value must parse as a long, or
        // NumberFormatException aborts the whole build.
        Object object2 = this.owner.get("H_DURATION");
        long l = 0L;
        if (object2 != null) {
            l = Long.parseLong(object2.toString());
        }
        Object object3 = this.owner.get("V_DURATION");
        long l2 = 0L;
        if (object3 != null) {
            l2 = Long.parseLong(object3.toString());
        }
        // V_SHIFT takes precedence over H_SHIFT. Only one axis is ever animated, and the other
        // shift key is ignored when V_SHIFT is set.
        if ((object = this.owner.get("V_SHIFT")) != null) {
            int n = Integer.parseInt(object.toString());
            ActionSpec object4 = new ActionSpec();
            object4.addFlag(2);
            object4.addFlag(16);
            object4.addFlag(512);
            // Each axis builds two tracks with opposite-sign offsets and different property flags
            // (16 versus 4). Keep the pair symmetric when editing either one.
            KeyframeTrack keyframeTrack = new KeyframeTrack();
            // Track classes are cached in static fields on first use.
            Class class_ = shiftTrackClass == null ? (shiftTrackClass = PositionAdapter.class) : shiftTrackClass;
            keyframeTrack.setAnimatorClass(class_);
            keyframeTrack.setAnimationFlags(object4);
            int[] nArray = new int[2];
            int n2 = 1;
            int[] dataArray = nArray;
            // The vertical offset goes in slot 1 of the two-element data array, and the horizontal
            // offset goes in slot 0.
            nArray[n2] = -n;
            // On the vertical axis, V_DURATION times the first and last steps and H_DURATION times
            // the middle one. The horizontal branch swaps these roles.
            keyframeTrack.addEvent(1, dataArray, l2);
            keyframeTrack.addEvent(3, null, l, new int[]{1});
            keyframeTrack.addEvent(3, null, l2);
            this.tasks.add(keyframeTrack);
            ActionSpec spriteProps = new ActionSpec();
            spriteProps.addFlag(2);
            spriteProps.addFlag(4);
            spriteProps.addFlag(512);
            keyframeTrack = new KeyframeTrack();
            class_ = shiftTrackClass == null ? (shiftTrackClass = PositionAdapter.class) : shiftTrackClass;
            keyframeTrack.setAnimatorClass(class_);
            keyframeTrack.setAnimationFlags(spriteProps);
            nArray = new int[2];
            n2 = 1;
            dataArray = nArray;
            nArray[n2] = n;
            keyframeTrack.addEvent(1, dataArray, l2);
            keyframeTrack.addEvent(3, null, l, new int[]{1});
            keyframeTrack.addEvent(3, null, l2);
            this.tasks.add(keyframeTrack);
        } else {
            object = new Integer(0);
            if (this.owner.get("H_SHIFT") != null) {
                object = this.owner.get("H_SHIFT");
            }
            int n = Integer.parseInt(object.toString());
            ActionSpec spriteProps = new ActionSpec();
            spriteProps.addFlag(2);
            spriteProps.addFlag(16);
            spriteProps.addFlag(512);
            KeyframeTrack keyframeTrack = new KeyframeTrack();
            Class class_ = shiftTrackClass == null ? (shiftTrackClass = PositionAdapter.class) : shiftTrackClass;
            keyframeTrack.setAnimatorClass(class_);
            keyframeTrack.setAnimationFlags(spriteProps);
            int[] nArray = new int[2];
            int n3 = 0;
            nArray[n3] = n;
            keyframeTrack.addEvent(1, nArray, l);
            // The horizontal middle step passes a zero flag array, where the vertical branch
            // passes {1}.
            keyframeTrack.addEvent(3, null, l2, new int[1]);
            keyframeTrack.addEvent(3, null, l);
            this.tasks.add(keyframeTrack);
            spriteProps = new ActionSpec();
            spriteProps.addFlag(2);
            spriteProps.addFlag(4);
            spriteProps.addFlag(512);
            keyframeTrack = new KeyframeTrack();
            class_ = shiftTrackClass == null ? (shiftTrackClass = PositionAdapter.class) : shiftTrackClass;
            keyframeTrack.setAnimatorClass(class_);
            keyframeTrack.setAnimationFlags(spriteProps);
            nArray = new int[2];
            n3 = 0;
            nArray[n3] = -n;
            keyframeTrack.addEvent(1, nArray, l);
            keyframeTrack.addEvent(3, null, l2, new int[1]);
            keyframeTrack.addEvent(3, null, l);
            this.tasks.add(keyframeTrack);
        }
        // These owner values are cast directly, so a value stored under another type throws
        // ClassCastException. Missing values are handled as null.
        Boolean object5 = (Boolean)this.owner.get("ANIM_SELECTOR");
        if (object5 != null && object5.booleanValue()) {
            Integer object6 = (Integer)this.owner.get("ANIM_IMAGE_COUNT");
            Integer timerDuration = (Integer)this.owner.get("TIMER_DURATION");
            // Without TIMER_DURATION, each image lasts 60.
            int n = 60;
            if (timerDuration != null) {
                n = timerDuration;
            }
            ActionSpec spriteProps = new ActionSpec();
            spriteProps.addFlag(2);
            spriteProps.addFlag(256);
            spriteProps.setName("SELECTOR_GROUP");
            KeyframeTrack keyframeTrack = new KeyframeTrack();
            Class class_ = selectorTrackClass == null ? (selectorTrackClass = VisibilityTrack.class) : selectorTrackClass;
            keyframeTrack.setAnimatorClass(class_);
            keyframeTrack.setAnimationFlags(spriteProps);
            // The opening selector step uses a fixed duration of 1 with data {1}. The closing step
            // at line 163 uses data {0}.
            keyframeTrack.addEvent(2, new int[]{1}, 1L);
            this.tasks.add(keyframeTrack);
            Integer selectorDuration = (Integer)this.owner.get("SELECTOR_DURATION");
            // SELECTOR_DURATION is read but not passed to any track.
            int n4 = selectorDuration != null ? (Integer)selectorDuration : 1;
            keyframeTrack = new KeyframeTrack();
            // The selector's shift reuses whichever value the first branch read: V_SHIFT when
            // present, otherwise H_SHIFT, otherwise 0. Changing how that branch assigns object
            // changes this track too.
            int n5 = Integer.parseInt(object.toString());
            Class class_2 = shiftTrackClass == null ? (shiftTrackClass = PositionAdapter.class) : shiftTrackClass;
            keyframeTrack.setAnimatorClass(class_2);
            // The shift and image tracks share the selector's ActionSpec instance, so changes to
            // it affect all three tracks.
            keyframeTrack.setAnimationFlags(spriteProps);
            int[] nArray = new int[2];
            int n6 = 1;
            int[] dataArray = nArray;
            nArray[n6] = -n5;
            keyframeTrack.addEvent(1, dataArray, l2);
            keyframeTrack.addEvent(3, null, l, new int[]{1});
            keyframeTrack.addEvent(3, null, l2);
            this.tasks.add(keyframeTrack);
            if (object6 != null) {
                keyframeTrack = new KeyframeTrack();
                Class class_3 = imageTrackClass == null ? (imageTrackClass = ViewTypeAdapter.class) : imageTrackClass;
                keyframeTrack.setAnimatorClass(class_3);
                keyframeTrack.setAnimationFlags(spriteProps);
                int n7 = (Integer)object6;
                // The image track's duration is the image count times the per-image timer. For
                // example, 5 images at the default 60 gives 300.
                int n8 = n7 * n;
                keyframeTrack.addEvent(1, new int[]{n7}, n8);
                this.tasks.add(keyframeTrack);
            }
            // This fresh props object belongs only to the closing selector track.
            spriteProps = new ActionSpec();
            spriteProps.addFlag(1);
            spriteProps.addFlag(256);
            spriteProps.addFlag(1024);
            spriteProps.setName("SELECTOR_GROUP");
            Boolean selectorDisappear = (Boolean)this.owner.get("SELECTOR_DISAPPEAR");
            // A missing SELECTOR_DISAPPEAR counts as true. The closing selector track is skipped
            // only when the flag is explicitly false.
            if (selectorDisappear == null || selectorDisappear != null && selectorDisappear.booleanValue()) {
                keyframeTrack = new KeyframeTrack();
                Class class_4 = selectorTrackClass == null ? (selectorTrackClass = VisibilityTrack.class) : selectorTrackClass;
                keyframeTrack.setAnimatorClass(class_4);
                keyframeTrack.setAnimationFlags(spriteProps);
                keyframeTrack.addEvent(2, new int[1], 1L);
                this.tasks.add(keyframeTrack);
            }
        }
    }

    public void onReset() {
        this.buildAnimations();
    }
}
