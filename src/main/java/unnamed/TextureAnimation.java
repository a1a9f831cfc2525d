/*
 * Builds a two-stage animation for one named texture by appending keyframe tracks to the inherited
 * tasks list. onReset always adds an outgoing set first and an incoming set second, and the two
 * available pairs differ only in each set's second track class and calculator. Outgoing tracks all
 * use event kind 4 at time 0 and read animIndex; incoming tracks all use event kind 2 and read
 * fadeDuration. Six static fields cache the target classes across instances.
 */
package unnamed;

/**
 * Builds an opening or closing animation for one named texture. The track set is picked in onReset()
 * from a setting.
 */
public class TextureAnimation extends TaskGroup {
    /**
     * Passed to setName on every track that carries a name; each track whose ActionSpec has flag
     * 4096 gets no name at all.
     */
    private String textureName;
    /**
     * Used only as the time of the {255} event in the incoming sets; left unset it is passed as 0.
     */
    private long fadeDuration;
    /**
     * Read only by the outgoing sets, as the FadeTrack value and as the calculator's constructor
     * argument.
     */
    private int animIndex;
    // Track target classes, cached on first use
    static Class aivClass;
    static Class aqgClass;
    static Class amuClass;
    static Class jtClass;
    static Class afzClass;
    static Class afjClass;

    public void setAnimIndex(int animIndex) {
        this.animIndex = animIndex;
    }

    public void setFadeDuration(long fadeDuration) {
        this.fadeDuration = fadeDuration;
    }

    public void setTextureName(String textureName) {
        this.textureName = textureName;
    }

    public TextureAnimation(AnimationContext animationContext) {
        super(animationContext);
    }

    protected void onReset() {
        // Only presence counts: any non-null value for FOX_ANIM_RIGHTLEFT selects the right-left
        // pair, whatever it holds.
        if(owner.get("FOX_ANIM_RIGHTLEFT")!= null) {
            this.addRightLeftOutTracks();
            this.addRightLeftTracks();
        } else {
            this.addCloseTracks();
            this.addOpenTracks();
        }
    }

    /**
     * Three tracks: visibility 1 at time 0 for textureName, a FadeAlphaTrack value of 255 with
     * time fadeDuration, then an unnamed visibility 1. The first and last ActionSpecs carry flag
     * 1024, which the middle one lacks.
     */
    private void addRightLeftTracks() {
        ActionSpec actionSpec1 = new ActionSpec();
        actionSpec1.addFlag(2);
        actionSpec1.addFlag(256);
        actionSpec1.addFlag(16);
        actionSpec1.addFlag(1024);
        actionSpec1.setName(this.textureName);
        KeyframeTrack keyframeTrack1 = new KeyframeTrack();
        // The local shadows the static cache, so the write goes through TextureAnimation.aivClass;
        // once stored, the class is reused by every later track and instance.
        Class aivClass = TextureAnimation.aivClass;
        if(aivClass == null) {
            aivClass = VisibilityTrack.class;

            TextureAnimation.aivClass = aivClass;
        }

        keyframeTrack1.setAnimatorClass(aivClass);
        keyframeTrack1.setAnimationFlags(actionSpec1);
        keyframeTrack1.addEvent(2, new int[]{1}, 0L);
        this.tasks.add(keyframeTrack1);
        ActionSpec actionSpec2 = new ActionSpec();
        actionSpec2.addFlag(2);
        actionSpec2.addFlag(256);
        actionSpec2.addFlag(16);
        actionSpec2.setName(this.textureName);
        KeyframeTrack keyframeTrack2 = new KeyframeTrack();
        Class aqgClass = TextureAnimation.aqgClass;
        if(aqgClass == null) {
            aqgClass = FadeAlphaTrack.class;

            TextureAnimation.aqgClass = aqgClass;
        }

        keyframeTrack2.setAnimatorClass(aqgClass);
        keyframeTrack2.setAnimationFlags(actionSpec2);
        keyframeTrack2.addEvent(2, new int[]{255}, this.fadeDuration);
        this.tasks.add(keyframeTrack2);
        ActionSpec actionSpec3 = new ActionSpec();
        actionSpec3.addFlag(2);
        actionSpec3.addFlag(4096);
        actionSpec3.addFlag(16);
        actionSpec3.addFlag(1024);
        KeyframeTrack keyframeTrack3 = new KeyframeTrack();
        Class aivClass2 = TextureAnimation.aivClass;
        if(aivClass2 == null) {
            aivClass2 = VisibilityTrack.class;

            TextureAnimation.aivClass = aivClass2;
        }

        keyframeTrack3.setAnimatorClass(aivClass2);
        keyframeTrack3.setAnimationFlags(actionSpec3);
        keyframeTrack3.addEvent(2, new int[]{1}, 0L);
        this.tasks.add(keyframeTrack3);
    }

    private void addRightLeftOutTracks() {
        ActionSpec actionSpec1 = new ActionSpec();
        actionSpec1.addFlag(2);
        actionSpec1.addFlag(256);
        actionSpec1.addFlag(16);
        actionSpec1.setName(this.textureName);
        KeyframeTrack keyframeTrack1 = new KeyframeTrack();
        Class amuClass = TextureAnimation.amuClass;
        if(amuClass == null) {
            amuClass = FadeTrack.class;

            TextureAnimation.amuClass = amuClass;
        }

        keyframeTrack1.setAnimatorClass(amuClass);
        keyframeTrack1.setAnimationFlags(actionSpec1);
        keyframeTrack1.addEvent(4, new int[]{this.animIndex}, 0L);
        this.tasks.add(keyframeTrack1);
        ActionSpec actionSpec2 = new ActionSpec();
        actionSpec2.addFlag(2);
        actionSpec2.addFlag(256);
        actionSpec2.addFlag(16);
        actionSpec2.setName(this.textureName);
        KeyframeTrack keyframeTrack2 = new KeyframeTrack();
        Class jtClass = TextureAnimation.jtClass;
        if(jtClass == null) {
            jtClass = PositionAdapter.class;

            TextureAnimation.jtClass = jtClass;
        }

        keyframeTrack2.setAnimatorClass(jtClass);
        keyframeTrack2.setAnimationFlags(actionSpec2);
        // This overload passes null as the value array and hands over a ScaledSizeCalculator built
        // from animIndex; addCloseTracks makes the same call against ParamTrack with a
        // HeightOffsetCalculator.
        keyframeTrack2.addEvent(4, null, 0L, null, new ScaledSizeCalculator(this.animIndex));
        this.tasks.add(keyframeTrack2);
        ActionSpec actionSpec3 = new ActionSpec();
        actionSpec3.addFlag(2);
        actionSpec3.addFlag(256);
        actionSpec3.addFlag(16);
        actionSpec3.setName(this.textureName);
        KeyframeTrack keyframeTrack3 = new KeyframeTrack();
        Class aivClass = TextureAnimation.aivClass;
        if(aivClass == null) {
            aivClass = VisibilityTrack.class;

            TextureAnimation.aivClass = aivClass;
        }

        keyframeTrack3.setAnimatorClass(aivClass);
        keyframeTrack3.setAnimationFlags(actionSpec3);
        // The zero-filled new int[1] gives visibility 0, the opposite of the 1 used by the
        // incoming sets; the named track and the unnamed one after it both receive it.
        keyframeTrack3.addEvent(4, new int[1], 0L);
        this.tasks.add(keyframeTrack3);
        ActionSpec actionSpec4 = new ActionSpec();
        actionSpec4.addFlag(2);
        actionSpec4.addFlag(4096);
        actionSpec4.addFlag(16);
        KeyframeTrack keyframeTrack4 = new KeyframeTrack();
        Class aivClass2 = TextureAnimation.aivClass;
        if(aivClass2 == null) {
            aivClass2 = VisibilityTrack.class;

            TextureAnimation.aivClass = aivClass2;
        }

        keyframeTrack4.setAnimatorClass(aivClass2);
        keyframeTrack4.setAnimationFlags(actionSpec4);
        keyframeTrack4.addEvent(4, new int[1], 0L);
        this.tasks.add(keyframeTrack4);
    }

    /**
     * Same four tracks as addRightLeftOutTracks, in the same order with the same flags and events,
     * except that the second track targets ParamTrack and uses HeightOffsetCalculator.
     */
    private void addCloseTracks() {
        ActionSpec actionSpec1 = new ActionSpec();
        actionSpec1.addFlag(2);
        actionSpec1.addFlag(256);
        actionSpec1.addFlag(16);
        actionSpec1.setName(this.textureName);
        KeyframeTrack keyframeTrack1 = new KeyframeTrack();
        Class amuClass = TextureAnimation.amuClass;
        if(amuClass == null) {
            amuClass = FadeTrack.class;

            TextureAnimation.amuClass = amuClass;
        }

        keyframeTrack1.setAnimatorClass(amuClass);
        keyframeTrack1.setAnimationFlags(actionSpec1);
        keyframeTrack1.addEvent(4, new int[]{this.animIndex}, 0L);
        this.tasks.add(keyframeTrack1);
        ActionSpec actionSpec2 = new ActionSpec();
        actionSpec2.addFlag(2);
        actionSpec2.addFlag(256);
        actionSpec2.addFlag(16);
        actionSpec2.setName(this.textureName);
        KeyframeTrack keyframeTrack2 = new KeyframeTrack();
        Class afzClass = TextureAnimation.afzClass;
        if(afzClass == null) {
            afzClass = ParamTrack.class;

            TextureAnimation.afzClass = afzClass;
        }

        keyframeTrack2.setAnimatorClass(afzClass);
        keyframeTrack2.setAnimationFlags(actionSpec2);
        keyframeTrack2.addEvent(4, null, 0L, null, new HeightOffsetCalculator(this.animIndex));
        this.tasks.add(keyframeTrack2);
        ActionSpec actionSpec3 = new ActionSpec();
        actionSpec3.addFlag(2);
        actionSpec3.addFlag(256);
        actionSpec3.addFlag(16);
        actionSpec3.setName(this.textureName);
        KeyframeTrack keyframeTrack3 = new KeyframeTrack();
        Class aivClass = TextureAnimation.aivClass;
        if(aivClass == null) {
            aivClass = VisibilityTrack.class;

            TextureAnimation.aivClass = aivClass;
        }

        keyframeTrack3.setAnimatorClass(aivClass);
        keyframeTrack3.setAnimationFlags(actionSpec3);
        keyframeTrack3.addEvent(4, new int[1], 0L);
        this.tasks.add(keyframeTrack3);
        ActionSpec actionSpec4 = new ActionSpec();
        actionSpec4.addFlag(2);
        actionSpec4.addFlag(4096);
        actionSpec4.addFlag(16);
        KeyframeTrack keyframeTrack4 = new KeyframeTrack();
        Class aivClass2 = TextureAnimation.aivClass;
        if(aivClass2 == null) {
            aivClass2 = VisibilityTrack.class;

            TextureAnimation.aivClass = aivClass2;
        }

        keyframeTrack4.setAnimatorClass(aivClass2);
        keyframeTrack4.setAnimationFlags(actionSpec4);
        keyframeTrack4.addEvent(4, new int[1], 0L);
        this.tasks.add(keyframeTrack4);
    }

    /**
     * Same three tracks as addRightLeftTracks, flags and events included, except that the middle
     * track targets ResizeLayoutAdapter instead of FadeAlphaTrack.
     */
    private void addOpenTracks() {
        ActionSpec actionSpec1 = new ActionSpec();
        actionSpec1.addFlag(2);
        actionSpec1.addFlag(256);
        actionSpec1.addFlag(16);
        actionSpec1.addFlag(1024);
        actionSpec1.setName(this.textureName);
        KeyframeTrack keyframeTrack1 = new KeyframeTrack();
        Class aivClass = TextureAnimation.aivClass;
        if(aivClass == null) {
            aivClass = VisibilityTrack.class;

            TextureAnimation.aivClass = aivClass;
        }

        keyframeTrack1.setAnimatorClass(aivClass);
        keyframeTrack1.setAnimationFlags(actionSpec1);
        keyframeTrack1.addEvent(2, new int[]{1}, 0L);
        this.tasks.add(keyframeTrack1);
        ActionSpec actionSpec2 = new ActionSpec();
        actionSpec2.addFlag(2);
        actionSpec2.addFlag(256);
        actionSpec2.addFlag(16);
        actionSpec2.setName(this.textureName);
        KeyframeTrack keyframeTrack2 = new KeyframeTrack();
        Class afjClass = TextureAnimation.afjClass;
        if(afjClass == null) {
            afjClass = ResizeLayoutAdapter.class;

            TextureAnimation.afjClass = afjClass;
        }

        keyframeTrack2.setAnimatorClass(afjClass);
        keyframeTrack2.setAnimationFlags(actionSpec2);
        keyframeTrack2.addEvent(2, new int[]{255}, this.fadeDuration);
        this.tasks.add(keyframeTrack2);
        ActionSpec actionSpec3 = new ActionSpec();
        actionSpec3.addFlag(2);
        actionSpec3.addFlag(4096);
        actionSpec3.addFlag(16);
        actionSpec3.addFlag(1024);
        KeyframeTrack keyframeTrack3 = new KeyframeTrack();
        Class aivClass2 = TextureAnimation.aivClass;
        if(aivClass2 == null) {
            aivClass2 = VisibilityTrack.class;

            TextureAnimation.aivClass = aivClass2;
        }

        keyframeTrack3.setAnimatorClass(aivClass2);
        keyframeTrack3.setAnimationFlags(actionSpec3);
        keyframeTrack3.addEvent(2, new int[]{1}, 0L);
        this.tasks.add(keyframeTrack3);
    }

    /**
     * Rebuilds through the inherited reset(), as SlideOnEffect.refresh does, so values from the
     * three setters reach the tracks only when onReset runs again.
     */
    public void refresh() {
        this.reset();
    }
}
