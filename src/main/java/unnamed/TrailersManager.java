package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.bluray.vfs.VFSManager;

/**
 * Trailers Manager Class
 */
public class TrailersManager {

	// Singleton
	private static TrailersManager instance = null;

	// Trailers
	private TrailerInfoHolder trailers;

	// Modes
	public static int mode = 2;

	// Trailers Controller
	private static HashMap trailerMap = null;

	// Current playlist
	private BluRayTitle currentPlaylist = null;

	// System Variables
	private static long downloadedBytes = 0;
	/**
	 * Free space is sampled only when no download is tracked; after that, availableSpace is
	 * derived by subtracting downloadedBytes.
	 */
	private static long freeSpaceTotal = 0;
	private static long availableSpace = 0;

	// List of the downloaded trailers that are not yet deleted - All Trailers info
	private static ArrayList downloadedList = new ArrayList();

	/**
	 * Creates and returns an instance of TrailersManager object.
	 * @return TrailersManager
	 */
	public static TrailersManager getInstance() {
		// Create the instance if it is not created.
		if (instance == null)
			instance = new TrailersManager();
		return instance;
	}

	/**
	 * Trailers Manager constructor
	 */
	public TrailersManager() {
		init();
	}

	/**
	 * Initializes all the system objects and variables
	 */
	private void init() {
		// Check BDLive Title and Jump if neccessary
		TitleChecker.checkTitle();
		readBindInfo();
		trailerMap = new HashMap();
	}

	/**
	 * Starts the full download of a playlist and makes it the current one.
	 * @param p Playlist
	 * @return int status
	 */
	public int startPlaylist(BluRayTitle p) {
		currentPlaylist = p;
		return startDownload(p, true);
	}

	/**
	 * Plays the trailer for current clip
	 */
	public void playCurrent() {
		if (currentPlaylist != null)
			play2(currentPlaylist);
	}

	/**
	 * Returns the Playlist State
	 * @param p Playlist
	 * @return int State of Trailer
	 */
	public int getPlaylistState(BluRayTitle p) {
		// Playlists with no controller yet report state 2.
		if (!trailerMap.containsKey(new Integer(p.plnumber))) {
			return 2;
		}
		return ((TrailerController) trailerMap.get(new Integer(p.plnumber)))
				.getState();
	}
	
	/**
	 * Starts the Download of the Trailer
	 * @param p
	 * @param full boolean true starts completely
	 * @return int status
	 */
	public int startDownload(BluRayTitle p, boolean full) {
		TrailerController controller = null;
		if (!trailerMap.containsKey(new Integer(p.plnumber))) {
			controller = new TrailerController(p);
			trailerMap.put(new Integer(p.plnumber), controller);
		} else {
			controller = (TrailerController) trailerMap.get(new Integer(p.plnumber));
		}

		// Check Disk Space
		updateFreeSpace();
		int status = checkDiskSpace(controller);
		// Status 1 from the disk check becomes 6 once a download starts; any other status, such as
		// 5, is returned unchanged.
		if (status == 1) {
			// If the trailer is not yet downloaded then update the downloaded
			// bytes count
			if (!downloadedList.contains(p)) {
				downloadedList.add(p);
				downloadedBytes += p.size;
			}
			if (full) {
				controller.startFull();
				currentPlaylist = p;
			} else {
				controller.startPartial();
			}
			status = 6;
			return status;
		}
		return status;
	}

	/**
	 * Updates the available disk space for trailers
	 */
	private static void updateFreeSpace() {
		// With an empty list, e.g. 1000 free bytes and nothing tracked gives availableSpace 1000;
		// a 300-byte playlist then leaves 700 for the next check.
		if (downloadedList.size() == 0) {
			freeSpaceTotal = BindingUnitStore.getInstance().getDataAreaInfo()
					.getFreeSpace();
			downloadedBytes = 0;
		}
		availableSpace = freeSpaceTotal - downloadedBytes;
	}

	/**
	 * Checks the Availability of Total Disk Space
	 */
	private int checkDiskSpace(TrailerController pc) {
		// If it is prepared already then return OK
		if (pc.isPrepared())
			return 1;
		// A prepared controller passes above even when the space is short.
		if (availableSpace < pc.getPlaylist().size) {
			DebugLog2.getInstance().log("Not enough disc space to download Trailer");
			return 5;
		}
		return 1;
	}

	/**
	 * Returns the available free space for Trailers
	 * @return long Free Space
	 */
	public long getFreeSpace() {
		return availableSpace;
	}

	/**
	 * Plays a particular Trailer
	 * @param p Playlist
	 */
	public void play2(BluRayTitle p) {
		((TrailerController) trailerMap.get(new Integer(p.plnumber))).play();
	}

	/**
	 * Removes a Playlist
	 * @param p Playlist
	 */
	public void removePlaylist(BluRayTitle p) {
		TrailerController controller = (TrailerController) trailerMap.get(new Integer(p.plnumber));
		controller.deleteAllClips();
		if (downloadedList.contains(p)) {
			downloadedList.remove(p);
		}
		// Subtracts the size even when the playlist was not in the downloaded list, so removing
		// one twice lowers the count twice.
		downloadedBytes -= controller.getPlaylist().size;
	}

	/**
	 * Enables the test M2TS clips in the trailers directory
	 */
	public void testPlaylist() {
		DebugLog2.getInstance().log("Testing PlasyList");
		VFSManager.getInstance().enableClip(BindingUnitStore.getInstance().resolvePath("trailers/00000.m2t", true));
		VFSManager.getInstance().enableClip(BindingUnitStore.getInstance().resolvePath("trailers/00001.m2t", true));
		VFSManager.getInstance().enableClip(BindingUnitStore.getInstance().resolvePath("trailers/00002.m2t", true));
	}

	public void stop() {
		if (currentPlaylist != null) {
			stopPlaylist(currentPlaylist);
		}
	}

	public void stopPlaylist(BluRayTitle p) {
		((TrailerController) trailerMap.get(new Integer(p.plnumber))).stop();
		NotificationCenter.getInstance().sendNotificationNoData(3031);
	}
	
	public void onEndReached()
	{
		Log.info("End Point Reached in TrailersManager. All Actions Stopped Successfully");
	}
	
	/**
	 * Stops all trailers and deletes the trailer files.
	 */
	public static void clearDownloads() {
		DebugLog2.getInstance().log("Clearing BUDA");
		// Does nothing until an instance has created the controller map.
		if (trailerMap != null) {
			java.util.Set set = trailerMap.keySet();
			Iterator iterator = set.iterator();
			while (iterator.hasNext()) {
				((TrailerController) trailerMap.get((Integer) iterator.next())).stop();
			}
			

			File trailersDir = BindingUnitStore.getInstance().getFile("trailers", true);
			File[] files = null;
			if (trailersDir.exists()) {
				files = trailersDir.listFiles();
				if (files != null) {
					DebugLog2.getInstance().log("Number of M2TS Files Found: " + files.length);
					
					for (int i = 0; i < files.length; i++) {
						File f = files[i];
						DebugLog2.getInstance().log("Deleting File: " + f.getName());
						// Files with ".tmp" in the path are only deleted; other files are first
						// disabled as clips unless in digital path mode, then deleted.
						if (f.getPath().indexOf(".tmp") != -1) {
							try {
								if (f.delete()) {
									DebugLog2.getInstance().log("File Deleted Successfully");
								}
							} catch (Exception e) {
								Log.warn("Excpetion while Deleting Trailer File");
							}
						} else {
							try {
								// Disable the clip unless in digital path mode
								if (!AppMode.getInstance().isDigitalPathMode()) {
									VFSManager.getInstance().disableClip(f.getPath());
								}
							} catch (Exception eStat) {
								DebugLog2.getInstance().log("Exception while Disabling Clip");
							}
							
							// Delete File
							try {
								if (f.delete()) {
									Log.info("File Deleted Successfully");
								}
							} catch (Exception e) {
								Log.warn("Excpetion while Deleting Trailer File");
							}
						}
					}
				}
			}
			
			// Emptying the list makes updateFreeSpace() sample free space again and reset
			// downloadedBytes.
			downloadedList.clear();
			updateFreeSpace();
		}
	}

	/**
	 * Reads the trailer information from bd_bound.xml
	 */
	private void readBindInfo() {
		// On the PC nothing overlays the binding unit data area onto the resource path.
		File bindFile = AppMode.getInstance().isPcMode() ? BindingUnitStore.getInstance().getFile("bd_bound.xml", true)
				: new File(Config2.getInstance().GetResourcePath() + "bd_bound.xml");
		VersionInfo v = null;
		Log.info("Checking Client Version ???");
		if (bindFile.exists()) {
			Log.info("Bind.xml file exists");
			v = new VersionInfo();
			try {
				Log.info("Trying to read trailer information from bind.xml");
				ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(bindFile)), v);
				Log.info("Trailers Info read successfully");
			} catch (FileNotFoundException e) {
				Log.info("Exception: Bind.xml File not found");
				e.printStackTrace();
			} catch (WrappedException2 e) {
				e.printStackTrace();
				Log.info("Exception: Error Parsing bind.xml");
			} catch (IOException ioe) {
				ioe.printStackTrace();
				Log.info("Exception: " + ioe.getMessage());
			}
		}
		// Trailers remain null when the bind file is missing or cannot be read.
		if (v != null) {
			trailers = v.trailers;
		}
	}

	public TrailerInfoHolder getTrailers() {
		return trailers;
	}
	
	public HashMap getExtraInfo()
	{
	    return null;
	}
	
	public long getCurrentDownloaded()
	{
		if (currentPlaylist != null)
			return getDownloaded(currentPlaylist);
		else
			return 0;
	}

	public long getDownloaded(BluRayTitle pl) {

		if (!trailerMap.containsKey(new Integer(pl.plnumber))) {
			return 0;
		} else {
			TrailerController pc = (TrailerController) trailerMap.get(new Integer(pl.plnumber));
			// Returns the controller's download percent rather than a byte count.
			System.out.println(pl.plnumber  + "  ==  " + pc.getDownloadPercent());
			return pc.getDownloadPercent();
		}
	}

	/**
	 * @return Returns the currentPlaylist.
	 */
	public BluRayTitle getCurrentPlaylist() {
		return currentPlaylist;
	}
}
