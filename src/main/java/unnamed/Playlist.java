/*
 * Models one playable playlist of a disc and drives what happens around it: receive turns numbered
 * notifications (media start and end, playlist change, stop, suspend and resume, menu call) into
 * calls on the shared PlayerController and into playing the next playlist. Play picks how to
 * start: maybe a jump through a disc title, then an info playlist or pre-assets, then a one-time
 * scene, a set start time, a saved resume point or the default mark. On end, OnEnd and OnLeavePL
 * stop listening and dispatch events, and DoNextAction chooses between looping, post playlists,
 * post assets, a queued notification, the next playlist or the end notification. Resume data
 * (savedState, resumeInfoSaved, mIsViewed) is saved on leaving, copied to playlists that share
 * cuts, and written and read as one text line. Static fields hold the player and notification
 * singletons, the saved playlist names and the single suspended playlist, so all instances share
 * them.
 */
package unnamed;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
 * receive is the notification entry point; the instance is registered for all notifications in
 * Play and DoNextAction's loop branch, and unregistered in OnLeavePL.
 */
public class Playlist implements ExtraInfoHolder, EventReceiver, Playable
{

	/**
	 * When true, the no-argument SaveState returns without saving; OnStart and OnLeavePL clear it
	 * again.
	 */
	public boolean LeaveWithoutSaving() {
		return mLeaveWithoutSaving;
	}

	public void setLeaveWithoutSaving(boolean mLeaveWithoutSaving) {
		this.mLeaveWithoutSaving = mLeaveWithoutSaving;
	}

	/* Static Member Data */
	public static int LAST_DUMMY_VPL_ID = 999;
	
	/* Protected statics */
	protected static PlayerController playback = null;
	/**
	 * Every constructor reassigns this and playback from the singletons, so all playlists use the
	 * same player and notification center.
	 */
	protected static NotificationCenter notificationController = null;

	/* Protected member data */
	protected Disc2 ParentDisc;

	/**
	 * Only the no-argument constructor starts AudioStreams and SubtitlesStreams as empty arrays;
	 * the other constructors leave them null, which initStreamsTables checks for.
	 */
	public AudioStream[] AudioStreams;

	public SubtitleStreamEntry[] SubtitlesStreams;

	public VideoStreamInfo[] PiPStreams;
	
	/**
	 * Set by initStreamsTables; every lookup builds the four tables on first use from the arrays
	 * as they are at that moment, and later calls reuse them.
	 */
	protected boolean StreamsTables_initialized;
	protected int mAOStreamNum = -1;
	protected String mAudioSetting;
	/**
	 * Integer bluprint id to AudioStream; a later stream with the same bluprint id replaces the
	 * earlier one.
	 */
	private HashMap mAudioBluprintIDTable;
	/**
	 * Stream-descriptor ID to AudioStream; only the first stream with a given ID is kept.
	 */
	private HashMap mAudioIDTable;
	protected boolean mHasCommentary;
	protected boolean mHasTrivia;


	protected boolean mSetAOStreamsOnStart_Temp = false;
	protected boolean mSetStreamsOnStart = false;

	protected String mLastJavaSub = null;
	protected String mSubtitleSetting;
	protected boolean mSubtitleFlagSetting;
	/**
	 * Integer bluprint id to subtitle entry; later duplicates replace earlier ones.
	 */
	private HashMap mSubtitleBluprintIDTable;
	/**
	 * Descriptor ID to subtitle entry; entries without a descriptor are left out, and a later
	 * duplicate ID replaces the earlier one.
	 */
	private HashMap mSubtitleIDTable;

	/**
	 * Built once by getSharedStatePls, index for index with SharedCuts; an entry is null when the
	 * disc has no playlist of that name.
	 */
	protected Playlist[] mShareStatePLs;

	public boolean isExtendedCut;
	
	public boolean playedOnce ;
	public Dimension pixelResolution;

	protected Identification id;

	/* Public Member Data */
	public float StartTime;
	public float EndTime;

	public Chapter[] Chapters;
	public boolean Standard_Definition = false;
	public int width = 1920;
	public int height = 1080;
	public int aspectWidth = 1;
	public int aspectHeight = 1;
	public int scaledWidth = 1920;
	public int scaledHeight = 1080;
	
	public PlaylistDescriptor Descriptor;
	public String[] MemberofGroup;
	public DefaultExtension[] SecondaryAudioStreams;

	public String[] Cuts;
	/**
	 * Name of a playlist played before this one; mInfoPlayed toggles so it runs on one Play and
	 * the content on the next.
	 */
	protected String mInfoPLID = null;
	protected boolean mInfoPlayed = false;
	/**
	 * Cache filled once by getCutsSeconds.
	 */
	private long[] CutsSeconds;
	public String Language = null;
	public String AssetType = null;
	public int MPAARating = -1;
	public int Qualifier = -1;

	public ProfileInfo[] ProfileBasedNames;

	/**
	 * Default start mark, used by Play when nothing else applies and by DoNextAction when looping.
	 */
	protected int mStartMarkOnPlay;
	/**
	 * -1 means unset; Play uses a set value once and resets it to -1.
	 */
	protected long mStartTime = -1L;
	public int MaximumCount;
	public String Name;
	public String NextPl_ID = null;
	/**
	 * prePl_IDs is only searched by isOneOfMyPrePLs; postPl_IDs is wrapped into a virtual playlist
	 * by checkPostPLs when this playlist ends.
	 */
	public String[] prePl_IDs, postPl_IDs = null;
	public int NonPIP_playlistID = -1;
	public int playlistID;
	public SharedCutInfo[] SharedCuts;
	public String WhiteRabbit_ID;
	/**
	 * Set by SaveState, setSaveStateTimeCode and LoadSettings; cleared by Resume and Reset, so a
	 * playlist resumes at most once per save.
	 */
	protected boolean resumeInfoSaved;
	public String ResumeOnRestore=null;
	
	/**
	 * Highest priority in getNextPL, ahead of NextPl_ID and returnPL.
	 */
	protected Playlist dynamic_nextPL;
	/**
	 * Set by saveReturnPl or setReturnPL; the last choice in getNextPL.
	 */
	protected Playlist returnPL;

	public boolean canBeReturnedTo = true;
	public boolean canBeResumed = false;

	/**indicates that this playlist can only be resumed if user returns from it without leaving current disc**/
	public boolean resumeUponReturnOnly = false;
	public boolean follow_feature_streams = true;
	
	public boolean ForcePiPOnStart = false;

	/**
	 * Set on the next playlist when it equals returnPL, and cleared at the start of its Play, so a
	 * resumeUponReturnOnly playlist keeps its resume state only when reached this way.
	 */
	protected boolean playingFromReturn = false;
	/**
	 * endTime holds media time in nanoseconds from the player; startTime holds the PSR5 value,
	 * read as a 1-based chapter when ChapterBasedResume is on.
	 */
	protected SavedState savedState;
	protected SavedState persistentState;


	protected boolean mIsResizable = true;
	public int Player_Based_Subtitle_Setting = -1;
	/**
	 * Sent by OnStart; -1 means none.
	 */
	public int startNotification = -1;
	/**
	 * Sent by DoNextAction only when there is no next playlist; -1 means none.
	 */
	public int endNotification = -1;
	/**
	 * One-shot message that DoNextAction posts instead of playing the next playlist, then clears.
	 */
	protected IdDataMessage dynamicEndNotification;

	protected boolean mHasWRs = false;
	protected SavedState[] states;

	public String PlStreamProfile_ID;
	
	public String subs_default_on=null;

	public StreamProfile mStreamProfile;
	protected boolean mloopInfinitely = false;
	protected boolean mIsViewed = false;
	protected boolean mIsPlayedFromStart = false;
	protected boolean mIsFavorite = false;
	protected boolean mIsFinished = false;

	protected boolean PlayAssets = false;
	protected OverlayManager mAssets;
	protected boolean mAssetsPlayed;
	/**
	 * One-shot start mark; -1 means unset, and Play resets it after use.
	 */
	protected int sceneNo = -1;

	/**
	 * True while playback goes through a title jump: Play then skips a second jump and clears it,
	 * and stop handling does not save resume state.
	 */
	protected boolean mIsJumpingTitleToPlay = false;

	protected boolean mIsSuspended = false;

	protected static Playlist mSuspendedPL = null; //a reference to a PL which has suspended playback or timer, this is used because only one playlist can be suspended at a time

	/**
	 * Records that DoNextAction or ReturnFromPL ran while suspended, so onResume runs DoNextAction
	 * later.
	 */
	protected boolean mNextActionSuspended = false;

	private boolean mLeaveWithoutSaving = false;
	protected VirtualPlaylist mParentVirtualPl;
	protected boolean mIsPartInVirtualPl;

	/**
	 * True only during OnEnd, so OnLeavePL does not dispatch event 1401 for a normal end.
	 */
	protected boolean onEndReceived = false;

	public boolean supports_javaSlideShowNav=false;

	/**
	 * Constructors
	 */
	public Playlist()
	{
		// Unlike the other constructors, this one also creates empty stream arrays and
		// persistentState; Name stays null here.
		playback = PlayerController.getInstance();
		notificationController = NotificationCenter.getInstance();

		mStartMarkOnPlay = 0;
		savedState = new SavedState();
		AudioStreams = new AudioStream[0];
		SubtitlesStreams = new SubtitleStreamEntry[0];
		persistentState = new SavedState();
	}

	public Playlist(int id, String name, Disc2 disc, String next_PL_ID,
			int startNotification, int endNotification) {
		// Chains to the four-argument constructor and then sets the two notification ids, which
		// OnStart and DoNextAction send.
		this(id, name, disc, next_PL_ID);
		this.startNotification = startNotification;
		this.endNotification = endNotification;
	}

	public Playlist(int id, String name, Disc2 disc, String next_PL_ID)
	{
		this(id, name, disc);
		NextPl_ID = next_PL_ID;
	}

	/**
	 * Leaves the stream arrays and persistentState null.
	 */
	public Playlist(int id, String name, Disc2 disc)
	{
		playback = PlayerController.getInstance();
		notificationController = NotificationCenter.getInstance();
		Name = name;
		playlistID = id;
		savedState = new SavedState();
		ParentDisc = disc;
		mStartMarkOnPlay = 0;
	}

	/**
	 * Reads the player's current media time and PSR5 and passes updatePls as true, so playlists
	 * sharing cuts are updated as well.
	 */
	public void SaveState() {

		if (LeaveWithoutSaving()) {
			return;
		}

		Log.info("start SaveState 1");

		boolean updatePls = true;

		SaveState(updatePls, playback.getMediaTimeNanos(), RegisterAccess
				.getPsr5(false));
		Log.info("End SaveState 1");
}

	/**
	 * Saves only when timecode > 0 and this is not part of a virtual playlist; for example a
	 * timecode of 0 only logs a warning and changes nothing. PSR5 is stored only when
	 * BookmarkManager accepts it as a title, otherwise the older startTime stays.
	 */
	public void SaveState(boolean updatePls, long timecode, long psr5) {

		final boolean playerRunning = (timecode > 0);
		if (playerRunning && !mIsPartInVirtualPl) {
			SetSavedPl(this);
			savedState.endTime = timecode;

			Log.debug("savedState.timecode_ps = " + savedState.endTime);
			if (BookmarkManager.isValidTitle(psr5)) {
				savedState.startTime = psr5;
			}

			resumeInfoSaved = true;
			mIsViewed = true;
			// UpdatePls calls back with updatePls false, so shared playlists do not update each
			// other in turn.
			if (updatePls) {
				UpdatePls();
			}
		} else {
			Log.warn("In SaveState: Player is not started, couldn't save state");
		}
	}
	/**
	 * With chapter-based resume and a valid startTime, plays from mark startTime - 1, so a saved 3
	 * starts at mark 2; otherwise it plays from endTime. It then clears the resume flag and sets
	 * the rate back to 1.
	 */
	public void Resume()
	{
		Log.debug("Resuming Playlist on : " + savedState.endTime);
		
		if (isChapterBasedResume()&&BookmarkManager.isValidTitle(savedState.startTime))
			playback.playPlaylistAt(this, (int) savedState.startTime - 1); //chapter numbers from starts from 1
		else
			playback.playPlaylistFromTime(this, savedState.endTime);
		resumeInfoSaved = false;
		BookmarkManager.setRate(1F);
	}

	/**
	 * Picks returnPL from the disc's current playlist. That playlist itself is chosen if it can be
	 * returned to and is the top menu, loops forever, or this one cannot be returned to. Otherwise
	 * its next playlist is chosen, which may be null. When that next playlist has this playlist's
	 * name, returnPL keeps its old value. When there is no current playlist, nothing changes.
	 */
	protected void saveReturnPl()
	{
		Playlist temp = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
		if (temp != null) {
			//if previous PL can be returned to and is the top menu, loops infinitely, or this pl cant be returned to, then set the returnPl to it
			if (	temp.canBeReturnedTo&&
					(temp.Name.equals(ProjectModel.getInstance().getActiveDisc().TopMenuPl_ID)||//or this menu
							temp.mloopInfinitely	||!canBeReturnedTo)) {//or if previous pl is set to loop infinitely
				returnPL = temp;
			} else {
				Playlist onePrePl = temp.getNextPL();
				if (onePrePl != null && onePrePl.Name != null
						&& onePrePl.Name.equals(Name)) {
					return;
				}
				
				//otherwise set the returnPL to the next pl of the previous one
				returnPL = onePrePl;
			}
		}
	}

	/**
	 * All four must hold: the disc rule, canBeResumed, saved resume info and viewed. With
	 * ResumeOnePLOnly on, only the playlist named in SavedPlName (or in SavedOneVAMPlName under
	 * ResumeOneVAMOnly) qualifies; for example, after A is saved and resumable B starts,
	 * SavedPlName becomes B and A no longer resumes.
	 */
	public boolean CanBeResumed()
	{

		boolean canBeResumedOnePLOnly = true;
		if (ProjectModel.getInstance().getActiveDisc()!=null&&ProjectModel.getInstance().getActiveDisc().ResumeOnePLOnly)
		{
			canBeResumedOnePLOnly = Name.equals(SavedPlName);
			if (ProjectModel.getInstance().getActiveDisc().ResumeOneVAMOnly
					&& canBeResumedOnePLOnly == false)
				canBeResumedOnePLOnly = Name.equals(SavedOneVAMPlName);

		}

		if (canBeResumedOnePLOnly && canBeResumed && resumeInfoSaved && mIsViewed)
			return true;
		else
			return false;


	}

	/**
	 * Records the name only for resumable playlists outside a virtual playlist. Java binds &&
	 * before ||, so the VAM slot is used for a PrimaryPlayItem, or for a VirtualPlaylist whose
	 * current playlist is a PrimaryPlayItem.
	 */
	protected static void SetSavedPl(Playlist pl)
	{
		if (pl != null && pl.canBeResumed && !pl.IsPartOfVPL() )			
			if (ProjectModel.getInstance().getActiveDisc().ResumeOneVAMOnly)
			{
				if (pl instanceof PrimaryPlayItem
						|| pl instanceof VirtualPlaylist
						&& ((VirtualPlaylist) pl).GetCurrentPL() instanceof PrimaryPlayItem)
					Playlist.SetSavedVAMPl(pl.Name);
				else
					Playlist.SetSavedPl(pl.Name);
			}
			else
			{
				Playlist.SetSavedPl(pl.Name);
			}
	}

	public static void SetSavedPl(final String plName)
	{
		SavedPlName = plName;		
	}

	public static void SetSavedVAMPl(final String plName)
	{
		SavedOneVAMPlName = plName;		
	}

	/**
	 * One-shot start time in media time, used by the next Play.
	 */
	public void SetStartTime(long startTime)
	{
		mStartTime = startTime;
	}
	public long getStartTime() {
		return mStartTime;
	}

	/**
	 * Sets the one-shot sceneNo; SetStartMark below changes the lasting default instead.
	 */
	public void SetOneTimeStartMark(int startMark)
	{
		sceneNo = startMark;
	}
	public void SetStartMark(int startMark)
	{
		mStartMarkOnPlay = startMark;
	}

	public void Reset()
	{
		Reset(true);
	}

	/**
	 * Clears this playlist's resume flag and then, once, that of each shared playlist with
	 * becauseOfShared false, so two playlists that list each other do not call back and forth.
	 */
	public void Reset(boolean becauseOfShared)
	{
		resumeInfoSaved = false;

		if (becauseOfShared && getSharedStatePls() != null)
			for (int i = 0; i < getSharedStatePls().length; i++)
				if (getSharedStatePls()[i] != null)
					getSharedStatePls()[i].Reset(false);
	}

	/**
	 * Runs on media start: marks the playlist viewed and not finished, records it as the saved
	 * playlist if resumable, and sends startNotification when set.
	 */
	protected void OnStart()
	{
		Log.info("@@@@ On start of PL:" + Name);
		SetIsViewed(true);
		SetIsFinished(false);

		setLeaveWithoutSaving(false);
		
		if (canBeResumed)
			SetSavedPl(this);
		Log.info("@@@@ After xlet closing condition!");
		if (ProjectModel.getInstance().getActiveDisc().getActualPL() !=null)
		{
			Log.info("@@@@ Current PL was: "+
					ProjectModel.getInstance().getActiveDisc().getActualPL().Name + " and now is: "+Name);
		
		}

		Log.info("@@@@ Streams Set on start!");
		
		if (startNotification != -1) {
			notificationController.sendNotification(startNotification, null);
		}
		
		SwitchResolutionCheck(false);
	
		Log.info("@@@@ End of on start!");
	}

	/**
	 * Waits for the disc's resolution change only when asked; OnStart passes false.
	 */
	protected void SwitchResolutionCheck(boolean waitOnResChange)
	{
		if (waitOnResChange)
			ProjectModel.getInstance().getActiveDisc().WaitOnHDResChange();

	}
	/**
	 * Detaches from any virtual playlist and stops receiving all notifications, then sends 3011
	 * and dispatches event 1109 carrying the target from OnPLChange under CHANGING_TO_PL.
	 */
	protected void OnLeavePL()
	{
		setIsPartOfVpl(false, null);
		Log.info("OnLeavePL()in " + Name);

		Log.info("OnLeavePL() after close stop WR");

		notificationController.removeListenerForAll(this);

		setLeaveWithoutSaving(false);
		
		NotificationCenter.getInstance().sendNotificationNoData(3011);
		
		// A playlist suspended while another one is recorded in mSuspendedPL skips event 1109.
		if	(!mIsSuspended || this.equals(mSuspendedPL))	{

			Event e = new Event(1109);
			
			if (changingPLto!=null)
				e.getExtraInfo().put("CHANGING_TO_PL", changingPLto);

			e.setSource(this);
			EventManager.getInstance().dispatch(e);
			// Cleared so a later leave without OnPLChange does not report a stale target.
			changingPLto=null;
		}

		// 1401 is dispatched for every leave except one that comes from OnEnd.
		if (!onEndReceived)
			EventManager.getInstance().dispatch(new Event(this, 1401));

	}

	/**
	 * Marks the playlist finished before leaving, then Reset clears its resume state and that of
	 * shared playlists, so a playlist that ended does not resume.
	 */
	protected void OnEnd()
	{
		Log.info("OnLeavePL()in " + Name);
		onEndReceived = true;
		
		SetIsFinished(true);

		OnLeavePL();

		Reset();
		onEndReceived = false;
	}

	
	/**
	 * Acts only when the disc maps this playlist's name to a title other than the current one in
	 * PSR4. Mark and time are applied to pl only when > 0. It returns true, so the caller stops,
	 * unless AppMode is enabled and DisplayConfig is inactive; failures return false and normal
	 * playback goes on.
	 */
	protected boolean JumpThroughTitle(Playlist pl,int markNo,long timeCode) {
		 int pl_title=getPLTitle();
		if (pl_title!=-1) {
			
			try {
				if (markNo>0)
					pl.setSceneNo(markNo);
			if (timeCode>0)
				pl.SetStartTime(timeCode);
		
			Log.error("Change Playlist Title:: Jumping to Title: "+pl_title);
			Log.error("Change Playlist Title:: Scene No: "+markNo);
			Log.error("Change Playlist Title:: Time: "+timeCode);
			
			// The flag makes the Play reached through the title skip this jump and go straight to
			// playback.
			setIsJumpingTitleToPlay(true);
			Title2 title = ProjectModel.getInstance().getActiveDisc().getTitle(pl_title);
			if (title!=null)
			title.setTargetPL(Name);
			PlayerController.getInstance().jumpToTitleNumber(pl_title);
			return !AppMode.getInstance().isEnabled() || DisplayConfig.getInstance().isActive();
			} catch (Exception e) {
				Log.error("Error while playing pl through tiltes!\n"+e.toString());
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Example: the disc maps the name to title 3; if PSR4 is also 3 this returns -1, so Play goes
	 * on without a jump.
	 */
	protected int getPLTitle() {
		
		Integer integer = ProjectModel.getInstance().getActiveDisc().getTitleFromPL(Name);
	
		if (integer!=null&&	integer.intValue()!=RegisterAccess
					.getPsr4())
			return integer.intValue();
		return -1;
	}
	/**
	 * An unknown name is only logged.
	 */
	protected void OnPLChange(String param) {

		Playlist p1 = ProjectModel.getInstance().getActiveDisc().GetPL(param);
		if (p1 == null) {
			Log.warn("PL not found = " + param);
		} else {
			OnPLChange(p1);
		}
		return;
	}
	
	private Playlist changingPLto;
	/**
	 * Stores the target for OnLeavePL's event, saves resume state if resumable and playing,
	 * leaves, clears the dynamic next playlist unless the target is this one, and plays the
	 * target.
	 */
	protected void OnPLChange(final Playlist toPl) {
		Log.info("OnPLChange()in " + Name);
		changingPLto=toPl;
		if (toPl != null) {


			if(canBeResumed && playback.isStarted()){
				SaveState();
			}
			
			OnLeavePL();
			if (toPl!=null&&!toPl.equals(this)) {
				setNextPL(null);
			}
			
			toPl.Play();
		} else {
			Log.warn("PLChange received but PL is null");
		}
	}

	/**
	 * The mark is set on the target before the change, and its Play uses it once as sceneNo.
	 */
	protected void OnPLChange(String param, int mark) {

		Playlist p1 = ProjectModel.getInstance().getActiveDisc().GetPL(param);
		if (p1 == null) {
			Log.warn("PL not found = " + param);
		} else {
			p1.SetOneTimeStartMark(mark);
			OnPLChange(p1);
		}
	}

	
	protected void OnMarkReached(int startMarkNo) {
	
	}

	/**
	 * Plays the info playlist with this one as its next and returns true. When the info playlist
	 * ends and this one plays again, mInfoPlayed is true, so it is reset and false is returned and
	 * the content plays. An unknown info name also returns false.
	 */
	protected boolean PlayInfos()
	{

		Log.debug("in PlayInfos()");
		if (mInfoPlayed == false) {
			Log.debug("!mInfoPlayed");
			if (mInfoPLID != null) {
				Playlist p1 = ProjectModel.getInstance().getActiveDisc().GetPL(
						mInfoPLID);
				if (p1 != null) {

					p1.setNextPL(this);

					mInfoPlayed = true;
					p1.Play();
					return true;
				}
			}

		}
		mInfoPlayed = false;
		Log.debug("end PlayInfos()");
		return false;
	}

	/**
	 * Clears resume state and ties this playlist to the virtual playlist before playing.
	 */
	public void Play(VirtualPlaylist virtualPlaylist) {
		Reset();
		this.setIsPartOfVpl(true, virtualPlaylist);
		Play();
	}
	
	/**
	 * Steps run in order and any of them may hand playback off and return: a title jump, info
	 * playlist, pre-assets, then the actual start.
	 */
	public void Play() {
		
		Log.debug("start Play().ID = " + playlistID);
		
		if (!mIsJumpingTitleToPlay&&JumpThroughTitle(this,-1,-1L)) {
			return;
		}
		setIsJumpingTitleToPlay(false);
		
		
		// Resume state of a resumeUponReturnOnly playlist survives only when playingFromReturn was
		// set by ReturnFromPL or DoNextAction.
		if (resumeUponReturnOnly&&!playingFromReturn) {
			Reset();
		}
		playingFromReturn = false;
		//we by default resume suspension
		mIsSuspended = false;
		
		// returnPL is recalculated only when arriving from somewhere other than the info playlist,
		// a pre playlist or itself, and before the assets have played, so coming back from the
		// info playlist keeps the first return target.
		if (mInfoPLID != null) {
			Playlist currentPL = ProjectModel.getInstance().getActiveDisc().getActualPL();
			
			if (!this.mAssetsPlayed
					&& 	(currentPL == null
					|| !(currentPL.Name
							.equals(mInfoPLID)
							|| this.isOneOfMyPrePLs(currentPL.Name) || currentPL.equals(this))))
				saveReturnPl();

			if (PlayInfos())
				return;
		}
		else
			saveReturnPl();
		
		// Registers before starting, so the start and end notifications of this playback reach
		// receive.
		notificationController.addListenerForAll(this);

		// Pre-assets run once; mAssetsPlayed stays true until setAssetsPlayed changes it, so the
		// Play after them goes on to playback.
		if (mAssets != null && !mAssetsPlayed) {
			if (mAssets.playPreAssets(this)) {
				mAssetsPlayed = true;
				return;
			}
		}


		// Priority is one-time scene, then explicit start time, then a saved resume point, then
		// the default mark.
		if (sceneNo != -1) {
			playback.playPlaylistAt(this, sceneNo);
			sceneNo = -1;

		} else if (mStartTime != -1L) {
			playback.playPlaylistFromTime(this, mStartTime);
			mStartTime = -1L;
		} else if (CanBeResumed()) {
			Log.info("Resuming");
			Resume();
		} else {
			Log.info("Starting PL - " + playlistID + " at mark = "
					+ mStartMarkOnPlay);
			playback.playPlaylistAt(this, mStartMarkOnPlay);
		}


		Log.debug("end Play()");
	}
	
	/**
	 * Used for event 45679: saves and leaves, then plays the next playlist directly, without the
	 * loop, post playlists, assets or notifications of DoNextAction. While suspended it only sets
	 * mNextActionSuspended, and onResume later runs DoNextAction.
	 */
	protected void ReturnFromPL() {
		
		if(canBeResumed && playback.isStarted()){
			SaveState();
		}
	
		
		OnLeavePL();	
		
		if(!mIsSuspended)	{
			Log.debug("start DoNextAction()");
			Log.debug("Current PL = " + playlistID);
			mNextActionSuspended = false;

			Playlist p1 = getNextPL();
			if (p1 != null) {
				Log.debug("Next PL is not Null!");
				
				//if next pl is the same PL, then dont reset next pl
				
				if (p1!=null&&!p1.equals(this)) {
					// A dynamic next that points at this playlist itself is kept while it plays.
					setNextPL(null);
				}
				
				if (p1.equals(returnPL)) {
					// Lets the target's Play keep resume state when it is resumeUponReturnOnly.
					p1.playingFromReturn=true;
				}
				
															
				p1.Play();	
				
				
				// Cleared again once p1.Play() returns, including when p1 is this playlist.
				setNextPL(null);
			} else {
				Log.debug("An error occured in DoNextAction");
			}
			Log.debug("end DoNextAction()");
		} else {
			mNextActionSuspended = true;
		}

	}
	
	/**
	 * While suspended, only records that an action is pending. Otherwise it either loops or goes
	 * through post playlists, post assets, a queued notification, the next playlist and finally
	 * endNotification, in that order.
	 */
	protected void DoNextAction() {
		if(!mIsSuspended)	{
			Log.debug("start DoNextAction()");
			Log.debug("Current PL = " + playlistID);
			mNextActionSuspended = false;

			if (mloopInfinitely) {
				// OnLeavePL removed all listeners, so they are added again before replaying from
				// the default mark.
				notificationController.addListenerForAll(this);
				playback.playPlaylistAt(this, mStartMarkOnPlay);
			} else {
				Log.debug("Checking Post PlS");

				// May replace the dynamic next with a wrapper around the post playlists, which
				// getNextPL below then returns.
				checkPostPLs();

				Log.debug("Checked Post PlS");

				
				// Post assets are tried only while this is still the disc's actual playlist; if
				// they start, nothing else happens here.
				if(mAssets != null && equals(ProjectModel.getInstance().getActiveDisc().getActualPL()))
				{
					Log.info("In Playlist, just before PlayPostPlaylists");
					if(mAssets.playPostAssets(this))
					{
						Log.info("In Playlist,PostPlaylists played");
						return;
					}
				}

				Playlist p1 = getNextPL();

				// A queued notification wins over the next playlist; it is posted once and the
				// next playlist is left unplayed and uncleared.
				if (dynamicEndNotification!=null) {
					notificationController.postQueuedEvent(dynamicEndNotification);
					dynamicEndNotification = null;
				} else
				if (p1 != null) {
					Log.debug("Next PL is not Null!");
					
					//if next pl is the same PL, then dont reset next pl
					
					if (p1!=null&&!p1.equals(this)) {
						setNextPL(null);
					}
					
					if (p1.equals(returnPL)) {
						p1.playingFromReturn=true;
					}
					
					
					p1.Play();							
					setNextPL(null);
				} else if (endNotification != -1) {
					Log.debug("Next PL is Null!");
					Log.debug("Sending Notifciation " + endNotification);
					notificationController.sendNotification(endNotification, null);
				} 
				else {
					Log.debug("An error occured in DoNextAction");
				}
			}
			Log.debug("end DoNextAction()");
		} else {
			mNextActionSuspended = true;
		}
	}

	/**
	 * The post-playlists are wrapped in a new virtual playlist that ends with the current next
	 * playlist, if there is one. Each wrapper takes a fresh id starting from LAST_DUMMY_VPL_ID.
	 */
	protected void checkPostPLs() {
		
		// Each call takes a fresh id: with the counter at 999 the wrapper is named VPC_999 and the
		// counter becomes 1000.
		if(postPl_IDs != null && postPl_IDs.length > 0)
		{
			int id = LAST_DUMMY_VPL_ID++;
			Playlist next = getNextPL();
			setNextPL(new VirtualPlaylist("VPC_"+id, ProjectModel.getInstance().getActiveDisc(), next == null ? null : next.Name, postPl_IDs));
			
		}
	}

	/**
	 * Always returns true. listeningOn does not list 3031 and 3033; onSuspend registers them
	 * separately.
	 */
	public boolean receive(int event, Object adata) {
		final Integer eventID = new Integer(event);
		switch (eventID)
		{
		case 78990: // media presented
			OnMediaPresented();
			break;
		case 2000: // media start
					OnStart();
					Log.debug("end MEDIA_START notifcation");
					break;
		case 2001: // media end

			// OnEnd leaves and resets before DoNextAction picks what plays next.
			OnEnd();
			DoNextAction();

			Log.debug("end MEDIA_END notifcation");
			break;
		case 2013:

			// Handled the same way as media end.
			OnEnd();
			DoNextAction();

			break;
		case 2025:

			// Leaves without OnEnd, so the playlist is not marked finished, resume state is kept
			// and event 1401 is dispatched.
			OnLeavePL();
			DoNextAction();

			break;
		case 2205:
		case 2024:{ // stop playback / xlet destroyed
			Log.debug("XLET_DESTROYED/STOP_PLAYBACK received");
			Log.debug("mIsJumpingTitleToPlay "+mIsJumpingTitleToPlay);
			// Normally saves resume state if resumable and leaves. During a title jump it only
			// sends 3011 and 1109 when this is the disc's current playlist, and keeps its
			// listeners. The player is stopped in both cases.
			if (!mIsJumpingTitleToPlay) {
				if (canBeResumed)
					SaveState();
				OnLeavePL();
			} else {
				Playlist current = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
				
				if (current!=null&&current.equals(this))
			{
				NotificationCenter.getInstance().sendNotificationNoData(3011);
				
				Event e = new Event(1109);
				
				e.setSource(this);
				EventManager.getInstance().dispatch(e);
			}
			}
			playback.stop();
			}
			break;
		case 2009: // playlist change, data is "name|mark"
			// Data "Menu|3" gives name Menu and mark 3; "Menu" gives mark -1 and a plain change. A
			// mark that is not a number makes parseInt throw.
			if (adata != null) {
				Playlist pl = null;
				StringTokenizer st = new StringTokenizer(
						adata.toString(), "|", false);
				String plName = "";
				if (st.hasMoreTokens())
					plName = st.nextToken();
				int mark = -1;
				if (st.hasMoreTokens()) {
					mark = Integer.parseInt(st.nextToken());
				}
				
				if(mark == -1){
					OnPLChange(plName);
				} else {
					OnPLChange(plName, mark);
					}
				} else {
					Log.warn("In Playlist Notifications.PL_CHANGE: adata is null");
				}
				break;
		case 2007: // mark reached
			OnMarkReached(RegisterAccess.getPsr5(true));
			break;
		case 2011: // scene change

			Log.debug("start SCENE_CHANGE notifcation in Playlist " + Name);
			OnSceneChange((LabelRange)adata);
			Log.debug("end SCENE_CHANGE notifcation");
			break;
		case 2018: // scene time change, data is StreamInfo(time in ns, playlist name, ..)
			// Only the named playlist acts: it stores the offset as its start time and asks for a
			// change to itself, so Play starts there.
			if (Name.equals(((StreamInfo) adata).getTitle())) {
				SetStartTime(((StreamInfo) adata).getOffset());
				notificationController.sendNotification(2009, Name);
			}
			break;
		case 2014: // mark change

			OnMarkChange((Integer) adata);
			break;

		case 45679:{ // call next playlist
			ReturnFromPL(); 
		}
			break;
			
		case 2010: // resume feature
			OnResumeFeature();
			break;
		
		case 3030 : // suspend actions
			onSuspend();
			break;
			
		case 3031 : // resume suspended actions
			onResume();
			break;
		case 3033 : // cancel suspended actions
			onCancelSuspend();
			break;
		case 3032: // menu call
			
			// Saves resume state on a menu call unless a title jump is under way.
			if(!mIsJumpingTitleToPlay&&canBeResumed)
				SaveState();
			
			break;
		}
		return true;
	}

	protected void OnMediaPresented() {
		
	}

	/**
	 * Only one playlist is tracked as suspended, so a second suspend replaces mSuspendedPL.
	 */
	protected void onSuspend() {
		Log.debug("onSuspend()");
		mIsSuspended = true;
		notificationController.addListener(3031, this);
		notificationController.addListener(3033, this);
		mSuspendedPL = this;
	}

	protected void onCancelSuspend() {
		Log.debug("onCancelSuspend()");
		mIsSuspended = false;
		notificationController.removeListener(3031, this);
		notificationController.removeListener(3033, this);
		mSuspendedPL = null;
		mNextActionSuspended = false;
	}

	/**
	 * Acts only for the recorded suspended playlist: runs a deferred DoNextAction, or else replays
	 * this playlist if it is no longer the current one.
	 */
	protected void onResume() {
		Log.debug("onResume()");
		if (mIsSuspended && this.equals(mSuspendedPL)) {
			Log.debug("mIsSuspended");
			mIsSuspended = false;
			notificationController.removeListener(3031, this);
			notificationController.removeListener(3033, this);
			mSuspendedPL = null;
			if (mNextActionSuspended) {
				DoNextAction();
			} else {
				if (!this.equals(ProjectModel.getInstance().getActiveDisc().getCurrentPL())) {
					Play();
				}
			}
		}
	}
	
	/**
	 * Requests a change to the current feature playlist through the same 2009 path.
	 */
	protected void OnResumeFeature()
	{
		notificationController.sendNotification(2009, FeaturePlaylist.getCurrentFeaturePLID());
	}

	/**
	 * If the label names this playlist: while it is playing, it skips to the start index;
	 * otherwise it stores the index as a one-time scene and asks for a change to itself, so Play
	 * starts there.
	 */
	protected void OnSceneChange(LabelRange dataRage) {

		Log.debug("in OnSceneChange " + Name);
		Log.debug("This ID = " + playlistID);
		if (Name.equals(dataRage.getLabel())) {
			if (ProjectModel.getInstance().getActiveDisc().getActualPL().equals(this)) {
				Log.debug("PL is already playing");
				playback.skipToMark(dataRage.getStartIndex());

			} else {
				Log.debug("Change PL");
				sceneNo = dataRage.getStartIndex();
				notificationController.sendNotification(2009, Name);

			}
		}
	}

	protected void OnMarkChange(int marknum) {
		Log.debug("in OnMarkChange in Playlist " + Name + ".Mark = "
				+ marknum);
		playback.skipToMark(marknum);

	}
	/* Non Static methods */
	public int[] listeningOn() {
		// Notification codes this playlist registers for; the others handled in receive arrive
		// only through listeners added elsewhere.
		return new int[] {2000, 2001, 2009, 2010, 2013, 2014, 2025, 2024, 2205, 3030, 3032, 45679};
	}

	public boolean getHasWRs() {
		return mHasWRs;
	}

	public boolean isLoopInfinitely() {
		return mloopInfinitely;
	}
	public void setLoopInfinitely(boolean playInfinitely){
		mloopInfinitely=playInfinitely;
	}

	public void setIsResizable(boolean resize){
		mIsResizable = resize;
	}

	public boolean IsResizable(){
		return mIsResizable;
	}


	/**
	 * plName must not be null; null entries in the array are fine.
	 */
	public boolean isOneOfMyPrePLs(final String plName) {
		if (prePl_IDs  != null && prePl_IDs.length > 0)
			for (int i = 0; i < prePl_IDs.length; ++i)
				if (plName.equals(prePl_IDs[i]))
					return true;
		return false;
	}
	public boolean isOneOfMyPostPLs(final String plName) {
		if (postPl_IDs != null && postPl_IDs.length > 0)
			for (int i = 0; i < postPl_IDs.length; ++i)
				if (plName.equals(postPl_IDs[i]))
					return true;
		return false;
	}

	public String[] getPrePls() {
		return prePl_IDs;
	}
	public void setPrePls(String[] ids) {
		prePl_IDs = ids;
	}

	public String[] getPostPls() {
		return postPl_IDs;
	}
	public void setPostPls(String[] ids) {
		postPl_IDs = ids;
	}

	public SavedState getSavedState() {
		return savedState;
	}
	/**
	 * Saves state first when this is the disc's current playlist, so the answer reflects the live
	 * position.
	 */
	public boolean getCurrentResumeInfoSaved() {
		if (ProjectModel.getInstance().getActiveDisc().getCurrentPLID() == playlistID) {
			SaveState();
		}
		return resumeInfoSaved;
	}
	/**
	 * Sets endTime and the flag without the running-player or virtual-playlist checks of
	 * SaveState.
	 */
	public void setSaveStateTimeCode(long timecode) {
		savedState.endTime = timecode;
		resumeInfoSaved = true;
	}
	public void setSavedState(SavedState savedState) {
		this.savedState = savedState;
	}
	public SavedState getPersistentState() {
		return persistentState;
	}

	public void setSetStreamsOnStart(boolean setStreams){
		mSetStreamsOnStart = setStreams;
	}

	public void setAudioStreams(AudioStream[] audioStreams) {
		AudioStreams = audioStreams;
	}

	public AudioStream[] getAudioStreams() {
		return AudioStreams;
	}

	public void setSubtitleStreams(SubtitleStreamEntry[] subtitleStreams) {
		SubtitlesStreams = subtitleStreams;
	}
	public IdDataMessage getEndNotification() {
		return dynamicEndNotification;
	}

	public void setEndNotification(IdDataMessage queuedEvent) {
		dynamicEndNotification = queuedEvent;
	}

	public void setEndNotification(int id, Object data) {
		setEndNotification(new IdDataMessage(id, data));
	}

	public SubtitleStreamEntry[] getSubtitleStreams() {
		return SubtitlesStreams;
	}

	public PlaylistDescriptor getDescriptor() {
		return Descriptor;
	}

	public void setCanBeResumed( boolean s_b ){
		canBeResumed = s_b;
	}

	public void setInfoPlaylistID( String id ){
		mInfoPLID = id;
	}
	/**
	 * A NextPl_ID that the disc cannot resolve returns null without falling back to returnPL.
	 */
	public Playlist getNextPL() {
		if (dynamic_nextPL!=null) {
			return dynamic_nextPL;
		} else if(NextPl_ID != null) {
			return ProjectModel.getInstance().getActiveDisc().GetPL(NextPl_ID);
		} else if (returnPL!=null) {
			return returnPL;
		}
		return null;
	}
	public void setNextPL( Playlist next ) {
		dynamic_nextPL = next;
	}

	/**
	 * Loads the profile by PlStreamProfile_ID only when none is set yet.
	 */
	public void setStreamProfile()
	{
		if (getStreamSettings() == null && PlStreamProfile_ID != null) {
			setStreamProfile(StreamSelector2.getPLStreamProfile(PlStreamProfile_ID));
		}
	}

	/**
	 * Registers this playlist with the profile and initialises its values; null only logs a
	 * warning.
	 */
	public void setStreamProfile( StreamProfile profile ){
		mStreamProfile = profile;
		if ( mStreamProfile != null) {
			mStreamProfile.AddPlaylist( this );
			mStreamProfile.initValues();
		} else {
			Log.warn("Stream Profile of Playlist " + Name + " = null");
		}

	}

	public StreamProfile getStreamSettings()
	{
		return mStreamProfile;
	}

	/**
	 * Builds the tables on first use; an unknown id returns null.
	 */
	public AudioStream getAudioStreamByBluprintID(int bluPrintID) {
		if (!StreamsTables_initialized)
			initStreamsTables();
		Integer key = new Integer(bluPrintID);
		if (mAudioBluprintIDTable != null
				&& mAudioBluprintIDTable.containsKey(key))
			return (AudioStream) mAudioBluprintIDTable.get(key);
		else
			return null;
	}
	public SubtitleStreamEntry getSubtitleStreamByBluprintID(int bluPrintID) {
		if (!StreamsTables_initialized)
			initStreamsTables();
		Integer key = new Integer(bluPrintID);
		if (mSubtitleBluprintIDTable != null
				&& mSubtitleBluprintIDTable.containsKey(key))
			return (SubtitleStreamEntry) mSubtitleBluprintIDTable.get(key);
		else
			return null;
	}
	public AudioStream getAudioStreamByID(String id) {
		if (!StreamsTables_initialized)
			initStreamsTables();
		if (mAudioIDTable != null && mAudioIDTable.containsKey(id))
			return (AudioStream) mAudioIDTable.get(id);
		else
			return null;
	}
	/**
	 * Subtitle entries are read as AudioStreamEntry here. Audio IDs keep the first stream seen and
	 * subtitle IDs the last, while both bluprint tables keep the last.
	 */
	protected void initStreamsTables() {
		mAudioIDTable = new HashMap();
		mAudioBluprintIDTable = new HashMap();
		if (AudioStreams!=null)
			for (int i = 0; i < AudioStreams.length; i++) {
				AudioStreamEntry audiostream = AudioStreams[i];
				StreamDescriptor sInfo = audiostream.getStreamInfo();
				if (sInfo != null
						&& sInfo.getID() != null
						&& !mAudioIDTable.containsKey(sInfo.getID())) {
					mAudioIDTable.put(sInfo.getID(), audiostream);
				}
				mAudioBluprintIDTable.put(new Integer(audiostream.getBluPrintID()), audiostream);
			}
		mSubtitleIDTable = new HashMap();
		mSubtitleBluprintIDTable = new HashMap();
		if  ( SubtitlesStreams!=null)
			for (int i = 0; i <SubtitlesStreams.length; i++) {
				AudioStreamEntry subtitleEntry = SubtitlesStreams[i];

				StreamDescriptor pInfo = subtitleEntry.getStreamInfo();
				if (pInfo != null)
					mSubtitleIDTable.put(pInfo.getID(), subtitleEntry);
				else
					Log.warn("pInfo = null");
				mSubtitleBluprintIDTable.put(new Integer(subtitleEntry.getBluPrintID()), subtitleEntry);
			}
		StreamsTables_initialized = true;
	}
	/**
	 * Keeps only streams whose add condition holds and renumbers StreamID from 1 in array order;
	 * with A, B and C where B fails, A becomes 1 and C 2, and B keeps its old number.
	 */
	private void filterDynamicStreams ()
	{
		ArrayList list = new ArrayList();
		int seqNum =1;
		for (int i = 0; i < AudioStreams.length; i++)
		{
			if (AudioStreams[i].checkDynamicAddCondition())
			{
				list.add(AudioStreams[i]);
				AudioStreams[i].StreamID = seqNum ++;
			}
		}
		list.trimToSize();
		AudioStreams = new AudioStream[list.size()];
		list.toArray(AudioStreams);
		
		list = new ArrayList();
		seqNum =1;
		for (int i = 0; i < SubtitlesStreams.length; i++)
		{
			if (SubtitlesStreams[i].checkDynamicAddCondition())
			{
				list.add(SubtitlesStreams[i]);
				SubtitlesStreams[i].StreamID = seqNum ++;
			}
		}
		list.trimToSize();
		SubtitlesStreams = new SubtitleStreamEntry[list.size()];
		list.toArray(SubtitlesStreams);
	}
	public SubtitleStreamEntry getSubtitleStreamByID(String id) {
		if (!StreamsTables_initialized)
			initStreamsTables();
		if (mSubtitleIDTable != null && mSubtitleIDTable.containsKey(id)) {
			return (SubtitleStreamEntry) mSubtitleIDTable.get(id);
		}
		return null;
	}

	/**
	 * Does nothing without a stream profile or without audio capability; on shows PiP stream 1,
	 * off hides PiP.
	 */
	public void changePiP(boolean isOn) {
		if (mStreamProfile == null)
			return;
		
		if (RegisterAccess.hasAudioCapability())
		{
		if (isOn)
			PlayerController.getInstance().showPipStream(1);
		else
			PlayerController.getInstance().hidePip();
		}
	}

	protected boolean IsMyStreamSettings(String name) {
		if (mStreamProfile != null) {
			boolean ret_Val = mStreamProfile.getID().equals(name);
			return ret_Val;
		}
		return false;
	}

	/**
	 * Writes one line, for example "true true 5000000000 3\n" with saved resume info, or "true
	 * false \n" without. The check may first save the live state.
	 */
	public void SaveSettingsToFile(BufferedWriter fos) throws IOException {

		if (mIsViewed)
			fos.write(Boolean.TRUE + " ");
		else
			fos.write(Boolean.FALSE + " ");

		if (getCurrentResumeInfoSaved()) {
			fos.write(Boolean.TRUE + " ");
			String val = savedState.endTime + " " + savedState.startTime
					+ "\n";

			fos.write(val);
		} else {
			fos.write(Boolean.FALSE + " \n");
		}
	}

	/**
	 * Reads the line SaveSettingsToFile writes: "true true 5000000000 3" gives viewed, saved,
	 * endTime 5000000000 and startTime 3. A line without the expected spaces makes substring or
	 * parseLong throw.
	 */
	public void LoadSettings(String pValue) {

		int index1 = pValue.indexOf(" ", 0);

		int index2 = pValue.indexOf(" ", index1 + 1);
		int index3 = pValue.indexOf(" ", index2 + 1);

		mIsViewed = Boolean.valueOf(pValue.substring(0, index1))
				.booleanValue();
		resumeInfoSaved = Boolean.valueOf(
				pValue.substring(index1 + 1, index2)).booleanValue();
		if (resumeInfoSaved) {
			savedState.endTime = Long.parseLong(pValue.substring(
					index2 + 1, index3));
			savedState.startTime = Long.parseLong(pValue
					.substring(index3 + 1));
		}
	}
	/**
	 * These four getters build the tables on first use, like the lookups above.
	 */
	protected HashMap getMAudioBluprintIDTable() {
		if (!StreamsTables_initialized)
			initStreamsTables();
		return mAudioBluprintIDTable;
	}
	protected HashMap getMAudioIDTable() {
		if (!StreamsTables_initialized)
			initStreamsTables();
		return mAudioIDTable;
	}
	protected HashMap getMSubtitleBluprintIDTable() {
		if (!StreamsTables_initialized)
			initStreamsTables();
		return mSubtitleBluprintIDTable;
	}
	protected HashMap getMSubtitleIDTable() {
		if (!StreamsTables_initialized)
			initStreamsTables();
		return mSubtitleIDTable;
	}
	public boolean HasCommentary() {
		return mHasCommentary;
	}
	public void setHasCommentary(boolean hasCommentary) {
		mHasCommentary = hasCommentary;
	}
	public boolean HasTrivia() {
		return mHasTrivia;
	}
	
	public boolean hasSecondaryAudio(){
		if(SecondaryAudioStreams != null && SecondaryAudioStreams.length > 0){
			return true;
		}
		return false;
	}
	public void setHasTrivia(boolean hasTrivia) {
		mHasTrivia = hasTrivia;
	}
	public boolean IsSD() {
		return this.Standard_Definition;
	}

	public boolean IsHD() {
		return !this.Standard_Definition;
	}




	/**
	 * OnLeavePL calls this with false and null, so the link lasts only for one playback.
	 */
	public void setIsPartOfVpl(boolean isPartOfVPL , VirtualPlaylist parent){
		this.mIsPartInVirtualPl = isPartOfVPL;
		this.mParentVirtualPl = parent;
	}

	/**
	 * Returns the parent only while the flag is set.
	 */
	public VirtualPlaylist getParentVirtualPL(){
		if (mIsPartInVirtualPl)
			return mParentVirtualPl;
		else
			return null;
	}
	public boolean IsFavorite(){
		return mIsFavorite;
	}
	public boolean IsViewed(){
		return mIsViewed;
	}
	public boolean IsFinished() {
		return mIsFinished;
	}
	public void SetIsFinished(boolean isFinished) {
		this.mIsFinished = isFinished;
	}
	/**
	 * With saveSettings true, the project's normal settings are saved at once; the one-argument
	 * form always saves.
	 */
	public void SetIsFavorite(boolean isFavorite, boolean saveSettings) {
		mIsFavorite = isFavorite;
		if (saveSettings)
			ProjectModel.getInstance().SaveNormalSettings();
	}
	public void SetIsFavorite(boolean isFavorite) {
		SetIsFavorite (isFavorite, true);
	}
	public void SetIsViewed(boolean isViewed) {
		mIsViewed = isViewed;
	}
	public boolean IsPartOfVPL() {
		return mIsPartInVirtualPl;
	}

	/**
	 * Needs a non-null parent whenever the flag is set.
	 */
	public boolean IsFirstOfVPL(){
		return (IsPartOfVPL() && (this.mParentVirtualPl.isFirstPlaylist(this.playlistID)));
	}

	public boolean IsLastOfVPL(){
		return (IsPartOfVPL() && (this.mParentVirtualPl.isLastPlaylist(this.playlistID)));
	}
	/**
	 * Index is 0-based; a negative or too large index, or no chapters, gives null.
	 */
	public Chapter getChapter(int num) {
		if (Chapters != null && Chapters.length > num && num >= 0) {
			return Chapters[num];
		} else
			return null;
	}
	public String getChapterName(int num) {
		Chapter chap = getChapter(num);
		return chap != null ? chap.Name : null;
	}
	/**
	 * Uses PSR5 directly as the chapter index.
	 */
	public String getCurrentChapterName() {
		return getChapterName(RegisterAccess.getPsr5(true));
	}
	/**
	 * -1 tells no chapter array apart from an empty one.
	 */
	public int getChaptersLength() {
		return Chapters != null ? Chapters.length : -1;
	}

	/**
	 * Returns the first name whose profile equals the high part of PSR31, or null.
	 */
	public String getProfileBasedName() {
		if (ProfileBasedNames != null && ProfileBasedNames.length > 0) {
			for (int i = 0; i < ProfileBasedNames.length; i++) {
				if (ProfileBasedNames[i].Profile == RegisterAccess
						.getPsr31High())
					return ProfileBasedNames[i].Name;
			}
			return null;
		} else
			return null;
	}
	/**
	 * Saves each shared playlist, except itself and null entries, at the current time mapped into
	 * that playlist's timeline, with the same PSR5 and no further propagation.
	 */
	protected void UpdatePls() {

		Playlist[] sharedPls = getSharedStatePls();
		if (sharedPls != null) {
			for (int i = 0; i < sharedPls.length; i++) {
				if (sharedPls[i] == null || Name.equals(sharedPls[i].Name))
					continue;

				sharedPls[i].SaveState(
						false,BookmarkManager.mapTimeBetweenPlaylists(PlayerController.getInstance().getMediaTimeNanos(),
								this, sharedPls[i]), RegisterAccess.getPsr5(false));
			}
		}

	}

	/**
	 * Returns the first SharedCuts entry naming the playlist, or null.
	 */
	public boolean[] getMatchingCuts(String name) {
		if (SharedCuts != null) {
			for (int i = 0; i < SharedCuts.length; i++) {
				if (SharedCuts[i] != null
						&& SharedCuts[i].Playlist.equals(name))
					return SharedCuts[i].MatchingCuts;
			}
			return null;
		} else
			return null;

	}
	/**
	 * Converts each cut string to nanoseconds relative to StartTime on the first call only; later
	 * changes to Cuts are not picked up.
	 */
	public long[] getCutsSeconds() {
		if (CutsSeconds == null && Cuts != null) {

			CutsSeconds = new long[Cuts.length];

			for (int i = 0; i < Cuts.length; i++) {
				CutsSeconds[i] = BookmarkManager.getTimeInNanos(Cuts[i],
						StartTime);
			}
		}
		return CutsSeconds;
	}
	/**
	 * Resolved against the active disc on the first call and then cached.
	 */
	public Playlist[] getSharedStatePls() {
		if (mShareStatePLs == null && SharedCuts != null) {
			mShareStatePLs = new Playlist[SharedCuts.length];

			for (int i = 0; i < SharedCuts.length; i++)
				mShareStatePLs[i] = ProjectModel.getInstance().getActiveDisc()
						.GetPL(SharedCuts[i].Playlist);
		}
		return mShareStatePLs;

	}

	/***************************************************************************************************************
	 * ExtraInfoHolder interface method
	 **************************************************************************************************************/
	public ExtraInfoEntry [] ExtraInfoFiller;
	
	protected HashMap extraInfo;

	/**
	 * Built once from ExtraInfoFiller, which is then dropped; for duplicate keys the later value
	 * wins, and callers get the live map.
	 */
	public HashMap getExtraInfo() {
		if (extraInfo == null) {
			extraInfo = new HashMap();

			if (ExtraInfoFiller != null) {
				for (int i = 0; i < ExtraInfoFiller.length; i++)
					extraInfo.put(ExtraInfoFiller[i].key,
							ExtraInfoFiller[i].value);

				ExtraInfoFiller = null;
			}
		}
		return extraInfo;
	}

	/**
	 * Created once with the group CONTENT_PL plus each MemberofGroup entry, and registered with
	 * ObjectRegistry at that time; a later Name change is not reflected.
	 */
	public Identification getIdentification() {
		if (id == null) {
			id = new Identification(Name);

			id.addGroup("CONTENT_PL");
			if (MemberofGroup != null && MemberofGroup.length > 0) {
				for (int i = 0; i < MemberofGroup.length; i++) {
					id.addGroup(MemberofGroup[i]);
				}
			}

			ObjectRegistry.getInstance().register(this, id);
		}
		return id;
	}

	public String toString() {
		return "Name = " + Name + ", id =" + playlistID;
	}

	/**
	 * Returns true whatever mIsResizable holds.
	 */
	public boolean getIsResized() {
		return true;
	}

	public void setSceneNo(int sceneNo) {
		this.sceneNo = sceneNo;
	}

	public boolean getAssetsPlayed() {
		return mAssetsPlayed;
	}

	public void setIsPlayedFromStart(boolean playedFromStart) {
		this.mIsPlayedFromStart = playedFromStart;
	}

	public void setAssetsPlayed(boolean playAssets) {
		mAssetsPlayed = playAssets;
	}
	/**
	 * Also copies the flag to the parent virtual playlist while this is part of one.
	 */
	protected void setIsJumpingTitleToPlay(boolean isJumpingThroughtitle) {

		this.mIsJumpingTitleToPlay = isJumpingThroughtitle;
		if (getParentVirtualPL() !=null)
			getParentVirtualPL().mIsJumpingTitleToPlay = isJumpingThroughtitle;

	}

	public void setAssetsHandler(OverlayManager overlayManager) {
		mAssets =  overlayManager;
	}

	public OverlayManager getAssetsHandler()
	{
		return mAssets;
	}
	
	public int getSceneNo() {
		return sceneNo;
	}

	public boolean isPlayedFromStart() {
		return  mIsPlayedFromStart;
	}

	/**
	 * These four getters prefer the descriptor's values over the plain fields whenever a
	 * descriptor is set.
	 */
	public String getAssetType() {
		return this.Descriptor == null ? AssetType : Descriptor.getAssetType();
	}

	public String getLanguage() {
		return this.Descriptor == null ? Language : Descriptor.getLanguage();
	}

	public int getMPAARating() {
		return this.Descriptor == null ? MPAARating : Descriptor.getMPAARating();
	}

	public int getQualifier() {
		return this.Descriptor == null ? Qualifier : Descriptor.getQualifier();
	}
	public void setReturnPL(Playlist ePlaylist) {
		returnPL = ePlaylist;
		
	}
	/**
	 * Process-wide names used by CanBeResumed; set through SetSavedPl and SetSavedVAMPl.
	 */
	public static String SavedPlName;
	public static String SavedOneVAMPlName;
	protected boolean ResumingPlFlag = false;
	protected boolean ChapterBasedResume = false;
	protected static boolean mNeverPlayedStartingPl = true;
	public boolean isResumingPlFlag() {
		return ResumingPlFlag;
	}
	public void setResumingPlFlag(boolean resumingPlFlag) {
		ResumingPlFlag = resumingPlFlag;
	}
	public FieldRule[] Dynamic_Property;
	/**
	 * Applies each field rule and then filters the stream arrays; without rules, nothing is
	 * filtered.
	 */
	public void initDynamicProperites() {
		if (Dynamic_Property!=null) {
			for (int i = 0; i < Dynamic_Property.length; i++) {
				BookmarkManager.applyField(this, Dynamic_Property[i]);
			}
			
			filterDynamicStreams();
		}
	}
	/**
	 * Read by Resume to choose a chapter start over a time start.
	 */
	public boolean isChapterBasedResume() {
		return ChapterBasedResume;
	}
	public void setChapterBasedResume(boolean chapterBasedResume) {
		this.ChapterBasedResume = chapterBasedResume;
	}
}
