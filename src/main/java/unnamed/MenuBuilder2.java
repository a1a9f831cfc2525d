package unnamed;

/**
 * Builds keyframe tracks for the menu group. The track classes are resolved once by name and
 * cached in static fields.
 */
public class MenuBuilder2 extends TaskGroup {
    private long timeout;
    private boolean showArrows = false;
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
     * Runs again on every reset, appending new tracks to tasks each time.
     */
    protected void createEntries() {
        addMainMenu();
        addArrowMenu();
    }
    
    private void addMainMenu()
    {
      SpriteProps props = new SpriteProps();
      props.addFlag(2);
      props.addFlag(256);
      props.addFlag(16);
      
      props.setGroup("MENU");
      KeyframeTrack track = new KeyframeTrack();
      
      if (menuTrackClass == null) {
        try
        {
          // A missing class is raised as NoClassDefFoundError, so a reset cannot go on without it.
          menuTrackClass = Class.forName("jk");
        }
        catch (ClassNotFoundException e)
        {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      track.setTargetClass(menuTrackClass);
      
      track.setProperties(props);
      track.addKeyframe(4, new int[] { 255 }, 0L);
      this.tasks.add(track);
    }
    
    private void addArrowMenu()
    {
      SpriteProps props1 = new SpriteProps();
      props1.addFlag(2);
      props1.addFlag(256);
      props1.addFlag(16);
      
      props1.addFlag(1024);
      
      props1.setGroup("MENU");
      KeyframeTrack track1 = new KeyframeTrack();
      if (arrowTrackClass == null) {
        try
        {
          arrowTrackClass = Class.forName("aiv");
        }
        catch (ClassNotFoundException e)
        {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      track1.setTargetClass(arrowTrackClass);
      track1.setProperties(props1);
      track1.addKeyframe(2, new int[] { 1 }, 0L);
      this.tasks.add(track1);
      
      SpriteProps props2 = new SpriteProps();
      // The alpha fade runs from 0.1 to 0.8, and the keyframe below is placed at the configured
      // timeout.
      props2.setAlphaFade(new AlphaFade(0.1F, 0.8F));
      
      props2.addFlag(2);
      props2.addFlag(256);
      props2.addFlag(16);
      
      props2.setGroup("MENU");
      KeyframeTrack track2 = new KeyframeTrack();
      if (fadeTrackClass == null) {
        try
        {
          fadeTrackClass = Class.forName("alk");
        }
        catch (ClassNotFoundException e)
        {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      track2.setTargetClass(fadeTrackClass);
      track2.setProperties(props2);
      // new int[1] is a single zero value.
      track2.addKeyframe(5, new int[1], this.timeout);
      this.tasks.add(track2);
      
      SpriteProps props3 = new SpriteProps();
      props3.addFlag(2);
      props3.addFlag(256);
      props3.addFlag(16);
      
      props3.addFlag(1024);
      
      // This track targets DOWN_ARROW_GRP, not MENU. It is the only one here that does.
      props3.setGroup("DOWN_ARROW_GRP");
      KeyframeTrack track3 = new KeyframeTrack();
      if (arrowTrackClass == null) {
        try
        {
          arrowTrackClass = Class.forName("aiv");
        }
        catch (ClassNotFoundException e)
        {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      track3.setTargetClass(arrowTrackClass);
      track3.setProperties(props3);
      track3.addKeyframe(2, new int[] { 1 }, 0L);
      this.tasks.add(track3);
      
      // The extra fade track is added only when showArrows was set before createEntries runs.
      if (this.showArrows)
      {
        SpriteProps props4 = new SpriteProps();
        props4.setAlphaFade(new AlphaFade(0.1F, 0.8F));
        
        props4.addFlag(2);
        props4.addFlag(256);
        props4.addFlag(16);
        
        props4.setGroup("MENU");
        KeyframeTrack track4 = new KeyframeTrack();
        if (menuTrackClass == null) {
          try
          {
            menuTrackClass = Class.forName("jk");
          }
          catch (ClassNotFoundException e)
          {
            throw new NoClassDefFoundError(e.getMessage());
          }
        }
        track4.setTargetClass(menuTrackClass);
        track4.setProperties(props4);
        track4.addKeyframe(2, new int[1], this.timeout);
        this.tasks.add(track4);
      }
    }
    
    public void onReset() {
        createEntries();
    }
    
    public void setShowArrows(boolean showArrows)
    {
      this.showArrows = showArrows;
    }

}
