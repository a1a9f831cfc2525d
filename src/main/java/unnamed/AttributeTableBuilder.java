/*
 * Builds two sets of keyframe tracks when the group resets, and appends them to the inherited
 * tasks list. Each track pairs a cached animator class with an ActionSpec named after one of three
 * URL fields, plus one keyframe event. buildPrimaryAttributes runs first and uses event id 4 with
 * zero delay throughout. buildSecondaryAttributes follows with event id 2 and delays of 0, 200 or
 * 500. The setters must run before onReset or rebuild, because each ActionSpec takes its name when
 * the track is built. The four static Class fields are filled lazily and shared by every instance.
 */
package unnamed;

public class AttributeTableBuilder extends TaskGroup
{

    /**
     * The URLs must be set before onReset or rebuild runs, because each track copies its
     * source when it is created.
     */
    public void setPrimaryUrl(String s)
    {
        primaryUrl = s;
    }

    public void setSecondaryUrl(String s)
    {
        secondaryUrl = s;
    }

    public void setResumeUrl(String s)
    {
        resumeUrl = s;
    }

    public AttributeTableBuilder(AnimationContext animationcontext)
    {
        // Hands the animation context to TaskGroup, which supplies the tasks list that both build
        // methods append to.
        super(animationcontext);
    }

    protected void onReset()
    {
        // Primary tracks enter tasks before secondary ones, so the list order follows this call
        // order.
        buildPrimaryAttributes();
        buildSecondaryAttributes();
    }

    private void buildPrimaryAttributes()
    {
        // These locals hold the keyframe values used below: i for the fade event, k then j for the
        // position event, and l, i1, j1, k1 for the bounds event.
        int i = 25;
        int j = 342;
        int k = 522;
        int l = 95;
        int i1 = 193;
        int j1 = 971;
        int k1 = 7;
        ActionSpec spriteprops = new ActionSpec();
        // Every ActionSpec in this method gets the same three flags, 2, 256 and 0x10, before its
        // name is set.
        spriteprops.addFlag(2);
        spriteprops.addFlag(256);
        spriteprops.addFlag(0x10);
        // The first visibility track targets resumeUrl, and its event carries new int[1], a single
        // zero value.
        spriteprops.setName(resumeUrl);
        Class class_thisaiv;
        // Each class is cached in a static field on first use.
        if(class$aiv == null)
        {
            class_thisaiv = VisibilityTrack.class;
            class$aiv = class_thisaiv;
        }
        KeyframeTrack keyframetrack = new KeyframeTrack();
        keyframetrack.setAnimatorClass(class$aiv);
        keyframetrack.setAnimationFlags(spriteprops);
        // Event id 4 with delay 0L; every event in this method uses this id and delay, and only
        // the value array changes per animator.
        keyframetrack.addEvent(4, new int[1], 0L);
        tasks.add(keyframetrack);
        ActionSpec spriteprops1 = new ActionSpec();
        spriteprops1.addFlag(2);
        spriteprops1.addFlag(256);
        spriteprops1.addFlag(0x10);
        spriteprops1.setName(primaryUrl);
        if(class$aiv == null)
        {
            class_thisaiv = VisibilityTrack.class;
            class$aiv = class_thisaiv;
        }
        KeyframeTrack keyframetrack1 = new KeyframeTrack();
        keyframetrack1.setAnimatorClass(class$aiv);
        keyframetrack1.setAnimationFlags(spriteprops1);
        keyframetrack1.addEvent(4, new int[1], 0L);
        ActionSpec spriteprops2 = new ActionSpec();
        spriteprops2.addFlag(2);
        spriteprops2.addFlag(256);
        spriteprops2.addFlag(0x10);
        spriteprops2.setName(secondaryUrl);
        if(class$es == null)
        {
            class_thisaiv = BoundsAdapter.class;
            class$es = class_thisaiv;
        }
        KeyframeTrack keyframetrack2 = new KeyframeTrack();
        keyframetrack2.setAnimatorClass(class$es);
        keyframetrack2.setAnimationFlags(spriteprops2);
        // The bounds event receives the four values in the order l, i1, j1, k1, which gives {95,
        // 193, 971, 7}.
        keyframetrack2.addEvent(4, new int[] {
            l, i1, j1, k1
        }, 0L);
        tasks.add(keyframetrack2);
        ActionSpec spriteprops3 = new ActionSpec();
        spriteprops3.addFlag(2);
        spriteprops3.addFlag(256);
        spriteprops3.addFlag(0x10);
        // A second visibility track on secondaryUrl with a zero value, appended after the bounds
        // track for the same name.
        spriteprops3.setName(secondaryUrl);
        if(class$aiv == null)
        {
            class_thisaiv = VisibilityTrack.class;
            class$aiv = class_thisaiv;
        }
        KeyframeTrack keyframetrack3 = new KeyframeTrack();
        keyframetrack3.setAnimatorClass(class$aiv);
        keyframetrack3.setAnimationFlags(spriteprops3);
        keyframetrack3.addEvent(4, new int[1], 0L);
        tasks.add(keyframetrack3);
        ActionSpec spriteprops4 = new ActionSpec();
        spriteprops4.addFlag(2);
        spriteprops4.addFlag(256);
        spriteprops4.addFlag(0x10);
        spriteprops4.setName(primaryUrl);
        if(class$jt == null)
        {
            class_thisaiv = PositionAdapter.class;
            class$jt = class_thisaiv;
        }
        KeyframeTrack keyframetrack4 = new KeyframeTrack();
        keyframetrack4.setAnimatorClass(class$jt);
        keyframetrack4.setAnimationFlags(spriteprops4);
        // The pair is passed as k then j, giving {522, 342}; swapping the locals would reverse the
        // pair the adapter receives.
        keyframetrack4.addEvent(4, new int[] {
            k, j
        }, 0L);
        tasks.add(keyframetrack4);
        ActionSpec spriteprops5 = new ActionSpec();
        spriteprops5.addFlag(2);
        spriteprops5.addFlag(256);
        spriteprops5.addFlag(0x10);
        spriteprops5.setName(primaryUrl);
        if(class$amu == null)
        {
            class_thisaiv = FadeTrack.class;
            class$amu = class_thisaiv;
        }
        KeyframeTrack keyframetrack5 = new KeyframeTrack();
        keyframetrack5.setAnimatorClass(class$amu);
        keyframetrack5.setAnimationFlags(spriteprops5);
        // The fade track receives the single value i, which is 25.
        keyframetrack5.addEvent(4, new int[] {
            i
        }, 0L);
        tasks.add(keyframetrack5);
    }

    private void buildSecondaryAttributes()
    {
        // byte1 is widened to int inside the array, so the position event below carries {0, 203}.
        byte byte1 = 0;
        int j = 203;
        int k = 41;
        int l = 164;
        int i1 = 1079;
        int j1 = 35;
        ActionSpec spriteprops = new ActionSpec();
        spriteprops.addFlag(2);
        spriteprops.addFlag(256);
        spriteprops.addFlag(0x10);
        // In this set the visibility and bounds specs also get flag 1024; the fade and position
        // specs for primaryUrl do not.
        spriteprops.addFlag(1024);
        spriteprops.setName(primaryUrl);
        Class class_thisaiv;
        if(class$aiv == null)
        {
            class_thisaiv = VisibilityTrack.class;
            class$aiv = class_thisaiv;
        }
        KeyframeTrack keyframetrack = new KeyframeTrack();
        keyframetrack.setAnimatorClass(class$aiv);
        keyframetrack.setAnimationFlags(spriteprops);
        // Event id 2 with value 1 and no delay; this set uses id 2 for every event, against 4 in
        // the primary set.
        keyframetrack.addEvent(2, new int[] {
            1
        }, 0L);
        tasks.add(keyframetrack);
        ActionSpec spriteprops1 = new ActionSpec();
        spriteprops1.addFlag(2);
        spriteprops1.addFlag(256);
        spriteprops1.addFlag(0x10);
        spriteprops1.setName(primaryUrl);
        if(class$amu == null)
        {
            class_thisaiv = FadeTrack.class;
            class$amu = class_thisaiv;
        }
        KeyframeTrack keyframetrack1 = new KeyframeTrack();
        keyframetrack1.setAnimatorClass(class$amu);
        keyframetrack1.setAnimationFlags(spriteprops1);
        // Fade value 255 with a 500L delay, the same delay as the position track that follows.
        keyframetrack1.addEvent(2, new int[] {
            255
        }, 500L);
        tasks.add(keyframetrack1);
        ActionSpec spriteprops2 = new ActionSpec();
        spriteprops2.addFlag(2);
        spriteprops2.addFlag(256);
        spriteprops2.addFlag(0x10);
        spriteprops2.setName(primaryUrl);
        if(class$jt == null)
        {
            class_thisaiv = PositionAdapter.class;
            class$jt = class_thisaiv;
        }
        KeyframeTrack keyframetrack2 = new KeyframeTrack();
        keyframetrack2.setAnimatorClass(class$jt);
        keyframetrack2.setAnimationFlags(spriteprops2);
        keyframetrack2.addEvent(2, new int[] {
            byte1, j
        }, 500L);
        tasks.add(keyframetrack2);
        ActionSpec spriteprops3 = new ActionSpec();
        spriteprops3.addFlag(2);
        spriteprops3.addFlag(256);
        spriteprops3.addFlag(0x10);
        spriteprops3.addFlag(1024);
        spriteprops3.setName(secondaryUrl);
        if(class$aiv == null)
        {
            class_thisaiv = VisibilityTrack.class;
            class$aiv = class_thisaiv;
        }
        KeyframeTrack keyframetrack3 = new KeyframeTrack();
        keyframetrack3.setAnimatorClass(class$aiv);
        keyframetrack3.setAnimationFlags(spriteprops3);
        keyframetrack3.addEvent(2, new int[] {
            1
        }, 0L);
        tasks.add(keyframetrack3);
        ActionSpec spriteprops4 = new ActionSpec();
        spriteprops4.addFlag(2);
        spriteprops4.addFlag(256);
        spriteprops4.addFlag(0x10);
        spriteprops4.addFlag(1024);
        spriteprops4.setName(secondaryUrl);
        if(class$es == null)
        {
            class_thisaiv = BoundsAdapter.class;
            class$es = class_thisaiv;
        }
        KeyframeTrack keyframetrack4 = new KeyframeTrack();
        keyframetrack4.setAnimatorClass(class$es);
        keyframetrack4.setAnimationFlags(spriteprops4);
        // Bounds values {41, 164, 1079, 35} with a 200L delay, shorter than the 500L used for the
        // fade and position tracks.
        keyframetrack4.addEvent(2, new int[] {
            k, l, i1, j1
        }, 200L);
        tasks.add(keyframetrack4);
        ActionSpec spriteprops5 = new ActionSpec();
        spriteprops5.addFlag(2);
        spriteprops5.addFlag(256);
        spriteprops5.addFlag(0x10);
        spriteprops5.addFlag(1024);
        // The last track makes resumeUrl visible with value 1 and no delay.
        spriteprops5.setName(resumeUrl);
        if(class$aiv == null)
        {
            class_thisaiv = VisibilityTrack.class;
            class$aiv = class_thisaiv;
        }
        KeyframeTrack keyframetrack5 = new KeyframeTrack();
        keyframetrack5.setAnimatorClass(class$aiv);
        keyframetrack5.setAnimationFlags(spriteprops5);
        keyframetrack5.addEvent(2, new int[] {
            1
        }, 0L);
        tasks.add(keyframetrack5);
    }

    /**
     * Tracks are appended, not cleared, so each rebuild adds another set; reset() clears them
     * first.
     */
    public void rebuild()
    {
        // Reruns both builders with the current URL values, so setters called since the last build
        // take effect only in the newly added tracks.
        onReset();
    }

    /**
     * Each name is read when the tracks are built; a name never set is passed to setName as null.
     */
    private String primaryUrl;
    private String secondaryUrl;
    private String resumeUrl;
    /**
     * Static caches for the animator classes. Whichever build step needs a class first fills its
     * field, and the field is then shared by all instances.
     */
    static Class class$aiv;
    static Class class$es;
    static Class class$amu;
    static Class class$jt;
}
