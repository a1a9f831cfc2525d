package unnamed;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.EventObject;
import java.util.HashMap;

import javax.media.Clock;
import javax.media.Control;
import javax.media.ControllerEvent;
import javax.media.Controller;
import javax.media.DataStarvedEvent;
import javax.media.Duration;
import javax.media.DurationUpdateEvent;
import javax.media.EndOfMediaEvent;
import javax.media.GainControl;
import javax.media.Manager;
import javax.media.MediaEvent;
import javax.media.MediaLocator;
import javax.media.NoPlayerException;
import javax.media.Player;
import javax.media.PrefetchCompleteEvent;
import javax.media.RateChangeEvent;
import javax.media.RealizeCompleteEvent;
import javax.media.RestartingEvent;
import javax.media.StartEvent;
import javax.media.Time;
import javax.media.TransitionEvent;
import javax.tv.media.AWTVideoSize;
import javax.tv.media.AWTVideoSizeControl;
import javax.tv.media.MediaSelectControl;
import javax.tv.media.MediaSelectEvent;
import javax.tv.media.MediaSelectListener;
import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContext;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.XletContext;

import org.bluray.media.AngleChangeEvent;
import org.bluray.media.AngleControl;
import org.bluray.media.AsynchronousPiPControl;
import org.bluray.media.AudioControl;
import org.bluray.media.PanningControl;
import org.bluray.media.PiPControl;
import org.bluray.media.PiPStatusEvent;
import org.bluray.media.PiPStatusListener;
import org.bluray.media.PlayListChangeControl;
import org.bluray.media.PlaybackControl;
import org.bluray.media.PlaybackListener;
import org.bluray.media.PlaybackMarkEvent;
import org.bluray.media.PlaybackPlayItemEvent;
import org.bluray.media.PrimaryAudioControl;
import org.bluray.media.PrimaryGainControl;
import org.bluray.media.SecondaryAudioControl;
import org.bluray.media.SecondaryGainControl;
import org.bluray.media.SubtitlingControl;
import org.bluray.media.UOMaskTableControl;
import org.bluray.net.BDLocator;
import org.bluray.ti.Disc;
import org.bluray.ti.DiscManager;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;
import org.davic.media.MediaPresentedEvent;
import org.davic.media.MediaTimeEventControl;
import org.davic.media.MediaTimePositionControl;
import org.davic.media.SubtitlingLanguageControl;
import org.davic.net.InvalidLocatorException;
import org.dvb.media.BackgroundVideoPresentationControl;
import org.dvb.media.SubtitleListener;
import org.dvb.media.SubtitleNotSelectedEvent;
import org.dvb.media.SubtitleSelectedEvent;
import org.dvb.media.SubtitlingEventControl;
import org.havi.ui.HScene;

/**
 * Registered as controller listener on each player it creates, and as playback and PiP status
 * listener on those controls, so media events and control callbacks reach the handlers below.
 */
public class PlayerController implements PlayerStateListener, PiPStatusListener, PlaybackListener { 
	/**
	 * Monitor shared by start() and onPrefetched(): start waits on it after requesting prefetch,
	 * and onPrefetched notifies it.
	 */
	private Object startLock = new Object();
	/**
	 * True only while start() is waiting for a prefetch; whichever of onPrefetched or the timeout
	 * path in start() clears it first is the one that calls player.start().
	 */
	private volatile boolean prefetchPending;
	
	/**
	 * Used by createPlayer and close only when customPlayerFactoryEnabled is also true;
	 * setPlayerFactory sets both together.
	 */
	private static PlayerFactory playerFactory = null;
	private static boolean customPlayerFactoryEnabled = false;
	
	/**
	 * Created lazily by getServiceListener and shared by every title jump.
	 */
	private static ServiceListener serviceContextListener;
	/**
	 * Set true at the end of onStarted and false when a new playlist is requested; subtitle,
	 * selection, angle and restart handling ignore events while it is false.
	 */
	protected boolean playlistStarted = false;
	/**
	 * Requested playlist id, -1 for none; set by loadPlayer and loadPlaylist, reset to -1 by
	 * releaseControls when a player exists.
	 */
	protected int ID = -1;
	/**
	 * Raised by adjustResolution and consumed by the next onStarted, which applies the resize and
	 * clears it.
	 */
	protected boolean needsVideoResize = false;
	/**
	 * -1 means no pending rate; getCurrentRate keeps retrying until the player accepts exactly
	 * this value.
	 */
	protected float pendingRate = -1.0F;
	/**
	 * -1 means none; applied by applyPendingMediaTime once the player is at least Realized.
	 */
	protected long pendingMediaTime = -1;
	private int jumpTitleNumber;
	/**
	 * Never negative: setStartMarkValue clamps it to 0.
	 */
	protected int startMark;
	/**
	 * Playlist held back while AppMode resumes playback, replayed by replayPlaylist; also read and
	 * written through getPlaylist/setPlaylist.
	 */
	protected Playlist pendingPlaylist;
	/**
	 * Set by onRestarting after a playlist has started; while true, onPresented, onPrefetched and
	 * onStarted skip their work. Cleared by onPresented, onEndOfMedia and a new playlist request.
	 */
	protected boolean restarting = false;
	protected Player player;
	/**
	 * Read by IsSD/IsHD and changed only by updateHdFlag.
	 */
	protected boolean hdResolution = true;
	
	/**
	 * Last locator built by loadPlaylist or loadPlaylistById.
	 */
	private BDLocator playListLocator;
	
	/**
	 * Captured in getInstance; the event handlers send through it without a null check.
	 */
	protected static NotificationCenter notificationController;
	
	/**
	 * Holds a PrimaryAudioControl when the player has one; otherwise the first other AudioControl
	 * found by initControls.
	 */
	protected AudioControl audioControl;
	protected SecondaryAudioControl secondaryAudioControl;
	protected SubtitlingControl subtitlingControl;
	protected PlayListChangeControl playListChangeControl;
	protected AWTVideoSizeControl videoSizeControl;
	protected MediaTimePositionControl mediaTimePositionControl;
	public MediaTimeEventControl mediaTimeEventControl;
	private PlaybackControl playbackControl;
	private MediaSelectControl mediaSelectControl;
	public BackgroundVideoPresentationControl backgroundVideoControl;
	protected AngleControl angleControl; 
	
	protected PiPControl pipControl = null;
	protected AsynchronousPiPControl asyncPipControl = null;
	private SecondaryGainControl secondaryGainControl = null;
	private PanningControl panningControl;
	private PrimaryGainControl primaryGainControl;
	private UOMaskTableControl uoMaskControl;
	
	private static PlayerController instance;
	/**
	 * End time in seconds, computed from duration updates as playlist start plus duration; zeroed
	 * by stop, close and each new playlist request.
	 */
	private static float currentEndTime = 0;
	
	/**
	 * Listener objects are static so releaseControls can remove the same instances
	 * addControlListeners registered; each addControlListeners call replaces them.
	 */
	private static MediaSelectListener mediaSelectListener;
	private static SubtitleListener subtitleListener;
	private static AngleChangeHandler angleListener;
	/**
	 * True after a successful loadPlayer, false from the start of jumpTitle; mark, play item and
	 * PiP callbacks are ignored while false.
	 */
	private boolean initialized = false;
	/**
	 * Source rectangle for the pending resize; applied with scaledWidth/scaledHeight, or with
	 * destRect when that is set.
	 */
	protected Rectangle sourceRect;
	protected int scaledWidth;
	protected int scaledHeight;
	/**
	 * Only set by the SD resolution-change branch of adjustResolution; onStarted prefers it over
	 * the scaled size and clears it after use.
	 */
	private Rectangle destRect;	
	public static final Object sharedLock = new Object();
	/**
	 * Last known stream numbers and flags; handlers compare against them to report only real
	 * changes. -1 means not yet seen.
	 */
	private int subtitleStream = -1;
	private int audioStream = -1;
	private boolean subtitleOn = false;
	private int pipStream = -1;
	private int angle = -1;
	/**
	 * Source bounds that setVideoSize maps onto the requested destination.
	 */
	private Rectangle defaultVideoBounds = new Rectangle(0,0,1920,1080);
	/**
	 * Set through setResolutionChangePending and consumed by the next SD playlist in
	 * adjustResolution.
	 */
	private boolean resolutionChangePending = false;
	
	
	
	public PanningControl getPanningControl(){
		return panningControl;
	}
	
	/**
	 * The first call fixes the instance: SimulatorPlayer in native mode, a plain
	 * PlayerController otherwise. The notification center is captured here, so the event handlers
	 * expect getInstance() to have run first.
	 */
	public static PlayerController getInstance(){
		if (instance == null) {
			if (AppMode.getInstance().isNativeMode()) {
				instance = SimulatorPlayer.getInstance();
			} else {
				instance = new PlayerController();
			} 
			notificationController = NotificationCenter.getInstance();
		}
		return instance;
	}
	
	/**
	 * A direct construction skips getInstance, so notificationController stays unset until
	 * getInstance has run once.
	 */
	public PlayerController() {}
	
	public void resume() {
		
	}
	
	public int getPlaylistId(){
		return this.ID;
	}
	
	/**
	 * Reports the id the PlayListChangeControl says is playing, but only while the player is
	 * Started; otherwise it falls back to ID. onStarted and onEndOfMedia compare ID with it to
	 * drop events from a playlist that is no longer the requested one.
	 */
	public int getPlaylistInPlayback2(){
		if (playListChangeControl != null && player != null && player.getState() == Controller.Started && playListChangeControl.getCurrentPlayList() != null) 
			return playListChangeControl.getCurrentPlayList().getPlayListId();
		else return this.ID;
	}
	
	/**
	 * Uses the same choice of id as getPlaylistInPlayback2, then resolves it on the active disc;
	 * returns null when nothing is started and ID is -1.
	 */
	public Playlist getCurrentPL(){
		if (playListChangeControl != null && player != null && player.getState() == Controller.Started && playListChangeControl.getCurrentPlayList() != null) {
			return ProjectModel.getInstance().getActiveDisc().getPLByID(playListChangeControl.getCurrentPlayList().getPlayListId());
		}
		else if (this.ID != -1) {
			return ProjectModel.getInstance().getActiveDisc().getPLByID(this.ID);
		} else return null;
	}
	
	/**
	 * The listener is attached only after loadPlayer, and only when a player exists; if creation
	 * failed, close() has already set player to null.
	 */
	protected void initWithListener(int paramID, int markId) {
		loadPlayer(paramID, markId);
		if (player != null) {
			player.addControllerListener(this);
		}
	}

	/**
	 * Mark 0 means play from the start.
	 */
	protected void init(int paramID) {
		initWithListener(paramID, 0);
	}
	
	protected void loadPlayer(int paramID, int markId) {
		try {
			String uri = buildUri(paramID, markId);
			MediaLocator ml = new MediaLocator(uri);
			if (player != null) {
				close();
			}
			this.ID = paramID;
			setStartMarkValue(markId);
			player = this.createPlayer(ml);
			initControls();
			addControlListeners();
			initialized = true;
			// initControls dereferences player, so a null player normally ends in the catch before
			// this line.
			if (player == null) { Log.debug("player = null "); }
		} catch (Exception e) {            
			Log.error("PlayerController in init: " + paramID + " " + e.toString());
			e.printStackTrace();
		}
	}
	
	
	/**
	 * The playback and PiP controls get this object; the subtitle, media-select and angle controls
	 * each get a fresh listener stored in a static field, so releaseControls can remove it later.
	 */
	protected void addControlListeners()  {
	    if (playbackControl != null) { 
	        playbackControl.addPlaybackControlListener(this);
	    } 
	    if (subtitlingControl != null) {
	        subtitleListener = null;
	        subtitleListener = new SubtitleEventListener();
	        ((SubtitlingEventControl) subtitlingControl).addSubtitleListener(subtitleListener);
	    }
	    if (mediaSelectControl != null) {
	        mediaSelectListener = null;
	        mediaSelectListener = new MediaSelectHandler();
	        mediaSelectControl.addMediaSelectListener(mediaSelectListener);
	    }
	    if (pipControl != null) {
	        pipControl.addPiPStatusListener(this);
	    }
	    if (angleControl != null) {
	    	angleListener = null;
	    	angleListener = new AngleChangeHandler();
	    	angleControl.addAngleChangeListener(angleListener);
	    }
	}
	
	/**
	 * Listeners come off before the control fields are nulled, because removal needs the control
	 * references. Any throwable is logged rather than propagated, so callers such as jumpTitle go
	 * on to close(). ID becomes -1 only when a player exists.
	 */
	public void releaseControls() {
		try {
			if (player != null) {
				ID = -1;
				player.removeControllerListener(this);
			}	
			if (playbackControl != null) {
				playbackControl.removePlaybackControlListener(this);
			}
			if (subtitlingControl != null) {
		        ((SubtitlingEventControl) subtitlingControl).removeSubtitleListener(subtitleListener);
			}
			if (mediaSelectControl != null) {
		        mediaSelectControl.removeMediaSelectListener(mediaSelectListener);
			}
			if (pipControl != null) {
		        pipControl.removePiPStatusListener(this);
			}
			if (angleControl != null) {
				angleControl.removeAngleChangeListener(angleListener);
			}
			subtitlingControl=null;
			audioControl=null;
			mediaSelectControl=null;
			mediaTimeEventControl=null;
			mediaTimePositionControl=null;
			playListChangeControl=null;
			playbackControl=null; 
			videoSizeControl=null;
			backgroundVideoControl=null;
			pipControl=null;
		} catch (Throwable e) {
			Log.error("", e);
		}
	}
	
	/**
	 * Mark 0 and time -1 mean neither a start mark nor a start time.
	 */
	public void playPlaylist(Playlist pl) {
		playPlaylistInternal(pl, 0, -1);
	}
	
	public void playPlaylistAt(Playlist pl, int mark){
		playPlaylistInternal(pl, mark, -1);
	}
	public void playPlaylistFromTime(Playlist pl, long time){
		playPlaylistInternal(pl, 0, time);
	}
	
	/**
	 * A top-menu or resuming playlist requested outside the top menu is not played here: the
	 * resume flag is cleared, AppMode resumes playback and the playlist waits in pendingPlaylist.
	 * Otherwise the resolution is prepared and the start time stored, e.g.
	 * playPlaylistFromTime(pl, 5000) keeps 5000 pending. The playlist is flagged as played from
	 * start only when neither mark nor time was given. The first request creates a player; later
	 * ones switch playlists on the existing one.
	 */
	private void playPlaylistInternal(Playlist pl, int mark, long pendingMediaTime)	{
		if (pl != null) {
			if ((pl instanceof TopMenuPlaylist || pl.isResumingPlFlag()) && !AppMode.getInstance().IsATopMenu) {
				pl.setResumingPlFlag(false);
				AppMode.getInstance().resumePlayback();
				this.pendingPlaylist = pl;
				return;
			}
			adjustResolution(pl);
			this.pendingMediaTime = pendingMediaTime;
			if (mark > 0 || pendingMediaTime > 0) {
			} else {
				pl.setIsPlayedFromStart(true);
			}
			if (player == null) {
				initWithListener(pl.playlistID, mark);
			} else {
				loadPlaylist(pl, mark);
				// Applies the time only if the player is already Realized; otherwise onPrefetched
				// applies it.
				applyPendingMediaTime();
			}
			// Reset before start(), because start may block and onStarted sets playlistStarted
			// true; resetting afterwards would wipe that.
			playlistStarted = false;
			restarting = false;
			currentEndTime = 0;
			start();
		}
	}

	/**
	 * Does nothing when no playlist is pending, since playPlaylistInternal ignores null.
	 */
	public void replayPlaylist() {
		playPlaylist(this.pendingPlaylist);
	}
	
	
	/**
	 * Acts only when the AutoSD register flag is set, and only records the resize; onStarted
	 * applies it. In full-screen SD mode, an SD playlist is resized only if fitSize with a 1:1
	 * aspect succeeds, and an HD playlist only if HD is allowed. Otherwise a pending resolution
	 * change on an SD playlist computes an explicit destination rectangle with the playlist's
	 * aspect. An allowed HD playlist uses the scaled size.
	 */
	private void adjustResolution(Playlist pl){
		if (RegisterUtils.getInstance().AutoSD) {
			if (BookmarkManager.isFullScreenSD()) {
				if (pl.IsSD()) {
					if (VideoSizeManager.getInstance().fitSize(pl.width, pl.height, 1, 1))
					{
						sourceRect = new Rectangle(0, 0, pl.width, pl.height);
						scaledWidth = pl.scaledWidth;
						scaledHeight = pl.scaledHeight;
						needsVideoResize = true;
					}
				} else {
					if (VideoSizeManager.getInstance().isHdAllowed()) {
						sourceRect = new Rectangle(0, 0, pl.width, pl.height);
						scaledWidth = pl.scaledWidth;
						scaledHeight = pl.scaledHeight;
						needsVideoResize = true;
					}
				}
			} else {
				if (pl.IsSD() && resolutionChangePending) {
					VideoSizeManager.getInstance().fitSize(pl.width, pl.height, pl.aspectWidth, pl.aspectHeight);
					// Cleared here so only one SD playlist gets the aspect-based rectangle per
					// request.
					resolutionChangePending = false;
					sourceRect = new Rectangle(0, 0, pl.width, pl.height);
					destRect = VideoSizeManager.computeRect(pl.width, pl.height, pl.aspectWidth, pl.aspectHeight, 1.0f);
					needsVideoResize = true;
				} else {
					if (pl.IsHD() && VideoSizeManager.getInstance().isHdAllowed())
					{
						sourceRect = new Rectangle(0, 0, pl.width, pl.height);
						scaledWidth = pl.scaledWidth;
						scaledHeight = pl.scaledHeight;
						needsVideoResize = true;
					}
				}
			}		
		}
	}
	
	/**
	 * Prefers the MediaTimePositionControl and falls back to the JMF Clock; returns 0 without a
	 * player.
	 */
	public long getMediaTimeNanos(){  
		long retVal = 0;  
		if (player == null) return 0;
		if (mediaTimePositionControl != null) 
			retVal = mediaTimePositionControl.getMediaTimePosition().getNanoseconds(); 
		else 
			retVal = ((Clock)player).getMediaNanoseconds();

		return retVal;
	}
	
	/**
	 * Same source choice as getMediaTimeNanos; the fallback divides nanoseconds by 10^9, so
	 * 2,500,000,000 ns gives 2.5.
	 */
	public double getMediaTimeSeconds(){
		double retVal = 0;
		if (player == null) return 0;
		if (mediaTimePositionControl != null)
			retVal = mediaTimePositionControl.getMediaTimePosition().getSeconds();
		else
			retVal = (double)((Clock)player).getMediaNanoseconds() / Math.pow(10, 9);

		return retVal;
	}
	
	/**
	 * Requires a loaded player, since it casts player to JMF Duration directly.
	 */
	public double getDurationSeconds()
	{
		return ((Duration)player).getDuration().getSeconds();
	}
	
	/**
	 * Reports 1 when there is no player.
	 */
	public float getRate() {
		if (player != null) {
			return ((Clock)player).getRate();
		}
		return 1;
	}
	
	/**
	 * A pending rate is tried on each call and stays pending until the player returns exactly that
	 * value. For example, pending 2.0 with the player answering 1.0 stays pending and returns 1.0.
	 * Without a player setRate gives 0, so the rate stays pending and 0 is returned.
	 */
	public float getCurrentRate()
	{
		if(pendingRate != -1) {
			float rate = setRate(pendingRate);
			if (rate == pendingRate)
				pendingRate = -1;
			return rate;
		}
		return player != null ? ((Clock)player).getRate() : 0;
	}
	
	/**
	 * Returns the rate the Clock actually accepted, which may differ from value, or 0 without a
	 * player.
	 */
	public float setRate(float value)
	{
		if (player != null) {
			Log.debug("Setting Rate = " + value);
			return ((Clock)player).setRate(value);
		}
		return 0;
	}
	
	/**
	 * An unrealized player is only logged and the set is still attempted. Returns true once
	 * setMediaTime returned, false without a player or on an exception.
	 */
	public boolean setMediaTime2(long value) {
		if (player != null) {
			try {
				if (player.getState() < Controller.Realized ) {
					Log.error("player is not realized");
				} 
				((Clock)player).setMediaTime(new TimeValue(value));
			} catch (Exception e) {
				Log.warn("setMediaTime" + e.toString());
				e.printStackTrace();
				return false;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Applies the pending time once and clears it; if setMediaTime throws, the time stays pending
	 * for a later call.
	 */
	protected void applyPendingMediaTime() {
		try {
			if (player != null && pendingMediaTime > -1 && player.getState() >= Controller.Realized) {
				((Clock)player).setMediaTime(new TimeValue((pendingMediaTime)));
				pendingMediaTime = -1;
			}
		} catch (Exception e) {
			Log.warn("setMediaTime" + e.toString());
			e.printStackTrace();
		}
	}


	/**
	 * Class objects resolved by name on first use and then reused; their names are passed to
	 * Player.getControl.
	 */
	static Class playbackControlClass;
	static Class mediaTimeEventClass;
	
	/**
	 * Needs a loaded player; a missing control class surfaces as NoClassDefFoundError.
	 */
	protected PlaybackControl getPlaybackControl()
	{
		Class klass = playbackControlClass;
		if (klass == null)
		{
			try {
				klass = Class.forName("org.bluray.media.PlaybackControl");
			}
			catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			playbackControlClass = klass;
		}
		final String interfaceName = klass.getName();

		return (PlaybackControl)player.getControl(interfaceName);		
	}
	
	
	/**
	 * The MediaTimeEventControl is looked up by interface name; the rest come from scanning
	 * getControls(). The first matching branch wins, so a control implementing several interfaces
	 * fills only the earliest field. PrimaryAudioControl is checked before the generic
	 * AudioControl, and SecondaryGainControl before SecondaryAudioControl. PanningControl is taken
	 * only from controls that are not GainControls. The audio, video size and background video
	 * branches keep a value already set, including one from an earlier player unless
	 * releaseControls nulled it.
	 */
	protected void initControls() {
		Log.debug("init Controls");
		Control[] controls = player.getControls();
		Class klass = mediaTimeEventClass;
		if (klass == null)
		{
			try {
				klass = Class.forName("org.davic.media.MediaTimeEventControl");
			}
			catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			mediaTimeEventClass = klass;
		}
		final String interfaceName = klass.getName();
	    mediaTimeEventControl = (MediaTimeEventControl)player.getControl(interfaceName);
	    if (controls != null) {
	        for (int i = 0; i < controls.length; ++i) {
	            if (controls[i] instanceof SubtitlingControl) {
	            	subtitlingControl = (SubtitlingControl)controls[i];
	            } else if (controls[i] instanceof AngleControl) {
	            	angleControl = (AngleControl)controls[i];
	            } else if (controls[i] instanceof PlaybackControl) {
	                playbackControl = (PlaybackControl)controls[i];
	            } else if (controls[i] instanceof MediaSelectControl) {
	                mediaSelectControl = (MediaSelectControl)controls[i];
	            } else if (controls[i] instanceof PlayListChangeControl) {
	            	playListChangeControl = (PlayListChangeControl) controls[i];
	            } else if (controls[i] instanceof PrimaryAudioControl) {
	            	audioControl = (PrimaryAudioControl) controls[i];
	            } else if (controls[i] instanceof MediaTimePositionControl) {
	            	mediaTimePositionControl = (MediaTimePositionControl) controls[i];
	            } else if (controls[i] instanceof AudioControl && audioControl == null) {
	            	audioControl = (AudioControl) controls[i];
	            } else if (controls[i] instanceof SecondaryGainControl) {
	            	secondaryGainControl = (SecondaryGainControl) controls[i];
	            } else if (controls[i] instanceof SecondaryAudioControl) {
	            	secondaryAudioControl = (SecondaryAudioControl) controls[i];
	            } else if (controls[i] instanceof AWTVideoSizeControl && videoSizeControl == null) {
	            	videoSizeControl = (AWTVideoSizeControl) controls[i];
	            } else if (controls[i] instanceof BackgroundVideoPresentationControl && backgroundVideoControl == null) {
	            	backgroundVideoControl = (BackgroundVideoPresentationControl)controls[i];
	            } else if (controls[i] instanceof PiPControl) {
	                pipControl = (PiPControl) controls[i];
	            } else if (controls[i] instanceof AsynchronousPiPControl) {
	                asyncPipControl = (AsynchronousPiPControl) controls[i];
	            } else if (!(controls[i] instanceof GainControl) && controls[i] instanceof PanningControl) { 
	            	panningControl = (PanningControl)controls[i];
	            } else if (controls[i] instanceof PrimaryGainControl) {
	            	primaryGainControl = (PrimaryGainControl)controls[i]; 
	            } else if (controls[i] instanceof UOMaskTableControl) {
	            	uoMaskControl = (UOMaskTableControl)controls[i];
	            }
	        }
	    }
	}
	
	public PrimaryGainControl getPrimaryGainControl(){
		return primaryGainControl; 
	}
	
	/**
	 * Clips only when the background video control reports clipping support; exceptions are
	 * logged.
	 */
	public void setVideoClip(final Rectangle rect)
	{
		try
		{
			if(backgroundVideoControl != null && backgroundVideoControl.supportsClipping())
			{
				backgroundVideoControl.setClipRegion(rect);
			}
		}
		catch(Exception e)
		{
			Log.warn("setVideoClip Exception ", e);
		}
	}
	
	/**
	 * Defers a top-menu playlist outside the top menu as playPlaylistInternal does. Otherwise ID
	 * and start mark are recorded before the locator null check. Playback stops before
	 * selectPlayList switches playlists. Without a PlayListChangeControl nothing is switched,
	 * although ID has already changed. Locator and selection exceptions are logged at debug level.
	 */
	protected void loadPlaylist(Playlist pl, int markId) {
		if (pl != null)
		{
			if (pl instanceof TopMenuPlaylist && !AppMode.getInstance().IsATopMenu) {
				AppMode.getInstance().resumePlayback();
				this.pendingPlaylist = pl;
				return;
			}
			adjustResolution(pl);
			int paramID = pl.playlistID;
			try {
				this.playListLocator = createLocator(paramID, markId);
				this.ID = paramID;
				setStartMarkValue(markId);
				if (playListLocator == null) return;
				if (playListChangeControl != null) {
					stop();
					playListChangeControl.selectPlayList(playListLocator);
				}
				if (player == null) { 
					Log.debug("player == null"); 
				}
			} catch (Exception e) {
				Log.debug(e.toString());
			}
			
		}
	}


	/**
	 * Like loadPlaylist, but without the top-menu deferral or resolution preparation.
	 */
	protected void loadPlaylistById(int paramID, int markId) {
		try {
			this.playListLocator = createLocator(paramID, markId);
			this.ID = paramID;
			setStartMarkValue(markId);
			if (playListLocator == null) return;
			if (playListChangeControl != null) {
				stop();
				playListChangeControl.selectPlayList(playListLocator);
			}
			if (player == null) { 
				Log.debug("player == null"); 
			}
		} catch (Exception e) {
			Log.debug(e.toString());
		}

	}
	
	/**
	 * Brings hdResolution in line with the playlist when they differ; a playlist that is neither
	 * SD nor HD leaves it unchanged.
	 */
	private void updateHdFlag(Playlist pl){
		if ((pl.IsSD() && hdResolution) || (pl.IsHD() && !hdResolution)) {
			Log.info("res needs change");
			if (pl.IsSD() && hdResolution) Log.info("PL SD, current res HD");
			else if (pl.IsHD() && !hdResolution) Log.info("PL HD, current res SD");
			hdResolution = pl.IsHD() ? true : false;
		} else {
			Log.info("res does not need adjustment");
		}
	}
	
	/**
	 * Adds the mark part only for marks above 0; the BDLocator constructor may throw
	 * InvalidLocatorException.
	 */
	protected BDLocator createLocator(int playListID, int markId) throws InvalidLocatorException {
		BDLocator locator;
		if (markId > 0) {
			locator = new BDLocator(buildUri(playListID, markId));
		} else {
			locator = new BDLocator(playlistUri(playListID));
		}
		return locator;
	}
	
	public static String playlistUri(int playListID) {
		return buildUri(playListID, 0);
	}
	
	public static String buildUri(int paramId, int markId)
	{
		String uri = null;
		String sId = Integer.toString(paramId);
		while (sId.length() < 5)
		{
		   sId = "0" + sId;
		}
		uri = "bd://PLAYLIST:" + sId;
		if (markId > 0) {
		   String markStr = Integer.toString(markId);
		   while (markStr.length() < 5) {
			   markStr = "0" + markStr;
		   }
		   uri += ".MARK:" + markStr;
		}

		return uri;
	}
	
	/**
	 * Returns an empty string when there is no disc manager or current disc.
	 */
	public String getDiscId() {
		DiscManager discMgr = DiscManager.getDiscManager();
		String discId = "";
		if (discMgr != null)
		{
			Disc disc = discMgr.getCurrentDisc();
			if (disc != null) {
				discId = disc.getId();		
			} 
		}
		return discId;
	}
	
	
	public int getAudioStreamCount() {
		return countAudioStreams(audioControl);
	}
	
	/**
	 * 0 for a missing control or a null stream list.
	 */
	private int countAudioStreams(AudioControl control) {
		int streams[] = null;
		if (control != null) {
		    streams = control.listAvailableStreamNumbers();
		}
		return streams == null ? 0 : streams.length;
	}
	
	/**
	 * Stream numbers of 0 or less are ignored; failures are logged.
	 */
	public void setSecondaryAudio(int streamNr) {
		try {
			if (secondaryAudioControl != null && streamNr > 0) {
				((AudioControl)secondaryAudioControl).selectStreamNumber(streamNr);
			}
		} catch (Exception e) {
			Log.warn("PlayerController in setSecondaryAudio " + streamNr + " " + e.toString());
			e.printStackTrace();
		}
	}
	
	public int getSecondaryAudio() {
		if (secondaryAudioControl != null) {
			return ((AudioControl)secondaryAudioControl).getCurrentStreamNumber();
		} else return 0;
	}
	
	/**
	 * Goes through the JMF GainControl interface; any throwable is logged.
	 */
	public void setSecondaryGainMute(boolean on) {
		if (secondaryGainControl != null) {
			try {
				((GainControl)secondaryGainControl).setMute(on);
			} catch (Throwable t) {
				Log.error("muteSecondaryGain Exception", t);
			}
		}
	}
	
	/**
	 * Reads PSR 1 into audioStream and selects only when it differs from streamNr. Either way
	 * audioStream ends at streamNr, so a later selectionComplete that finds PSR 1 at this value
	 * reports no change.
	 */
	public void setAudioStream(int streamNr) {
		try {
			if (audioControl != null && streamNr > 0) {
				if ((audioStream  = RegisterAccess.getPsr1())!= streamNr ) {
					audioStream  = streamNr;
					audioControl.selectStreamNumber(streamNr);
				}
			}
		} catch (Exception e) {
			Log.warn("PlayerController Exception in setAudio." + "Current Playlist is: ", e);
		}
	}
	
	/**
	 * 0 when there is no subtitling control.
	 */
	public int getSubtitleStream() {
		if (subtitlingControl == null) return 0;
		return subtitlingControl.getCurrentStreamNumber();
	}
	
	public int getSubtitleStreamCount() {
		int[] streamNumbers = null;
		if (subtitlingControl != null) {
			streamNumbers = subtitlingControl.listAvailableStreamNumbers();
		}
		return streamNumbers == null ? 0 : streamNumbers.length;
	}
	
	/**
	 * Reads the on/off flag through the DAVIC SubtitlingLanguageControl interface of the same
	 * control.
	 */
	public boolean isSubtitleOn() {
		if (subtitlingControl == null) return false;
		return ((SubtitlingLanguageControl)subtitlingControl).isSubtitlingOn();
	}
		
	/**
	 * Does nothing when the active disc has no title of that name.
	 */
	public void jumpToTitleByName(String name) throws SecurityException, ServiceContextException, InvalidLocatorException, javax.tv.locator.InvalidLocatorException {
		Title2 t = ProjectModel.getInstance().getActiveDisc().getTitle(name);
		if (t!=null) jumpToTitleNumber(t.getNumber());
	}
		
	public void jumpToTitleNumber(int i) throws SecurityException, ServiceContextException, InvalidLocatorException, javax.tv.locator.InvalidLocatorException {
		jumpTitle(i, AppMode.getInstance().getXletContext());
	}
		
	/**
	 * Clears initialized first, so callbacks from the outgoing player are ignored. Without a disc
	 * id only an error is logged; a null context throws. If the SI manager finds the title:
	 * notification 3032 is sent, the player is stopped, released and closed, and the title context
	 * starts the title. If no title is found, the player is left as it was, but initialized stays
	 * false.
	 */
	public void jumpTitle(final int titleNumber,  final XletContext context) throws SecurityException,
	ServiceContextException, InvalidLocatorException,
	javax.tv.locator.InvalidLocatorException {
		initialized = false;
		Log.error("Now  jumpTitle to: " + titleNumber);
		jumpTitleNumber = titleNumber;
		XletContext xletContext = null;
		String discID = null;
		DiscManager discMgr = DiscManager.getDiscManager();
		if (discMgr != null) {
			Disc disc = discMgr.getCurrentDisc();
			if (disc != null)
				discID = disc.getId();
		}
		if (context != null) {
			xletContext = context;
		}

		String discURL = "bd://";
		if ((discID != null) && (discID.length() > 0)) {
			String sId;
			sId = discID.toString();
			// The disc id is left-padded with zeros to 32 characters before the title part is
			// added.
			while (sId.length() < 32) {
				sId = "0" + sId;
			}
			discURL += sId;
			// The title number goes in hexadecimal, so title 26 becomes ".1a".
			discURL += "." + Integer.toHexString(titleNumber);

			Log.debug("Inside JumpTitle URL is: " + discURL);
			BDLocator bdLocator = new BDLocator(discURL);

			if (xletContext == null) {
				throw new RuntimeException("Xlet context not set!");
			} else {
				TitleContext titleContext = (TitleContext) ServiceContextFactory.getInstance()
						.getServiceContext(xletContext);
				SIManager siMgr = SIManager.createInstance();
				Title service = (Title) siMgr.getService(bdLocator);
				if (service != null) {
					notificationController.sendNotification(3032, new Integer(titleNumber));
					// Stop precedes releasing controls and closing, and the service listener is
					// added before start so it is in place for the title start.
					stop();
					releaseControls();
					close();
					((ServiceContext) titleContext).addListener(getServiceListener());
					titleContext.start(service, true);

				}
				Log.debug("Done with Jump title!!");
			}
		} else {
			Log.debug("Error Loading Disc id");
		}
	}
	
	/**
	 * Bound to the singleton; the listener object is created once and shared.
	 */
	public static ServiceListener getServiceListener() {
		if (serviceContextListener==null) {
			serviceContextListener = new ServiceListener(PlayerController.getInstance(), null);
		}		
		return serviceContextListener;
	}
	
	public boolean isPipSubtitleMode() {
		if (subtitlingControl != null) 
			return subtitlingControl.isPipSubtitleMode();
		else return false;
	}
	
	public void setPipSubtitleMode(boolean on) {
		if (subtitlingControl != null) {
			subtitlingControl.setPipSubtitleMode(on);
		}
	}
	
	/**
	 * PiP subtitle mode is switched on before the stream is selected.
	 */
	public void showSubtitle(int streamNr) {
		setPipSubtitleMode(true);
		setSubtitleStream(streamNr);
	}
	
	/**
	 * The cached subtitleStream becomes streamNr only for a positive number with a control
	 * present; the select call itself is made with any number. Exceptions are logged.
	 */
	public void setSubtitleStream(int streamNr) {
		try {
			if (subtitlingControl != null && streamNr > 0) {
				if ((subtitleStream = getSubtitleStream()) != streamNr) {
					subtitleStream = streamNr;
				}
			}
			subtitlingControl.selectStreamNumber(streamNr);
		} catch (Exception e) {
			Log.warn("PlayerController Exception in setSubtitle to " + streamNr, e);
		}
	}
		
	/**
	 * Reads the current flag into subtitleOn and calls setSubtitling only on a change. subtitleOn
	 * then equals val, so subtitleStatusChanged sees no show or hide caused by this call.
	 * Exceptions, including a missing control, are logged.
	 */
	public void setSubtitleFlag(boolean val) {
		try {
		    if ((subtitleOn = isSubtitleOn()) != val) {
	            ((SubtitlingLanguageControl)subtitlingControl).setSubtitling(val);
	            subtitleOn  = val;
		    }
		} catch (Exception e) {
			Log.warn("PlayerController Exception in setSubtitleFlag ", e);
		}
	}

    /**
     * Wrapper events take the same dispatch path as JMF controller events.
     */
    public void onEvent(ControllerEventBase mediaEvent)
    /*-------------------------------------------------------------------------
     * MEDIA EVENT CALLBACK
     *-----------------------------------------------------------------------*/
    {
    	dispatchMediaEvent(mediaEvent);
    }
	
	/**
	 * Any throwable from a handler is logged here instead of reaching the player's event delivery.
	 */
	public void controllerUpdate(ControllerEvent ce)
	/*-------------------------------------------------------------------------
	 * EVENT HANDLER FOR JAVA MEDIA EVENTS
	 *-----------------------------------------------------------------------*/
	{
		try { dispatchMediaEvent(ce); } 
		catch (Throwable error) { Log.error("Error in controllerUpdate", error); }
	}

	/**
	 * Checks run in order and the first match wins; JMF events and their wrapper types map to the
	 * same handlers. A rate change records the rate in BookmarkManager, sends notification 2015
	 * and posts event 1200. DataStarvedEvent is forwarded as notification 80002. Unmatched events
	 * are ignored.
	 */
	private void dispatchMediaEvent(MediaEvent me)
	/*-------------------------------------------------------------------------
	 * DISPATCH MEDIA EVENT CALLBACK TO CONCRETE HANDLERS
	 *-----------------------------------------------------------------------*/
	{
		if (me instanceof MediaPresentedEvent)	onPresented ();
		else if (me instanceof StartEvent) onStarted ();
		else if (me instanceof TimedController) onStarted();  
		else if (me instanceof RestartingEvent) onRestarting   ();			
		else if (me instanceof EndOfMediaEvent)	onEndOfMedia ();	
		else if (me instanceof EndOfStreamEvent)	onEndOfMedia ();	
		else if (me instanceof RateChangeEvent || me instanceof RateChangeWrapper) {
			float rate =-1.0f;
			if (me instanceof RateChangeEvent) rate = ((RateChangeEvent) me).getRate();
			else if (me instanceof RateChangeWrapper) rate = ((RateChangeWrapper) me).getRate();
			Log.debug("RateChangeEvent> "+rate);
			BookmarkManager.setRate(rate);
			notificationController.sendNotification(2015, null);
			EventManager.getInstance().post(new Event(1200));
		} else if (me instanceof PrefetchCompleteEvent) {
			// A PrefetchCompleteEvent reporting no state transition does not trigger onPrefetched;
			// a ControllerWrapper always does.
			if (((TransitionEvent)me).getCurrentState() != ((TransitionEvent)me).getPreviousState()) {
				onPrefetched();		
			}
		} else if (me instanceof ControllerWrapper) {
				onPrefetched();		  
		} else if (me instanceof RealizeCompleteEvent || me instanceof RealizeCompleteWrapper) onRealized();
		else if (me instanceof DurationUpdateEvent) onDurationUpdate(me);
		else if( me instanceof DataStarvedEvent) {
			notificationController.sendNotification(80002, me);
		}
	}
	
	/**
	 * Ignores durations of 0 or less. The end time is the playlist's StartTime plus the duration,
	 * e.g. 10 + 90.5 = 100.5 seconds. It is written into the playlist only once the player is
	 * Started; before that onStarted copies it across.
	 */
	private void onDurationUpdate(MediaEvent me) {
		Playlist pl = ProjectModel.getInstance().getActiveDisc().getPLByID(this.ID);
		if (pl != null && ((DurationUpdateEvent) me).getDuration().getSeconds() > 0) {
			currentEndTime = pl.StartTime + (float)((DurationUpdateEvent) me).getDuration().getSeconds();
			if (player != null && player.getState() >= Controller.Started) {
				pl.EndTime = currentEndTime;
			} 
		}
	}

	/**
	 * The first presented event after a restart only clears restarting; all others send
	 * notification 78990.
	 */
	private void onPresented() {
		if (!restarting) {
			notificationController.sendNotification(78990, null);
		} else restarting = false;
	}
	
	protected void onRealized() {
	}

	
	/**
	 * Proceeds only while start() is waiting: the flag is cleared and start() woken. If start()
	 * already timed out and started the player, this event is dropped with no notifications.
	 * Otherwise the pending media time and rate are applied, notification 3023 and event 1116 go
	 * out, and start() is called. The player is now Prefetched, so start() starts it at once
	 * without waiting.
	 */
	protected void onPrefetched() {
			if (!restarting)
			{
				// NOTE: additional sincronization based on a flag used here
				synchronized (startLock)
				{
					if (!prefetchPending)
						return;
					prefetchPending = false;
					startLock.notify();
				}
				if (pendingMediaTime != -1) applyPendingMediaTime();				
				// Called for its side effect of applying any pending rate.
				getCurrentRate();
				notificationController.sendNotification(3023, new Integer(this.ID));
				Playlist pl = ProjectModel.getInstance().getActiveDisc().getPLByID(this.ID);
				EventManager.getInstance().postWithSource(new Event(1116), pl);
				start();
			}
	}

	/**
	 * Skipped while restarting or when the player reports a playlist other than ID. It resets the
	 * bookmark rate to 1.0 and applies a pending resize, explicit rectangles before the scaled
	 * size. It copies a positive end time past StartTime into the playlist, e.g. StartTime 10 with
	 * currentEndTime 100.5 gives EndTime 100.5. Then it posts 1500 or 1004, sends notification
	 * 2000 and sets playlistStarted.
	 */
	public void onStarted() {
		if (!restarting) {
			if (ID != getPlaylistInPlayback2()) {
				Log.warn("ID != getPlaylistInPlayback() returning!!");
				return;
			}
			
			BookmarkManager.setRate(1.0F);

			if (needsVideoResize) {
				if (destRect != null) {
					VideoSizeManager.getInstance().applyRects(player, sourceRect, destRect);
					destRect  = null;
				} else {
					VideoSizeManager.getInstance().applyScaled(player, scaledWidth, scaledHeight, sourceRect);
				}
				needsVideoResize = false;
			}
			Event evtState = new Event(1004);
			Playlist playlist = ProjectModel.getInstance().getActiveDisc().getPLByID(this.ID);
			if (playlist != null && currentEndTime > 0 && currentEndTime > playlist.StartTime) { 
				playlist.EndTime = currentEndTime;
			}
			Playlist actualPL = ProjectModel.getInstance().getActiveDisc().getActualPL();
			// A playlist that starts while it is already the disc's actual playlist (a loop or a
			// restart, the first-play playlist excepted) posts 1500. Any other playlist becomes the
			// disc's current playlist and posts the playlist-started event 1004.
			if (actualPL != null && !actualPL.Name.equals(ProjectModel.getInstance().getActiveDisc().FirstPlayPl_ID) &&   
				actualPL.equals(playlist)) {
				if (actualPL.equals(playlist)) {
					EventManager.getInstance().postWithSource(new Event(1500), playlist);
				}
			} else {
				if (ProjectModel.getInstance().getActiveDisc() != null) {
					ProjectModel.getInstance().getActiveDisc().UpdateCurrentPL();
				}
				EventManager.getInstance().postWithSource(evtState, playlist);
			}
			notificationController.sendNotification(2000, new Integer(this.ID));
			playlistStarted = true;
		}
	}

	/**
	 * A RestartingEvent before the first start is ignored, so it cannot suppress the initial start
	 * handling.
	 */
	protected void onRestarting() {
		if (playlistStarted) {
			restarting = true;
		}
	}
	
	/**
	 * Ignores the end of a playlist other than the requested one. Posts event 1005 with the
	 * playlist, then either sends notification 2001 or hands the id to PlayerCodes.deferEvent,
	 * depending on the deferred setting.
	 */
	public void onEndOfMedia() {
		if (ID != getPlaylistInPlayback2()) return;
		Log.debug("onEnd received. ID = " + this.ID);
		Playlist pl = ProjectModel.getInstance().getActiveDisc().getPLByID(this.ID);
		Event event = new Event(1005);
	    EventManager.getInstance().postWithSource(event, pl);
		if(PlayerCodes.isDeferredEnabled()) 
			notificationController.sendNotification(2001,new Integer(this.ID));
		else
			PlayerCodes.deferEvent(this.ID);
		restarting = false;
	}
		
	/**
	 * Only after a successful loadPlayer: posts event 1115 whose extra info maps "Mark" to the
	 * mark number, with the current playlist as source, and sends notification 2007. Throwables
	 * are logged.
	 */
	public void markReached(PlaybackMarkEvent evt) {   
		try {
			if (isInitialized()) {
				Event eventMark = new Event(1115);
				HashMap <Object, Integer> info = new HashMap<Object, Integer>();
				info.put("Mark", new Integer(evt.getMark()));
				eventMark.setExtraInfo(info);
				EventManager.getInstance().postWithSource(eventMark, getCurrentPL());
				this.notificationController.sendNotification(2007, new Integer(evt.getMark()));
			}
		} catch (Throwable t) {
			Log.error("markReached error!",t);
		}
	}

	/**
	 * Only after a successful loadPlayer: sends notification 2008 with the play item number and
	 * posts event 1146 with the current playlist.
	 */
	public void playItemReached(PlaybackPlayItemEvent evt)   {
		try { 
			if (isInitialized()) {
				notificationController.sendNotification(2008, new Integer(evt.getPlayItem()));
				EventManager.getInstance().postWithSource(new Event(1146), getCurrentPL());
			} 
		} catch (Throwable t) {
			Log.error("playItemReached error!", t);
		}
	}
	
	
	/**
	 * Acts only after a playlist has started. It compares the live stream and flag with the cached
	 * values: show means off to on, hide means on to off. A selected event with a new stream or a
	 * show updates the cache, sends 3024, posts 1107, and also 1144 on show. A not-selected event
	 * reacts only to a hide, sending 3025 and posting 1108.
	 */
	public void subtitleStatusChanged(EventObject evt) {
		if (playlistStarted) {
			int subtitleStr = getSubtitleStream();
			boolean subtitleFlag = isSubtitleOn();
			int subtitleShow = (!subtitleOn && subtitleFlag ) ? 1 : 0;
			int subtitleHide = (subtitleOn && !subtitleFlag ) ? 1 : 0;
			if (evt instanceof SubtitleSelectedEvent) {
				if (subtitleStream != subtitleStr || subtitleShow != 0) {
					subtitleStream = subtitleStr;   
					subtitleOn = subtitleFlag;
					notificationController.sendNotification(3024, null);
					EventManager.getInstance().post( new Event(1107));
					if (subtitleShow != 0) {
						EventManager.getInstance().post( new Event(1144));
					}
				}
			} else if (evt instanceof SubtitleNotSelectedEvent) {
				if (subtitleHide != 0) {
					subtitleOn = subtitleFlag;
					notificationController.sendNotification(3025, null);
					EventManager.getInstance().post( new Event(1108));
				}
			}
		}
	}
	

	/**
	 * Acts only after a playlist has started. Audio is checked against PSR 1, subtitles against
	 * the low part of PSR 2 and PiP against the PiP control. Each change updates its cache and
	 * sends notification 3026, 3024 or 3034, posting 1106, 1107 plus 1145, or 1140.
	 */
	public void selectionComplete(MediaSelectEvent mse) {
		if (playlistStarted) {
			if (audioStream != RegisterAccess.getPsr1()) {
				audioStream = RegisterAccess.getPsr1();
				notificationController.sendNotification(3026, null);
				EventManager.getInstance().post(new Event(1106));
			} 
			if (subtitleStream != RegisterAccess.getPsr2Low()) {
				subtitleStream = RegisterAccess.getPsr2Low();
				notificationController.sendNotification(3024, null);
				EventManager.getInstance().post( new Event(1107));
				EventManager.getInstance().post( new Event(1145));
			}
			if (pipControl != null && pipStream != pipControl.getCurrentStreamNumber()) {
				pipStream = pipControl.getCurrentStreamNumber();
				notificationController.sendNotification(3034, null);
				EventManager.getInstance().post(new Event(1140));
			}
		}
	}

	public void piPStatusChange(PiPStatusEvent pselObj) {
		try { 
			if (isInitialized()) {
				if (pselObj != null) {
					pselObj.isPiPAvailable();
				}
			}
		} catch (Throwable t) {
			Log.error("piPStatusChange error!",t);
		}
	}
	

	/**
	 * Does nothing without a player or once it is Started. A Prefetched player starts immediately.
	 * Otherwise the caller blocks up to 2000 ms waiting for onPrefetched, which starts the player
	 * itself; if the flag is still set after the wait, this thread clears it and starts the
	 * player. Either way only one of them calls player.start().
	 */
	public void start() {	 
		if (player != null && player.getState() < Controller.Started) {
			if (player.getState() == Controller.Prefetched) {
				player.start();
			} else {
				synchronized (startLock) {
					prefetchPending = true;
					player.prefetch();
					// The flag is checked before waiting because onPrefetched may already have run
					// during prefetch() on this same thread, which the reentrant monitor allows.
					try { if (prefetchPending) startLock.wait(2000); } catch (InterruptedException e) {
						Log.error("in start of PlayerController: " + e.toString()); };
						// start anyway if no prefetch notification arrived in time
						if (prefetchPending) {
							prefetchPending = false;
							player.start();
						}
				}
			}
		}
	}
	
	/**
	 * Requires a loaded player; requests prefetch only below the Prefetched state.
	 */
	protected void prefetch() {
		if (player.getState() < Controller.Prefetched) {
			player.prefetch();
		}
	}
	
	public boolean isStarted() {
		if (player != null && player.getState() == Controller.Started) return true;
		else return false;
	}

	/**
	 * Stops only a Started player, and clears the end time so onStarted cannot copy a value from
	 * this playback into the next one.
	 */
	public void stop() {
		
		if (player == null) {
			Log.debug("player == null in stop()");
			return;
		}
		if (isPlaying()) {
			currentEndTime = 0;
			((Clock)player).stop(); 
		} 
	}

	/**
	 * With a factory installed the factory releases the player; otherwise stop, deallocate and
	 * close run in JMF order. player becomes null in both cases, so later calls see no player and
	 * loadPlayer creates a new one. Control fields are not touched here.
	 */
	public synchronized void close() { 
		if (player == null) {
			Log.debug("player == null in stop()");
			return;
		}
		currentEndTime = 0;
		if (customPlayerFactoryEnabled && playerFactory != null) {
			playerFactory.releasePlayer(player);
		} else {
			((Clock)player).stop();
			player.deallocate();
			player.close();
		}
		player = null;
	}
	
	
	/**
	 * Uses the factory only when one was installed through setPlayerFactory; otherwise JMF
	 * Manager, which throws NoPlayerException when no player fits the locator.
	 */
	protected Player createPlayer(MediaLocator ml) throws NoPlayerException, IOException {
		Player p = null;
		if (customPlayerFactoryEnabled && playerFactory != null) {
			p = playerFactory.createPlayer(ml);
		} else {
			p = Manager.createPlayer(ml);
		}
		return p;
	}
	
	/**
	 * Only logs the closest size the control supports for scene bounds mapped to rect; nothing is
	 * applied. Skipped in native mode.
	 */
	public void checkVideoSize(Rectangle rect) {
	    if (videoSizeControl != null && !AppMode.getInstance().isNativeMode()) {
	        final AWTVideoSize clsFrom = new AWTVideoSize (((HScene)AppMode.getInstance().scene).getBounds(), rect);
	        final AWTVideoSize clsTo = videoSizeControl.checkSize(clsFrom);    
	        
	        Log.debug("closest source size : "+clsTo.getSource());
	        Log.debug("closest dest size : "+clsTo.getDestination());
	    }
	}
	
	/**
	 * Maps the default 1920x1080 source onto rect; the control's result is only logged. Skipped in
	 * native mode.
	 */
	public void setVideoSize(Rectangle rect) {
	    if (videoSizeControl != null && !AppMode.getInstance().isNativeMode()) {
	       final AWTVideoSize asize = new AWTVideoSize (defaultVideoBounds, rect);
	       boolean res = videoSizeControl.setSize(asize);
	       Log.debug("result: "+res);
	    }
	}
	
	/**
	 * Any exception, including one from an absent playback control, is logged and swallowed.
	 */
	public void skipToPlayItem (int id) {
		try {
			playbackControl.skipToPlayItem(id);
		}
		catch(Exception e ) {
			Log.error("PlayItemID" + e.toString());
			e.printStackTrace();
		}		
	}
	
	/**
	 * True means the skip request was issued without an exception; false without a control or on
	 * an exception.
	 */
	public boolean skipToMark(int markID) {
		try {
			if (playbackControl == null) return false;
			playbackControl.skipToMark(markID);
			return true;
		}
		catch(Exception e ) {
			Log.error("linkMark" + e.toString());
			e.printStackTrace();
		}		
		return false;
	}
	
	/**
	 * Moves playback to the start of a chapter, counted from 0 as PSR 5 zeroised; an index below
	 * 0 is ignored, an index past the last chapter is ignored by the playback control.
	 */
	public void setChapter(int chapter) {
		if (chapter >= 0) {
			skipToMark(chapter);
		}
	}
	
	/**
	 * Ends a running splash on the skip key: playback moves on to the next mark, where the
	 * splash ends. Returns false when nothing is playing or the skip failed.
	 */
	public boolean stopAtSplash() {
		if (!isPlaying()) return false;
		return skipToNextMark(1);
	}
	
	/**
	 * prevMark and nextMark pass 2 to the playback control, and the One variants pass 1.
	 */
	public void prevMark() {
		skipToPreviousMark(2);
	}

	public boolean prevMarkOne() {
		return skipToPreviousMark(1);
	}
	
	/**
	 * Returns the control's own result, or false when the call throws.
	 */
	public boolean skipToPreviousMark(int nMark) {
		try {
			return playbackControl.skipToPreviousMark(nMark);
		}
		catch(Exception e ) {
			Log.error("prevMark" + e.toString());
			e.printStackTrace();
		}
		return false;
	}

	public boolean nextMark() {
		return skipToNextMark(2);
	}
	
	public boolean nextMarkOne() {
		return skipToNextMark(1);
	}

	/**
	 * Returns true whenever the call returns, since the control's result is not read; false on an
	 * exception.
	 */
	public boolean skipToNextMark(int nMark) {
		try {
			playbackControl.skipToNextMark(nMark);
			return true;
		} catch(Exception e ) {
			Log.error("nextMark" + e.toString());
			e.printStackTrace();
		}
		return false;
	}

	public boolean isPlaying() {
		if (player == null) return false;
		return player.getState() == Controller.Started ? true: false;
	}
	
	public void logPlayerStatus() {
	    if (player!=null) {
	    	Log.debug("Checking Player Status ...");
	    	String state = new Integer(player.getState()).toString();
	    	Log.debug("Player State = " + state);
			String started = new Integer(Controller.Started).toString();
			Log.debug("Player Started = " + started);
	    }
	}

	public boolean isPipDisplay() {
		if (pipControl != null) {
			return pipControl.getDisplay();
		} else return false;
	}

	public void showPip() {
		setPipDisplay(true);
	}
	
	public void hidePip() {
		setPipDisplay(false);
	}
	
	/**
	 * Mutes the secondary audio gain while PiP is hidden and unmutes it when shown; does nothing
	 * without a PiP control.
	 */
	public void setPipDisplay(boolean on) {
		if (pipControl != null) {
			pipControl.setDisplay(on);
			setSecondaryGainMute(!on);	
		}
	}
	
	/**
	 * -1 without a PiP control.
	 */
	public int getPipStream() {
		if (pipControl != null) return pipControl.getCurrentStreamNumber();
		else return -1;
	}
	
	/**
	 * Selects only when the stream differs from the current one; a failed selection is only
	 * logged.
	 */
	public void setPipStream(int pipStream) {
		if (pipControl != null && getPipStream() != pipStream) {
			try {	
				pipControl.selectStreamNumber(pipStream);
			} catch (Exception e) {
				Log.warn("secondary stream to be set not found");
			}
		}
	}	
	
	public void showPipStream(int pipStream) {
		setPipStream(pipStream);
		showPip();
	}	
	
	/**
	 * -1 without a player or when reading the duration throws.
	 */
	public long getDurationNanos() {
		try {
			if (player == null)  return -1;
			Time duration = ((Duration)player).getDuration();
			Log.debug("Seconds> "+ duration.getSeconds()); 
			Log.debug("Nano Seconds> "+ duration.getNanoseconds());
			return duration.getNanoseconds(); 
		} catch (Exception e) {
			Log.warn("Exception in Getting Duration "+e.getMessage());
			return -1L;
		}
	}
	
	/**
	 * Truncates to whole seconds, e.g. 123.9 gives 123.0. On any exception, including a missing
	 * player, it falls back to the default feature playlist's EndTime, or -1 without one.
	 */
	public float getDurationSecs() {
		try {
			Time duration = ((Duration)player).getDuration();
			Log.debug("Seconds> "+ duration.getSeconds()); 
			Log.debug("Nano Seconds> "+ duration.getNanoseconds());
			return (long)duration.getSeconds();  
		} catch (Exception e) {
			Log.debug(e.toString());
			Playlist pl = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePL();
			if (pl != null) return pl.EndTime; else return -1;
		}
	}

	
	public void logVideoSize() {
		try {
			if (videoSizeControl != null) {
				int sourceWidth = videoSizeControl.getSize().getSource().width;
				int sourceHeight = videoSizeControl.getSize().getSource().height;
				Log.debug("getSource().width: " + " " + sourceWidth + "   " + "getSource().height:  " + sourceHeight);
				int destWidth = videoSizeControl.getSize().getDestination().width;
				int destHeight = videoSizeControl.getSize().getDestination().height;
				Log.debug("getDestination().width: " + " " + destWidth + "   " + "getDestination().height:  " + destHeight);
			} else {
				Log.debug("awtVideoSizeControl = null");
			}
		} catch (RuntimeException r) {
			Log.debug("exception getCurrentVideoSize(): " + r.toString());
		}
		
	}

	public boolean IsSD() {
		return hdResolution ? false : true;
	}
	
	public boolean IsHD() {
		return hdResolution ? true : false;
	}
	
	/**
	* Gets the current position of the video destination in AWT coordinates.
	*
	* @return  the destination position, or null if there is no size control or in native mode
	***/
	public Point getVideoPosition() {
		if (videoSizeControl != null && !AppMode.getInstance().isNativeMode()) {
			final AWTVideoSize size = videoSizeControl.getSize();
			return new Point (size.getDestination().x, size.getDestination().y);
		}
		return null;
	}
	
	public int getStartMark() {
		return startMark;
	}
	
	/**
	 * Negative marks become 0, e.g. -2 gives 0.
	 */
	protected void setStartMarkValue(int markVal) {
		startMark = markVal >= 0 ? markVal : 0;
	}
	/**
	 * Applied by the next getCurrentRate call, which onPrefetched makes.
	 */
	public void setPendingRate(float recRate) {
		this.pendingRate = recRate;
	}
	
	/**
	 * Affects only later createPlayer and close calls; passing null leaves the flag set, but both
	 * methods check the factory for null and fall back to JMF.
	 */
	public static void setPlayerFactory(PlayerFactory factory) {
		playerFactory = factory;
		customPlayerFactoryEnabled = true;
	}

	/**
	 * 1 when there is no angle control.
	 */
	public int getAngleCount() {
	    if (angleControl != null) {
	    	return angleControl.getAvailableAngles(); 
	    } else return 1;
	    		
	}

	/**
	 * Selects only when more than one angle exists, and caches it so onAngleChanged does not
	 * report the same angle again.
	 */
	public void setAngle (int value) {
	    try {
	    	if (angleControl != null && angleControl.getAvailableAngles() > 1) {
	    		angleControl.selectAngle(value);
	    		angle = value;
	    	}
	    } catch (Exception e) {
	    	Log.warn("Exception in setAngle" + e.toString());
	    }		
	}		
	public void setResolutionChangePending(boolean value)
	{
		resolutionChangePending = value;
	}
	
	/**
	 * Applies the rectangles immediately, unlike adjustResolution, which defers them to onStarted.
	 */
	public void setVideoRects(Rectangle sourceRect, Rectangle destRect) {
		 VideoSizeManager.getInstance().applyRects(player, sourceRect, destRect);
		
	}
	
	public Playlist getPlaylist() {
		return this.pendingPlaylist;
	}

	public void setPlaylist(Playlist playlist) {
		this.pendingPlaylist = playlist;
	}
	
	/**
	 * True for 1 up to the stream count, e.g. with 3 streams 3 is true and 0 or 4 are false.
	 */
	public boolean hasSubtitleStream(int number)
	{
		if (subtitlingControl != null && subtitlingControl.listAvailableStreamNumbers() != null)
		{
			int maxNumber = subtitlingControl.listAvailableStreamNumbers().length;
			if (number > 0 && number <= maxNumber)
			{
			   return true;	
			}
		}
	    return false;
	}
	
	
	/**
	 * True for any number not above the stream count.
	 */
	public boolean hasAudioStream(int number)
	{
		if (audioControl != null && audioControl.listAvailableStreamNumbers() != null)
		{
			int maxNumber = audioControl.listAvailableStreamNumbers().length;
			if (number <= maxNumber)
			{
			   return true;	
			}
		}
	    return false;
	}
	
	
	/**
	 * Cycles from the low part of PSR 2 to the next stream and wraps to 1 past the last. With 3
	 * streams, 3 goes to 1 and 0 goes to 1. Any exception gives false.
	 */
	public boolean nextSubtitle()
	{	
		try
		{
			if(subtitlingControl == null)
			{
				return false;
			}
			int maxStreamNumber = subtitlingControl.listAvailableStreamNumbers().length;
			int nextIndex = RegisterAccess.getPsr2Low();
			if((nextIndex + 1) <= maxStreamNumber)
			{
			  subtitlingControl.selectStreamNumber(nextIndex + 1);
			}
			else
			{
				subtitlingControl.selectStreamNumber(1);
			}
			return true;
		}
		catch(Exception error)
		{
			Log.warn("NextSubtitle error" , error);
			return false;
		}
	}
	
	/**
	 * Same cycle as nextSubtitle, driven by PSR 1.
	 */
	public boolean nextAudio()
	{
		try
		{
			if(audioControl == null)
			{
				return false;
			}
			int maxStreamNumber = audioControl.listAvailableStreamNumbers().length;
			int nextIndex = RegisterAccess.getPsr1();
			if((nextIndex + 1) <= maxStreamNumber)
			{
			  audioControl.selectStreamNumber(nextIndex + 1);
			}
			else
			{
				audioControl.selectStreamNumber(1);
			}
			return true;
		}
		catch(Exception error)
		{
			Log.warn("NextAudio error" , error);
			return false;
		}
	}
	
	

	/**
	 * A true entry in the mask table means masked, so the result is its negation; false without a
	 * control or with a too-short table.
	 */
	public boolean isUo1Allowed() {
		if (uoMaskControl != null) {
			boolean[] id = uoMaskControl.getMaskedUOTable();
			if (id != null && id.length > 1) {
				return !uoMaskControl.getMaskedUOTable()[1];
			}
		}
		return false;
	}
	
	public boolean isUo0Allowed() {
		if (uoMaskControl != null) {
			boolean[] id = uoMaskControl.getMaskedUOTable();
			if (id != null && id.length > 0) {
				return !uoMaskControl.getMaskedUOTable()[0];
			}
		}
		return false;
	} 

	public boolean isUoStubAllowed(int stubID) {
		return false;
	}
	public boolean isUoAllowed(int uoID) {
		
		if (uoMaskControl != null) {
			
			boolean[] id = uoMaskControl.getMaskedUOTable();
			if (id != null && id.length > uoID) {
				return !uoMaskControl.getMaskedUOTable()[uoID];
			}
		}
		return false;
	}

	/**
	 * True whenever the current stream number differs from 0x0FFF; false without a subtitling
	 * control.
	 */
	public boolean hasSubtitle() {
		if (subtitlingControl != null) {
			if  (subtitlingControl.getCurrentStreamNumber() != 0x0FFF )
				return true;
			else return false;
		}
		return false;
	}
	
	public boolean isInitialized() {
		return initialized;
	}
	/**
	 * 0 without a PiP control, whereas getPipStream reports -1.
	 */
	public int getSecondaryStream() {
		if (pipControl == null) return 0;
		return pipControl.getCurrentStreamNumber();
	}
	
	public boolean isPipFullScreen() {
		if (pipControl ==  null) return false;
		else return pipControl.getFullScreen();
	}
	
	public void setFullScreen(boolean fs) {
		if (pipControl == null) return;
		pipControl.setFullScreen(fs);
	}

	public int getCurrentAngle () {
		if (angleControl == null) return 0;
		return angleControl.getCurrentAngle();
	}

	/**
	 * Sends notification 45680 only after a playlist has started and when the angle differs from
	 * the cached one.
	 */
	public void onAngleChanged(AngleChangeEvent ace) {
	  	if (playlistStarted && angle != ace.getAngle()) {
	  		angle = ace.getAngle();
	  		notificationController.sendNotification(45680, null); 
	  	}
	}
	
	/**
	 * Acts on the singleton rather than on this object; does nothing in native mode.
	 */
	public void stopAndRelease(){
		if (!AppMode.getInstance().isNativeMode()) {
			getInstance().stop();
			getInstance().releaseControls();
			getInstance().close();
		}
	}
	
	public Player getPlayer() {
		return player;
	}
	
	
	
}
