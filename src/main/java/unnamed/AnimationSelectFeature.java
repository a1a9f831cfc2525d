package unnamed;

/**
 * Selection animation that builds its keyframe tracks for a named selection.
 */
public class AnimationSelectFeature extends AnimationBase {
    /**
     * Set these through the setters before addSelectionItems, since the middle track reads them.
     */
    private int selectedIndex;
    private long startValue;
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
     * @see unnamed.AnimationBase#addSelectionItems()
     */
    protected void addSelectionItems() {
        // The select action track is added before the superclass items, so it comes first in
        // tracks.
        SpriteProps props = new SpriteProps();
        props.addFlag(1024);

        SpriteTrack track = new SpriteTrack();
        track.setProps(props);
        track.setAction(new ActionItem("ss_select"));
        this.tracks.add(track);

        super.addSelectionItems();
        // The mere presence of this key chooses the right-left set; its value is ignored.
        if (settings.get("FOX_ANIM_RIGHTLEFT") != null) {
            addRightLeftAnimations();
        } else {
            addDefaultAnimations();
        }
    }

    /**
     * Three tracks in order: a reset track, a track keyed at selectedIndex from startValue, and a
     * named reset track. Only the middle target class differs from the default set.
     */
    private void addRightLeftAnimations() {
        SpriteProps spriteProps = new SpriteProps();
        spriteProps.addFlag(2);
        spriteProps.addFlag(4096);
        spriteProps.addFlag(16);
        spriteProps.addFlag(1024);

        KeyframeTrack track;
        Class trackClass;

        track = new KeyframeTrack();
        // Target classes are looked up by name once and cached in static fields shared by all
        // instances; a missing class becomes NoClassDefFoundError.
        trackClass = cachedTrackClass;
        if (trackClass == null) {
            try {
                trackClass = Class.forName("aiv");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedTrackClass = trackClass;
        }
        track.setTargetClass(trackClass);
        track.setProps(spriteProps);
        track.setKeyframe(2, new int[] { 0 }, 0);
        this.tracks.add(track);

        spriteProps = new SpriteProps();
        spriteProps.addFlag(2);
        spriteProps.addFlag(256);
        spriteProps.addFlag(16);
        spriteProps.setName(selectionName);

        track = new KeyframeTrack();
        trackClass = cachedValueClass;
        if (trackClass == null) {
            try {
                trackClass = Class.forName("aqg");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedValueClass = trackClass;
        }
        track.setTargetClass(trackClass);
        track.setProps(spriteProps);
        track.setKeyframe(2, new int[] { this.selectedIndex }, this.startValue);
        this.tracks.add(track);

        spriteProps = new SpriteProps();
        spriteProps.addFlag(2);
        spriteProps.addFlag(256);
        spriteProps.addFlag(16);
        spriteProps.addFlag(1024);
        spriteProps.setName(selectionName);

        track = new KeyframeTrack();
        trackClass = cachedTrackClass;
        if (trackClass == null) {
            try {
                trackClass = Class.forName("aiv");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedTrackClass = trackClass;
        }
        track.setTargetClass(trackClass);
        track.setProps(spriteProps);
        track.setKeyframe(2, new int[] { 0 }, 0);
        this.tracks.add(track);
    }

    /**
     * Same three-track layout as the right-left set, with a different target class for the middle
     * track.
     */
    private void addDefaultAnimations() {
        SpriteProps spriteProps = new SpriteProps();
        spriteProps.addFlag(2);
        spriteProps.addFlag(4096);
        spriteProps.addFlag(16);
        spriteProps.addFlag(1024);

        KeyframeTrack track;
        Class trackClass;

        track = new KeyframeTrack();
        trackClass = cachedTrackClass;
        if (trackClass == null) {
            try {
                trackClass = Class.forName("aiv");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedTrackClass = trackClass;
        }
        track.setTargetClass(trackClass);
        track.setProps(spriteProps);
        track.setKeyframe(2, new int[] { 0 }, 0);
        this.tracks.add(track);

        spriteProps = new SpriteProps();
        spriteProps.addFlag(2);
        spriteProps.addFlag(256);
        spriteProps.addFlag(16);
        spriteProps.setName(selectionName);

        track = new KeyframeTrack();
        trackClass = cachedDefaultTrackClass;
        if (trackClass == null) {
            try {
                trackClass = Class.forName("afj");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedDefaultTrackClass = trackClass;
        }
        track.setTargetClass(trackClass);
        track.setProps(spriteProps);
        track.setKeyframe(2, new int[] { this.selectedIndex }, this.startValue);
        this.tracks.add(track);

        spriteProps = new SpriteProps();
        spriteProps.addFlag(2);
        spriteProps.addFlag(256);
        spriteProps.addFlag(16);
        spriteProps.addFlag(1024);
        spriteProps.setName(selectionName);

        track = new KeyframeTrack();
        trackClass = cachedTrackClass;
        if (trackClass == null) {
            try {
                trackClass = Class.forName("aiv");
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedTrackClass = trackClass;
        }
        track.setTargetClass(trackClass);
        track.setProps(spriteProps);
        track.setKeyframe(2, new int[] { 0 }, 0);
        this.tracks.add(track);
    }

    /**
     * Appends tracks again without clearing, so repeated calls grow the list.
     */
    public void rebuildItems() {
        addSelectionItems();
    }

    static Class cachedTrackClass;
    static Class cachedValueClass;
    static Class cachedDefaultTrackClass;
}
