/*
 * Models one disc: the public arrays of playlists, titles and IDs are filled in from outside, then
 * turned into lookup tables on first use. InitPLTable builds the name-to-playlist table once,
 * chooses defaults, applies player-profile renames and makes the region and parental cards loop;
 * GetPL and the title lookups build their tables before reading them. ChangePL and its variants
 * resolve a name and call Play on the playlist. As an event receiver it tracks which playlist is
 * playing, maps a played ID to its parent virtual playlist when one exists, and starts first play
 * when code 3016 arrives.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class Disc2
  implements EventReceiver, Playable
{
  public String TopMenuPl_ID;
  public int Disc_ID;
  public String id;
  public String StartPl_ID;
  public String StartPl_ID_SPE_Japan = "";
  public String SizeSetterPl_ID;
  public boolean ResumeOnePLOnly = false;
  public boolean ResumeOneVAMOnly = false;
  public String FirstPlayPl_ID;
  public String DefaultFeaturePl_ID;
  public String DefaultPlaylist_ID;
  public String ExtendedCutPl_ID;
  public String ParentalCardPl_ID;
  public String RegionCardPl_ID;
  public Playlist[] Playlists;
  public FeaturePlaylist[] FeaturePLs;
  public EpisodePlaylist[] EpisodePLs;
  public LimitedPlayAction[] LimitedPLs;
  public PrimaryPlayItem[] SFPlaylists;
  public VirtualPlaylist[] VirtualPLs;
  public SecondaryFeaturePlaylist[] SecondaryFeaturePLs;
  public ExtendedPlaylist[] ExtendedPLs;
  public Title2[] Titles;
  public BdjoObject[] BDJOs;
  /**
   * Playlist treated as current: the parent virtual playlist of the one playing, or that playlist
   * itself; cleared by event 2205.
   */
  private Playlist mCurrentPL;
  /**
   * Last non-null current playlist; it survives the 2205 clear so getCurrentPL can fall back to
   * it.
   */
  private Playlist mLastPL;
  /**
   * Titles by Name; titlesTable keys the same titles by boxed number, and mPlTitleTable maps a
   * playlist name to its title number.
   */
  private HashMap mTitlesTable;
  private HashMap titlesTable;
  private HashMap mPlTitleTable;
  protected ArrayList mAssets;
  public boolean mResolutionChangedToHD = true;
  /**
   * Shared by all instances and reassigned by each constructor.
   */
  private static PlayerController playback = null;
  /**
   * Playlist whose ID the player reported, with no virtual-parent mapping; set to null when that
   * ID is not in the table.
   */
  private Playlist mActualPL;
  private Playlist mLastActualPL;
  public TopMenuPlaylist aTopMenuPL;
  /**
   * Keyed by Playlist.Name; an added playlist replaces any earlier one with the same name.
   */
  private HashMap playlists_table;
  /**
   * Player-profile name mapped to the playlist's name at the time it was added; applied as renames
   * at the end of InitPLTable.
   */
  private HashMap profileBasedPlaylists;
  private int mInitAudioNum = 1;
  private int mInitSubNum = 1;
  private boolean mInitSubFlag = false;
  /**
   * Set once InitPLTable has run; no code here resets it, so later changes to the playlist arrays
   * are not picked up.
   */
  private boolean mPlaylistTableInitialized;
  
  public Disc2()
  {
    playback = PlayerController.getInstance();
    playlists_table = new HashMap();
    profileBasedPlaylists = new HashMap();
    mAssets = new ArrayList();
  }
  
  public void ChangePL(String PlayListID)
  {
    ChangePL(GetPL(PlayListID));
  }
  
  /**
   * A null playlist, such as the result of an unknown ID in GetPL, is logged and skipped.
   */
  protected void ChangePL(Playlist theNewPlaylist)
  {
    if (theNewPlaylist == null)
    {
      Log.warning("In ChangePL. Playlist = null");
      return;
    }
    Log.debug("In Disc.ChangePL, Now playing PL: " + theNewPlaylist.Name + " with ID: " + theNewPlaylist.playlistID);
    theNewPlaylist.Play();
  }
  
  /**
   * GetPL can return null here; the start time is only set on a found playlist, so an unknown ID
   * is logged and ignored by ChangePL.
   */
  public void ChangePL(String PlayListID, long StartTime)
  {
    Playlist theNewPlaylist = GetPL(PlayListID);
    if (theNewPlaylist != null) {
      theNewPlaylist.SetStartTime(StartTime);
    }
    ChangePL(theNewPlaylist);
  }
  
  /**
   * Same as the start-time overload: an unknown ID is logged and ignored by ChangePL.
   */
  public void ChangePLOnMark(String PlayListID, int Mark)
  {
    Playlist theNewPlaylist = GetPL(PlayListID);
    if (theNewPlaylist != null) {
      theNewPlaylist.SetOneTimeStartMark(Mark);
    }
    ChangePL(theNewPlaylist);
  }
  
  /**
   * Passes unless a region check is required and the required code differs from the player's.
   */
  public boolean checkRegion()
  {
    boolean result = true;
    if ((ProjectModel.getInstance().RegionCheckRequired == true) && (ProjectModel.getInstance().RegionCodeToCheckFor != RegisterAccess.getRegionCode())) {
      result = false;
    }
    return result;
  }
  
  public boolean checkParental()
  {
    boolean result = true;
    // Example: a required level of 5 against a register value of 3 fails, while 5 against 5
    // passes.
    if ((ProjectModel.getInstance().ParentalCheckRequired == true) && (ProjectModel.getInstance().ParentalLevelToCheckFor > RegisterAccess.getPsr13())) {
      result = false;
    }
    return result;
  }
  
  public ArrayList getAssets()
  {
    return mAssets;
  }
  
  public Playlist getActualPL()
  {
    return mActualPL;
  }
  
  /**
   * Linear scan of the table values by numeric ID without building the table first, so before any
   * playlist is added it logs and returns null; with duplicate IDs, which match wins depends on
   * HashMap order.
   */
  public Playlist getPLByID(int PlayListID)
  {
    for (Iterator iter = playlists_table.values().iterator(); iter.hasNext();)
    {
      Playlist pl = (Playlist)iter.next();
      if (PlayListID == pl.playlistID) {
        return pl;
      }
    }
    Log.warning("Unable to find PL in Disc, PL ID: " + PlayListID);
    
    return null;
  }
  
  /**
   * Asks the player controller directly rather than reading mCurrentPL.
   */
  public int getCurrentPLID()
  {
    return playback.getPlaylistInPlayback2();
  }
  
  /**
   * Plays the region card that InitPLTable names and sets to loop; if no such playlist exists only
   * an error is logged.
   */
  public void GotoRegionCard()
  {
    Playlist thePlaylist = GetPL(RegionCardPl_ID);
    if (thePlaylist != null) {
      thePlaylist.Play();
    } else {
      Log.error("Region Check Failed and RegionCardPl_ID = null");
    }
  }
  
  public void GotoParentalCard()
  {
    Playlist thePlaylist = GetPL(ParentalCardPl_ID);
    if (thePlaylist != null) {
      thePlaylist.Play();
    } else {
      Log.error("Parental Check Failed and ParentalCardPl_ID = null");
    }
  }
  
  /**
   * Builds the table on first use, then looks the name up; a null name returns null.
   */
  public Playlist GetPL(String PlayListID)
  {
    InitPLTable();
    return (Playlist)getObjectFromTable(PlayListID, playlists_table);
  }
  
  public Title2 getTitle(String titleName)
  {
    InitTitlesTable();
    return (Title2)getObjectFromTable(titleName, mTitlesTable);
  }
  
  public Title2 getTitle(int titleNumber)
  {
    InitTitlesTable();
    // Keys are boxed Integers, matching how InitTitlesTable stores title numbers.
    return (Title2)getObjectFromTable(new Integer(titleNumber), titlesTable);
  }
  
  public Title2 getTitleByID(String titleName)
  {
    return getTitle(Title2.getNumber(titleName));
  }
  
  public String getPLFromTitle(String titleNo)
  {
    return null;
  }
  
  public Integer getTitleFromPL(String playlist)
  {
    InitPlTitleTable();
    return (Integer)getObjectFromTable(playlist, mPlTitleTable);
  }
  
  /**
   * A null table means the matching init ran while Titles was null.
   */
  private Object getObjectFromTable(Object key, HashMap table)
  {
    Log.debug("getObjectFromTable " + key);
    if ((key == null) || (table == null)) {
      return null;
    }
    return table.get(key);
  }
  
  /**
   * Each table is built when missing or when reInit is true, but only if Titles is set; otherwise
   * any existing table is kept. Null titles are skipped, and a later title with the same name or
   * number replaces an earlier one.
   */
  public void InitTitlesTable(boolean reInit)
  {
    if (((mTitlesTable == null) || (reInit)) && 
      (Titles != null))
    {
      mTitlesTable = new HashMap();
      for (int i = 0; i < Titles.length; i++) {
        if (Titles[i] != null) {
          mTitlesTable.put(Titles[i].Name, Titles[i]);
        }
      }
    }
    if (((titlesTable == null) || (reInit)) && 
      (Titles != null))
    {
      titlesTable = new HashMap();
      for (int i = 0; i < Titles.length; i++) {
        if (Titles[i] != null) {
          titlesTable.put(new Integer(Titles[i].getNumber()), Titles[i]);
        }
      }
    }
  }
  
  public void InitTitlesTable()
  {
    InitTitlesTable(false);
  }
  
  /**
   * Maps every playlist name in each title's PLs to that title's number; a playlist listed under
   * two titles ends up mapped to the later one.
   */
  public void InitPlTitleTable(boolean reInit)
  {
    if (((mPlTitleTable == null) || (reInit)) && 
      (Titles != null))
    {
      mPlTitleTable = new HashMap();
      for (int i = 0; i < Titles.length; i++) {
        if ((Titles[i] != null) && 
          (Titles[i].PLs != null)) {
          for (int j = 0; j < Titles[i].PLs.length; j++) {
            if (Titles[i].PLs[j] != null) {
              mPlTitleTable.put(Titles[i].PLs[j], new Integer(Titles[i].getNumber()));
            }
          }
        }
      }
    }
  }
  
  public void InitPlTitleTable()
  {
    InitPlTitleTable(false);
  }
  
  /**
   * Takes the title from the project's active disc, replaces its PLs with the single given
   * playlist and records the mapping here; mPlTitleTable must already be built by
   * InitPlTitleTable, and mappings for the title's earlier playlists stay in the table.
   */
  public void addPlToTitleTable(String playlist, int titleNo)
  {
    Title2 theTitle = ProjectModel.getInstance().getActiveDisc().getTitle(titleNo);
    if (theTitle != null)
    {
      theTitle.PLs = new String[1];
      theTitle.PLs[0] = playlist;
      mPlTitleTable.put(playlist, new Integer(titleNo));
    }
  }
  
  /**
   * The playlist table is built before the title tables.
   */
  public void Init()
  {
    InitPLTable();
    InitTitlesTable();
    InitPlTitleTable();
  }
  
  /**
   * Runs once. aTopMenuPL must be set, since it is logged and added without a null check. Groups
   * are added in a fixed order, so a later group's playlist replaces an earlier one with the same
   * name.
   */
  private void InitPLTable()
  {
    Log.debug("mPlaylistTableInitialized = " + mPlaylistTableInitialized);
    if (mPlaylistTableInitialized) {
      return;
    }
    Log.debug("Adding PL " + aTopMenuPL.Name + " with ID: " + aTopMenuPL.playlistID);
    AddPL(aTopMenuPL);
    if (Playlists != null) {
      for (int i = 0; i < Playlists.length; i++) {
        AddPL(Playlists[i]);
      }
    }
    if (FeaturePLs != null)
    {
      int psr31Value = RegisterAccess.getPsr31High();
      for (int i = 0; i < FeaturePLs.length; i++)
      {
        // Swaps in the non-PIP ID before AddPL, so getPLByID finds the feature under the ID
        // actually played; example: NonPIP_playlistID 12 with a PSR31 high value of 0 gives
        // playlistID 12, while a value of 1 or more keeps the original ID.
        if ((FeaturePLs[i].NonPIP_playlistID != -1) && (psr31Value < 1)) {
          FeaturePLs[i].playlistID = FeaturePLs[i].NonPIP_playlistID;
        }
        // A feature with no next playlist continues to the top menu.
        if (FeaturePLs[i].NextPl_ID == null) {
          FeaturePLs[i].NextPl_ID = TopMenuPl_ID;
        }
        AddPL(FeaturePLs[i]);
        FeaturePLs[i].Register();
      }
    }
    if (EpisodePLs != null) {
      for (int i = 0; i < EpisodePLs.length; i++)
      {
        AddPL(EpisodePLs[i]);
        EpisodePLs[i].Register();
      }
    }
    if (LimitedPLs != null) {
      for (int i = 0; i < LimitedPLs.length; i++) {
        AddPL(LimitedPLs[i]);
      }
    }
    if (SecondaryFeaturePLs != null) {
      for (int i = 0; i < SecondaryFeaturePLs.length; i++) {
        AddPL(SecondaryFeaturePLs[i]);
      }
    }
    if (ExtendedPLs != null) {
      for (int i = 0; i < ExtendedPLs.length; i++)
      {
        AddPL(ExtendedPLs[i]);
        ExtendedPLs[i].Register();
      }
    }
    if (SFPlaylists != null) {
      for (int i = 0; i < SFPlaylists.length; i++)
      {
        AddPL(SFPlaylists[i]);
        SFPlaylists[i].Register();
      }
    }
    if (VirtualPLs != null) {
      for (int i = 0; i < VirtualPLs.length; i++) {
        AddPL(VirtualPLs[i]);
      }
    }
    // Set before the steps below, which call GetPL; GetPL calls InitPLTable, which would otherwise
    // start over and recurse without end.
    mPlaylistTableInitialized = true;
    // Falls back to the first feature's name, then to the first episode's.
    if (DefaultFeaturePl_ID == null) {
      if ((FeaturePLs != null) && (FeaturePLs.length > 0) && (FeaturePLs[0] != null)) {
        DefaultFeaturePl_ID = FeaturePLs[0].Name;
      } else if ((EpisodePLs != null) && (EpisodePLs.length > 0) && (EpisodePLs[0] != null)) {
        DefaultFeaturePl_ID = EpisodePLs[0].Name;
      } else {
        Log.error("No default feature or features defined!");
      }
    }
    if (FirstPlayPl_ID == null) {
      FirstPlayPl_ID = SizeSetterPl_ID;
    }
    if (profileBasedPlaylists != null)
    {
      Log.debug("profileBasedPlaylists exist");
      // Rename playlists to their player-profile-specific names
      String[] keys = new String[profileBasedPlaylists.size()];
      profileBasedPlaylists.keySet().toArray(keys);
      for (int i = 0; i < keys.length; i++)
      {
        // Looks up by the name recorded in AddPL and skips a playlist no longer under that name;
        // of the ID fields, only DefaultFeaturePl_ID is updated to the new name.
        Playlist playlist = GetPL((String)profileBasedPlaylists.get(keys[i]));
        if (playlist != null)
        {
          playlists_table.remove(playlist.Name);
          Log.debug("Playlist " + playlist.Name + " will be renamed to " + keys[i] + "due to player profile ");
          if (playlist.Name.equals(DefaultFeaturePl_ID)) {
            DefaultFeaturePl_ID = keys[i];
          }
          playlist.Name = keys[i];
          playlists_table.put(playlist.Name, playlist);
        }
      }
    }
    // Missing card IDs get the names PlaylistUtils supplies, and any card that is found loops
    // infinitely.
    if (ParentalCardPl_ID == null) {
      ParentalCardPl_ID = PlaylistUtils.getError201Name();
    }
    Playlist parentalCard = GetPL(ParentalCardPl_ID);
    if (parentalCard != null) {
      parentalCard.setLoopInfinitely(true);
    }
    if (RegionCardPl_ID == null) {
      RegionCardPl_ID = PlaylistUtils.getError200Name();
    }
    Playlist regionCard = GetPL(RegionCardPl_ID);
    if (regionCard != null) {
      regionCard.setLoopInfinitely(true);
    }
  }
  
  /**
   * The null check reads the field before any table build, so the SizeSetterPl_ID default applies
   * only if InitPLTable has already run.
   */
  public void Start()
  {
    Log.info("in Disc Start() and starting: " + FirstPlayPl_ID);
    if (FirstPlayPl_ID != null) {
      ChangePL(FirstPlayPl_ID);
    } else {
      Log.error("FirstPlayPl_ID = null");
    }
  }
  
  /**
   * Sends notification 3016, which receive handles by calling onStartDisc and so Start.
   */
  public void OnEndLoader()
  {
    NotificationCenter.getInstance().sendNotificationNoData(3016);
  }
  
  private void onStartDisc()
  {
    Log.info("OnEndLoader");
    Start();
  }
  
  /**
   * Blocks the calling thread and polls every 300 ms until mResolutionChangedToHD is true; because
   * it starts true, it waits only after other code sets it false.
   */
  public void WaitOnHDResChange()
  {
    while (mResolutionChangedToHD != true) {
      StringUtil.sleep(300L);
    }
  }
  
  /**
   * Sends notification 3017 and always reports success.
   */
  public boolean initializeStreams()
  {
    NotificationCenter.getInstance().sendNotificationNoData(3017);
    return true;
  }
  
  public void CheckSavedGPRs() {}
  
  /**
   * Reads the table without building it, so this returns null until InitPLTable has run.
   */
  public Playlist getFirstPlayPl()
  {
    Playlist mplay = null;
    if (FirstPlayPl_ID != null) {
      mplay = (Playlist)playlists_table.get(FirstPlayPl_ID);
    }
    return mplay;
  }
  
  public int getInitialAudioStream()
  {
    return mInitAudioNum;
  }
  
  public int getInitialSubtitleStream()
  {
    return mInitSubNum;
  }
  
  public boolean getInitialSubtitleFlag()
  {
    return mInitSubFlag;
  }
  
  public String[] getPlStreamSettingsTable()
  {
    return StreamSelector2.getStreamProfileIDs();
  }
  
  /**
   * thePlaylist must be non-null because it is used before any check. Dynamic properties are set
   * up before the profile-based name is read, and that name is only recorded here, while the
   * rename happens in InitPLTable. The stream profile is set after the playlist enters the table,
   * and playlists with a Descriptor or AssetType also join mAssets.
   */
  public void AddPL(Playlist thePlaylist)
  {
    String name = null;
    thePlaylist.initDynamicProperites();
    name = thePlaylist.getProfileBasedName();
    thePlaylist.setAssetsHandler(PlaylistUtils.getResource(thePlaylist));
    if (name != null) {
      profileBasedPlaylists.put(name, thePlaylist.Name);
    }
    playlists_table.put(thePlaylist.Name, thePlaylist);
    thePlaylist.setStreamProfile();
    if ((thePlaylist != null) && ((thePlaylist.Descriptor != null) || (thePlaylist.AssetType != null))) {
      mAssets.add(thePlaylist);
    }
  }
  
  /**
   * Builds the playlist table, then returns a new list of its FeaturePlaylist entries in HashMap
   * order.
   */
  public ArrayList getFeaturePLs()
  {
    InitPLTable();
    ArrayList mFeaturePLs = null;
    if (playlists_table != null)
    {
      mFeaturePLs = new ArrayList();
      Playlist[] playlistsTable = new Playlist[playlists_table.values().size()];
      playlists_table.values().toArray(playlistsTable);
      for (int i = 0; i < playlistsTable.length; i++) {
        if ((playlistsTable[i] != null) && ((playlistsTable[i] instanceof FeaturePlaylist))) {
          mFeaturePLs.add(playlistsTable[i]);
        }
      }
    }
    return mFeaturePLs;
  }
  
  /**
   * When ProjectModel Type is 1, any episode playlist counts; otherwise only the default feature
   * or extended-cut name does.
   */
  public boolean IsMainFeaturePL(String PlName)
  {
    if (ProjectModel.getInstance().Type == 1)
    {
      Playlist pl = GetPL(PlName);
      if ((pl != null) && ((pl instanceof EpisodePlaylist))) {
        return true;
      }
      return false;
    }
    if ((IsDefaultFeaturePL(PlName)) || (IsExtendedCutPL(PlName))) {
      return true;
    }
    return false;
  }
  
  public boolean IsDefaultFeaturePL(String Plname)
  {
    if (Plname != null) {
      return Plname.equals(DefaultFeaturePl_ID);
    }
    return false;
  }
  
  public boolean IsExtendedCutPL(String Plname)
  {
    if (Plname != null) {
      return Plname.equals(ExtendedCutPl_ID);
    }
    return false;
  }
  
  /**
   * Compares names only, and every SFPlaylists entry must be non-null.
   */
  public boolean IsSpecialFeaturePL(String Plname)
  {
    if (SFPlaylists != null) {
      for (int i = 0; i < SFPlaylists.length; i++) {
        if (SFPlaylists[i].Name.equals(Plname)) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Builds the table first so that the fallback chosen in InitPLTable is returned.
   */
  public String getDefaultFeaturePLName()
  {
    if (!mPlaylistTableInitialized) {
      InitPLTable();
    }
    return DefaultFeaturePl_ID;
  }
  
  public FeaturePlaylist getDefaultFeaturePL()
  {
    return (FeaturePlaylist)GetPL(getDefaultFeaturePLName());
  }
  
  public String getDefaultPLName()
  {
    return DefaultPlaylist_ID;
  }
  
  public Playlist getDefaultPL()
  {
    return GetPL(getDefaultPLName());
  }
  
  public String getDefaultExtendedCutPLName()
  {
    if (!mPlaylistTableInitialized) {
      InitPLTable();
    }
    return null;
  }
  
  public int getEpisodesCount()
  {
    if (EpisodePLs != null) {
      return EpisodePLs.length;
    }
    return 0;
  }
  
  /**
   * Largest EpisodeIndex, skipping null entries; example: indices 2, 5 and 3 give 5, and no
   * episodes give -1.
   */
  public int GetLastEpisodeIndex()
  {
    int lastIndex = -1;
    if (EpisodePLs != null)
    {
      for (int i = 0; i < EpisodePLs.length; i++) {
        if ((EpisodePLs[i] != null) && (EpisodePLs[i].EpisodeIndex > lastIndex)) {
          lastIndex = EpisodePLs[i].EpisodeIndex;
        }
      }
      return lastIndex;
    }
    return lastIndex;
  }
  
  /**
   * The first episode with that name wins; returns -1 when none matches or EpisodePLs is null.
   */
  public int getEpisodeIndexByName(String name)
  {
    if (EpisodePLs != null)
    {
      for (int i = 0; i < EpisodePLs.length; i++) {
        if (EpisodePLs[i].Name.equals(name)) {
          return EpisodePLs[i].EpisodeIndex;
        }
      }
      return -1;
    }
    return -1;
  }
  
  /**
   * Reverse of getEpisodeIndexByName: returns the first episode with the index, or null.
   */
  public String getEpisodeNameByIndex(int index)
  {
    if (EpisodePLs != null)
    {
      for (int i = 0; i < EpisodePLs.length; i++) {
        if (EpisodePLs[i].EpisodeIndex == index) {
          return EpisodePLs[i].Name;
        }
      }
      return null;
    }
    return null;
  }
  
  public TopMenuPlaylist getTopMenuPl()
  {
    return aTopMenuPL;
  }
  
  public StreamProfile getTopMenuStreamProfile()
  {
    StreamProfile streamProfile = null;
    if (getTopMenuPl() != null) {
      streamProfile = getTopMenuPl().getStreamSettings();
    } else {
      Log.warning("getTopMenuStreamProfile returning null");
    }
    return streamProfile;
  }
  
  /**
   * Each getDefaultFeaturePL call repeats the name lookup.
   */
  public StreamProfile getDefaultFeatureStreamProfile()
  {
    StreamProfile streamProfile = null;
    if (getDefaultFeaturePL() != null) {
      streamProfile = getDefaultFeaturePL().getStreamSettings();
    } else {
      Log.warning("getDefaultFeatureStreamProfile returning null");
    }
    return streamProfile;
  }
  
  public String getTopMenuStreamProfileName()
  {
    String streamProfileName = null;
    if (getTopMenuPl() != null) {
      streamProfileName = getTopMenuPl().PlStreamProfile_ID;
    }
    return streamProfileName;
  }
  
  public String getDefaultFeatureStreamProfileName()
  {
    String streamProfileName = null;
    if (getDefaultFeaturePL() != null) {
      streamProfileName = getDefaultFeaturePL().PlStreamProfile_ID;
    }
    return streamProfileName;
  }
  
  /**
   * After event 2205 clears mCurrentPL, this returns the last current playlist instead.
   */
  public Playlist getCurrentPL()
  {
    if ((mCurrentPL == null) && (mLastPL != null)) {
      return mLastPL;
    }
    return mCurrentPL;
  }
  
  /**
   * Same update as event 2000 in receive, but it polls the controller: a negative ID changes
   * nothing, and an ID not in the table sets mActualPL to null while leaving mCurrentPL.
   */
  public void UpdateCurrentPL()
  {
    int PlId = PlayerController.getInstance().getPlaylistInPlayback2();
    if (PlId >= 0)
    {
      Playlist pl = getPLByID(PlId);
      mActualPL = pl;
      mLastActualPL = pl;
      if (pl != null)
      {
        if (pl.getParentVirtualPL() != null) {
          mCurrentPL = pl.getParentVirtualPL();
        } else {
          mCurrentPL = pl;
        }
        mLastPL = mCurrentPL;
      }
    }
  }
  
  /**
   * Event codes that receive handles.
   */
  public int[] listeningOn()
  {
    return new int[] { 2000, 3016, 2205 };
  }
  
  /**
   * For 2000 the body carries the playing playlist ID as an Integer, and other body types are
   * ignored; 2205 clears the current and actual playlists but keeps mLastPL; 3016 starts first
   * play. Returns true for every event.
   */
  public boolean receive(int eventType, Object eventBody)
  {
    if (eventType == 2000)
    {
      if ((eventBody instanceof Integer))
      {
        Playlist pl = getPLByID(((Integer)eventBody).intValue());
        mActualPL = pl;
        mLastActualPL = pl;
        if (pl != null)
        {
          if (pl.getParentVirtualPL() != null) {
            mCurrentPL = pl.getParentVirtualPL();
          } else {
            mCurrentPL = pl;
          }
          mLastPL = mCurrentPL;
        }
      }
    }
    else if (eventType == 3016)
    {
      onStartDisc();
    }
    else if (eventType == 2205)
    {
      mActualPL = null;
      mCurrentPL = null;
    }
    return true;
  }
  
  public Playlist getLastPL()
  {
    return mLastPL;
  }
  
  public Playlist getLastActualPL()
  {
    return mLastActualPL;
  }
  
  /**
   * No actual playlist set, or a non-feature playlist, falls back to the default feature profile.
   */
  public StreamProfile getActiveFeatureStreamProfile()
  {
    StreamProfile streamProfile = null;
    StreamProfile defaultFtrStrprof = getDefaultFeatureStreamProfile();
    StreamProfile currentFtrStrProf = (getActualPL() != null) ? getActualPL().getStreamSettings() : null;
    if ((currentFtrStrProf != null) && (getActualPL() instanceof FeaturePlaylist)) {
      streamProfile = currentFtrStrProf;
    } else if (defaultFtrStrprof != null) {
      streamProfile = defaultFtrStrprof;
    }
    return streamProfile;
  }
  
  /**
   * Returns the live table, so changes by callers affect GetPL.
   */
  public HashMap getPlaylists_table()
  {
    return playlists_table;
  }
}
