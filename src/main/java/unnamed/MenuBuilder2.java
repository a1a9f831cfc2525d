/*
 * Builds keyframe tracks for the menu group and appends them to the inherited tasks list.
 * createEntries runs addMainMenu and then addArrowMenu; onReset calls createEntries as well. Four
 * tracks are always added, and a fifth only when showArrows is true. The animator classes sit in
 * static fields that every instance shares; each is set on first use and then reused. timeout and
 * showArrows are read while the tracks are built, so their setters must run before createEntries
 * or onReset.
 */
package unnamed;

/**
 * Builds keyframe tracks for the menu group. The track classes are cached in static
 * fields.
 */
public class MenuBuilder2 extends TaskGroup {
    /**
     * Time of the fade event on track2 and track4. It is copied into the track when createEntries
     * runs, so changing it afterwards has no effect on tracks already built.
     */
    private long timeout;
    private boolean showArrows = false;
    /**
     * Static, so the cached class is shared by every instance; it is assigned the first time a
     * track needs it and never reset.
     */
    static Class menuTrackClass;
    static Class arrowTrackClass;
    static Class fadeTrackClass;

    public void setTimeout(long timeout)
    {
      this.timeout = timeout;
    }
    
    public MenuBuilder2(AnimationContext context)
    {
      super(context);
    }
    
    /**
     * Main-menu track first, then the arrow tracks, so the tasks list always begins with the track
     * from addMainMenu.
     */
    protected void createEntries() {
        addMainMenu();
        addArrowMenu();
    }
    
    private void addMainMenu()
    {
      ActionSpec props = new ActionSpec();
      props.addFlag(2);
      props.addFlag(256);
      props.addFlag(16);
      
      props.setName("MENU");
      KeyframeTrack track = new KeyframeTrack();
      
      if (menuTrackClass == null) {
        menuTrackClass = TrackSetting.class;
      }
      track.setAnimatorClass(menuTrackClass);
      
      track.setAnimationFlags(props);
      // A single event whose value array holds one element, 255, at time 0.
      track.addEvent(4, new int[] { 255 }, 0L);
      this.tasks.add(track);
    }
    
    private void addArrowMenu()
    {
      ActionSpec props1 = new ActionSpec();
      props1.addFlag(2);
      props1.addFlag(256);
      props1.addFlag(16);
      
      // Apart from this extra flag 1024, props1 carries the same flags and name as the main menu
      // track.
      props1.addFlag(1024);
      
      props1.setName("MENU");
      KeyframeTrack track1 = new KeyframeTrack();
      if (arrowTrackClass == null) {
        arrowTrackClass = VisibilityTrack.class;
      }
      track1.setAnimatorClass(arrowTrackClass);
      track1.setAnimationFlags(props1);
      track1.addEvent(2, new int[] { 1 }, 0L);
      this.tasks.add(track1);
      
      ActionSpec props2 = new ActionSpec();
      props2.setInterpolator(new AlphaFade(0.1F, 0.8F));
      
      props2.addFlag(2);
      props2.addFlag(256);
      props2.addFlag(16);
      
      props2.setName("MENU");
      KeyframeTrack track2 = new KeyframeTrack();
      if (fadeTrackClass == null) {
        fadeTrackClass = ShiftYPositionProperty.class;
      }
      track2.setAnimatorClass(fadeTrackClass);
      track2.setAnimationFlags(props2);
      // new int[1] is a one-element array holding 0. The event fires at timeout instead of at 0
      // like the other tracks.
      track2.addEvent(5, new int[1], this.timeout);
      this.tasks.add(track2);
      
      ActionSpec props3 = new ActionSpec();
      props3.addFlag(2);
      props3.addFlag(256);
      props3.addFlag(16);
      
      props3.addFlag(1024);
      
      props3.setName("DOWN_ARROW_GRP");
      KeyframeTrack track3 = new KeyframeTrack();
      if (arrowTrackClass == null) {
        arrowTrackClass = VisibilityTrack.class;
      }
      track3.setAnimatorClass(arrowTrackClass);
      track3.setAnimationFlags(props3);
      track3.addEvent(2, new int[] { 1 }, 0L);
      this.tasks.add(track3);
      
      // Optional fifth track, built the same way as track2 but on the menuTrackClass animator and
      // with event type 2.
      if (this.showArrows)
      {
        ActionSpec props4 = new ActionSpec();
        props4.setInterpolator(new AlphaFade(0.1F, 0.8F));
        
        props4.addFlag(2);
        props4.addFlag(256);
        props4.addFlag(16);
        
        props4.setName("MENU");
        KeyframeTrack track4 = new KeyframeTrack();
        if (menuTrackClass == null) {
          menuTrackClass = TrackSetting.class;
        }
        track4.setAnimatorClass(menuTrackClass);
        track4.setAnimationFlags(props4);
        track4.addEvent(2, new int[1], this.timeout);
        this.tasks.add(track4);
      }
    }
    
    /**
     * Rebuilds by calling createEntries again. Nothing in this method clears tasks, so each call
     * appends another set of tracks to whatever the list already holds.
     */
    public void onReset() {
        createEntries();
    }
    
    public void setShowArrows(boolean showArrows)
    {
      this.showArrows = showArrows;
    }

}
