/*
 * Drives download and playback of one trailer, whose clips are taken from a BluRayTitle and kept
 * in a sorted list. startPartial or startFull hands that list to a TrailerDownloader.
 * onFileDownloaded enables each finished clip and advances availableCount, while play item events
 * (2008) advance playedCount. checkBuffering compares the two counts to pause, resume or start
 * playback. requestEnd, endTrailer and stop tear the trailer down, and getState and
 * getDownloadPercent report progress from the same counters.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.bluray.vfs.VFSManager;

public class TrailerController implements EventReceiver, ExtraInfoHolder {

	private BluRayTitle playlist = null;
	/**
	 * Sorted copy of playlist.m2ts; a clip's index in this list is its position for
	 * availableCount, playedCount and the download percent.
	 */
	private ArrayList clips = null;

	private boolean paused = false;
	private boolean started = false;
	private boolean endPending = false;

	/**
	 * Number of clips counted as downloaded, always compared against clips.size() and playedCount.
	 */
	private int availableCount = 0;
	private int playedCount = 0;
	
	private TrailerDownloader speedMonitor = null;

	private Object lock = new Object();
	private boolean stopRequested = false;
	private boolean prepared  = false;
	private int count = 0;

	private Identification identification = new Identification(
			"Trailer Controller");

	private boolean fullTrailer = false;
	/**
	 * Clips to keep downloaded ahead of playback: all clips in partial mode, TrailersManager.mode
	 * in full mode, and recomputed from download speed inside checkBuffering.
	 */
	private int bufferCount = 0; 
	private boolean playing= false;
	/**
	 * Set by requestEnd in full mode, so the next buffering decision ends the trailer instead of
	 * starting or resuming it.
	 */
	private boolean stopWhenReady=false;

	protected int[] eventIds = new int[0];
	
	private long totalSize;
	/**
	 * When true, the next getDownloadPercent call recomputes totalSize first.
	 */
	private boolean sizeDirty = false;


	public TrailerController(BluRayTitle pl) {
		
		load(pl);
		
	}
	private void load(BluRayTitle pl) {
		playlist = pl;
		

		if(speedMonitor == null){
			speedMonitor = new TrailerDownloader(this);
			
		}
		
		started = false;
		playedCount = 0;
		clips = null;
		stopRequested = false;
		availableCount =0;
		paused = false;
		// Arrays.asList is backed by the array, so copying it into a new ArrayList keeps the sort
		// from reordering playlist.m2ts; the sort needs FileEntry2 to be Comparable or it throws
		// ClassCastException.
		clips =  new ArrayList (Arrays.asList(playlist.m2ts));
		Collections.sort(clips);
		
		// A non-zero size is kept as given; only a zero size is filled with the sum of the clip
		// file sizes.
		if(playlist.size == 0) {
		for(int i=0;i<clips.size();i++)
			playlist.size += ((FileEntry2)clips.get(i)).filesize;
		}
	}

	/**
	 * Clears only the playback and download flags; clips, playlist, bufferCount and stopWhenReady
	 * keep their values.
	 */
	private void reset() {
		  
		  started = false;
		  playedCount = 0;
		  stopRequested = false;
		  availableCount =0;
		  paused = false;
		  fullTrailer = false;
		  prepared = false;
	}
	

	protected void startPartial() {
		
		fullTrailer =false;
		bufferCount = clips.size();
		playing = true;
		schedule();
	}
	
	private void schedule() {
		// Once prepared is true, getState reports 1 or 3 until the playlist is completely
		// downloaded.
		prepared = true;
		sizeDirty = true;
		
		speedMonitor.startDownload(clips);
		
		
	}
	protected void startFull() {
		fullTrailer = true;
		playing = true;
		bufferCount = TrailersManager.mode;
		
		schedule();
	}

	/**
	 * Registers for play item events (2008) before taking the lock, then returns early if already
	 * started or while a stop is in progress. Otherwise it adds the trailer as a playlist of the
	 * active disc under the ONLINE_TRAILERS_TITLE title, then either starts a playback thread in
	 * digital path mode or sends notification 3022.
	 */
	protected void play() {
		NotificationCenter.getInstance().addListener(2008, this);
		Log.debug("Tryign to Start Trailer "+playlist.plnumber);

	    synchronized(lock) {
	  	Log.debug("Starting Trailer is being processed "+playlist.plnumber);

	      if ( started || stopRequested )
	        return;
	  	Log.debug("Trailer was Not Started Before ");

	      // Register the trailer as a playlist of the active disc
	      
	      Playlist trailerPlayList = new PrimaryPlayItem(playlist.plnumber,"OnlineTrailer",ProjectModel.getInstance().getActiveDisc());
	      trailerPlayList.setEndNotification(3031,null);
	      
	      trailerPlayList.getIdentification().addGroup("ONLINE_TRAILER_GROUP");
	      
	      ProjectModel.getInstance().getActiveDisc().AddPL(trailerPlayList);
	      ProjectModel.getInstance().getActiveDisc().addPlToTitleTable(trailerPlayList.Name,ProjectModel.getInstance().getActiveDisc().getTitle("ONLINE_TRAILERS_TITLE").getNumber());
	      started = true;
	      if(AppMode.getInstance().isDigitalPathMode()) {
	    	  startPlaybackThread();
	      }
	      else{
	      NotificationCenter.getInstance().sendNotification(3022,"ONLINE_TRAILERS_TITLE");
	      }
	      Log.debug("Trailer Started");
	      
	    }
	  } 
	  
	  private void startPlaybackThread() {
		  
		  Runnable r =new PlaybackRunnable(this);
		  Thread t = new Thread(r);
		  t.start();
	  }
	  /**
	   * Unregisters both listeners, stops the downloader and resets the playback flags, but leaves
	   * availableCount and prepared as they are, so download progress survives a stop.
	   * stopRequested is set first and cleared last, so it only blocks play() while this method
	   * runs.
	   */
	  protected void stop() {
		  	
			NotificationCenter.getInstance().removeListener(2008, this);

			NotificationCenter.getInstance().removeListener(2001, this);
		  
			stopRequested = true;
			
			EventHistory.getInstance().addEvent("STOP REQUEST Recieved","Trailer cOntroller");
		  	Log.debug("UnREgiestered Manager");
		    
			speedMonitor.stop();
		    
		    // endPending is set by the 2001 handler just before it calls stop, so notification
		    // 2025 is sent only when the stop did not come from that event.
		    if (fullTrailer && started && !endPending) {
				EventHistory.getInstance().addEvent("Sending For End","TC");

		    	if(stopWhenReady) {
		    		try {
						Thread.sleep(2500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
		    	}
		      NotificationCenter.getInstance().sendNotificationNoData(2025);
		      
		    }
		    endPending = false;
		    started = false;
		    playedCount = 0;

		    stopRequested = false;
		    paused = false;
		    fullTrailer = false;
		    playing = false;

	}

	 public int[] listeningOn()
	  {
	    return eventIds;
	  }

	  /**
	   * Event 2001 stops the trailer only while playing; event 2008 carries the Integer index of
	   * the play item reached. Every event returns true.
	   */
	  public boolean receive(int event, Object data)
	  {
			EventHistory.getInstance().addEvent("Notification "+event,"TRailer Controller ");
		  	Log.debug("Notification "+event);
		  	switch (event) {
		  	case 2001:
		  		count++;

		  		synchronized(this) {
			    if ( playing ) {
			      endPending = true;
			      stop();
			    }
		  		}
			    break;
		  	case 2008:

		  		  Integer playItem = (Integer)data;
		  		  onPlayItemReached(playItem);
		  		  break;
			}
		    return true;
	  }

	  

	  		  /**
	  		   * Sums filesize over all clips; index always equals n.
	  		   */
	  		  private void recomputeTotalSize() {
		  			totalSize = 0;
		  			int index =0;
		  			for(int n =0;n<clips.size();n++){
		  				FileEntry2 currentClip =(FileEntry2) clips.get(index);
		  				totalSize +=currentClip.filesize;
		  				index++;
		  			}
		  			
		  		}
		  	/**
		  	 * Sums size_on_disc over the first availableCount + 1 clips, so the clip being
		  	 * downloaded is included, and divides with integer arithmetic. Example: two clips of
		  	 * filesize 100, availableCount 1, size_on_disc 100 and 40 gives 140 * 100 / 200 = 70.
		  	 * A zero totalSize returns 0 before the division.
		  	 */
		  	public long getDownloadPercent() {
		  		long currentSize = 0;
		  		
		  		if(sizeDirty) {
		  			sizeDirty = false;
		  			recomputeTotalSize();
		  		}
		  		
		  		if(totalSize == 0) {
		  			return 0;
		  		}
		  		for(int i=0;i<availableCount+1 && i<clips.size();i++) {
		  			FileEntry2 currentClip =(FileEntry2) clips.get(i);

		  			currentSize+=currentClip.size_on_disc;
		  		}

		  		return currentSize*100/totalSize;
		  	}
		  	/**
		  	 * Ignored until play() has started the trailer. Reaching item 0 is what registers the
		  	 * 2001 listener. If buffering is short it sets the player rate to 0 and marks paused,
		  	 * then ends the trailer when stopWhenReady is set or posts event 20003.
		  	 */
		  	private void onPlayItemReached(Integer playItem) {
		  		Log.debug("PLay Item Reached is recieved waiting to be handled");
		  	    if ( !started ) 
		  	      return;
		  	    synchronized(this) {
		  	    playedCount = playItem.intValue();
		  	    
		  	    if(playedCount == 0) {
		  	    	NotificationCenter.getInstance().addListener(2001, this);
		  	    }
		  	    
				DebugLog2.getInstance().log("PLay Item Reached "+playedCount);

		  	    if ( !checkBuffering() ){
		  	    	PlayerController.getInstance().setRate(0.0f);
		  	      paused = true;
		  	      Log.debug("Player is Paused");

		  	      sizeDirty = true;
		  	      
		  	      if(stopWhenReady){
		  	    	  endTrailer();
		  	    	  return;
		  	      }
		  	      EventManager.getInstance().post(new Event(this,20003));  
		  	    }
		  	    }
		  	  }
		  	/**
		  	 * Cases are checked in order: all clips downloaded is enough; fewer than 2 clips ahead
		  	 * of playedCount is not; playback started and not paused is enough. Otherwise the
		  	 * speed-based buffer count decides, and it can only fail while paused or not started.
		  	 */
		  	private boolean checkBuffering() {
		  		Log.debug("TrailersManager:-  In Check For Buffering Condition ");
		  		
		          if ( availableCount == clips.size() ) {
						Log.debug("TrailersManager:-   Result: Number of Clips Are All Downloaded");
						Log.debug("TrailersManager:-  End Check");

		        	  return true;
		          }
		  	    else if ( availableCount - playedCount < 2 ) {
						Log.debug("TrailersManager:-   Result: Number of Clips < 2");
						Log.debug("TrailersManager:-  End Check");

		        	  return false;
		          }
		  		   else if ( started && !paused){
		  				Log.debug("TrailersManager:-   Started And Not Paused");
						Log.debug("TrailersManager:-  End Check");

		        	   return true;
		  		   }
		  		   else {
		  			   
		  		        double avgSpeed = speedMonitor.getAverageSpeed();
		  				Log.debug("TrailersManager:-  Average Speeed "+avgSpeed);

		  		        // Example: average speed 6, bitrate 8 and 10 clips give ceil((1 - 0.75) *
		  		        // 10) = 3. With availableCount 5 and playedCount 1, 5 - 1 - 3 = 1 passes;
		  		        // with availableCount 4 it fails. A speed at or above the bitrate makes
		  		        // bufferCount zero or negative.
		  		        bufferCount = (int )Math.ceil((1-avgSpeed/this.playlist.bitrate)* clips.size());
		  				Log.debug("TrailersManager:-  Number Of Clips To Buffer "+bufferCount);
		  				Log.debug("TrailersManager:-  Number Of Available Clips "+availableCount);
		  				Log.debug("TrailersManager:-  Number Of Played Clips "+playedCount);
		  				
		  		        if ( availableCount - playedCount - bufferCount < 1 && (paused || !started) ) {
		  					Log.debug("TrailersManager:- "+paused +"   "+(!started));
		  					Log.debug("TrailersManager:-  End Check");
		  		            return false;
		  		         }
		  		   }
		  		   Log.debug("TrailersManager:-  End Check");
				return true;
		  		
		  		
		  	}
		  	  /**
		  	   * Runs under this object's monitor, the same one used by onPlayItemReached and
		  	   * requestEnd. availableCount is advanced before the enable result is checked, and a
		  	   * failed enable returns before the completion and resume steps.
		  	   */
		  	  public void onFileDownloaded(FileEntry2 e) {
			    Log.debug("File Download Finish Recieved ");

		  	    synchronized(this) {

		  	    DownloadResult2 ret = enableClipFile(e);
			    int index = clips.indexOf(e); 
			    // A clip is counted only when its sorted index is at or beyond the current count.
			    // Example: with availableCount 3, a clip at index 1 adds nothing, and a clip not
			    // in the list (indexOf -1) adds nothing.
			    if ( index >= availableCount ) 
			      availableCount++;

				Log.debug("on File Download Finished Action is being handled ");
				Log.debug("Number Of Available CLips "+availableCount);
				Log.debug("Number  of PLayed Clips "+playedCount);

			    //check errors
			    if (ret.failed) { 
					Log.debug("Error Occured: "+ErrorCodes.getMessage(ret.errorCode));

			    	return;
			    }
			    if(ret.enabled) Log.debug("File Enabled Successfully "+e.filename);
			    else Log.debug("File Was NOT Enabled Successfully "+e.filename);
			    
			    // Marks the title complete; only partial mode posts event 20009 here.
			    if(availableCount == clips.size()) {
			    	playlist.isCompletelyDownloaded = true;
			    	if(!fullTrailer) EventManager.getInstance().post(new Event(this,20009));
			    }
			    
			    // In full mode, once buffered: a trailer not yet started is either ended
			    // (stopWhenReady) or announced with 20001, and a paused one posts 20004 and
			    // resumes at rate 1.
			    if(fullTrailer &&  checkBuffering()) {
			    	if(!started) {
				    	if(stopWhenReady) {
				    	  endTrailer();
				    	} else
			    		EventManager.getInstance().post(new Event(this,20001));			    	
			    	}
			    	else if ( paused ) {
				      Log.debug("PLayer Was Paused Before");

			    	  EventManager.getInstance().post(new Event(this,20004));			    	  
				      Log.debug("Player Was Paused ");

				      PlayerController.getInstance().setRate(1.0f);
				      Log.debug("Trailer is RESUMED SUCCESSFULLY");
				      paused = false;
				    }
			    }
				}
			  }

	
	@Override
	public HashMap getExtraInfo() {
		return null;
	}

	@Override
	public Identification getIdentification() {
		return identification;
	}


		/**
		 * Serialized on lock with play(). A missing file returns enabled false without failed.
		 * Digital path mode or an already enabled clip counts as enabled, and a refused VFS enable
		 * sets failed with error code 6.
		 */
		private DownloadResult2 enableClipFile(FileEntry2 clip) {
			DebugLog2.getInstance().log("In enable Enabling Clip: "+clip.filename);
			
			synchronized(lock) {
				DownloadResult2 ret = new DownloadResult2();  
				
				Log.debug("In Lock In enable Enabling Clip: "+clip.filename);
				DebugLog2.getInstance().log("Enabling Clip: "+stripExtension(clip.filename));
				
				String filename = clip.filename;
				String folder = clip.folder;
				File file = BindingUnitStore.getInstance().getFile(folder+File.separator+filename, true);
				if ( file.exists() ) {
					
					String clipName = stripExtension(filename);
					DebugLog2.getInstance().log("File Exists "+clipName+" And Going to check if enabled before");
					
					if(AppMode.getInstance().isDigitalPathMode() || VFSManager.getInstance().isEnabledClip(clipName)){
						DebugLog2.getInstance().log("Clip "+clipName+" Was Already Enabled");

						ret.enabled = true;
						return ret;
					}
					
					DebugLog2.getInstance().log("Clip "+clipName+" Was Not Enabled Beforeee");

					
					if(VFSManager.getInstance().enableClip(file.getPath()))
						ret.enabled = true;
						else {
							ret.failed = true;
							ret.errorCode = 6;
							ret.enabled = false;
						}

					return ret;
				}
				else {
					ret.enabled = false;
					return ret;
				}
			}
			
		}

		/**
		 * Cuts at the first dot, so "a.b.m2ts" becomes "a"; a name without a dot is returned
		 * whole.
		 */
		private String stripExtension(String filename) {
			if(filename.indexOf(".") == -1) return filename;
			return filename.substring(0, filename.indexOf(".")); 
		}

		/**
		 * For each clip, disables it in the VFS when enabled (outside digital path mode) and
		 * deletes the file. When the file is missing, it deletes a .tmp file with the same base
		 * name instead. After the loop it marks the title incomplete and calls reset.
		 */
		public void deleteAllClips() {
		if(clips == null){
			Log.debug("Returned From Deleted All Clips (UnExpected Error)");
			return;
		}
		
		FileEntry2 clip;
		for(int i=0;i<clips.size();i++) {
			clip = (FileEntry2) clips.get(i);
			String filename = clip.filename;
			String folder = clip.folder;
			DebugLog2.getInstance().log("Folder: "+folder);
			DebugLog2.getInstance().log("file: "+filename);
			File file = BindingUnitStore.getInstance().getFile(folder+File.separator+filename, true);
			
			String clipName = stripExtension(filename);
			if ( file.exists() ) {
							
					DebugLog2.getInstance().log("Path "+file.getPath());
					DebugLog2.getInstance().log("Absolute Path: "+file.getAbsolutePath());

					if(!AppMode.getInstance().isDigitalPathMode() && VFSManager.getInstance().isEnabledClip(clipName)){
						DebugLog2.getInstance().log("Clip "+clipName+" Was Already Enabled");
						(VFSManager.getInstance()).disableClip(file.getPath());
					}
					if(file.delete()) {
						DebugLog2.getInstance().log("File Deleted Successfully");
						clip.size_on_disc = 0;
						
					}
					else DebugLog2.getInstance().log("Error Deleting File");
				
					
				}
		      else {
		        File tmpFile=BindingUnitStore.getInstance().getFile(folder+File.separator+clipName+"."+"tmp", true);

		        if (tmpFile.exists() )   {
			          
		          tmpFile.delete(); 
		          clip.size_on_disc = 0;

		          DebugLog2.getInstance().log("File Deleted Successfully");
		          
		        }
			DebugLog2.getInstance().log("File Doesnt Exist");
			
		      }

			
			}
		
		playlist.isCompletelyDownloaded = false;
		reset();
		DebugLog2.getInstance().log("All Clips Deleted Successfully");
		
			}
		public BluRayTitle getPlaylist() {
			return this.playlist;
		}
		public boolean isPrepared() {
			return this.prepared;
		}
		/**
		 * Complete download is checked first, so it reports 0 even while playing; otherwise 3
		 * means prepared and playing, 1 means prepared but not playing, and 2 means never
		 * prepared.
		 */
		public int getState () {
			if(playlist.isCompletelyDownloaded) return 0;
			if(prepared) {
				if(playing)return 3;
				else return 1;
			}
			
			return 2;
		}
		/**
		 * Partial mode ends at once. Full mode sets stopWhenReady and ends now only if paused, or
		 * not started with fewer than bufferCount clips ahead; otherwise a later buffering
		 * decision ends it.
		 */
		public void requestEnd() {
			synchronized(this) {
			if(fullTrailer) {
				stopWhenReady = true;
				if(paused || (!started && (availableCount - playedCount < bufferCount))) {
					endTrailer();
				}
			}
			else endTrailer();
			}
		}
		/**
		 * Full mode sends notification 3031 and posts 20005, partial mode posts 20008, then both
		 * stop.
		 */
		private void endTrailer() {
			if(fullTrailer) {
  	    	NotificationCenter.getInstance().sendNotificationNoData(3031);  	    	
	  	    EventManager.getInstance().post(new Event(this,20005));
			}
	  	      
			else EventManager.getInstance().post(new Event(this,20008));
  	    	stop();
  	    	// Cleared only after stop(), so stop still applies its 2500 ms delay for this call.
  	    	stopWhenReady = false;		
		}

		static boolean isPaused(TrailerController controller) {
			return controller.paused;
		}
	
}
