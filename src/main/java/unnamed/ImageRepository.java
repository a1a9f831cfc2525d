/*
 * Keeps images, image regions, image groups and audio clips in one shared registry keyed by
 * lowercased ID. Composites are registered with addComposite, then loadComposite loads their image
 * and parses their tab-separated info file into per-group lists of ImageSprite regions stored in
 * resourceMap, which the getters hand out. Audio clips and BitmapFont groups share that same map,
 * so each getter casts to the type it expects. Static tallies estimate image and buffer memory and
 * warn past a fixed limit, and unloadComposites releases images while optionally keeping loader
 * composites.
 */
package unnamed;

import java.awt.Component;
import java.awt.Image;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class ImageRepository{
	/**
	 * Single shared instance, created by getInstance on first use.
	 */
	private static ImageRepository instance = null;

	//holds image and audio resource references(key = ID, value = image region list(ArrayList), image group or audio clip)
	private Hashtable resourceMap;

	/**
	 * Registered composites keyed by lowercased ID; lookups lowercase the ID, except
	 * removeComposite, which expects the key already lowercased.
	 */
	private Hashtable compositeMap;
	
	/**
	 * Running tallies of tracked images and their estimated bytes, shared by all callers; sizes
	 * come from imageByteSize.
	 */
	private static long imageCount;
	private static long imageBytes;
	
	/**
	 * The constructor resets this to an empty string, so a path set before the first getInstance
	 * call is overwritten; createPerfTestImage sets it in emulator mode.
	 */
	private static String basePath;
	
	private static boolean initialized = false;
	
	public ImageRepository(){
		resourceMap = new Hashtable();
		compositeMap = new Hashtable();
		basePath = "";
		initialized = true;
	}

	public static ImageRepository getInstance(){
		if(instance == null){
			instance = new ImageRepository();
		}
		
		return instance; 
	}
	

	public void initMediaTracker(Component c)
	{
		Log.debug("Repository::InitializeMediaTracker : begin");
	}

	/**
	 * Sets the path of the resources to be loaded
	 * @param path the path to the resources
	 */
	public static void setBasePath(String path){
		basePath = path;
	}

	/**
	 * Keeps the first composite registered under an ID, compared case-insensitively; a later one
	 * with the same ID is refused with false.
	 */
	public boolean addComposite(CompositeInfo c){
		if(!compositeMap.containsKey(c.ID.toLowerCase())){
			compositeMap.put(c.ID.toLowerCase(), c);
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Replaces whatever was stored under the lowercased id with a one-element region list.
	 */
	private void putImageRegion(String id, ImageSprite img){
		ArrayList a = new ArrayList();
		a.add(img);
		resourceMap.put(id.toLowerCase(), a);
	}

	/**
	 * Loads the information that is related to this composite and its regions
	 * @param c the CompositeInfo structure which contains our path to the information file
	 * @return always true; errors are logged
	 */
	private boolean loadCompositeInfo(CompositeInfo c){
		Log.debug("Loading composite info of composite: " + c.ID);
		FileReader fr = null;
		BufferedReader brd = null;
		try{
			//open the file, prefixing its path with Images/ when required
			String s = "";
			File f = null;
			if(AppMode.getInstance().isEmulator())
				s = "Images/";
			
			// The path is the resource path, then "Images/" in emulator mode, then the composite's
			// info file path.
			f = new File(Config2.getInstance().GetResourcePath() + s + c.infofilepath);

			fr = new FileReader(f);
			brd = new BufferedReader(fr);
			Log.debug("After creating file reader!: " + f.getAbsolutePath());
			
			//skip the header line
			String nxtLine = brd.readLine();
			
			// After the header, each group is a line "id, count" followed by count region lines
			// "x, y, w, h", optionally with four padding values, all tab-separated. For example, a
			// group line for "btn" with count 2, followed by two region lines, stores a list of
			// two sprites named "btn".
			String currentGroupID = "";
			//for every line...
			int currentGroupIndex = -1;
			while((nxtLine = brd.readLine()) != null){
			    
				//get the groupID of the regions in this line
				String[] fltLine = StringUtil.split(nxtLine, "\t");
				currentGroupID = fltLine[0].toLowerCase();
				currentGroupIndex = Integer.parseInt(fltLine[1]);
				
				//create the ArrayList for the regions
				ArrayList regions = new ArrayList();
				
				//for each region, create an ImageRegion object
				for(int i = 0; i < currentGroupIndex; i++){
					nxtLine = brd.readLine();
					fltLine = StringUtil.split(nxtLine, "\t");
					int x = Integer.parseInt(fltLine[0]);
					int y = Integer.parseInt(fltLine[1]);
					int w = Integer.parseInt(fltLine[2]);
					int h = Integer.parseInt(fltLine[3]);
					
					ImageSprite img = new ImageSprite(c, x, y, w, h);
					// Padding is read only when a line has at least eight fields.
					if(fltLine.length > 7){
						int padLeft = Integer.parseInt(fltLine[4]);
						int padTop = Integer.parseInt(fltLine[5]);
						int padRight = Integer.parseInt(fltLine[6]);
						int padBottom = Integer.parseInt(fltLine[7]);
						img.setPadding(padLeft, padRight, padTop, padBottom);
					}
					img.setName(currentGroupID);
					regions.add(img);
				}
				// Regions for a group ID seen before are appended to its existing list, so a group
				// can span several files. Regions a composite of this ID left there before it was
				// unloaded are dropped first.
				if(resourceMap.containsKey(currentGroupID.toLowerCase())){
				    Log.debug("adding already existing resource!: " + currentGroupID);
					//the base imagegroup already exists
					ArrayList currentRegions = (ArrayList)resourceMap.get(currentGroupID.toLowerCase());
					for(Iterator it = currentRegions.iterator(); it.hasNext();){
						if(c.ID.equalsIgnoreCase(((ImageSprite)it.next()).imageHolder.ID))
							it.remove();
					}
					currentRegions.addAll(regions);
					resourceMap.remove(currentGroupID.toLowerCase());
					resourceMap.put(currentGroupID.toLowerCase(), currentRegions);
				}else{
				    resourceMap.put(currentGroupID.toLowerCase(), regions);
				}
			}
		}catch(Exception e){
			Log.error("exception caught in the " + "LoadCompositeInfo() ", e);
		}finally{
			// Closing the BufferedReader also closes the FileReader it wraps.
			if(brd != null){
				try {
					brd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Log.debug("end");
		return true;
	}

	/**
	 * Places each sprite at the slot given by its index, so indices must be distinct and lie in 0
	 * to size-1. An index out of range throws, and a duplicate leaves a null slot.
	 */
	private ArrayList sortRegions(ArrayList regionList){
		ArrayList toReturn = new ArrayList();
		ImageSprite[] regions = new ImageSprite[regionList.size()];
		for(int i = 0; i < regionList.size(); i++){
			ImageSprite img = (ImageSprite)regionList.get(i);
			regions[img.index] = img;
		}

		for(int i = 0; i < regions.length; i++){
			toReturn.add(regions[i]);
		}

		return toReturn;
	}

	/**
	 * Stores the clip under its lowercased ID, replacing any existing entry.
	 */
	public boolean addAudioClip(SoundEffectState ac){
		resourceMap.put(ac.ID.toLowerCase(), ac);
		return true;
	}
	/**
	 * Adds an image group with presorted regions(for composites that are already loaded)
	 */
	public boolean addImageGroup(BitmapFont imgGr){
		// Refuses a group whose lowercased ID is already present, whether that entry is a group, a
		// region list or a clip.
		if(!resourceMap.containsKey(imgGr.ID.toLowerCase())){
			resourceMap.put(imgGr.ID.toLowerCase(), imgGr);
			return true;
		}else{
			return false;
		}
	}

	/**
	 * The ID is used as given, so it must already be lowercase to match the keys addComposite
	 * stores.
	 */
	public boolean removeComposite(String compositeID){
		if(compositeMap.containsKey(compositeID)){
			compositeMap.remove(compositeID);
			return true;
		}else{
			return false;
		}
	}
	public boolean removeResourceByName(String resourceID){
		if(resourceMap.containsKey(resourceID.toLowerCase())){
			resourceMap.remove(resourceID.toLowerCase());
			return true;
		}else{
			return false;
		}
	}
    public boolean removeResourceByName2(String resourceID){
        if(resourceMap.containsKey(resourceID.toLowerCase())){
            resourceMap.remove(resourceID.toLowerCase());
            return true;
        }else{
            return false;
        }
    }
	public boolean removeImageGroup(BitmapFont imageGroup){
		if(resourceMap.containsKey(imageGroup.ID.toLowerCase())){
			resourceMap.remove(imageGroup.ID.toLowerCase());
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Returns the stored list itself, so any change the caller makes alters the repository; an
	 * unknown ID logs a warning and yields null.
	 */
	public ArrayList getRegionList(String regionID){
	    ArrayList toReturn = null;	
	    regionID = regionID.toLowerCase(); 
	    toReturn = (ArrayList)resourceMap.get(regionID);
	    if(toReturn == null)
	    	Log.warn("Image not found " + "\"" + regionID + "\"");
		return toReturn;
	}
	
	/**
	 * Insertion sort by index. For example, indices 2, 0, 1 become 0, 1, 2. Sprites with equal
	 * indices keep their input order, since only a strictly smaller index inserts before an
	 * existing one. A null element anywhere returns the input list unchanged.
	 */
	private ArrayList sortRegionsByIndex(ArrayList regions){
		if(regions == null)
			return regions;

		ArrayList toReturn = new ArrayList();
		ImageSprite img = (ImageSprite)regions.get(0);
		if(img == null)
			return regions;
		toReturn.add(img);

		for(int i = 1; i < regions.size(); i++){
			img = (ImageSprite)regions.get(i);
			boolean added = false;
			for(int f = 0; f < toReturn.size(); f++){
				ImageSprite fImg = (ImageSprite)toReturn.get(f);
				if(fImg == null || img == null)
					return regions;
				if(img.index < fImg.index){
					//insert
					toReturn.add(f, img);
					added = true;
					break;
				}
			}
			if(!added){
				toReturn.add(img);
			}
		}

		return toReturn;
	}

	/**
	 * Copies the list into a new array; returns null for an unknown ID or an empty list.
	 */
	public ImageSprite[] getRegions(String regionID){
		ImageSprite[] toReturn = null;

		ArrayList regions = getRegionList(regionID);

		if(regions == null || regions.size() == 0){
			return toReturn;
		}

		toReturn = new ImageSprite[regions.size()];
		regions.toArray(toReturn);

		return toReturn;
	}
	/**
	 * Returns the first sprite of the group. For an unknown ID the list is null, so the get throws
	 * and the catch logs the error and returns the missing-image sprite instead.
	 */
	public ImageSprite getRegion(String regionID){
		try {
			regionID = regionID.toLowerCase();
			ImageSprite toReturn = null;
			ArrayList list = new ArrayList();
			list = (ArrayList) resourceMap.get(regionID);
			toReturn = (ImageSprite) list.get(0);
			return toReturn;
		} catch (Exception exception) {
			Log.error("Image region with name " + regionID
					+ " is not in the repository. Exception shown below:",
					exception);
			return getMissingImage();
		}
	}					 

	/**
	 * A key holding something other than a BitmapFont, such as a region list, fails the cast and
	 * yields null after logging.
	 */
	public BitmapFont getImageGroup(String imageGroupID) {
		try {
			imageGroupID = imageGroupID.toLowerCase();
			return (BitmapFont) resourceMap.get(imageGroupID);
		} catch (Exception e) {
			Log.error("Image group with name " + imageGroupID + " is not in the repository. Exception shown below:",
					e);
			return null;
		}

	}

	/**
	 * As with image groups, a wrong entry type is logged and yields null; an unknown ID yields
	 * null without logging.
	 */
	public SoundEffectState getAudioClip(String audioClipID) {
		try {
			audioClipID = audioClipID.toLowerCase();
			return ((SoundEffectState) resourceMap.get(audioClipID));
		} catch (Exception e) {
			Log.error("AudioClip with name " + audioClipID.toLowerCase() + " is not in the repository."
					+ " Exception shown below:", e);
			return null;
		}
	}

	public CompositeInfo getComposite(String compositeID){
		compositeID = compositeID.toLowerCase();
		if(compositeMap.containsKey(compositeID))
			return (CompositeInfo)compositeMap.get(compositeID);
		else
			return null;
	}

	public static boolean isInitialized()
	{
		return initialized;
	}


	/**
	 * Adds to the buffer tallies; trackImage does the same for the image tallies, and both then
	 * check the combined total against imageSizeLimit.
	 */
	public static void trackBufferImage(Image img)
	{
		bufferCount ++;
		bufferBytes += imageByteSize(img);
		logMemoryUsage();
	}

	public static void trackImage(Image img)
	{
		imageCount ++;
		imageBytes += imageByteSize(img);
		logMemoryUsage();
	}

	private static void untrackImage(Image img)
	{
		imageCount --;
		imageBytes -= imageByteSize(img);
		logMemoryUsage();
	}

	/**
	 * Loads a single composite file into memory
	 * @param c The composite to be loaded
	 * @return true if the composite is loaded; false if loading failed
	 */
	public boolean loadComposite(CompositeInfo c) {
	    CompositeInfo toLoad = null;
		try {
			// The composite must already be registered with addComposite; for an unregistered ID
			// toLoad is null, the load throws, and false is returned.
			toLoad = (CompositeInfo)compositeMap.get(c.ID.toLowerCase());
			
			String s = "";
			if(AppMode.getInstance().isEmulator())
				s = "Images/";
			
			// An already loaded composite returns true without reloading the image or re-reading
			// its info file.
			if(toLoad != null && toLoad.isLoaded){
			    Log.info("Composite " + c.ID.toLowerCase() + " is already loaded in Repo!");
			    return true;
			}else{
			    //load image into memory
			    toLoad.image = ImageLoader.loadImage(new File(
			            Config2.getInstance().GetResourcePath() + s,toLoad.filepath).toString());
			
			}
			
		} catch (Exception e) {
			Log.error("Exception in LoadCompositeImageInToMemory: ", e);
			return false;
		}
		// Region info is read only after the image loaded without an exception. isLoaded is set
		// even if reading the info file failed, since loadCompositeInfo only logs its errors.
		loadCompositeInfo(c);
		Log.debug("after call " + c.ID);
		toLoad.isLoaded = true;
		return true;
	}

	/**
	 * Always returns true; load failures are only logged, and a clip without a sound object is
	 * skipped.
	 */
	public boolean loadAudioClip(SoundEffectState ac) {
		try {
			if(ac.sound != null){
				ac.sound.load(
						Config2.getInstance().GetResourcePath() + ac.filepath);
			}
		} catch (SecurityException se) {
			Log.error("SecurityException caught in LoadAudioClip(AudioClip ac) method ",
					se);
		} catch (IOException e) {
			Log.error("IOException caught in LoadAudioClip(AudioClip ac) method ", e);
		} catch (Exception e) {
			Log.error("Exception caught in LoadAudioClip(AudioClip ac) method ", e);
		}
		return true;
	}

	/**
	 * Estimates 4 bytes per pixel; for example, 1920 x 1080 gives 8,294,400 bytes.
	 */
	private static int imageByteSize(Image a){
		return a.getWidth(null) * a.getHeight(null) * 4;
	}
	
	private static long bufferBytes;
	private static long bufferCount;
	/**
	 * 45 MiB, that is 47,185,920 bytes, for images and buffers together.
	 */
	private static final long imageSizeLimit = (long)(1024  * 1024 * 45);

	private static void logMemoryUsage()
	{
		Log.debug("Total image size = " + imageBytes);
		Log.debug("Total Buffer size = " + bufferBytes);
		Log.debug("Total memory allocation = " + (bufferBytes + imageBytes));
		// Exceeding the limit only logs a warning; in emulator mode with DevelopmentMode 1 the
		// calling thread also sleeps for 10 seconds.
		if(bufferBytes + imageBytes > imageSizeLimit)
		{
			Log.warn("Total memory size exceeded by " + (bufferBytes + imageBytes - imageSizeLimit) + " bytes!");
			try {
				if(AppMode.getInstance().isEmulator() && Config2.getInstance().DevelopmentMode == 1){
					Thread.sleep(10000);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void dispose()
	{
		ArrayList images = (ArrayList)resourceMap.values();
		for(int i = 0; i < resourceMap.size(); i++){
			Image img = (Image)images.get(i);
			ImageLoader.release(img);
		}
		resourceMap = null;
	}
	
	/**
	 * Reports the JVM's total memory, not the tracked image tallies.
	 */
	public long getTotalMemory()
	{
		return Runtime.getRuntime().totalMemory();
	}
	
	public void unloadAll(){
	    unloadComposites(true);
	}
	
	/**
	 * Releases each composite's image and removes it from compositeMap, so it must be added again
	 * before it can be loaded. Loader composites are kept unless forceAllUnload is true, and
	 * region lists in resourceMap are left as they are.
	 */
	public void unloadComposites(boolean forceAllUnload){
	    if(compositeMap != null){
	        Iterator iter = compositeMap.values().iterator();
	        while(iter.hasNext()){
	            CompositeInfo ci = (CompositeInfo)iter.next();
	            if(ci.isLoader){
	                // special handling for loader composites
	                if(forceAllUnload){
	                    ImageLoader.release(ci.image);
	                    ci.image = null;
	                    
	                    // Removal goes through the iterator so the loop can keep walking the map.
	                    iter.remove();
	                    ci.isLoaded = false;
	                }else
	                    continue;
	            }else{
	                
	                ImageLoader.release(ci.image);
	                ci.image = null;
	                
	                iter.remove();
	                ci.isLoaded = false;
	            }
	        }
	    }
	}
	
	/**
	 * Loads the performance test image and registers it as the "perf_test" region
	 * @return The loaded image
	 */
	public Image createPerfTestImage(){
		// Registers a 16 x 16 region at the top-left of the loaded image under "perf_test"; the
		// file is the resource path plus basePath, which becomes "Images/" in emulator mode.
		Image theImage = null;
		String fileName = "perf_test.png";
		if(AppMode.getInstance().isEmulator())
			basePath = "Images/";
		theImage = ImageLoader.loadImage(new File(
				Config2.getInstance().GetResourcePath() + basePath + fileName).toString());
		CompositeInfo ci = new CompositeInfo();
		ci.image = theImage;
		ImageSprite perfTestRegion = new ImageSprite(ci, 0, 0, 16, 16);
		
		//put the created image region into an ArrayList and add it in the resources
		putImageRegion("perf_test", perfTestRegion);
		
		return theImage;
	}
	public ImageSprite getMissingImage()
	{
		// Returns the first sprite stored under the missing-image key, or null with a logged error
		// when none is stored.
		String	regionID = "missing_image";
		ImageSprite toReturn = null;
		try
		{
			ArrayList list = new ArrayList();
			list = (ArrayList)resourceMap.get(regionID);
			if(list == null){
				regionID = "missing_image";
				list = (ArrayList)resourceMap.get(regionID);
			}
			toReturn = (ImageSprite)list.get(0);
		}catch(Exception e){
			Log.error("Cannot find missing image with ID "+ regionID+" in repository" , e);
		}
		return toReturn;
		
	}
	
	
	/**
	 * Loads an image from an external location and places the image
	 * in the resource repository, associated with the specified id
	 */
	public boolean addExternalImage(String id, String path){
		// The region is 1920 x 1080 whatever the image's actual size, and it replaces any entry
		// already stored under id.
		Image theImage = ImageLoader.loadImage(new File(path).toString());
		CompositeInfo ci = new CompositeInfo();
		ci.image = theImage;
		ImageSprite compoImage = new ImageSprite(ci,0,0,1920,1080);
		putImageRegion(id,compoImage);
		return true;
	}
	
	/**
	 * Returns the stored list for the lowercased ID, or null, without the warning that
	 * getRegionList logs.
	 */
	public ArrayList getResourceList(String resourceID){
		resourceID = resourceID.toLowerCase();
		return (ArrayList)resourceMap.get(resourceID);
	}
	
}
