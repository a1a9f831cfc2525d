package unnamed;

/**
 * Builds keyframe tracks for resume, primary and secondary sprites. buildPrimaryAttributes sets
 * the initial values at time 0; buildSecondaryAttributes adds the timed transitions.
 */
public class AttributeTableBuilder extends AnimationBase
{

    /**
     * The URLs must be set before buildAttributes or rebuild runs, because each track copies its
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
        super(animationcontext);
    }

    /**
     * Primary tracks are added before secondary ones, so the tracks list holds both sets in that
     * order.
     */
    protected void buildAttributes()
    {
        super.buildAttributes();
        buildPrimaryAttributes();
        buildSecondaryAttributes();
    }

    private void buildPrimaryAttributes()
    {
        int i = 25;
        int j = 342;
        int k = 522;
        int l = 95;
        int i1 = 193;
        int j1 = 971;
        int k1 = 7;
        SpriteProps spriteprops = new SpriteProps();
        spriteprops.addFlag(2);
        spriteprops.addFlag(256);
        spriteprops.addFlag(0x10);
        spriteprops.setSource(resumeUrl);
        Class class_thisaiv;
        // Each class is resolved once and cached in a static field; a failed lookup is rethrown as
        // NoClassDefFoundError.
        if(class$aiv == null)
        {
            try
            {
                class_thisaiv = Class.forName("aiv");
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
            class$aiv = class_thisaiv;
        }
        KeyframeTrack keyframetrack = new KeyframeTrack();
        keyframetrack.setTargetType(class$aiv);
        keyframetrack.setProperties(spriteprops);
        // new int[1] is a single 0 value.
        keyframetrack.addKeyframe(4, new int[1], 0L);
        tracks.add(keyframetrack);
        SpriteProps spriteprops1 = new SpriteProps();
        spriteprops1.addFlag(2);
        spriteprops1.addFlag(256);
        spriteprops1.addFlag(0x10);
        spriteprops1.setSource(primaryUrl);
        if(class$aiv == null)
        {
            try
            {
                class_thisaiv = Class.forName("aiv");
            }
            catch(ClassNotFoundException classnotfoundexception1)
            {
                throw new NoClassDefFoundError(classnotfoundexception1.getMessage());
            }
            class$aiv = class_thisaiv;
        }
        // keyframetrack1 is configured but never added to tracks.
        KeyframeTrack keyframetrack1 = new KeyframeTrack();
        keyframetrack1.setTargetType(class$aiv);
        keyframetrack1.setProperties(spriteprops1);
        keyframetrack1.addKeyframe(4, new int[1], 0L);
        SpriteProps spriteprops2 = new SpriteProps();
        spriteprops2.addFlag(2);
        spriteprops2.addFlag(256);
        spriteprops2.addFlag(0x10);
        spriteprops2.setSource(secondaryUrl);
        if(class$es == null)
        {
            try
            {
                class_thisaiv = Class.forName("es");
            }
            catch(ClassNotFoundException classnotfoundexception2)
            {
                throw new NoClassDefFoundError(classnotfoundexception2.getMessage());
            }
            class$es = class_thisaiv;
        }
        KeyframeTrack keyframetrack2 = new KeyframeTrack();
        keyframetrack2.setTargetType(class$es);
        keyframetrack2.setProperties(spriteprops2);
        // Four values for the es track: 95, 193, 971, 7.
        keyframetrack2.addKeyframe(4, new int[] {
            l, i1, j1, k1
        }, 0L);
        tracks.add(keyframetrack2);
        SpriteProps spriteprops3 = new SpriteProps();
        spriteprops3.addFlag(2);
        spriteprops3.addFlag(256);
        spriteprops3.addFlag(0x10);
        spriteprops3.setSource(secondaryUrl);
        if(class$aiv == null)
        {
            try
            {
                class_thisaiv = Class.forName("aiv");
            }
            catch(ClassNotFoundException classnotfoundexception3)
            {
                throw new NoClassDefFoundError(classnotfoundexception3.getMessage());
            }
            class$aiv = class_thisaiv;
        }
        KeyframeTrack keyframetrack3 = new KeyframeTrack();
        keyframetrack3.setTargetType(class$aiv);
        keyframetrack3.setProperties(spriteprops3);
        keyframetrack3.addKeyframe(4, new int[1], 0L);
        tracks.add(keyframetrack3);
        SpriteProps spriteprops4 = new SpriteProps();
        spriteprops4.addFlag(2);
        spriteprops4.addFlag(256);
        spriteprops4.addFlag(0x10);
        spriteprops4.setSource(primaryUrl);
        if(class$jt == null)
        {
            try
            {
                class_thisaiv = Class.forName("jt");
            }
            catch(ClassNotFoundException classnotfoundexception4)
            {
                throw new NoClassDefFoundError(classnotfoundexception4.getMessage());
            }
            class$jt = class_thisaiv;
        }
        KeyframeTrack keyframetrack4 = new KeyframeTrack();
        keyframetrack4.setTargetType(class$jt);
        keyframetrack4.setProperties(spriteprops4);
        // Two values for the jt track: 522, 342.
        keyframetrack4.addKeyframe(4, new int[] {
            k, j
        }, 0L);
        tracks.add(keyframetrack4);
        SpriteProps spriteprops5 = new SpriteProps();
        spriteprops5.addFlag(2);
        spriteprops5.addFlag(256);
        spriteprops5.addFlag(0x10);
        spriteprops5.setSource(primaryUrl);
        if(class$amu == null)
        {
            try
            {
                class_thisaiv = Class.forName("amu");
            }
            catch(ClassNotFoundException classnotfoundexception5)
            {
                throw new NoClassDefFoundError(classnotfoundexception5.getMessage());
            }
            class$amu = class_thisaiv;
        }
        KeyframeTrack keyframetrack5 = new KeyframeTrack();
        keyframetrack5.setTargetType(class$amu);
        keyframetrack5.setProperties(spriteprops5);
        // A single value for the amu track: 25.
        keyframetrack5.addKeyframe(4, new int[] {
            i
        }, 0L);
        tracks.add(keyframetrack5);
    }

    private void buildSecondaryAttributes()
    {
        byte byte1 = 0;
        int j = 203;
        int k = 41;
        int l = 164;
        int i1 = 1079;
        int j1 = 35;
        // Tracks in this method also carry flag 1024, except the amu and jt tracks.
        SpriteProps spriteprops = new SpriteProps();
        spriteprops.addFlag(2);
        spriteprops.addFlag(256);
        spriteprops.addFlag(0x10);
        spriteprops.addFlag(1024);
        spriteprops.setSource(primaryUrl);
        Class class_thisaiv;
        if(class$aiv == null)
        {
            try
            {
                class_thisaiv = Class.forName("aiv");
            }
            catch(ClassNotFoundException classnotfoundexception)
            {
                throw new NoClassDefFoundError(classnotfoundexception.getMessage());
            }
            class$aiv = class_thisaiv;
        }
        KeyframeTrack keyframetrack = new KeyframeTrack();
        keyframetrack.setTargetType(class$aiv);
        keyframetrack.setProperties(spriteprops);
        keyframetrack.addKeyframe(2, new int[] {
            1
        }, 0L);
        tracks.add(keyframetrack);
        SpriteProps spriteprops1 = new SpriteProps();
        spriteprops1.addFlag(2);
        spriteprops1.addFlag(256);
        spriteprops1.addFlag(0x10);
        spriteprops1.setSource(primaryUrl);
        if(class$amu == null)
        {
            try
            {
                class_thisaiv = Class.forName("amu");
            }
            catch(ClassNotFoundException classnotfoundexception1)
            {
                throw new NoClassDefFoundError(classnotfoundexception1.getMessage());
            }
            class$amu = class_thisaiv;
        }
        KeyframeTrack keyframetrack1 = new KeyframeTrack();
        keyframetrack1.setTargetType(class$amu);
        keyframetrack1.setProperties(spriteprops1);
        // Moves the amu value to 255 at 500.
        keyframetrack1.addKeyframe(2, new int[] {
            255
        }, 500L);
        tracks.add(keyframetrack1);
        SpriteProps spriteprops2 = new SpriteProps();
        spriteprops2.addFlag(2);
        spriteprops2.addFlag(256);
        spriteprops2.addFlag(0x10);
        spriteprops2.setSource(primaryUrl);
        if(class$jt == null)
        {
            try
            {
                class_thisaiv = Class.forName("jt");
            }
            catch(ClassNotFoundException classnotfoundexception2)
            {
                throw new NoClassDefFoundError(classnotfoundexception2.getMessage());
            }
            class$jt = class_thisaiv;
        }
        KeyframeTrack keyframetrack2 = new KeyframeTrack();
        keyframetrack2.setTargetType(class$jt);
        keyframetrack2.setProperties(spriteprops2);
        // Moves the jt values to 0 and 203 at 500.
        keyframetrack2.addKeyframe(2, new int[] {
            byte1, j
        }, 500L);
        tracks.add(keyframetrack2);
        SpriteProps spriteprops3 = new SpriteProps();
        spriteprops3.addFlag(2);
        spriteprops3.addFlag(256);
        spriteprops3.addFlag(0x10);
        spriteprops3.addFlag(1024);
        spriteprops3.setSource(secondaryUrl);
        if(class$aiv == null)
        {
            try
            {
                class_thisaiv = Class.forName("aiv");
            }
            catch(ClassNotFoundException classnotfoundexception3)
            {
                throw new NoClassDefFoundError(classnotfoundexception3.getMessage());
            }
            class$aiv = class_thisaiv;
        }
        KeyframeTrack keyframetrack3 = new KeyframeTrack();
        keyframetrack3.setTargetType(class$aiv);
        keyframetrack3.setProperties(spriteprops3);
        keyframetrack3.addKeyframe(2, new int[] {
            1
        }, 0L);
        tracks.add(keyframetrack3);
        SpriteProps spriteprops4 = new SpriteProps();
        spriteprops4.addFlag(2);
        spriteprops4.addFlag(256);
        spriteprops4.addFlag(0x10);
        spriteprops4.addFlag(1024);
        spriteprops4.setSource(secondaryUrl);
        if(class$es == null)
        {
            try
            {
                class_thisaiv = Class.forName("es");
            }
            catch(ClassNotFoundException classnotfoundexception4)
            {
                throw new NoClassDefFoundError(classnotfoundexception4.getMessage());
            }
            class$es = class_thisaiv;
        }
        KeyframeTrack keyframetrack4 = new KeyframeTrack();
        keyframetrack4.setTargetType(class$es);
        keyframetrack4.setProperties(spriteprops4);
        // Moves the es values to 41, 164, 1079 and 35 at 200.
        keyframetrack4.addKeyframe(2, new int[] {
            k, l, i1, j1
        }, 200L);
        tracks.add(keyframetrack4);
        SpriteProps spriteprops5 = new SpriteProps();
        spriteprops5.addFlag(2);
        spriteprops5.addFlag(256);
        spriteprops5.addFlag(0x10);
        spriteprops5.addFlag(1024);
        spriteprops5.setSource(resumeUrl);
        if(class$aiv == null)
        {
            try
            {
                class_thisaiv = Class.forName("aiv");
            }
            catch(ClassNotFoundException classnotfoundexception5)
            {
                throw new NoClassDefFoundError(classnotfoundexception5.getMessage());
            }
            class$aiv = class_thisaiv;
        }
        KeyframeTrack keyframetrack5 = new KeyframeTrack();
        keyframetrack5.setTargetType(class$aiv);
        keyframetrack5.setProperties(spriteprops5);
        keyframetrack5.addKeyframe(2, new int[] {
            1
        }, 0L);
        tracks.add(keyframetrack5);
    }

    /**
     * Tracks are appended, not cleared, so each rebuild adds another set unless the superclass
     * resets them.
     */
    public void rebuild()
    {
        buildAttributes();
    }

    private String primaryUrl;
    private String secondaryUrl;
    private String resumeUrl;
    static Class class$aiv;
    static Class class$es;
    static Class class$amu;
    static Class class$jt;
}
