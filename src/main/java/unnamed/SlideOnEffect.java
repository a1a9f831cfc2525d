/*
 * Builds a slide-on animation over four named targets by appending keyframe tracks to the
 * inherited tasks list whenever onReset runs. addIdleTracks adds starting values with event kind 4
 * at time 0, then addSlideOnTracks adds a sprite overlay plus the moving, fading and visibility
 * events that follow them. The name, offset and time fields are read only while these two methods
 * run. Three static fields hold the track target classes and are shared by all instances.
 */
package unnamed;

/**
 * Builds a slide-on animation for four named targets. The setters only affect tracks built by the
 * next onReset(), so call refresh() after changing them.
 */
public class SlideOnEffect extends TaskGroup {
    /**
     * Targets one to three each get one position track per phase; four gets a position and a
     * visibility track when idle and a TrackSetting and a visibility track when sliding on. A name
     * never set stays null and reaches setName as null.
     */
    private String trackNameOne;
    private String trackNameTwo;
    private String trackNameThree;
    private String trackNameFour;
    /**
     * Offsets and times stay 0 until set; firstTime serves the first event of tracks one and two
     * and the single event of track three.
     */
    private int firstOffset;
    private int firstTime;
    private int secondOffset;
    private int secondTime;
    private int pulseOffset;
    /**
     * Bounds of the AlphaFade interpolator given to the three moving tracks; the other slide-on
     * tracks get no interpolator.
     */
    private static final float MAX_ALPHA = 0.8F;
    private static final float MIN_ALPHA = 0.01F;
    // Track target classes, cached on first use
    static Class jtClass;
    static Class jkClass;
    static Class aivClass;

    public SlideOnEffect(AnimationContext animationContext) {
        super(animationContext);
    }

    protected void onReset() {
        // The idle tracks are added before the slide-on tracks, so within the task list the resting
        // positions come before the motion that starts from them.
        addIdleTracks();
        addSlideOnTracks();
    }

    private void addSlideOnTracks() {
        ActionSpec actionSpec1 = new ActionSpec();
        actionSpec1.addFlag(1024);
        SpriteTrack spriteTrack1 = new SpriteTrack();
        spriteTrack1.setAnimationFlags(actionSpec1);
        // The overlay is an ActionItem named "ss_slideon"; this track's ActionSpec gets no name,
        // unlike every keyframe track in this class.
        spriteTrack1.setOverlay(new ActionItem("ss_slideon"));
        this.tasks.add(spriteTrack1);
        ActionSpec actionSpec2 = new ActionSpec();
        actionSpec2.setInterpolator(new AlphaFade(MIN_ALPHA, MAX_ALPHA));
        actionSpec2.addFlag(2);
        actionSpec2.addFlag(256);
        actionSpec2.addFlag(16);
        actionSpec2.setName(this.trackNameOne);
        KeyframeTrack keyframeTrack1 = new KeyframeTrack();
        // The local shadows the static field of the same name, so the cache write has to qualify
        // it with the class name; every later track repeats this check-then-store pattern.
        Class jtClass = SlideOnEffect.jtClass;
        if(jtClass == null) {
            jtClass = PositionAdapter.class;

            SlideOnEffect.jtClass = jtClass;
        }

        keyframeTrack1.setAnimatorClass(jtClass);
        keyframeTrack1.setAnimationFlags(actionSpec2);
        // Two events in sequence: the first sets only the second element to -firstOffset with time
        // firstTime, the second only the first element to -secondOffset with time secondTime. With
        // firstOffset 40 and secondOffset 25 the arrays are {0, -40} and {-25, 0}.
        int[] offsets = new int[2];
        offsets[1] = -this.firstOffset;
        keyframeTrack1.addEvent(1, offsets, this.firstTime);
        int[] offsets1 = new int[2];
        offsets1[0] = -this.secondOffset;
        keyframeTrack1.addEvent(1, offsets1, this.secondTime);
        this.tasks.add(keyframeTrack1);
        ActionSpec actionSpec3 = new ActionSpec();
        actionSpec3.setInterpolator(new AlphaFade(MIN_ALPHA, MAX_ALPHA));
        actionSpec3.addFlag(2);
        actionSpec3.addFlag(16);
        actionSpec3.addFlag(256);
        actionSpec3.setName(this.trackNameTwo);
        KeyframeTrack keyframeTrack2 = new KeyframeTrack();
        Class jtClass2 = SlideOnEffect.jtClass;
        if(jtClass2 == null) {
            jtClass2 = PositionAdapter.class;

            SlideOnEffect.jtClass = jtClass2;
        }

        keyframeTrack2.setAnimatorClass(jtClass2);
        keyframeTrack2.setAnimationFlags(actionSpec3);
        int[] offsets2 = new int[2];
        offsets2[1] = -this.firstOffset;
        keyframeTrack2.addEvent(1, offsets2, this.firstTime);
        int[] offsets3 = new int[2];
        // Track two matches track one except for this sign, so with secondOffset 25 the two
        // targets' second events carry {-25, 0} and {25, 0}.
        offsets3[0] = this.secondOffset;
        keyframeTrack2.addEvent(1, offsets3, this.secondTime);
        this.tasks.add(keyframeTrack2);
        ActionSpec actionSpec4 = new ActionSpec();
        actionSpec4.setInterpolator(new AlphaFade(MIN_ALPHA, MAX_ALPHA));
        actionSpec4.addFlag(2);
        actionSpec4.addFlag(16);
        actionSpec4.addFlag(256);
        actionSpec4.addFlag(1024);
        actionSpec4.setName(this.trackNameThree);
        KeyframeTrack keyframeTrack3 = new KeyframeTrack();
        Class jtClass3 = SlideOnEffect.jtClass;
        if(jtClass3 == null) {
            jtClass3 = PositionAdapter.class;

            SlideOnEffect.jtClass = jtClass3;
        }

        keyframeTrack3.setAnimatorClass(jtClass3);
        keyframeTrack3.setAnimationFlags(actionSpec4);
        int[] offsets4 = new int[2];
        // Negates pulseOffset, the amount addIdleTracks added to this target's starting value 19;
        // with pulseOffset 6 the idle value is {82, 25} and this event carries {0, -6}.
        offsets4[1] = -this.pulseOffset;
        keyframeTrack3.addEvent(1, offsets4, this.firstTime);
        this.tasks.add(keyframeTrack3);
        ActionSpec actionSpec5 = new ActionSpec();
        actionSpec5.addFlag(2);
        actionSpec5.addFlag(16);
        actionSpec5.addFlag(256);
        actionSpec5.addFlag(1024);
        actionSpec5.setName(this.trackNameFour);
        KeyframeTrack keyframeTrack4 = new KeyframeTrack();
        Class jkClass = SlideOnEffect.jkClass;
        if(jkClass == null) {
            jkClass = TrackSetting.class;

            SlideOnEffect.jkClass = jkClass;
        }

        keyframeTrack4.setAnimatorClass(jkClass);
        keyframeTrack4.setAnimationFlags(actionSpec5);
        // Both trackNameFour tracks here use event kind 2: a TrackSetting value of 255 with time
        // 70, then visibility 1 at time 0, where the idle phase set visibility 0.
        keyframeTrack4.addEvent(2, new int[]{255}, 70L);
        this.tasks.add(keyframeTrack4);
        ActionSpec actionSpec6 = new ActionSpec();
        actionSpec6.addFlag(2);
        actionSpec6.addFlag(16);
        actionSpec6.addFlag(256);
        actionSpec6.addFlag(1024);
        actionSpec6.setName(this.trackNameFour);
        KeyframeTrack keyframeTrack5 = new KeyframeTrack();
        Class aivClass = SlideOnEffect.aivClass;
        if(aivClass == null) {
            aivClass = VisibilityTrack.class;

            SlideOnEffect.aivClass = aivClass;
        }

        keyframeTrack5.setAnimatorClass(aivClass);
        keyframeTrack5.setAnimationFlags(actionSpec6);
        keyframeTrack5.addEvent(2, new int[]{1}, 0L);
        this.tasks.add(keyframeTrack5);
    }

    private void addIdleTracks() {
        // Fixed starting coordinates for tracks one and two; they share the second value 160 and
        // differ only in the first, 613 versus 732.
        int firstX = 613;
        int firstY = 160;
        int secondX = 732;
        int secondY = 160;
        ActionSpec actionSpec1 = new ActionSpec();
        actionSpec1.addFlag(2);
        actionSpec1.addFlag(256);
        actionSpec1.addFlag(16);
        actionSpec1.setName(this.trackNameOne);
        KeyframeTrack keyframeTrack1 = new KeyframeTrack();
        Class jtClass = SlideOnEffect.jtClass;
        if(jtClass == null) {
            jtClass = PositionAdapter.class;

            SlideOnEffect.jtClass = jtClass;
        }

        keyframeTrack1.setAnimatorClass(jtClass);
        keyframeTrack1.setAnimationFlags(actionSpec1);
        keyframeTrack1.addEvent(4, new int[]{firstX, firstY}, 0L);
        this.tasks.add(keyframeTrack1);
        ActionSpec actionSpec2 = new ActionSpec();
        actionSpec2.addFlag(2);
        actionSpec2.addFlag(256);
        actionSpec2.addFlag(16);
        actionSpec2.setName(this.trackNameTwo);
        KeyframeTrack keyframeTrack2 = new KeyframeTrack();
        Class jtClass2 = SlideOnEffect.jtClass;
        if(jtClass2 == null) {
            jtClass2 = PositionAdapter.class;

            SlideOnEffect.jtClass = jtClass2;
        }

        keyframeTrack2.setAnimatorClass(jtClass2);
        keyframeTrack2.setAnimationFlags(actionSpec2);
        keyframeTrack2.addEvent(4, new int[]{secondX, secondY}, 0L);
        this.tasks.add(keyframeTrack2);
        ActionSpec actionSpec3 = new ActionSpec();
        actionSpec3.addFlag(2);
        actionSpec3.addFlag(256);
        actionSpec3.addFlag(16);
        actionSpec3.setName(this.trackNameThree);
        KeyframeTrack keyframeTrack3 = new KeyframeTrack();
        Class jtClass3 = SlideOnEffect.jtClass;
        if(jtClass3 == null) {
            jtClass3 = PositionAdapter.class;

            SlideOnEffect.jtClass = jtClass3;
        }

        keyframeTrack3.setAnimatorClass(jtClass3);
        keyframeTrack3.setAnimationFlags(actionSpec3);
        // Track three's start depends on pulseOffset: a pulseOffset of 0 leaves it at {82, 19}.
        keyframeTrack3.addEvent(4, new int[]{82, 19 + this.pulseOffset}, 0L);
        this.tasks.add(keyframeTrack3);
        ActionSpec actionSpec4 = new ActionSpec();
        actionSpec4.addFlag(2);
        actionSpec4.addFlag(256);
        actionSpec4.addFlag(16);
        actionSpec4.setName(this.trackNameFour);
        KeyframeTrack keyframeTrack4 = new KeyframeTrack();
        Class jtClass4 = SlideOnEffect.jtClass;
        if(jtClass4 == null) {
            jtClass4 = PositionAdapter.class;

            SlideOnEffect.jtClass = jtClass4;
        }

        keyframeTrack4.setAnimatorClass(jtClass4);
        keyframeTrack4.setAnimationFlags(actionSpec4);
        // new int[2] and new int[1] are zero-filled, so trackNameFour starts at {0, 0} with
        // visibility {0}.
        keyframeTrack4.addEvent(4, new int[2], 0L);
        this.tasks.add(keyframeTrack4);
        ActionSpec actionSpec5 = new ActionSpec();
        actionSpec5.addFlag(2);
        actionSpec5.addFlag(256);
        actionSpec5.addFlag(16);
        actionSpec5.setName(this.trackNameFour);
        KeyframeTrack keyframeTrack5 = new KeyframeTrack();
        Class aivClass = SlideOnEffect.aivClass;
        if(aivClass == null) {
            aivClass = VisibilityTrack.class;

            SlideOnEffect.aivClass = aivClass;
        }

        keyframeTrack5.setAnimatorClass(aivClass);
        keyframeTrack5.setAnimationFlags(actionSpec5);
        keyframeTrack5.addEvent(4, new int[1], 0L);
        this.tasks.add(keyframeTrack5);
    }

    public void setTrackNameOne(String trackNameOne) {
        this.trackNameOne = trackNameOne;
    }

    public void setTrackNameTwo(String trackNameTwo) {
        this.trackNameTwo = trackNameTwo;
    }

    public void setTrackNameThree(String trackNameThree) {
        this.trackNameThree = trackNameThree;
    }

    public void setTrackNameFour(String trackNameFour) {
        this.trackNameFour = trackNameFour;
    }

    public void setFirstOffset(int firstOffset) {
        this.firstOffset = firstOffset;
    }

    public void setFirstTime(int firstTime) {
        this.firstTime = firstTime;
    }

    public void setSecondOffset(int secondOffset) {
        this.secondOffset = secondOffset;
    }

    public void setSecondTime(int secondTime) {
        this.secondTime = secondTime;
    }

    public void setPulseOffset(int pulseOffset) {
        this.pulseOffset = pulseOffset;
    }

    /**
     * Resetting clears the tracks and rebuilds them from the current field values, so setter changes
     * become visible.
     */
    public void refresh() {
        this.reset();
    }
}
