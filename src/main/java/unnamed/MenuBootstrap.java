/*
 * Sets up the menu screens at startup. setUp adjusts the static sizes for the current
 * AppState.counterA value and builds the shared rootLayout. It then registers show, page and fade
 * tasks with the ActionRegistry for the menu, the sub-menu and the splash screen, under
 * Identification groups such as MENU and TIMELINE_GROUP or under fixed menu ids. The sizes and
 * FADE_OUT_DURATION are read as the tasks are created, so adjustForResolution must run first, and
 * rootLayout must exist before any context takes it as owner.
 */
package unnamed;

public class MenuBootstrap
{
 /**
  * These values start at defaults and are overwritten by adjustForResolution, so code that reads
  * them before setUp sees the defaults.
  */
 public static int SCREEN_WIDTH = 360;
 public static int SCREEN_HEIGHT = 720;
 public static MenuLayout rootLayout;
  public static final int MENU_LAYER = 5;
  public static int FADE_OUT_DURATION = 350;
  /**
   * The fade range spans 0.01 to 0.99 rather than 0 to 1. FADE_RANGE is built from these bounds
   * once, when the class loads.
   */
  public static final float MAX_ALPHA = 0.99f;
  public static final float MIN_ALPHA = 0.01f;
  public static AlphaFade FADE_RANGE = 
  	new AlphaFade(MIN_ALPHA, MAX_ALPHA);

  private static MenuBootstrap instance;
  
  /**
   * The order matters: sizes are settled before any task reads them, and buildLayout creates
   * rootLayout before the show methods set it as owner.
   */
  public static void setUp()
  {
      getInstance().adjustForResolution();
        
      getInstance().buildLayout();
      getInstance().showMenuScreen();
       getInstance().showSubMenuScreen();
      getInstance().showSplashScreen();
  }

  private static MenuBootstrap getInstance()
  {
    if (instance == null)
      instance = new MenuBootstrap();
    
    return instance;
  }
  
  protected void adjustForResolution()
  {
    // For counterA 16 the screen becomes 120 by 120 with no fade. For 256 both sizes and the fade
    // become zero. Any other value keeps 360 by 720 and a 350 ms fade.
    if (AppState.counterA == 16)
    {
      SCREEN_WIDTH = 120;
      SCREEN_HEIGHT = 120;  
      FADE_OUT_DURATION = 0;
    }
    else if (AppState.counterA == 256)
    {
      SCREEN_WIDTH = 0;
      SCREEN_HEIGHT = 0;  
      FADE_OUT_DURATION = 0;
    }
  }
  
  protected void buildLayout()
  {
    // Menu items stack from the top left without horizontal wrap and with 10 between rows. The
    // title sits 10 from the top left, and the description sits 10 from the left and 385 from the
    // top.
    rootLayout = new MenuLayout();
    
    rootLayout.getMenuHorizontal().alignment.setHorizontalAlignment(Alignment.LEFT);
    rootLayout.getMenuHorizontal().wrap = false;
    rootLayout.getMenuHorizontal().spacing = 0;
    
    rootLayout.getMenuVertical().alignment.setVerticalAlignment(Alignment.TOP);
    rootLayout.getMenuVertical().offset = 0;
    rootLayout.getMenuVertical().wrap = true;
    rootLayout.getMenuVertical().spacing = 10;
    rootLayout.getMenuVertical().maxSize = 1000;
  
    rootLayout.getTitleHorizontal().alignment.setHorizontalAlignment(Alignment.LEFT);
    rootLayout.getTitleHorizontal().offset = 10;
    
    rootLayout.getTitleVertical().alignment.setVerticalAlignment(Alignment.TOP);
    rootLayout.getTitleVertical().offset = 10;
    
    rootLayout.getDescriptionHorizontal().alignment.setHorizontalAlignment(Alignment.LEFT);
    rootLayout.getDescriptionHorizontal().offset = 10;
    
    rootLayout.getDescriptionVertical().alignment.setVerticalAlignment(Alignment.TOP);
    rootLayout.getDescriptionVertical().offset = 385;
    
    rootLayout.setStyleId(41);
    rootLayout.setEnabled(true);
  }
 
  protected void showSplashScreen()
  {
    AnimationContext ctx =
      new AnimationContext();
      
    ctx.setOwner(rootLayout);
    
    SplashTask splash =
      new SplashTask(ctx);
    
    splash.setDuration(0);
    splash.reset();
      
    ActionRegistry.getInstance().registerSimple
      (splash, 4, -1, -1);
  }
  
  protected void showMenuScreen()
  {
    // The disabling selector below is registered under splashId, the MENU group, with timelineId
    // as its target. timelineId is the same TIMELINE_GROUP id that the enabling selector is
    // registered on.
    Identification splashId =
      new Identification();
      
    splashId.addGroup("MENU");
      
    AnimationContext ctx =
      new AnimationContext();
      
    ctx.setOwner(rootLayout);
    
    TaskGroup show =
      new MenuShowTask(ctx);
    show.reset();
      
		ActionRegistry.getInstance().registerSimple(show,
  		0, -1, -1);

    // Show background pic
    ctx= new AnimationContext();
    ctx.setOwner(rootLayout);
    
    MenuScreen2 bg =
      new MenuScreen2(ctx);
    
    // The duration follows the screen height, so it is 120 when counterA is 16 and 0 when it is
    // 256.
    bg.setDuration(SCREEN_HEIGHT);
    bg.reset();      
	ActionRegistry.getInstance().registerSimple(bg,
  		0, 0, 1);
    
    // Main menu select - disable
    ctx = new AnimationContext();
    // This context sets no owner, turns SYNC_ANIMATION off, and carries the fade length as
    // SYNC_TIME.
    ctx.put("SYNC_ANIMATION", new Boolean(false));
    ctx.put("SYNC_TIME", new Integer(FADE_OUT_DURATION));
    
    MenuPage2 selector =
      new MenuPage2(ctx);
    selector.setDelayMs(FADE_OUT_DURATION);
    selector.reset();
    
    Identification timelineId = new Identification();
    timelineId.addGroup("TIMELINE_GROUP");
    
    ActionRegistry.getInstance().registerWithTarget
      (splashId, selector, 3, -1, -1, timelineId);
      
    // Main menu select - enable
    ctx = new AnimationContext();
    ctx.setOwner(rootLayout);
    
    selector = new MenuPage2(ctx);
    selector.setDelayMs(FADE_OUT_DURATION);
    selector.setSelectorOn(true);
    selector.reset();
    
    ActionRegistry.getInstance().register(timelineId, selector, 
      0, -1, -1);
      
    // Main menu select - enable
    selector = new MenuPage2(ctx);
    selector.setDelayMs(FADE_OUT_DURATION);
    selector.reset();
    
    ActionRegistry.getInstance().register(new Identification(
      Loaders.PlaybackMenuIds.ITEM_MENU_ID), 
      selector, 
      0, -1, -1);
}

  /**
   * Registers the sub-menu tasks: the track list, the title shown on entering the sub-menu, and
   * MenuAnimator instances for title changes and fades, which receive FADE_OUT_DURATION through
   * their contexts.
   */
  protected void showSubMenuScreen()
  {
    Identification topMenuId =
      new Identification();
      
    topMenuId.addGroup("MENU");
      
    // Enable Top Menu on start up
    AnimationContext ctx =
      new AnimationContext();
      
    TaskGroup list =
      new TrackList(ctx);
    list.reset();
    
		ActionRegistry.getInstance().registerSimple(list,
  		1, -1, -1);
  		
  	// Show title of the first item when enter the sub-menu
    ctx= new AnimationContext();
    
    // The title task runs on its own context and is registered under TOP_MENU_ID.
    AnimationContext backCtx = new AnimationContext();
    
    TaskGroup backText = 
      new SubMenuTitleTask(backCtx);
    backText.reset();
	ActionRegistry.getInstance().register(new Identification(
		Loaders.PlaybackMenuIds.TOP_MENU_ID), 
		backText,
  		1, -1, -1);
  	
    // Show title of the back item when select another one in the sub-menu
    ctx= new AnimationContext();

    ctx.put("F_OUT_DURATION", new Integer(FADE_OUT_DURATION));
    
    Identification topTextGroup =
      new Identification();
      
    topTextGroup.addGroup("TIMELINE_GROUP");
    	
    ActionRegistry.getInstance().register
      (topTextGroup, new MenuAnimator(ctx), 1, -1, -1);

    // Fade out top text of the back item
    ctx= new AnimationContext();

    ctx.put("F_OUT_DURATION", new Integer(FADE_OUT_DURATION));
    ctx.put("SYNC_ANIMATION", new Boolean(false));
    
    // topFade and imgFade share one context with the fade length and SYNC_ANIMATION off. topFade
    // is registered under MENU with topTextGroup as its target, and imgFade under ITEM_MENU_ID.
    MenuAnimator topFade = 
      new MenuAnimator(ctx); 
    ActionRegistry.getInstance().registerWithTarget(topMenuId, topFade, 
    	2, -1, -1, topTextGroup);
 
    // Fade Out the center image of the item we select in the sub-menu
    MenuAnimator imgFade = 
      new MenuAnimator(ctx); 
    ActionRegistry.getInstance().register(
    	new Identification(Loaders.PlaybackMenuIds.ITEM_MENU_ID), 
  		imgFade,
  		1, -1, -1);
  }
}
