/*
 * A single shared menu overlay that is never auto-hidden, stays persistent and is not interactive.
 * It builds its special items from two register reads and the project's rating. It answers event
 * 3027 by sending message 3020 before deferring to the parent.
 */
package unnamed;

public class HomeMenu extends OverlayManager {
    
    
    
    
    
    /**
     * Properties:
     */
    
    static HomeMenu instance = null;
    
    protected boolean hidden;
    
    protected boolean pressed;
    
    
    
    
    /**
     * Class methods:
     */
    
    /**
     * Returns the shared instance, creating it on first use.
     * @return
     */
    public static OverlayManager getInstance() {
        // The instance is created on the first call and returned on every later call, so the
        // hidden and pressed flags are shared by all callers.
        if (instance == null)
            instance = new HomeMenu();
        return instance;
    }
    
    
    
    
    /**
     * Constructor:
     */
    
    protected HomeMenu() {   
    }
    
    
    
    
    /**
     * Overrides:
     */
    
    public boolean isAutoHide() {
        return false;
    }
    
    public boolean isPersistent()
    {
        return true;
    }
    
    protected boolean isInteractive() {
        return false;
    }
    
    protected void onPlaylistLoaded(Playlist playlist) {    	
    }
    
    /**
     * When register 16 reads the French code, only the French INTERPOL asset is added. Otherwise
     * the English one is added first, and a French one follows when register 17 also reads French,
     * giving one or two INTERPOL entries.
     */
    protected void addSpecialItems(Playlist archive) {    	
    	// check PSR16 & PSR17
		if (RegisterAccess.getPsr16(true) == LanguageRegistry.FRENCH_CODE_INT)
    	{
    		addAsset("INTERPOL", LanguageRegistry.FRENCH_CODE_INT, -1);
    	}
		else
		{
			addAsset("INTERPOL", LanguageRegistry.ENGLISH_CODE_INT, -1);
			if (RegisterAccess.getPsr17(true) == LanguageRegistry.FRENCH_CODE_INT)
				addAsset("INTERPOL", LanguageRegistry.FRENCH_CODE_INT, -1);
		}
		// add others
		addAsset("DISCLAIMER", -1, 206);
		// The project's rating goes in the third argument, the same slot that holds 206 for the
		// disclaimer and -1 for the other assets.
		addAsset("MPAA_WARNING", -1, ProjectModel.getInstance().MPAARating);
		addAsset("FORCED_TRAILER", -1, -1);
    }
    
    public void refresh() {
    }
    
    /** Sends an interrupt message when notified, then defers to the parent. */
    public boolean receive(int event, 
        Object source) 
    {
        // The message is sent before the parent's receive runs, so the parent still handles every
        // event, including 3027.
        if (event == 3027)
        {
            sendMessage(null, new IdDataMessage(
                3020,
                null));
        }
        return super.receive(event, source);
    }
    
    public int[] listeningOn()  
    {
       // Only event 3027 is listed, matching the single case that receive handles.
       return new int[]{  3027 };
    }
    
    
    
    
    /**
     * Accessors:
     */
    
    public String getMenuName()  
    {
        return "TopMenuAssetsVPL";
    }
    
    public boolean isPressed()
    {
        return pressed;
    }
    public void setPressed(boolean b)
    {
        pressed = b;
    }
    
    public boolean isHidden()
    {
        return hidden;
    }
    public void setHidden(boolean b)
    {
        hidden = b;
    }
    
}
