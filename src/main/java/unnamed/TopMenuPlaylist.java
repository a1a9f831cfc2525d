/*
 * Plays a looping top menu playlist that may open with splash segments, each running from a start
 * mark to an end mark, and decides when the menu graphics are posted. Play picks the start
 * position, skips a splash that cannot be played, and starts playback. OnStart and mark changes
 * run handleSplash, which either arms a splash timer when ShowTopMenuAfterSplash is set or waits
 * for the media presented event. Both timer paths end in ShowMenuGraphics, which posts the menu
 * event only while this is the active disc's actual playlist.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class TopMenuPlaylist extends Playlist
{ 
	
	/**
	 * Delay in milliseconds given to the media presented timer in WaitForMediaPresented.
	 */
	public      long    MediaPresentedThreshold = 1500;
    public boolean ShowTopMenuAfterSplash;
	public Splash[] Splashes;
	
	/**
	 * Once the mark-to-splash table has been built it is never rebuilt, so later changes to
	 * Splashes are not seen.
	 */
	protected boolean mSplashesTableInitiallized; 
	protected Hashtable mSplashesTable; 
	protected Splash mCurrentSplash;    
	
	protected Timer mSplashTimer = null; 
	private Timer mMediaPresTimer = null;
	
	private boolean topMenuShown = false;
	
	private boolean MediaPresentedReceived = false;

  public TopMenuPlaylist()
  {
    mSetStreamsOnStart = true; // force it to be true for Top Menu playlists.
    mloopInfinitely = true;
    mIsResizable = true;
    ShowTopMenuAfterSplash = false;
  } 
    
    public void Play() 
    {  
      Config2.topMenuReached = true;
      // Reset on each Play, so a media presented event from an earlier run cannot make
      // WaitForMediaPresented show the menu immediately.
      MediaPresentedReceived = false;
      Log.trace("start Play() of TopMenu.");
      mCurrentSplash = getSplashAtMark(mStartMarkOnPlay);      
      if (mCurrentSplash != null && !mCurrentSplash.CanBePlayed())
      {
        mStartMarkOnPlay = mCurrentSplash.getEndMark();
      }
      // Pre-assets are tried once; if they start playing, this returns without starting the
      // playlist.
      if(mAssets != null && !mAssetsPlayed)
      {  
        //return if Assets are playing
        if(mAssets.playPreAssets(this))
        {
          mAssetsPlayed = true;
          return;
        }
      }
      
      if(!mIsJumpingTitleToPlay && JumpThroughTitle(this,-1,-1))
        return;
      setIsJumpingTitleToPlay(false);
      
      if (resumeUponReturnOnly && !playingFromReturn)
        Reset();
      playingFromReturn = false;
      mIsSuspended = false;
      
      if (mInfoPLID != null)
      {
        Playlist actualPL = ProjectModel.getInstance().getActiveDisc().getActualPL();
        // The return playlist is not overwritten when the actual playlist is the info playlist,
        // one of this playlist's pre-playlists, or this playlist itself.
        if (!mAssetsPlayed && (actualPL == null || !actualPL.Name.equals(mInfoPLID) && !isOneOfMyPrePLs(actualPL.Name) && !actualPL.equals(this)))  
          saveReturnPl();
        if (PlayInfos())
            return;
      }
      else
        saveReturnPl();  
      
      
      Log.trace("start Play().ID = " + playlistID);
      EventManager.getInstance().dispatch(new Event(20010));
      notificationController.addListenerForAll(this);
      
      // The start position is chosen in this order: scene number, then start time, then resume,
      // then mStartMarkOnPlay. The first two are reset to -1 so they apply only once.
      if(sceneNo != -1)
      {
      	playback.playPlaylistAt(this,sceneNo);
        sceneNo = -1;
      }
      else if(mStartTime != -1)
      {
    	playback.playPlaylistFromTime(this,mStartTime);
      	mStartTime = -1;
      }
      else if(CanBeResumed())
      {
          Log.info("Resuming");
          Resume();
      }
      else
      {
        Log.info("Starting PL - " +  playlistID + " at mark = " + mStartMarkOnPlay);
        playback.playPlaylistAt(this,mStartMarkOnPlay);
      }
      Log.trace("end Play() of TopMenu.");
    } 
  
    protected void OnStart()
    {
      Log.trace("start: OnStart of MultiSplashTopMenuPL");
      SetIsViewed(true);
      SwitchResolutionCheck(false);
      
      // If no splash starts at the start mark, the wait for media presentation starts here. If a
      // splash does start, handleSplash waits itself because waitForMedia is true.
      if (!handleSplash(PlayerController.getInstance().getStartMark(), true))
      {
        WaitForMediaPresented();
      }
      Log.trace("end: OnStart of MultiSplashTopMenuPL");
    }

    protected void OnMediaPresented()
    {
          MediaPresentedReceived = true;
          // Shows the menu only if a media presented timer was pending; otherwise this call only
          // records the flag.
          EndMediaPresTimer();
    } 
    
    // Starts the splash at the given mark if it can be played; waitForMedia makes it wait on the media presented event.
    protected boolean handleSplash(int mark, boolean waitForMedia)
    {
      Log.trace("start: topMenuSegmentStarted");
      mCurrentSplash = getSplashAtMark(mark);
      // A splash counts only if it starts exactly at this mark, can be played and has a positive
      // duration. It is then marked played, and a later Play starts after its end mark.
      if (mCurrentSplash != null && mCurrentSplash.CanBePlayed() && mCurrentSplash.getDuration(this) > 0)
      {
        Log.trace("mCurrentSplash != null && mCurrentSplash.CanBePlayed()");
        Log.trace("Splash Duration = " + mCurrentSplash.getDuration(this));
        mCurrentSplash.setIsPlayed(true);
        mStartMarkOnPlay = mCurrentSplash.getEndMark();
        Log.trace("mStartMarkOnPlay = " + mStartMarkOnPlay);

        if (ShowTopMenuAfterSplash)
        {
          Log.trace("ShowTopMenuAfterSplash");
          StartSplashTimer();
        }
        else
        {
          Log.trace("!ShowTopMenuAfterSplash");
          if (waitForMedia)
          {
            WaitForMediaPresented();
          }
        }
        return true;
      }
      else
        return false;
    }
    
    /* 
     * savesettingstofile writes whether the first splash was played and the current mark
     * loadsettings reads the data 
     */
     public void SaveSettingsToFile(BufferedWriter writer) throws IOException
     {
       // Writes a line such as "true 3": the first splash's played flag, a space, then
       // getPsr5(true). With no splashes, the line starts with the space.
       if(Splashes != null && Splashes.length > 0)
         writer.write(""+Splashes[0].IsPlayed());
       writer.write(" ");
       writer.write(""+RegisterAccess.getPsr5(true)+"\n");
     } 
    
    public void LoadSettings(String line)
    {
      /* Find the space separating the two values */
      int i = line.indexOf(" ", 0);
      // Reads the SaveSettingsToFile format, e.g. "true 12" marks the first splash played and sets
      // the start mark to 12.
      if(Splashes != null && Splashes.length > 0)
        Splashes[0].setIsPlayed(Boolean.valueOf(line.substring(0, i)));
      mStartMarkOnPlay = Integer.parseInt(line.substring(i + 1));;
    } 

  public Splash getCurrentSplash()
  {
    return getSplashAtMark(RegisterAccess.getPsr5(true));
  }

    public Splash  getSplashAtMark(int mark)
    {
        Integer markI = new Integer(mark);
        Integer tmpI = null;

        // Built lazily on the first lookup. When several splashes share a start mark, the one
        // earliest in Splashes is kept. With Splashes null, lookups return null.
        if(!mSplashesTableInitiallized && Splashes != null)
        {
            mSplashesTable = new Hashtable();
            for (int i=0; i < Splashes.length; i++ )
            {
                if (Splashes[i] != null)
                {
                    tmpI = new Integer(Splashes[i].getStartMark());
                }
                if(tmpI != null && !mSplashesTable.containsKey(tmpI))
                    mSplashesTable.put(tmpI, Splashes[i]);
            }
            mSplashesTableInitiallized = true;
        }

        if (mSplashesTable != null)
          return (Splash)mSplashesTable.get(markI);
        else
          return null;
    }


    
    protected void OnMarkReached(int mark)
    {
	synchronized(this)
    	{
            // Reaching the current splash's end mark ends the splash; the menu is shown only if
            // the splash timer was still pending.
            if(mCurrentSplash != null && mark == mCurrentSplash.getEndMark())
            {
        		EndSplash();
            }
    	}
    }
 
    protected void OnMarkChange(int mark) 
    { 
    	Splash sp = null;
		Log.trace("in OnMarkChange in Top Menu PL"); 
    	//check for Splash 
    	sp = getSplashAtMark(mark); 
    	
    	if(sp != null) 
    	{ 
            if(!sp.CanBePlayed())
            {	
                // The mark passed to the superclass and to handleSplash is replaced by the
                // unplayable splash's end mark.
                mark = sp.getEndMark();
            }
    	} 
    	mStartMarkOnPlay = mark; 
        super.OnMarkChange(mark); 
        // waitForMedia is false, so a mark change never starts the media presented timer.
        handleSplash(mark, false); 
    } 

	protected void StartSplashTimer()
	{
		if(mCurrentSplash != null)
		{
			if(mSplashTimer != null)
			{
				mSplashTimer.cancel();
				mSplashTimer = null;
			}
			topMenuShown = false;
			mSplashTimer = new Timer();
			
			TimerTask task = new SplashTimerTask(this);
			int timerSecs;
			// The delay is the splash duration times 1000 plus 600 ms, e.g. a duration of 2.5
			// gives 3100 ms.
			timerSecs = (int) (mCurrentSplash.getDuration(this)*1000 + 600);  
			mSplashTimer.schedule(task, timerSecs);
		}
	}
	
	public void EndSplash()
	{
		if(mSplashTimer != null)
		{
			mSplashTimer.cancel();
			mSplashTimer = null;
			// Nothing is shown when no splash timer is pending, so a second call does nothing.
			ShowMenuGraphics();
		}
	}
	
	protected void ShowMenuGraphics()
	{
		// Only the active playlist posts the event, so a timer that fires after another playlist
		// has taken over shows nothing.
		if (ProjectModel.getInstance().getActiveDisc().getActualPL().equals(this) )
		{
		  topMenuShown = true;
		  Event psrChangeEvent = new Event(1011,getIdentification());
		  EventManager.getInstance().post(psrChangeEvent);
		}	
	}
	public void ShowTopMenuGraphics()
	{
		Log.trace("***** ShowTopMenuGraphics called *****");
		NotificationCenter.postNotificationWithParam(0, -1, -1);
	}
	protected void WaitForMediaPresented()
	{
	  // If media was already presented, the menu shows at once; otherwise any earlier timer is
	  // replaced by one set for MediaPresentedThreshold.
	  if (MediaPresentedReceived)
	    ShowMenuGraphics();
	  else
	  {
      if (mMediaPresTimer != null)
      {
        mMediaPresTimer.cancel();
        mMediaPresTimer = null;
      }

      mMediaPresTimer = new Timer();
      TimerTask task = new MediaPresTimerTask(this);
      mMediaPresTimer.schedule(task, MediaPresentedThreshold);
	  }
	}
	protected void EndMediaPresTimer()
	{
		if(mMediaPresTimer != null)
		{
			mMediaPresTimer.cancel();
			mMediaPresTimer = null;
			ShowMenuGraphics();
		}
	}
	
	public boolean isTopMenuShown()
	{
		return topMenuShown;
	}
	
    public int[] listeningOn()
    {
    	// A new array is built on every call.
    	int[] events = {2000, 2001, 2009, 2010, 2013, 2014, 2025, 2024, 2205, 3030, 3032, 2007, 78990};
    	
    	return events;
    }
    
    public Identification getIdentification()
    {
    	// The id is built and registered with ObjectRegistry only once; later calls return the
    	// same instance.
    	if(id == null)
    	{      
    		// the id for this PL object
    		id = new Identification(Name);
    		
			// add this playlist to the TM_PL_GROUP group
			id.addGroup("TM_PL_GROUP");
    		
			// if the user has defined some local groups, add them
			if (MemberofGroup != null && MemberofGroup.length > 0)
			{
				for (int i=0; i < MemberofGroup.length; i++) 
				{
					id.addGroup(MemberofGroup[i]);
				}				
			}
    		
			ObjectRegistry.getInstance().register(this,id);
    	}
	
    	return id;
    }
    
} // end of TopMenuPlaylist
