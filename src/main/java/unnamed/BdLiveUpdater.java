/*
 * Manages a disc application's online update and its binding into the player's virtual file
 * system. loadConfig fills the identity fields (org, disc, app, region, language) that every
 * server session is opened with, though the setters can also change them. checkBindStatus and
 * downloadLatestVersion then query the server, and a successful download records the binding file
 * paths that requestBinding later passes to the VFS manager. updateGameAvailability combines a
 * server check with the size of a local JAR to decide between backing up and unbinding, or
 * unbinding and restoring. One lazily created instance holds this shared state, so the identity
 * fields must be set before any session call.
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
import java.security.NoSuchAlgorithmException;

import javax.tv.service.selection.ServiceContextException;

import org.bluray.ti.DiscManager;
import org.bluray.vfs.PreparingFailedException;
import org.bluray.vfs.VFSManager;
import org.davic.net.InvalidLocatorException;

public class BdLiveUpdater {

  /**
   * Single shared instance, created on the first getInstance call with no synchronization.
   */
  private static BdLiveUpdater instance = null;
  /**
   * Set only by loadProfile; checkBindStatus takes its server path only when this is true.
   */
  private boolean profile2Enabled = false;
  private boolean bindingRequested = false;
  private boolean unbindingRequested = false;
  /**
   * Paths of the manifest's bumf and busf files in the binding unit, cleared at the start of
   * downloadLatestVersion and filled while it writes files; requestBinding needs both non-null.
   */
  private String bumfPath;
  private String busfPath;
  /**
   * Starts at 1; updateGameAvailability runs its restore branch only when this is 2, which must be
   * set through setState.
   */
  private int state;
  /**
   * Result of the last server check made by updateGameAvailability.
   */
  private boolean gameActive;
  /**
   * Identity sent with every BD-Live session; loadConfig fills these, copying discId into titleId.
   */
  public String titleId;
  public String orgId;
  public int sessionType = 1;
  public String discId;
  public int platformType;
  public String appId;
  public String language;

  /**
   * Last server answer stored by downloadLatestVersion; getUpdateSize reads its file size.
   */
  private UpdateInfo latestUpdateInfo;

  /**
   * Downloader of the non-manifest file currently being fetched by downloadLatestVersion.
   */
  private DigestingHttpPost currentDownloader;

  public static BdLiveUpdater getInstance() {
    if (instance == null) {
      instance = new BdLiveUpdater();
    }
    return instance;
  }

  /**
   * Reads the profile at once so isProfile2Enabled is valid even before loadConfig runs.
   */
  private BdLiveUpdater() {
    state = 1;
    loadProfile();
  }

  /**
   * On the simulator the property is first tested with StringUtil.checkFlag; if that fails, or off
   * the simulator, only a trimmed, case-insensitive YES enables profile 2, so " yes " does while
   * "true" or a missing property does not.
   */
  private void loadProfile() {
    if (AppMode.getInstance().isSimulator() && StringUtil.checkFlag(System.getProperty("bluray.profile.2"))) {
      profile2Enabled = true;
    } else {
      String profile2 = System.getProperty("bluray.profile.2");

      if (profile2 != null && profile2.trim().toUpperCase().equals("YES")) {
        profile2Enabled = true;
      } else {
        profile2Enabled = false;
      }
    }
  }

  private boolean isBindingRequested() {
    return bindingRequested;
  }

  public boolean isProfile2Enabled() {
    return profile2Enabled;
  }

  private boolean isUnbindingRequested() {
    return unbindingRequested;
  }

  /**
   * Returns whether the binding config file exists and, if it does, parses it to update
   * Title2.BINDED_TITLE. The handler is seeded with the current value, and the value is written
   * back only when parsing returns normally. On a PC the file is looked up in the binding unit
   * store instead of the resource path.
   */
  private boolean loadBindedTitle(String configPath) {

    boolean hasXml = false;

    // On the PC nothing overlays the binding unit data area onto the resource path.
    File f = AppMode.getInstance().isPcMode() ? BindingUnitStore.getInstance().getFile(configPath, true)
        : new File(Config2.getInstance().GetResourcePath() + configPath);
    if (f.exists()) {
      VersionInfo handler = new VersionInfo();
      handler.titlejump = Title2.BINDED_TITLE;
      try {
        ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(f)), handler);
        Title2.BINDED_TITLE = handler.titlejump;
      } catch (FileNotFoundException e) {
        e.printStackTrace();
      } catch (WrappedException2 e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
      // Set even when parsing failed, so true means the file exists, not that it parsed.
      hasXml = true;
    }
    return hasXml;
  }

  /**
   * Same query as fetchUpdateInfo, but logs the session parameters before querying.
   */
  private UpdateInfo fetchUpdateInfoWithLog() throws MessageException,
          NoSuchAlgorithmException, IOException, WrappedException2 {

    Log.info("Trying to connect to BD-Live server bdlive.studio.example/index.action...");

    BdLiveSession session = BdLiveSession.connect("bdlive.studio.example/index.action",
            sessionType, titleId, null, orgId, discId, null);

    Log.info(new StringBuffer().append(sessionType).append(" ----").append(titleId)
            .append(" ----").append(orgId).append(" ----").append(discId).toString());
    Log.info(new StringBuffer().append(platformType).append(" ----").append(language)
            .toString());

    UpdateInfo info = session.queryDisc(platformType, null, language, null);

    return info;
  }

  /**
   * Treats JAR 00002 as the dummy when it is at most 100 KiB: a 102400-byte file counts as dummy,
   * a 102401-byte file does not. A missing file throws IOException instead of giving either
   * answer.
   */
  public boolean isDummyJarInUse() throws IOException {

    File jarFile = new File(BluRayPaths.JAR_00002_PATH);
    if (jarFile.exists()) {
      if (jarFile.length() > 100 * 1024) {
        return false;
      } else {
        return true;
      }
    } else {
      throw new IOException();
    }
  }

  /**
   * Opens a new session with the identity fields and asks for the current disc's update; unlike
   * downloadLatestVersion, the result is not stored in latestUpdateInfo.
   */
  private UpdateInfo fetchUpdateInfo() throws MessageException,
          NoSuchAlgorithmException, IOException, WrappedException2 {

    BdLiveSession session = BdLiveSession.connect("bdlive.studio.example/index.action",
            sessionType, titleId, null, orgId, discId, null);

    UpdateInfo info = session.queryDisc(platformType, null, language, null);

    return info;
  }

  /**
   * Asks the server whether the game is active; updateGameAvailability stores the answer in
   * gameActive.
   */
  public boolean isGameActiveOnServer() throws MessageException, NoSuchAlgorithmException, IOException, WrappedException2 {
    return BdLiveSession.checkServer("open.bdlive.studio.example/bah/pineexps.xml");
  }

  /**
   * True only when the product-name system property starts with PLATFORM_TYPE_PS3; a missing
   * property or a SecurityException while reading it both give false.
   */
  public boolean isPs3() {
    String pid = null;
    final String PLATFORM_TYPE_PS3 = "PS3";
    try {
      pid = System.getProperty("sony.product.name");
    } catch (SecurityException e) {
      pid = null;
    }
    return pid != null ? pid.startsWith(PLATFORM_TYPE_PS3) : false;
  }

  // additionally changes value of titleId, sessionType, discId, orgId, appId,
  // platformType, language
  public void loadConfig(String configPath) {

    // On a real player the org and app ids come from the xlet context properties, and the disc id
    // comes from the disc manager.
    if (!AppMode.getInstance().isSimulator()) {
      orgId = AppMode.getInstance().getXletContext().getXletProperty(
              "dvb.org.id").toString();
      discId = DiscManager.getDiscManager().getCurrentDisc().getId();
      appId = AppMode.getInstance().getXletContext().getXletProperty(
              "dvb.app.id").toString();
    } else {
      // fixed values for the PC simulator
      orgId = "7fff7669";

      discId = "8000000000000001C64D000000000001";
      appId = "4000";
    }

    // The title id sent to the server is the disc id itself.
    titleId = discId;

    // Overrides any session type set earlier through setSessionType.
    sessionType = 1;

    if (AppMode.getInstance().isSimulator()) {
      platformType = 1;
    } else {
      // use the current BD region
      platformType = RegisterAccess.getRegionCode();
    }

    // any other region code falls back to 1
    if (platformType != 1 && platformType != 2
            && platformType != 4) {
      platformType = 1;
    }

    // The menu language is passed through LanguageRegistry.unpackCode into the form sent in server
    // queries.
    language = LanguageRegistry.unpackCode(ProjectModel.getInstance().getCurrentDisplayMenuLanguage().getLanguage());

    // Profile should be loaded to make sure whether binding Unit changes or not
    loadProfile();

    // load the config manually
    TitleRegisters handler = new TitleRegisters();
    // The handler is seeded with the current GPR table and first-time bound title, and both are
    // copied back only when parsing returns normally; any caught exception leaves the previous
    // values untouched.
    handler.gpr = GprStore.PR;
    handler.title = Title2.BINDED_TITLE_FIRST_TIME;
    try {
      ReflectiveXmlLoader.parse(new XmlInputSource(new FileInputStream(new File(
              configPath))), handler);
      GprStore.PR = handler.gpr;
      Title2.BINDED_TITLE_FIRST_TIME = handler.title;

    } catch (FileNotFoundException e) {
      // A missing or unreadable config is only printed, so loadConfig never throws for it.
      e.printStackTrace();
    } catch (WrappedException2 e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns a numeric status. Without profile 2 it is 0 when isPs3 and 1 otherwise. With profile 2
   * it is 11 when local storage is off. When a binding config exists it is 2 or 3, depending on
   * whether a fresh server query succeeds. Otherwise it is 7 or 8 for an available update that
   * fits or does not fit in free space, and 4 when the server offers no update.
   */
  public int checkBindStatus(String configPath) throws MessageException,
          NoSuchAlgorithmException, IOException, WrappedException2 {

      if (isProfile2Enabled()) {
        if (!BindingUnitStore.isLocalStorageEnabled()) {
          Log.info("Binding Unit is not available");
          return 11;
        }
        Log.info("has_Bound_App before");
        if (loadBindedTitle(configPath)) {
          Log.info("has_Bound_App after");
          // query the server again for a new update
          boolean isError = false;
          try {
            // The result is discarded; only whether the query throws decides between 2 and 3.
            fetchUpdateInfo();

          } catch (Exception e) {
            e.printStackTrace();
            isError = true;
          }

          if (isError)
            return 3;
          else
            return 2;
        } else {
          Log.info("checkStatus else");
          // Unlike the query in the branch above, an exception here propagates to the caller.
          UpdateInfo updateInfo = fetchUpdateInfo();

          // An update counts only when status is set and version_no is positive; for example,
          // version 0 with status true gives 4.
          if (updateInfo.status && updateInfo.version_no > 0) {
            // A size equal to the free space still fits: 500 bytes against 500 free gives 7, and
            // 501 gives 8.
            if (updateInfo.file_size > BindingUnitStore.getInstance().getDataAreaInfo().getFreeSpace()) {
              return 8;
            } else {
              return 7;
            }
          } else {
            return 4;
          }
        }
      } else {
        if (isPs3()) return 0;
        return 1;
      }
    }

  /**
   * Downloads the update into the binding unit in two phases. First the manifest file is read into
   * memory and checked against its listed checksum. Then each other listed file is written to the
   * path the manifest maps its id to. Every download is polled every 300 ms until finished. A
   * failure logs the session and returns false at once, leaving files already written in place.
   */
  public boolean downloadLatestVersion() throws IOException, MessageException,
          NoSuchAlgorithmException, WrappedException2 {

    // Cleared first so paths from an earlier download do not carry over into this one.
    bumfPath = null;
    busfPath = null;

    // Restarts the shared byte counter that getPendingBytes reports.
    DigestingHttpPost.resetTotalBytes();

    Log.info("Trying to connect to BD-Live server bdlive.studio.example/index.action...");
    BdLiveSession session = BdLiveSession.connect("bdlive.studio.example/index.action",
            sessionType, titleId, null, orgId, discId, null);

    // Stored in the field so getUpdateSize can report the size after this method returns.
    latestUpdateInfo = session.queryDisc(platformType, null, language, null);


    if (latestUpdateInfo.status) {
      Log.info(new StringBuffer().append("Version ").append(latestUpdateInfo.version_no)
              .append(" is available").toString());
      if (latestUpdateInfo.forced)
        Log.info("Update is forced");
      Log.info(new StringBuffer().append(latestUpdateInfo.description).append(" ")
              .append(latestUpdateInfo.message).toString());

      Log.info(new StringBuffer().append("Update size is ").append(
              latestUpdateInfo.file_size / (1024f * 1024f)).append("MB consists of ")
              .append(latestUpdateInfo.file_infos.file_info.length).append(" file(s)").toString());

      Log.info(new StringBuffer().append("Manifest file id: ").append(
              latestUpdateInfo.manifest_fileid).toString());

      if (!BindingUnitStore.isLocalStorageEnabled()) {
        Log.info("Binding Unit is not available");
        return false;
      }
      BindingUnitStore store = BindingUnitStore.getInstance();

      Log.info(new StringBuffer().append("Free space is ").append(
              store.getDataAreaInfo().getFreeSpace() / (1024f * 1024f)).append("MB of ")
              .append(store.getDataAreaInfo().getTotalSpace() / (1024f * 1024f)).append("MB").toString());
      // A file_size larger than the free space aborts before any download; an equal size proceeds.
      if (store.getDataAreaInfo().getFreeSpace() < latestUpdateInfo.file_size) {
        Log.info("Not enough disc space to download update");
        return false;
      }

      // request manifest file

      Log.info("Getting download manifest file");
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      DigestingHttpPost downloader = null;
      // Stays empty when no record matches, but then downloader stays null and the method returns
      // before the comparison.
      String manifestChecksum = "";
      // Finds the first file_info whose id equals manifest_fileid and starts downloading it into
      // memory with that record's checksum type.
      for (int i = 0; i < latestUpdateInfo.file_infos.file_info.length; i++)
        if (latestUpdateInfo.file_infos.file_info[i].fileid.equals(latestUpdateInfo.manifest_fileid)) {
          downloader = session.downloadFile(latestUpdateInfo.manifest_fileid,
                  outputStream, latestUpdateInfo.file_infos.file_info[i].chksum_type);
          manifestChecksum = latestUpdateInfo.file_infos.file_info[i].chksum;
          break;
        }

      if (downloader == null) {
        Log.info("Could not find manifest fileid record");
        session.logSession();
        return false;
      }
      // Waits in 300 ms steps with no timeout; an interrupt is only logged and the wait continues.
      while (!downloader.isFinished()) {
        try {
          Thread.sleep(300);
        } catch (InterruptedException e) {
          Log.info("Thread sleep failed");
        }
      }
      if (!downloader.isSucceeded()) {
          Log.info("Error getting manifest file");
          session.logSession();
          return false;
      }
      // The listed checksum must equal the downloader's hex digest exactly, so a case difference
      // also counts as a failure.
      if (!manifestChecksum.equals(downloader.getDigestHex())) {
          Log.info("Manifest file chksum failed");
          session.logSession();
          return false;
      }

      // parse manifest file
      TitleInfoAlt manifest = new TitleInfoAlt();
      // Seeded with the current bound title and written back after parsing, so the manifest can
      // change which title is bound; a parse error throws out of this method.
      manifest.titlejump = Title2.BINDED_TITLE;
      ReflectiveXmlLoader.parse(new XmlInputSource(new StringReader(
              outputStream.toString("UTF-8"))), manifest);
      Title2.BINDED_TITLE = manifest.titlejump;

      // request other files and copy data to the binding unit
      boolean allOK = true;
      // Root that isWithin uses to reject manifest entries resolving outside the binding unit,
      // such as a folder containing "..".
      File storeRoot = store.getFile("", true);
      Log.info("File(s):");
      for (int i = 0; i < latestUpdateInfo.file_infos.file_info.length; i++) {
        // The manifest was already handled above and is not written to storage.
        if (!latestUpdateInfo.file_infos.file_info[i].fileid.equals(latestUpdateInfo.manifest_fileid)) {

          // default case without folder
          String fileName = latestUpdateInfo.file_infos.file_info[i].fileid;
          String folder = "";

          if (manifest.file != null) {
            for (int j = 0; j < manifest.file.length; j++) {
              FileEntry2 tmp = manifest.file[j];
              // A probe entry carrying only the file id is compared with each manifest entry
              // through FileEntry2.equals; the first match supplies the stored name and folder.
              FileEntry2 entry = new FileEntry2();
              entry.fileid = fileName;
              if (tmp.equals(entry)) {
                fileName = tmp.filename;
                // For example, folder a and file b.xml resolve to a/b.xml where the separator is a
                // slash.
                folder = tmp.folder + File.separator;
                break;
              }
            }
          }

          Log.info(new StringBuffer().append("Filename: ").append(fileName)
                  .append(" size: ").append(
                          latestUpdateInfo.file_infos.file_info[i].filesize).append(" bytes").toString());

          File file = store.getFile(new StringBuffer().append(folder).append(fileName)
                          .toString(), true);

          // One entry resolving outside the store aborts the whole update.
          if (!isWithin(storeRoot, file)) {
            Log.info("Invalid file location in manifest");
            session.logSession();
            return false;
          }

          // Compared with the mapped name, not the file id, so manifest.bumf and manifest.busf
          // match stored file names.
          if (fileName.equals(manifest.bumf)) {
            bumfPath = file.getPath();
            Log.info(new StringBuffer().append("File is BUMF:").append(bumfPath).toString());
          }
          if (fileName.equals(manifest.busf)) {
            busfPath = file.getPath();
            Log.info(new StringBuffer().append("File is BUSF:").append(busfPath).toString());
          }

          // Missing parent folders and the file are created before the stream opens, and opening
          // it replaces any existing content.
          if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
          }
          if (!file.exists()) {
            file.createNewFile();
          }

          BufferedOutputStream outpus = new BufferedOutputStream(
                  new FileOutputStream(file));

          // Kept in a field while it runs, and polled the same way as the manifest download.
          currentDownloader = session.downloadFile(
                  latestUpdateInfo.file_infos.file_info[i].fileid, outpus,
                  latestUpdateInfo.file_infos.file_info[i].chksum_type);
          while (!currentDownloader.isFinished()) {
            try {
              Thread.sleep(300);
            } catch (InterruptedException e) {
              Log.info("Thread sleep failed");
            }
          }
          if (!currentDownloader.isSucceeded()) {
            allOK = false;
            Log.info("Failed to download file");
            session.logSession();
            return false;
          }
          Log.info(new StringBuffer().append("Expected chksum ").append(
                  latestUpdateInfo.file_infos.file_info[i].chksum).toString());
          String digest = currentDownloader.getDigestHex();
          Log.info(new StringBuffer().append("calculated chksum ").append(digest).toString());
          // A downloader returning an empty digest skips the comparison; otherwise the digest must
          // equal the listed chksum exactly.
          if (!digest.equals("") && !digest.equals(latestUpdateInfo.file_infos.file_info[i].chksum)) {
              Log.info("Cheksum failed for downloaded file");
              session.logSession();
              return false;
          }
          Log.info(new StringBuffer().append("Download completed with total size of ").append(
                  currentDownloader.getBytesReceived()).append(" bytes").toString());
        }
      }

      if (allOK) {
        Log.info("GET LATEST VERSION COMPLETED SUCCESSFULLY");
        return true;
      } else {
        Log.info("Get latest version completed with errors");
        return false;
      }

    } else {
      // A false status means nothing is downloaded; the server's message is logged.
      Log.info(new StringBuffer().append("Error getting latest version:").append(
              latestUpdateInfo.message).toString());
      session.logSession();
      return false;
    }

  }

  /**
   * Compares canonical paths, which resolve ".." and symbolic links, after giving the base a
   * trailing separator. A store at /data/bu therefore admits /data/bu/x but not /data/bu2/x, and
   * the base directory itself does not count as within.
   */
  private static boolean isWithin(File base, File file) throws IOException {
    String basePath = base.getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    return file.getCanonicalPath().startsWith(basePath);
  }

  /**
   * Passes the paths saved by downloadLatestVersion to VFSManager.requestUpdating. It returns
   * false without a request on the simulator or when either path is null; true means the request
   * call returned without throwing.
   */
  public boolean requestBinding() throws PreparingFailedException {

    if (AppMode.getInstance().isSimulator()) {
      Log.info("Binding is not supported on PCSimulator");
      return false;
    }

    if (bumfPath != null && busfPath != null) {
      VFSManager vfsManager = VFSManager.getInstance();
      Log.info("Request binding");
      vfsManager.requestUpdating(bumfPath, busfPath, true);
      Log.info("Binding succeeded");
      return true;
    } else {
      return false;
    }
  }

  /**
   * Same as requestBinding but with caller-given paths; replaceJar uses it for the backup files.
   */
  public boolean requestBindingFiles(String bumf, String busf)
          throws PreparingFailedException {

    if (AppMode.getInstance().isSimulator()) {
      Log.info("Binding is not supported on PCSimulator");
      return false;
    }

    if (bumf != null && busf != null) {
      VFSManager vfsManager = VFSManager.getInstance();
      Log.info("Request binding");
      vfsManager.requestUpdating(bumf, busf, true);
      Log.info("Binding succeeded");
      return true;
    } else {
      return false;
    }
  }

  /**
   * Calls requestUpdating with both paths null as the unbinding request; on the simulator nothing
   * is requested and it returns false.
   */
  public boolean requestUnbinding() throws PreparingFailedException {

    if (AppMode.getInstance().isSimulator()) {
      Log.info("unbinding is not supported on PCSimulator");
      return false;
    }

    VFSManager vfsManager = VFSManager.getInstance();
    Log.info("Request unbinding");
    vfsManager.requestUpdating(null, null, true);
    Log.info("unbinding succeeded");
    return true;
  }

  /**
   * When asked, first fills the whole screen black and syncs the toolkit so that frame is shown
   * before the title change.
   */
  public void jumpToTitle(int title, boolean andRepaintFirst)
          throws SecurityException, ServiceContextException,
          InvalidLocatorException, javax.tv.locator.InvalidLocatorException {

    if (andRepaintFirst) {
      AppMode.getInstance().graphics.setColor(Color.black);
      AppMode.getInstance().graphics.fillRect(0, 0, AppMode.getInstance().screenWidth,
              AppMode.getInstance().screenHeight);
      Toolkit.getDefaultToolkit().sync();
    }
    PlayerController.getInstance().jumpToTitleNumber(title);
  }

  /**
   * Clears the screen before jumping.
   */
  public void jumpToTitle(int title) throws SecurityException,
          ServiceContextException, InvalidLocatorException, javax.tv.locator.InvalidLocatorException {
    jumpToTitle(title, true);
  }

  /**
   * Exceptions from unbinding or deleting are swallowed, so the result only reports whether
   * requestUnbinding returned true.
   */
  public boolean unbindAndRestore() throws PreparingFailedException {
    boolean success = false;
    try {
      success = requestUnbinding();
      // The binding unit is emptied only after an unbinding (none on the PC simulator).
      if (success)
        CacheCleaner.delete(BindingUnitStore.getInstance().getFile("", true), false);
    } catch (Exception e) {
    }
    return success;
  }

  /**
   * Copies bumf.xml and bumf.sf to r60bumf.xml and r60bumf.sf in the binding unit, then unbinds,
   * sets GPR 902 to 0 and GPR 950 to 1, and jumps to title 0. All steps run in order inside one
   * try, so a failed copy skips the unbinding and the jump; any exception is only logged.
   */
  public void backupBumfAndUnbind() {

    try {
      final File bumf = BindingUnitStore.getInstance().getFile("bumf.xml", true);
      final File busf = BindingUnitStore.getInstance().getFile("bumf.sf", true);
      final File backupBumf = BindingUnitStore.getInstance().getFile("r60bumf.xml", true);
      if (!backupBumf.exists())
        backupBumf.createNewFile();

      final File backupBusf = BindingUnitStore.getInstance().getFile("r60bumf.sf", true);
      if (!backupBusf.exists())
        backupBusf.createNewFile();

      Log.debug("Trying to copy bumf files");
      FileCopier.copy(bumf, backupBumf);
      FileCopier.copy(busf, backupBusf);

      Log.debug("Trying to unbind");
      requestUnbinding();
      // Registers are set after unbinding and before the jump, so the title that starts sees the
      // new values.
      StateRegister.getInstance().setGPR(902, 0);
      StateRegister.getInstance().setGPR(950, 1);

      Log.debug("Trying to jump");
      jumpToTitle(0);
    } catch (Exception e) {
      Log.d("UNBIND ERROR:", e);
    }
  }

  /**
   * Replaces 00002.jar in the binding unit with a copy of the JAR at JAR_01234_PATH, binds the
   * r60bumf backup files, sets GPR 950 back to 0, and jumps to title 0. This reverses the GPR 950
   * value set by backupBumfAndUnbind; any exception is only logged.
   */
  public void replaceJar() {
    try {
      File jarFile = BindingUnitStore.getInstance().getFile("00002.jar", true);
      File trueJar = new File(BluRayPaths.JAR_01234_PATH);
      // Deleting and recreating leaves an empty file for the copy to fill.
      if (jarFile.exists()) {
        jarFile.delete();
        Log.debug("Deleted file");
      }
      jarFile.createNewFile();
      Log.debug("Created new file");
      FileCopier.copy(trueJar, jarFile);
      requestBindingFiles(BindingUnitStore.getInstance().resolvePath("r60bumf.xml", true),
                                 BindingUnitStore.getInstance().resolvePath("r60bumf.sf", true));
      StateRegister.getInstance().setGPR(950, 0);
      jumpToTitle(0);
    } catch (Exception e) {
      Log.d("REPLACE JAR ERROR:", e);
    }
  }

  /**
   * Decides from two facts: whether the server reports the game active, and whether the local JAR
   * is the small dummy. Inactive with the full JAR backs up and unbinds, then returns false.
   * Active with the dummy JAR while state is 2 unbinds, restores, jumps to title 0 and returns
   * false, or returns true if that throws a SecurityException or PreparingFailedException. Every
   * other combination changes nothing and returns true. A missing JAR throws IOException out of
   * this method.
   */
  public boolean updateGameAvailability() throws MessageException,
          NoSuchAlgorithmException, IOException, WrappedException2, ServiceContextException, InvalidLocatorException, javax.tv.locator.InvalidLocatorException {
    Log.debug("Updating game availability...");

    gameActive = isGameActiveOnServer();

    Log.debug(new StringBuffer().append("Game active is:").append(gameActive).toString());
    boolean dummyInUse = isDummyJarInUse();

    Log.debug(new StringBuffer().append("Using dummy JAR:").append(dummyInUse).toString());

    if (!gameActive && !dummyInUse) {
      Log.debug("Trying to unbind and backup bumf");
      backupBumfAndUnbind();
      return false;
    }

    else if (gameActive && dummyInUse && getInstance().getState() == 2) {
      try {
        Log.debug("Trying to unbind and backup bumf");
        unbindAndRestore();
        jumpToTitle(0);
      } catch (SecurityException e) {
        e.printStackTrace();
        return true;
      } catch (PreparingFailedException e) {
        e.printStackTrace();
        return true;
      }
      return false;
    }
    return true;
  }

  /* getters and setters */

  public int getState() {
    return state;
  }

  /**
   * Only state 2 enables the restore branch of updateGameAvailability.
   */
  public void setState(int state) {
    this.state = state;
  }

  public int getSessionType() {
    return sessionType;
  }

  /**
   * loadConfig resets this to 1.
   */
  public void setSessionType(int sessionType) {
    this.sessionType = sessionType;
  }

  public String getTitleId() {
    return titleId;
  }

  /**
   * loadConfig overwrites this with the disc id.
   */
  public void setTitleId(String titleId) {
    this.titleId = titleId;
  }

  public String getDiscId() {
    return discId;
  }

  public void setDiscId(String discId) {
    this.discId = discId;
  }

  public String getLanguage2() {
    return language;
  }

  public void setLanguage(String language) {
    this.language = language;
  }

  public String getOrgId() {
    return orgId;
  }

  public void setOrgId(String orgId) {
    this.orgId = orgId;
  }

  public int getPlatformType() {
    return platformType;
  }

  public void setPlatformType(int platformType) {
    this.platformType = platformType;
  }

  public String getAppId() {
    return appId;
  }

  public void setAppId(String appId) {
    this.appId = appId;
  }

  public boolean isGameActive() {
    return gameActive;
  }

  /**
   * Returns 0 until downloadLatestVersion has stored a server answer.
   */
  public long getUpdateSize() {
    if (latestUpdateInfo != null) {
      return latestUpdateInfo.file_size;
    }
    return 0;
  }

  /**
   * Reads the static counter that each downloadLatestVersion call resets at its start.
   */
  public long getPendingBytes() {
    return DigestingHttpPost.getTotalBytes();
  }
}
