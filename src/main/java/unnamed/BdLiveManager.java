/*
 * Manages a Blu-ray disc's network binding: it works out disc and organisation identity, asks a
 * remote server whether newer bound content exists, downloads that content into the binding unit
 * storage, and asks the player's virtual file system to adopt or drop it. Identity, language and
 * access level are filled in by initialize and then read by every server call, each of which opens
 * its own login session with them. A download records the paths of the two update description
 * files, and requestBinding only proceeds once a download has set both. Status checks and
 * downloads share the binding unit store for free space and file placement.
 */
package unnamed;

import java.awt.Color;
import java.awt.Toolkit;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

import javax.tv.service.selection.ServiceContextException;

import org.bluray.ti.DiscManager;
import org.bluray.vfs.PreparingFailedException;
import org.bluray.vfs.VFSManager;
import org.davic.net.InvalidLocatorException;

/**
 * Single shared instance holding binding identity and download results; callers are expected to
 * call initialize before any server call so the identity fields are filled.
 */
public class BdLiveManager
{
    /**
     * Created lazily by getInstance on first use and kept for the life of the application.
     */
    private static BdLiveManager instance = null;
    private boolean bluRayProfile2 = false;
    private boolean connected = false;
    private boolean enabled = false;
    private String bumfPath;
    private String busfPath;
    /**
     * Set to 1 by the constructor and otherwise changed only through setMode.
     */
    private int mode;
    /**
     * Starts as the disc id after initialize and is sent as the binding id on every login.
     */
    public String bindId;
    public String orgId;
    /**
     * Defaults to 1 until initialize replaces it with the version read from the bound-state file.
     */
    public int boundVersion = 1;
    public String discId;
    public int accessLevel ;
    public String appId; 
    public String language ;
    
    public static BdLiveManager getInstance()
    {
      if (instance == null)
      {
        instance = new BdLiveManager();
      }
      return instance;
    }
    
    private BdLiveManager()
    {
        mode=1;
    }
    
    /**
     * The simulator always counts as profile 2; on a player the property must read YES after
     * trimming and upper-casing, so " yes " gives true and "no" or a missing property gives false.
     */
    private void initBluRayProfile() {
        if (AppMode.getInstance().isSimulator()) {
            bluRayProfile2 = true;
        } else {
            String profile = System.getProperty("bluray.profile.2");
            if ((profile != null) &&(profile.trim().toUpperCase().equals("YES"))) {
                bluRayProfile2 = true;
            } else {
                bluRayProfile2 = false;
            }
        }
    }
    
    private boolean isConnected() {
        return connected;
    }
    
    public boolean isBluRayProfile2() {
        return bluRayProfile2 ;
    }

    private boolean isEnabled() {
        return enabled;
    }

	/**
	 * Returns true as soon as the file exists under the resource path, even if parsing then fails,
	 * because parse errors are only printed.
	 */
	private boolean loadBindState(String fileName) {
		File newFile = new File(Config2.getInstance().GetResourcePath()
				+ fileName);
		if (newFile.exists()) {
			VersionInfo versionInfo = new VersionInfo();
			// Seeding the parse target with the current title means a file without a titlejump
			// value leaves BINDED_TITLE unchanged when it is written back.
			versionInfo.titlejump =Title2.BINDED_TITLE;
			try {
				ReflectiveXmlLoader.parse(
						new XmlInputSource(new FileInputStream(newFile)),
						versionInfo);
				Title2.BINDED_TITLE = versionInfo.titlejump;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (WrappedException2 e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;

	}
    
    /**
     * Yields 1.0 when the file is missing or carries no version, because the default is set before
     * parsing and parse errors are only printed.
     */
    private float readVersion(String fileName) {
        // On the PC nothing overlays the binding unit data area onto the resource path.
        File newFile = AppMode.getInstance().isPcMode() ? BindingUnitStore.getInstance().getFile(fileName, true)
                : new File(Config2.getInstance().GetResourcePath() + fileName);
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.version = 1f;
        if (newFile.exists()) {
            try {
                ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(newFile)), versionInfo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (WrappedException2 e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return versionInfo.version;
    }
    
    /**
     * Each call logs in afresh with the current identity fields, so values changed through the
     * setters are used on the next request; no session is kept between calls.
     */
    private UpdateInfo fetchUpdateInfo()throws MessageException2, NoSuchAlgorithmException, 
    IOException, WrappedException2 {

        String Url= "content.example/action.php";
        Log.print("Trying to connect to BD-Live server " + Url + "...");
           
        BdLiveClient clientSession = BdLiveClient.login(Url, boundVersion, bindId, null, orgId, discId, null);
        Log.print(boundVersion+" ----"+bindId+" ----"+orgId+" ----"+discId);
        Log.print(accessLevel+" ----"+language);
        return clientSession.fetchPlayerConfig(accessLevel, null, language, null);
    } 
    
    /**
     * Same request as fetchUpdateInfo without the logging; getBindStatus uses it when no bound
     * state is stored yet.
     */
    private UpdateInfo fetchStatus()throws MessageException2, NoSuchAlgorithmException, 
    IOException, WrappedException2 {

        String Url= "content.example/action.php";
           
        BdLiveClient clientSession = BdLiveClient.login(Url, boundVersion, bindId, null, orgId, discId, null);
        return clientSession.fetchPlayerConfig(accessLevel, null, language, null);
    } 
    
    /**
     * Opens a new session and forwards the request text to the server's widget settings call,
     * returning its reply unchanged.
     */
    public String sendRequest(String request)throws MessageException2, NoSuchAlgorithmException, 
    IOException, WrappedException2 {

        String Url= "content.example/action.php";
           
        BdLiveClient clientSession = BdLiveClient.login(Url, boundVersion, bindId, null, orgId, discId, null);
        return clientSession.saveWidgetSettings(request);
    } 
    
    /**
     * Registration runs in a fresh session, so the server sees the disc's binding identity
     * alongside the user details.
     */
    public ServerResponse queryServer(String name,String password,String email)throws MessageException2, NoSuchAlgorithmException, 
    IOException, WrappedException2 {

        String Url= "content.example/action.php";
           
        BdLiveClient clientSession = BdLiveClient.login(Url, boundVersion, bindId, null, orgId, discId, null);
        return clientSession.registerUser(name,password,email);
    } 
    
    /**
     * Logs a user in on a fresh session built from the same binding identity as registration.
     */
    public ServerResponse queryServerPair(String name,String password)throws MessageException2, NoSuchAlgorithmException, 
    IOException, WrappedException2 {

        String Url= "content.example/action.php";
           
        BdLiveClient clientSession = BdLiveClient.login(Url, boundVersion, bindId, null, orgId, discId, null);
        return clientSession.loginUser(name,password);
    } 
    
    /**
     * Reading a system property can throw SecurityException on a restricted player; that case is
     * treated the same as an absent property, giving false.
     */
    private boolean isPs3() {
        String productName = null;
        try {
            productName = System.getProperty("sony.product.name");
        } catch (SecurityException e) {
            productName = null;
        }
        return productName != null ? productName.startsWith("PS3") : false;
    }
    
    /**
     * Must run before any server call, since it fills orgId, discId, bindId, boundVersion,
     * accessLevel and language that every login and config request sends.
     */
    public void initialize(String fileName) {
        
        if(!AppMode.getInstance().isSimulator())
        {
            // On a player the ids come from the xlet properties and the current disc; toString
            // means a missing property throws here rather than yielding null.
            orgId=AppMode.getInstance().getXletContext().getXletProperty("dvb.org.id").toString();
            discId=DiscManager.getDiscManager().getCurrentDisc().getId();
            appId=AppMode.getInstance().getXletContext().getXletProperty("dvb.app.id").toString();
        }
        else
        {
        orgId = "7fff4c47";
        discId="112233445566";
        appId="4000";
        }
        // The binding id is the disc id, so content is bound per disc.
        bindId=discId;
        
        // The float version is truncated, so a stored 2.7 becomes bound version 2, and a missing
        // file gives 1.
        boundVersion = (int)readVersion("bd_bound.xml");
        
        if(AppMode.getInstance().isSimulator())
            accessLevel = 1;
        else
            accessLevel = RegisterAccess.readAccessLevel();
        // Only levels 1, 2 and 4 are accepted; any other value read from the register, such as 3
        // or 0, falls back to 1.
        if (accessLevel != 1 && accessLevel != 2 && accessLevel != 4)
        accessLevel = 1;
        language=LanguageRegistry.unpackCode(ProjectModel.getInstance().getCurrentDisplayMenuLanguage().getLanguage());
        initBluRayProfile();
        
        // get Bound title here
        TitleRegisters titleInitValues = new TitleRegisters();
        // Current values are seeded before parsing so that a file missing either field keeps the
        // existing value when both are written back.
        titleInitValues.gpr = GprStore.PR;
        titleInitValues.title = Title2.BINDED_TITLE_FIRST_TIME;    
        // A missing file is silently ignored, leaving GprStore.PR and the first-time title as they
        // were.
        try {
            ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(new File(fileName))), titleInitValues);
            GprStore.PR = titleInitValues.gpr;
            Title2.BINDED_TITLE_FIRST_TIME = titleInitValues.title;
        } catch (FileNotFoundException e) {
        } catch (WrappedException2 e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }     
    }
    
    /**
     * Returns 0 for a PS3 without profile 2 and 1 for other players without profile 2; the other
     * codes come only from the profile 2 branch.
     */
    public int getBindStatus(String fileName)throws MessageException2, NoSuchAlgorithmException, 
    IOException, WrappedException2 {
        int statusCodee=0;
        if (isBluRayProfile2()) {
        	Log.print("has_Bound_App before");
    		// A stored bound-state file means the disc is already bound, so only server
    		// reachability is tested; without it the server is asked whether content is available.
    		if (loadBindState(fileName)) {
    				Log.print("has_Bound_App after");
    		        boolean internetCon = false;
    		        // Reachability is judged by whether a connection can be opened at all; any
    		        // exception, including a malformed URL, counts as unreachable.
    		        try {
    		        	URL obj = new URL(HttpClient.serverUrl("http://content.example/action.php"));
    					obj.openConnection().connect();
    					internetCon = true;

    		        }
    		        catch (Exception e1)
    		        {
    		         e1.printStackTrace();	
    		        }

    		        // 2: bound and server reachable, 3: bound but server unreachable
    		        if (internetCon)
    		          statusCodee= 0x00000002;
    		        else
    		          statusCodee= 0x00000003;
    		}
    		else
    		{
              Log.print("checkStatus else");
              // The update counts as available only when the server reports success and a version
              // number above zero; a reported size larger than the binding unit's free space turns
              // that into the not-enough-space code.
              UpdateInfo info=fetchStatus();
              if (info.status && info.version_no>0)
              {
              if(info.file_size > BindingUnitStore.getInstance().getDataAreaInfo().getFreeSpace())
                  statusCodee= 0x00000008; // not enough space
              else
                  statusCodee= 0x00000007; // update available
              }
              else
                  statusCodee= 0x00000004; // no update
    		}
              return statusCodee; 
    	
        }
        else if (isPs3()) {
            // A PS3 that lacks profile 2 gets its own code so callers can tell it apart from other
            // players without network storage.
            return 0x00000000;
        } else {
            return 0x00000001;
        }
    
    }
    
    /**
     * Downloads the manifest into memory first, verifies it, parses it to learn where each
     * remaining file belongs, then downloads every other listed file into the binding unit,
     * stopping at the first failure.
     */
    public boolean downloadLatestVersion() throws IOException, MessageException2, NoSuchAlgorithmException, WrappedException2 {
        // Cleared up front so a failed or partial run leaves requestBinding refusing to bind with
        // paths from an earlier download.
        bumfPath = null;
        busfPath = null;
        
        String Url= "content.example/action.php";
        
        Log.print("Trying to connect to BD-Live server " + Url + "...");
        
        BdLiveClient clientSession = BdLiveClient.login(Url, boundVersion, bindId, null, orgId, discId, null);
        UpdateInfo info = clientSession.fetchPlayerConfig(accessLevel, null, language, null);
        if (info.status) {
            
            Log.print("Version " + info.version_no + " is available");
            
            if (info.forced) {
                Log.print("Update is forced");
            }
            
            Log.print(info.description + " " + info.message);
            Log.print("Update size is " + ((float)info.file_size / (1024f * 1024f)) + "MB consists of " + info.file_infos.file_info.length + " file(s)");
            Log.print("Manifest file id: " + info.manifest_fileid);
            
            // Returns false without logging the session out when storage is unavailable or too
            // small, unlike the later failure paths.
            if (!BindingUnitStore.isLocalStorageEnabled()) {
                Log.print("Binding Unit is not available");
                return false;
            }
            
            BindingUnitStore bdmvIf = BindingUnitStore.getInstance();
            Log.print("Free space is " + bdmvIf.getDataAreaInfo().getFreeSpace() / (1024f * 1024f) +"MB of " + bdmvIf.getDataAreaInfo().getTotalSpace() / (1024f * 1024f) + "MB");
            
            // Compares the server-reported total size against free space before writing anything;
            // for example 60 MB free and a 75 MB update stops here.
            if (bdmvIf.getDataAreaInfo().getFreeSpace() < info.file_size) {
                Log.print("Not enough disc space to download update");
                return false;
            }
            
            Log.print("Getting download manifest file");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            HttpPostTask task = null;
            String manifestChksum = "";
            
            // The manifest is located by matching its file id in the file list, and only the first
            // match is downloaded; its checksum is kept for the check below.
            for (int i=0; i < info.file_infos.file_info.length; i++) {
                if (info.file_infos.file_info[i].fileid.equals(info.manifest_fileid)) {
                    task = clientSession.downloadFile(info.manifest_fileid, out, info.file_infos.file_info[i].chksum_type);
                    manifestChksum = info.file_infos.file_info[i].chksum;
                    break;
                }
            }
            
            if (task == null) {
                Log.print("Could not find manifest fileid record");
                clientSession.logSession();
                return false;
            }
            
            // Downloads run asynchronously, so this polls every 300 ms until the task finishes; an
            // interrupt is only logged and polling continues.
            while (!task.isFinished()) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Log.print("Thread sleep failed");
                }
            }
            
            if (!task.isSuccess()) {
                Log.print("Error getting manifest file");
                clientSession.logSession();
                return false;
            }
            
            // The manifest checksum must match the computed digest exactly, so an empty digest
            // fails here, unlike the data-file check further down.
            if (!manifestChksum.equals(task.getDigestHex())) {
                Log.print("Manifest file chksum failed");
                clientSession.logSession();
                return false;
            }
            
            TitleInfo2 manifestFile = new TitleInfo2();
            manifestFile.titlejump =Title2.BINDED_TITLE;
            // The manifest bytes are decoded as UTF-8 and parsed; the current BINDED_TITLE is
            // seeded first so it survives a manifest without titlejump.
            ReflectiveXmlLoader.parse(new XmlInputSource(new StringReader(out.toString("UTF-8"))), manifestFile);
            Title2.BINDED_TITLE = manifestFile.titlejump;
            Log.print("File(s):");
            
            boolean success=true;
            // The manifest is skipped here because it was already fetched into memory and is not
            // written to the binding unit.
            for (int i=0; i < info.file_infos.file_info.length; i++) {
                if (!info.file_infos.file_info[i].fileid.equals(info.manifest_fileid)) {
                    String filename = info.file_infos.file_info[i].fileid;
                    String folder="";
                    // Without a manifest entry for the file id, the file id itself is used as the
                    // name and the folder stays empty, placing the file at the binding unit root.
                    if(manifestFile.file!=null) {
                        for (int j=0; j<manifestFile.file.length; j++) {
                            ManifestEntry manifestEntry=manifestFile.file[j];

                            ManifestEntry fileEntry = new ManifestEntry();
                            fileEntry.fileid = filename;

                            if (manifestEntry.equals(fileEntry))
                             {
                                filename=manifestEntry.filename;
                                // The separator is appended only when an entry matched, so a
                                // folder "a" with name "b.xml" becomes "a/b.xml" on a
                                // slash-separated system.
                                folder = manifestEntry.folder + File.separator;
                                break;
                            }
                        }
                    }
                    Log.print("Filename: " + filename + " size: " + info.file_infos.file_info[i].filesize + " bytes");
                    File outFile = bdmvIf.getFile(folder + filename, true);
                    
                    // Names come from the downloaded manifest, so the resolved path is checked
                    // against the binding unit root and the whole download stops if it resolves
                    // elsewhere.
                    if (!isWithin(bdmvIf.getFile("", true), outFile)) {
                        Log.print("File path is outside the binding unit: " + folder + filename);
                        clientSession.logSession();
                        return false;
                    }
                    
                    // These two paths are what requestBinding later hands to the virtual file
                    // system; a manifest naming neither leaves binding impossible.
                    if (filename.equals(manifestFile.bumf)) {
                        bumfPath = outFile.getPath();
                        Log.print("File is BUMF:" + bumfPath);
                    }
                    
                    if (filename.equals(manifestFile.busf)) {
                        busfPath = outFile.getPath();
                        Log.print("File is BUSF:" + busfPath);
                    }
                    
                    // Parent folders from the manifest may not exist yet in the binding unit, so
                    // they are created before the file is opened.
                    if(!outFile.getParentFile().exists()) {
                        outFile.getParentFile().mkdirs();
                    }
                    
                    if (!outFile.exists()) {
                        outFile.createNewFile();
                    }
                    
                    // FileOutputStream truncates any existing file, so a re-download replaces
                    // earlier content rather than appending.
                    task = clientSession.downloadFile(info.file_infos.file_info[i].fileid, new BufferedOutputStream(new FileOutputStream(outFile)), info.file_infos.file_info[i].chksum_type);
                    
                    while(!task.isFinished()) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            Log.print("Thread sleep failed");
                        }
                    }
                    
                    if (!task.isSuccess()) {
                        success=false;
                        Log.print("Failed to download file");
                        clientSession.logSession();
                        return false;
                    }
                    
                    Log.print("Expected chksum " + info.file_infos.file_info[i].chksum);
                    String calculatedHex = task.getDigestHex();
                    
                    Log.print("calculated chksum " + calculatedHex);
                    // An empty computed digest skips the comparison, so a file is accepted
                    // unverified when no digest was produced; otherwise a mismatch aborts the
                    // download.
                    if (!calculatedHex.equals("") && !calculatedHex.equals(info.file_infos.file_info[i].chksum)) {
                        Log.print("Cheksum failed for downloaded file");
                        clientSession.logSession();
                        return false;
                    }
                    
                    Log.print("Download completed with total size of " + task.getBytesRead() + " bytes");
                }
            }
            
            // Failures return earlier, so reaching here means every non-manifest file was
            // downloaded and passed its check.
            if(success) {
                Log.print("GET LATEST VERSION COMPLETED SUCCESSFULLY");
                return true;
            } else {
                Log.print("Get latest version completed with errors");
                return false;
            }

        } else {
            Log.print("Error getting latest version:" + info.message);
            clientSession.logSession();
            return false;
        }
    }
    
    /**
     * Canonical paths resolve ".." and links before comparing, so base /bu with file /bu/../x
     * gives /x, which does not start with "/bu/" and returns false.
     */
    private static boolean isWithin(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Adding the separator stops a sibling such as /bu2/f from passing as inside /bu because
        // of a shared prefix.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return filePath.startsWith(basePath);
    }
    
    /**
     * Succeeds only after downloadLatestVersion has recorded both update description paths in this
     * instance; otherwise returns false without contacting the virtual file system.
     */
    public boolean requestBinding() throws PreparingFailedException {
        if(AppMode.getInstance().isSimulator())
        {
            Log.print("Binding is not supported on PCSimulator");
            return false;
        }
        
        if (bumfPath != null && busfPath != null)
        {        
        VFSManager mgr = VFSManager.getInstance();
        Log.print("Request binding");
        mgr.requestUpdating(bumfPath, busfPath, true);
        Log.print("Binding succeeded");
        return true;
        }
        return false;
        
    }
    
    /**
     * Optionally blanks the whole screen before the jump so no stale graphics remain visible while
     * the new title starts.
     */
    public void resetPlane(int reason, boolean fixConditionRead) throws SecurityException, ServiceContextException, InvalidLocatorException, javax.tv.locator.InvalidLocatorException  {
        if (fixConditionRead) {
            
            // Clear the screen to black first.
            AppMode.getInstance().graphics.setColor(Color.black);
            AppMode.getInstance().graphics.fillRect(0,0,AppMode.getInstance().screenWidth,AppMode.getInstance().screenHeight);
            // Sync flushes the pending black fill to the display before control moves to the new
            // title.
            Toolkit.getDefaultToolkit().sync();
        }
        
        // The reason argument is used directly as the title number to jump to.
        PlayerController.getInstance().jumpToTitleNumber(reason);
    }
    
    /**
     * Always clears to black before jumping.
     */
    public void resetPlaneDefault(int reason) throws SecurityException, ServiceContextException, InvalidLocatorException, javax.tv.locator.InvalidLocatorException {
        resetPlane(reason, true);
    }
    
    /**
     * Outside the simulator this always returns true once the request call returns; a preparation
     * failure surfaces as the declared exception instead.
     */
    public boolean requestUnbinding() throws PreparingFailedException {
        if (AppMode.getInstance().isSimulator()) {
            
            Log.print("Unbinding is not supported on PCSimulator");
            return false;
        }
        
        VFSManager mgr = VFSManager.getInstance();
        Log.print("Request unbinding");
        // Passing null for both description files asks the virtual file system to drop the bound
        // content.
        mgr.requestUpdating(null, null, true);
        Log.print("unbinding succeeded");
        // After unbinding, the binding unit root's contents are deleted so a later status check no
        // longer sees the downloaded files.
        File file = BindingUnitStore.getInstance().getFile("", true);
        CacheCleaner.delete(file, false);
        return true;
    }
    
    public int getMode()    {
        return this.mode;
    }

    public void setMode(int mode)    {
        this.mode=mode;
    }
    
    public int getBoundVersion()    {
        return this.boundVersion;
    }

    /**
     * Takes effect on the next server call, since every call reads this field when it logs in.
     */
    public void setBoundVersion(int boundVersion)    {
        this.boundVersion=boundVersion;
    }
    
    public String getBindId()    {
        return this.bindId;
    }

    public void setBindId(String bindId)    {
        this.bindId=bindId;
    }
    
    public String getDiscId()    {
        return this.discId;
    }

    public void setDiscId(String discId)    {
        this.discId=discId;
    }
    
    public String getLanguage3()    {
        return this.language;
    }

    public void setLanguage(String language)    {
        this.language=language;
    }
    
    public String getOrgId()    {
        return this.orgId;
    }

    public void setOrgId(String orgId)    {
        this.orgId=orgId;
    }
    
    public int getAccessLevel()    {
        return this.accessLevel;
    }

    public void setAccessLevel(int accessLevel)    {
        this.accessLevel=accessLevel;
    }
    
    public String getAppId()    {
        return this.appId;
    }

    public void setAppId(String appId)    {
        this.appId=appId;
    }    
    
    /**
     * Blocks the caller, polling every 300 ms, until the download started by startDownload
     * finishes, then reports failure or a digest mismatch as false.
     */
    public boolean downloadAndVerify(FileEntry2 aFile, File saveInto)throws MessageException2, NoSuchAlgorithmException, 
    IOException, WrappedException2{
    	
        HttpPostTask task = startDownload(aFile, saveInto);
        while(!task.isFinished()) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Log.print("Thread sleep failed");
            }
        }
        if (!task.isSuccess()) {
            Log.print("Failed to download file");
            return false;
        }
        
        Log.print("Expected chksum " + aFile.chksum);
        String calculatedHex = task.getDigestHex();
        
        Log.print("calculated chksum " + calculatedHex);
        // As with downloadLatestVersion, an empty computed digest is accepted without comparing
        // against the expected checksum.
        if (!calculatedHex.equals("") && !calculatedHex.equals(aFile.chksum)) {
            Log.print("Cheksum failed for downloaded file");
            return false;
        }
        
        Log.print("Download completed with total size of " + task.getBytesRead() + " bytes");
        
        return true;

    }
    /**
     * Returns as soon as the download task is created, while the transfer is still running, so
     * callers must poll isFinished before using the file; downloadAndVerify does this.
     */
    public HttpPostTask startDownload(FileEntry2 aFile, File saveInto
        ) throws IOException, NoSuchAlgorithmException, MessageException2, WrappedException2,
        FileNotFoundException {
        String Url= "content.example/action.php";
        
        BdLiveClient clientSession = BdLiveClient.login(Url, boundVersion, bindId, null, orgId, discId, null);
        // The target file is opened, and created or truncated, before the transfer starts, so a
        // failed download can leave a partial or empty file behind.
        HttpPostTask task =  clientSession.downloadFile(aFile.fileid, new BufferedOutputStream(new FileOutputStream(saveInto)), aFile.chksum_type);
        return task;
    }

	
}
