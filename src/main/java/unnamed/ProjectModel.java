/*
 * Holds the project-wide playback configuration as a lazily created singleton, and LoadSettings
 * passes this object to ReflectiveXmlLoader.parse as the target of the playback XML. LoadSettings
 * builds the language tables first, then loads the stream and playback properties (or hands off to
 * a registered PlaybackLoader), then picks the active disc from general purpose register 900. The
 * instance listens to NotificationCenter: notification 1002 triggers OnEndLoader, which applies
 * the stored settings and finishes loading, and 1104 and 3022 jump to titles of the active disc.
 * It also owns the background ProjectSettingsSaver thread, which the synchronized save methods
 * stop before some writes.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

public class ProjectModel implements EventReceiver, ExtraInfoHolder, Playable
{
    public String Name;
    public int Studio;
    public int Region;
    public int Version;
    public int Type;
    public boolean RegionCheckRequired;
    public int RegionCodeToCheckFor;
    public boolean ParentalCheckRequired;
    public int ParentalLevelToCheckFor;
    public boolean DefaultAudioNeedsForcedSubs;
    
    //WARNING format handling section
    public boolean SPEHandleDutch = false;
    public boolean SPEHandleRussian = false;
    public boolean SPEHandleIndian = false;
    public boolean SPEHasIndianCensorCertificate = false;
    public boolean SPEHandleFWBasedSubtitleWarns;
    public boolean SPEHandleJapanese;
    public boolean SPEJapanHasAddedValue;
    public boolean SPEJapanHasViolence;
    public boolean SPEJapanHasUnpleasantExpression;
    
    //WARNING rating handling section
    public int SPEFrenchAgeRating = -1;
    public int SPEDutchAgeRating = -1;
    public int MPAARating = -1;

    
    //configuring playback behaviour of warnings and menu
    public boolean PlayWarningsBeforeMenus = false;

    public boolean StopResumeEnabled = false;

    
    public boolean ProjectHasBdlive;
    public boolean BdliveEnabledForAllLangs; 
    public String [] BdliveLanguage; 
    /**
     * mDiscsTable indexes this list by Disc_ID, and setActiveDisc falls back to its first entry
     * when an id is unknown.
     */
    public Disc2 [] Discs; 
    public String [] Theme; 
    public String ProjectRegion;
    public String DEFAULT_AUDIO_STEAM_INF_ID = "STRA_ENG_US"; 
    public String DEFAULT_SUB_STEAM_INF_ID = "STRS_ENG_US"; 
    public final String DEFAULT_LANGUAGE = "eng"; 
    public String [] DestinationCountries;

    
    
    //singleton instance
    private static ProjectModel theProject = null;
    /**
     * Static and set in the constructor; it registers both this object and the active disc for
     * notifications.
     */
    private static NotificationCenter notificationController = null;

    /**
     * Only the active disc is registered as a notification listener, and setActiveDisc moves that
     * registration when the disc changes.
     */
    protected Disc2 mActiveDisc;
    protected int mCurrentTheme;
    
    /**
     * Static and assigned from outside this class. SaveJumpDisc(JumpDisc) and CancelJumpDisc
     * require it to be set, while the other settings methods skip their work when it is null.
     */
    public static BaseProjectSettings mProjectSettings;
    /**
     * At most one saver thread is referenced at a time, because StartFeatureSettingSaver stops the
     * previous one before it creates a new one.
     */
    protected static ProjectSettingsSaver mProjectSettingSaver;
    public String mCurrentFeatFileName;
    
    protected int mCurrentDisplayMenuLanguageIndex;
    
    protected MenuState mMenu;
    
    private static PlaybackLoader mPlaybackLoader = null;

    /**
     * Cache of Discs keyed by Integer Disc_ID, built in setActiveDisc.
     */
    protected Hashtable mDiscsTable;
    
    public String[] HandledLanguages;
    
    //Objects used by XMLloader
    protected HashMap extraInfo;
    protected Identification id;
    /**
     * MemberofGroup and ExtraInfoFiller are copied once into id and extraInfo by getIdentification
     * and getExtraInfo, and then set to null.
     */
    public String[] MemberofGroup;
    public ExtraInfoEntry[] ExtraInfoFiller; 
    
    //constants
    /** Title number which is the Open Sequence. */
    public static int OPEN_SEQ_TITLE_NUMBER = 2;
   
    /**
     * True when SaveJumpDisc found a saver running and stopped it; CancelJumpDisc uses it to
     * decide whether to restart the saver.
     */
    protected boolean mIsFeatSaverForceStopped;

    
    
    /**
     * Singleton Constructor
     */
    private ProjectModel()
    {
    		// Because the listener is registered here, the singleton starts receiving
    		// notifications on the first getInstance call.
    		notificationController = NotificationCenter.getInstance();    			
    		notificationController.addListenerForAll(this);

    		mDiscsTable = new Hashtable();
    		ProjectHasBdlive = false;
    		BdliveEnabledForAllLangs = false;
    		RegionCheckRequired = false;
    		RegionCodeToCheckFor = -1;
    		DefaultAudioNeedsForcedSubs = false;
    		
    		SPEFrenchAgeRating = -1;
    		SPEDutchAgeRating = -1;
    		SPEHandleDutch = false;
    		SPEHandleRussian = false;
    		SPEHandleIndian = false;
    		SPEHasIndianCensorCertificate = false;
    		SPEHandleFWBasedSubtitleWarns = false;
    		
    		SPEHandleJapanese = false;
    		SPEJapanHasAddedValue = true;
    		SPEJapanHasViolence = false;
    		SPEJapanHasUnpleasantExpression = false;

    		PlayWarningsBeforeMenus = false;
    }
    
    /**
     * Static Getter
     * @return ProjectModel (for instance of singleton)
     */
    
    public static ProjectModel getInstance() 
    {
    	if( theProject == null ) {
    		theProject = new ProjectModel();
    	}
    	return theProject;
    }
    
    public String getCurrentPLName() {
    	// Requires an active disc; returns null only when that disc has no actual playlist.
    	if (mActiveDisc.getActualPL() != null) {
    		return mActiveDisc.getActualPL().Name;
    	}
    	else {
        	return null;
    	}
    }
    
    
    /**
     * Getter for the active Disc Instance
     * 
     * @return Disc (for activeDisc)
     */
   
    public Disc2 getActiveDisc() 
    {
        return (Disc2)mActiveDisc;
    }
    
    
    
    /**
     * Sets the active disc from general purpose register 900.
     */
    protected void UpdateActiveDisc() 
    {

        // GPR 900 holds the disc id, and setActiveDisc falls back to the first disc if that id is
        // unknown.
        setActiveDisc((int)  RegisterAccess.getGpr(900)  );

    }
    
    public Disc2 setActiveDisc(int id) 
    {
        // Re-selecting the active id returns early, so Init is not called again.
        if (mActiveDisc != null && mActiveDisc.Disc_ID == id) { 
        	return mActiveDisc; 
        }
        // The table is rebuilt only when its size differs from Discs.length. With duplicate ids
        // the sizes never match, so the loop reruns on every call and the later disc keeps the
        // key.
        if (Discs != null && Discs.length != mDiscsTable.size()) {
            for(int i = 0;i < Discs.length;i++) {
            	Integer Id = new Integer(Discs[i].Disc_ID);
                mDiscsTable.put(Id, Discs[i]);
            }
        }
        // The old disc stops listening before the new one is chosen. If the id is unknown and
        // Discs is null or empty, the same disc is removed, re-added and initialised again.
        if (mActiveDisc != null) {
            notificationController.removeListenerForAll(mActiveDisc);
        }
        Integer integer = new Integer(id);
        
        if (mDiscsTable.containsKey(integer)) {
            mActiveDisc = (Disc2)mDiscsTable.get(integer);
        }
        else {
            // Example: with Discs holding ids 1 then 2, a request for id 5 selects the disc with
            // id 1.
            if (Discs != null && Discs.length > 0) {
              mActiveDisc = Discs[0];
            }
        }
        // Init runs each time a different disc becomes active.
        if (mActiveDisc != null) {
          notificationController.addListenerForAll(mActiveDisc);
          mActiveDisc.Init();
        }
        return (Disc2)mActiveDisc;
    } 
    
    public String toString() 
    {
    	return "Project";
    }
    
    
	/**
	 * Loads the stored project settings.
	 */
        
    public void LoadProjectSettings()
    {
    	if (mProjectSettings != null) {
    	    mProjectSettings.LoadSettings();
        }
    }

    /**
     * Called once loading has ended: applies the project settings and
     * finishes the resource loading.
     */

    protected void OnEndLoader()
    {
        try
        {
            // When settings are present, applySettings takes over. Without them, notification 3017
            // is sent and the active disc finishes its own loading.
            if (mProjectSettings != null)
            {

                mProjectSettings.applySettings();

            } else
            {
                notificationController.sendNotificationNoData(3017);
                getActiveDisc().OnEndLoader();
            }

        } catch (Exception e)
        {
            Log.error("Exception in OnEndLoader", e);
            // If applySettings throws, the settings are reset and applied again. This is skipped
            // when mProjectSettings is null, which happens when the else branch throws.
            if (mProjectSettings != null) {
                mProjectSettings.resetAndApply();
            }
        }

        // Without dynamic loading, the executer is started here, and the later branch sets
        // progress to 100, stops AppMode and sets Config2.resourcesLoaded. With dynamic loading,
        // those steps are left to a DynamicLoaderTask thread.
        if (Config2.getInstance().isDynamicLoadingEnabled == false) {
            Log.info("Before executer");

            if (ExecuterHolder.getInstance().getExecuter() != null)
            {
                ExecuterHolder.getInstance().getExecuter().startLoading();
                AppMode.getInstance().executerStopped = true;
            } else
            {
                Log.info("executer is null");
            }
            Log.info("After executer");
        }
        

        if (Config2.getInstance().isDynamicLoadingEnabled  ) {
            new Thread(new DynamicLoaderTask(this)).start();
        }
        else {

            AppMode.getInstance().update(100);
            AppMode.getInstance().stop();
            Config2.resourcesLoaded = true;
        }
    }
    
    public synchronized void StartFeatureSettingSaver() {
      // Does nothing unless StopResumeEnabled. The running saver is stopped and joined first, and
      // the force-stopped flag is reset before the new thread starts.
      if(StopResumeEnabled) {
        StopFeatureSettingSaverThread();
        mIsFeatSaverForceStopped = false;
        mProjectSettingSaver = new ProjectSettingsSaver(this);
        mProjectSettingSaver.start();
      }
    }
    
    public synchronized void StopFeatureSettingSaver() {
      if (mProjectSettingSaver != null) {
        StopFeatureSettingSaverThread();
      }
    }
    
    public synchronized boolean StopFeatureSettingSaverThread() {
      if (mProjectSettingSaver != null) {
        // stopSaving signals the thread, and join blocks the caller, which holds this object's
        // lock, until the thread ends. An interrupt is logged and the reference is still cleared.
        mProjectSettingSaver.stopSaving();
        try {
          mProjectSettingSaver.join();
        } catch (InterruptedException e) {
              Log.severe( e.toString() );
        }
        mProjectSettingSaver = null;
        // Returns true only when a saver was running; SaveJumpDisc stores this result in
        // mIsFeatSaverForceStopped.
        return true;
      }
      return false;
    }
    
    public synchronized void SaveSettings(int aType) {
      // The saver is stopped before writing and is not restarted here.
      StopFeatureSettingSaverThread();
      if (mProjectSettings != null) {
        mProjectSettings.SaveSettings(aType);
      }
    }
    
    /**
     * Writes with type 3 and leaves the saver thread running, unlike SaveSettings.
     */
    public synchronized void SaveNormalSettings() {
        
        if (mProjectSettings != null) {
            mProjectSettings.SaveSettings(3);
        }
      }
    
    /**
     * Writes with type 1, also without stopping the saver thread.
     */
    public synchronized void SaveFeatureSettings() {
        if (mProjectSettings != null) {
            mProjectSettings.SaveSettings(1);
        }
      }
    
    public synchronized void SaveResumeJarSettings(int aPattern) {
        // The int pattern is boxed and passed to the Object overload, which stops the saver and
        // writes with type 0.
        SaveResumeJarSettings(new Integer(aPattern));
    }

    public synchronized void SaveResumeJarSettings(Object aResumeJar) {
        StopFeatureSettingSaverThread();
        if (mProjectSettings != null) {
            mProjectSettings.saveAndToggleSettings(0, aResumeJar);
        }
    }
    
    public synchronized void SaveJumpDisc(StreamInfo aJumpList ) {
        mIsFeatSaverForceStopped = StopFeatureSettingSaverThread();
        if (mProjectSettings != null) {
            mProjectSettings.saveAndToggleSettings(2, aJumpList);
        }
    }
    
    
    
    /**
     * Same as the StreamInfo overload, except that mProjectSettings must be non-null here.
     */
    public synchronized void SaveJumpDisc(JumpDisc aJumpList ) {
      mIsFeatSaverForceStopped = StopFeatureSettingSaverThread();
      mProjectSettings.saveAndToggleSettings(2, aJumpList);
    }
    
    
    
    public synchronized void CancelJumpDisc() {
        // Acts only while the settings type is 2. In that case the preview flag is cleared, and
        // the saver restarts only if SaveJumpDisc stopped one and the active disc's actual
        // playlist is a main feature playlist.
        if(mProjectSettings.getSettingType() == 2 ) {
            if ( mIsFeatSaverForceStopped && getActiveDisc().IsMainFeaturePL(mActiveDisc.getActualPL().Name) ) {
                mProjectSettings.setPreviewFlag(false);
                StartFeatureSettingSaver();
      
            } else {
                mProjectSettings.setPreviewFlag(false);
            }
    
        }
    }
    
    public synchronized void Resave() {
        if (mProjectSettings != null) {
            mProjectSettings.saveCurrentSettings();
        }
      }
    
    protected boolean IsOnPlayer() {
        // Being on the player means anything other than menu mode.
        return !AppMode.getInstance().isMenuMode();
    }
	
	 /**
	  * Notification ids this receiver listens to.
	  */
	 public int[] listeningOn() 
	 {
		// These three ids match the cases handled in receive.
		int[] listeningOn = new int[3];
		
		listeningOn[0] = 1002;
		listeningOn[1] = 1104;
		listeningOn[2] = 3022;
		 return listeningOn;
	 }
	 
	 
	 
    /**
     * Handles the notifications listed in listeningOn().
     */

    public boolean receive(int eventID, Object eventSource)
    {

        switch (eventID) {
            case 1002:
                Log.debug("END_LOADER received in Project");
                OnEndLoader();
                break;

            case 1104:
                // The event source is a title name, and its number is stored in GPR 902 before the
                // jump to title number 0. An unknown name skips the register write but still
                // jumps.
                Title2 tT = getActiveDisc().getTitle((String)eventSource);

                if(tT != null) {
                    RegisterAccess.setGpr(902  ,  tT.getNumber() );
                }
                try {
                    
                    PlayerController.getInstance().jumpToTitleNumber(0); 
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3022:


                
                // Jumps straight to the named title's number. If getTitle returns null, getNumber
                // throws inside the try, so the exception is printed and no jump happens.
                String titleName = (String)eventSource;
                Title2 targetTitle = getActiveDisc().getTitle(titleName);
                try
                {
                    PlayerController.getInstance().jumpToTitleNumber(targetTitle.getNumber());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;

        }
        // Reports every notification as handled, including ids that are not listed.
        return true;
    }
	
	public void LoadSettings() 
	{
		try	{
			
		    Log.info("Now Loading Language properties!");
		    // Language tables are built first. The remaining steps stop at the first exception,
		    // which is only logged.
		    loadLanguageProperties();
		    
		    // A PlaybackLoader registered with setPlaybackLoader replaces both XML parses.
		    if (mPlaybackLoader == null) {
		        Log.info("Now Loading Stream properties!");
		        loadStreamPropertiesFromXML();
		        Log.info("Now loading Playback config!");
		        loadPlaybackPropertiesFromXML();
		    }
		    else {
		        mPlaybackLoader.startLoading();
		    }
			new ExtraDataLoader().load();
			
		    // Runs after the XML parses so that Discs is set when the active disc is chosen.
		    UpdateActiveDisc(); 
		    
		    HandlerRouter.getInstance();
		    
            // Uses Studio and Type, so it must follow the playback parse, whose target is this
            // object.
            PlaylistUtils.initDefaultResource(Studio, Type);
		    
		    EventManager.getInstance().post(new Event(1668));
			 			
			 Log.info("Playback data read successfully");
			 
		} catch (Exception e) {
		    Log.info(new StringBuffer("exception caught in parsing XML ::: ").append(e).toString());
			e.printStackTrace();
		}
	}


    private void loadPlaybackPropertiesFromXML() throws WrappedException2,IOException {
       
	    // The path is the playback resource path with the configured file path appended. A missing
	    // file logs a warning and leaves the fields at their constructor values, while other I/O
	    // errors propagate to LoadSettings.
	    String xmlPath = Config2.getInstance().GetPlaybackResourcePath()  + Config2.getInstance().PlaybackConfigFilePath;
        try  {
          ReflectiveXmlLoader.parse(  StringUtil.openStream(xmlPath) , this);
          
        } catch(FileNotFoundException fnfe)
        {
            Log.warning( new StringBuffer( "Playback file: ").append(xmlPath).append(" not found!").toString() );;
        }


    }
    
    private void loadStreamPropertiesFromXML() throws WrappedException2, IOException {

        
        String xmlPath = Config2.getInstance().GetPlaybackResourcePath()  + Config2.getInstance().StreamPropertiesFilePath ;
        try  {
          // Stream properties are parsed into the StreamSelector2 singleton rather than into this
          // object.
          ReflectiveXmlLoader.parse( StringUtil.openStream(xmlPath)  , StreamSelector2.getInstance());
        } catch(FileNotFoundException fnfe)
        {
            Log.warning( new StringBuffer( "Streams file: ").append(xmlPath).append(" not found!").toString() );;
        }
    }
	private void loadLanguageProperties() throws WrappedException2, IOException {

	    // The tables are initialised before parsing, so a missing language file still leaves them
	    // set up. regionLangData is merged only when the parse succeeded.
	    LanguageRegistry.getInstance().initTables();
	    
        RegionLanguageData regionLangData = null;
	    
        String xmlPath = Config2.getInstance().GetPlaybackResourcePath() + Config2.getInstance().LanguagePropertiesFilePath;
	    try  {
	        regionLangData = new RegionLanguageData();  
            ReflectiveXmlLoader.parse(  StringUtil.openStream(xmlPath)  , regionLangData);
        } catch(FileNotFoundException fnfe)
        {
            Log.info( new StringBuffer( "Languages file: " ).append( xmlPath ).append(" not found!").toString() );;
            regionLangData = null;
        }
        
        
        if (regionLangData != null) {
            LanguageRegistry.getInstance().mergeTables(regionLangData);
        }
        
	}
		
	public int getDevelopmentMode() 
	{
		return Config2.getInstance().DevelopmentMode;	
	}
	

	
	public Disc2 getDisc(String discName)
	{
	    if(discName != null && Discs != null) {
	        // The disc's name is its id attribute; mDiscsTable is keyed by the Integer Disc_ID.
	        for(int i = 0;i < Discs.length;i++) {
	            if(Discs[i] != null && discName.equals(Discs[i].id)) {
	                return Discs[i];
	            }
	        }
	    }
	    return null;

	}
	
	public Disc2 getDisc(int discId)
	{
	    if(Discs != null) {
	        for(int i = 0;i < Discs.length;i++) {
	            if(Discs[i] != null && Discs[i].Disc_ID==discId) {
	                return Discs[i];
	            }
	        }
	        return null;
	    }
	    return null;
	}
	
	public boolean IsLastDisc()
	{
	    // Finds the highest Disc_ID, starting from -1. For ids 1, 2 and 3, the result is true only
	    // while disc 3 is active. Needs an active disc.
	    int id = -1;
	    if(Discs != null) {
	        for(int i = 0;i < Discs.length;i++) {
	        	if(Discs[i] != null && (Discs[i].Disc_ID > id)) {
	                id = Discs[i].Disc_ID;
	            }
	        }
	    }
	    if(getActiveDisc().Disc_ID==id)
		{
	        return true;
		}
	    return false;
	}
	

	
	/**
     * @return Returns the regionCheckRequired.
     */
	 public boolean IsRegionCheckRequired()
	 {
		 return RegionCheckRequired;
	 }



	/**
     * @return Returns the regionCodeToCheckFor.
     */
	 public int getRegionCodeToCheckFor()
     {
         return RegionCodeToCheckFor;
     }
 

	/**
     * @return Returns the parentalCheckRequired.
     */
    public boolean IsParentalCheckRequired()
    {
        return ParentalCheckRequired;
    }



	/**
	 * @return Returns the parentalLevelToCheckFor.
	 */
    public int getParentalLevelToCheckFor()
    {
        return ParentalLevelToCheckFor;
    }
    

	/**
     * @return Returns whether the project has BD-Live.
     */
	
    protected boolean IsProjectHasBdLive()
    {
	    return ProjectHasBdlive;
    }
     
    /**
     * @return Returns whether BD-Live is enabled for all languages.
     */
    protected boolean IsBdliveEnabledForAllLangs()
    {
        return BdliveEnabledForAllLangs;
    }
    
    
     
    /**
     * @return Returns whether BD-Live is enabled for the given language.
     */
    protected boolean IsBdLiveEnabledForLanguage(int languageId)
    {
     
        // True when BD-Live is on and either all languages are enabled or one of the
        // BdliveLanguage codes, packed with LanguageRegistry.packCode, equals languageId.
        if(IsProjectHasBdLive()) {        
            if (IsBdliveEnabledForAllLangs()) {
                return true;
            }else if (BdliveLanguage!=null){
                for(int x=0;x < BdliveLanguage.length;x++) {
              
                    int i= LanguageRegistry.packCode(BdliveLanguage[x]);
                    if(i == languageId) {
                    	return true;
                    }
                }
            }
        }      
        return false;
    }
   
    public boolean IsProfileHasBdLive() {
        // False when no menu language is current.
        MenuLanguageManager lm = getCurrentDisplayMenuLanguage();
        if (lm != null) {
            return IsBdLiveEnabledForLanguage(lm.getLanguage());
        }
        return false;
    }
    
    public void setCurrentTheme(int theme) {
    	if (Theme != null) {
	    	// Indices outside Theme leave the current theme unchanged.
	    	if (theme >= 0 && theme < Theme.length) {
	    		mCurrentTheme = theme;
	    	}
        }    	
    }
   
    public int  getCurrentThemeIndex() {
    	return mCurrentTheme;
    }
    
    public String getCurrentTheme() {
    	if (Theme != null) {
	    	// Returns null when Theme is unset or the stored index is out of range.
	    	if (mCurrentTheme >= 0 && mCurrentTheme < Theme.length) {
	    		return Theme[mCurrentTheme];
	    	}
        }
    	return null;
    }
   
    public BaseProjectSettings getProjectSettings() 
    {
        return mProjectSettings;
    }
    
    public void setCurrentDisplayMenuLanguage( int index ) {
        MenuLanguageManager.setCurrentDisplayMenuLanguage(index);
    }
  
    public MenuLanguageManager getCurrentDisplayMenuLanguage() {
        return MenuLanguageManager.getCurrentDisplayMenuLanguage();
    }
   
    public String getCurrentDisplayMenuFile() {
    	MenuLanguageManager mlanm = getCurrentDisplayMenuLanguage();
    	
    	// The name is the unpacked language code, then _x_ for region -1 or _region_ otherwise,
    	// then Version and .txt. With code L, region 5 and Version 2, this gives L_5_2.txt.
    	// Requires a current menu language.
    	return LanguageRegistry.unpackCode( mlanm.getLanguage()) + 
    	       ((mlanm.getRegion() == -1)?"_x_" : ( "_" + mlanm.getRegion() + "_" )) +
    	       getInstance().Version + 
    	       ".txt";
    }	

   
    public MenuState getMenu() 
    {
        return mMenu;
    }

    public void setMenu(MenuState menu) 
    {
    	mMenu = menu;
    }

   
    public boolean RequiresJapaneseHandling(boolean compareRegisters) {
        // Both values are read before the checks, so a current menu language is required even when
        // false is returned.
        int language = this.getCurrentDisplayMenuLanguage().getLanguage();
        int psr18 = RegisterAccess.getPsr18(true);
        
        if ( ! this.isJapaneseHandled() )
        {  
            return false;
        }
        // With one menu language or none, Japanese handling is needed whenever it is enabled.
        if (Config2.getMenuLanuguages().length <= 1) {
            return true;
        }
        // compareRegisters chooses PSR18 instead of the current menu language as the value
        // compared with the Japanese code.
        if (compareRegisters) {
            if (psr18 == LanguageRegistry.JAPANESE_CODE_INT) {
                return true;
            } else {
                return false;
            }                
        } else if (language == LanguageRegistry.JAPANESE_CODE_INT) {
                return true;
        }
        
        return false;        
    }

    public boolean IsLanguageSupported( String lang)
    {
        return StreamSelector2.IsLanguageSupported( lang );
    }
    
    public boolean IsMenuLanguageSupported( String lang)
    {
        return Config2.IsMenuLanguageSupported( lang );
    }    
    
    public boolean isADestinationCountry(String countryCode)
    {	    
	    // Relies on StringUtil.indexOf returning -1 when the code is not listed.
	    if(StringUtil.indexOf(DestinationCountries,countryCode) != -1)
	    {
	     return true;         
	    }
	    return false;
	}
    
    public boolean isOnlyDestinationCountry(String countryCode)
    {	    
        // True only when the list has exactly one non-null entry and it equals countryCode.
        if(DestinationCountries != null && DestinationCountries.length == 1 && DestinationCountries[0] != null) {
            if(DestinationCountries[0].equals(countryCode)) {
                return true;
            }
        }
        return false;
    }
    
    public boolean isLanguageHandled(String languageCode)
    {    
        // The match is exact and case-sensitive; null input or no HandledLanguages gives false.
        if(languageCode != null && HandledLanguages != null) {
            for(int i = 0;i < HandledLanguages.length;i++) {
                if(languageCode.equals(HandledLanguages[i])) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    
    public boolean isIndianHandled() {
        // A language counts as handled when its SPE flag is set or its name appears in
        // HandledLanguages. The Dutch, Russian and Japanese checks follow the same rule.
        if ( !SPEHandleIndian && !isLanguageHandled("HINDI")) 
        {
            return false;
        } else {
            return true;
        }
    }
    
    public boolean isDutchHandled() {
        if(!SPEHandleDutch && !isLanguageHandled("DUTCH")) 
        {
            return false;
        }else {
            return true;
        }
    }
    
    public boolean isRussianHandled() {
        if(!SPEHandleRussian && !isLanguageHandled("RUSSIAN")) 
        {
            return false;
        }else {
            return true;
        }
    }
    
    public boolean isJapaneseHandled() {
        if ( ! SPEHandleJapanese && !isLanguageHandled("JAPANESE")) {
            return  false;
        } else {
            return true;
        }
    }
    
    public String GetDefaultMenuLanguage() {
    	return Config2.GetDefaultMenuLanguage();
    }
    
    public void DeleteSavedOptions() {
//   Unsupported
    }
    


    //	Objects used by XMLloader -----------------------------------------
    public HashMap getExtraInfo() 
    { 
    	// The map is built once; ExtraInfoFiller is copied in and then dropped, so later changes
    	// to it are ignored.
    	if (extraInfo == null) 
    	{ 
    		extraInfo = new HashMap(); 
    		if (ExtraInfoFiller != null) {
    			for(int i = 0;i < ExtraInfoFiller.length ;i++) 
    			{
    				extraInfo.put(ExtraInfoFiller[i].key, ExtraInfoFiller[i].value); 
    			}
        		ExtraInfoFiller = null;
    		} 
    	} 
    	return extraInfo; 
    }
    
    
    
    
    public Identification getIdentification() 
    { 
        // Name is captured at the first call, and groups are added once before MemberofGroup is
        // dropped.
        if(id == null){ 
            id = new Identification(Name); 
            if (MemberofGroup != null && MemberofGroup.length > 0) {
                for(int i = 0;i < MemberofGroup.length ;i++) 
                {
                    id.addGroup(MemberofGroup[i]); 
                }
                MemberofGroup = null;
            } 
        } 
        return id; 
    }

    public static void setPlaybackLoader(PlaybackLoader mPlaybackLoader)
    {
        // Must be set before LoadSettings runs to replace the XML parses there.
        ProjectModel.mPlaybackLoader = mPlaybackLoader;
    }
}
