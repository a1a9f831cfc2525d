/*
 * Saves playback state into a ConfigStore and restores it from there. savePlayback builds one
 * HashMap in memory from the active disc, player time, stream profiles, limited play counts and
 * asset flags, then writes it with a single putAll under the given store key. restorePlayback acts
 * only when the saved flag reads "1": it applies each stored value back to the playlists and
 * profiles, resets the flag to "0" and returns the active playlist name. The static
 * saveAllProfiles flag and the key constants are shared by both directions, so a restore reads
 * exactly the keys a save wrote.
 */
package unnamed;

import java.util.HashMap;

public class PlaybackStateManager
{

    /**
     * Keys shared by save and restore; a "1" under savedFlagKey marks a save that has not yet been
     * restored.
     */
    public static final String savedFlagKey = "PSM0";
	public static final String activePlKey = "PSM1";
	public static final String timestampKey = "PSM2";
	private static final String splashPlayedKey = "PSM3";
	private static final String topMenuAssetsKey = "TMAP";
	private static final String featureAssetsKey = "FAP";
	private static final String nextPlKey = "PSM4";
	public static final String startTimeKey = "PSM5";
    private static final String reservedKey6 = "PSM6";
    private static final String reservedKey7 = "PSM7";
	
	/**
	 * Prefix handed to the default resource so that it stores and reads back its own settings
	 * under separate keys in the same map and store.
	 */
	private static final String assetsKeyPrefix = "TMAssets_";

	
	private static PlaybackStateManager instance;
	
	/**
	 * Read by both saveStreamProfiles and restoreStreamProfiles, so changing it between a save and
	 * its restore makes the two loops skip different profiles.
	 */
	private static boolean saveAllProfiles = true;
	
	
	public static void setSaveAllProfiles(boolean b)
	{
		saveAllProfiles = b;
	}
	
	public static PlaybackStateManager getInstance()
	{
		if (instance == null)
			instance = new PlaybackStateManager();
		return instance;
	}
	
	
	
	/**
	 * Saves the current playlist name, resume points, and user profile/preferences.
	 * @param storeKey
	 * @return true if saved, false if an exception occurred
	 */
	public boolean savePlayback(String storeKey)
	{
		try {
			
			Playlist plToPersist = null;
            Playlist activePlaylist = null;
			Playlist defaultFeaturePL = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePL();
			
			TopMenuPlaylist aTopMenuPL = ProjectModel.getInstance().getActiveDisc().aTopMenuPL;
			String curPlName;
			 
			// The last actual playlist is preferred; with none, the top menu playlist's name is
			// stored.
			if(ProjectModel.getInstance().getActiveDisc().getLastActualPL() != null)
				curPlName = ProjectModel.getInstance().getActiveDisc().getLastActualPL().Name;
			else
				curPlName = aTopMenuPL.Name;

			HashMap codesToSave = new HashMap();
			
			// A feature with an endTime of 0 or less is saved as the top menu, so with endTime 0
			// the top menu name is stored instead of the feature's.
			if (curPlName.equals(defaultFeaturePL.Name))
				if(defaultFeaturePL.getPersistentState().endTime <= 0)
					curPlName = aTopMenuPL.Name;
			
			// Only a playlist that is neither the feature nor the top menu gets its next playlist
			// and start point stored.
			if (!curPlName.equals(defaultFeaturePL.Name) && 
					!curPlName.equals(aTopMenuPL.Name))
			{
				plToPersist = ProjectModel.getInstance().getActiveDisc().GetPL(curPlName);
				//store the linked next playlist and the start time of the current playlist
                if(plToPersist.getNextPL() != null)
                {
                    codesToSave.put(nextPlKey, plToPersist.getNextPL().Name);
                }
                // The playlist's endTime is stored under startTimeKey, and restorePlayback passes
                // it to SetStartTime, so playback resumes from where this playlist ended.
                codesToSave.put(startTimeKey, new StringBuffer(String.valueOf(plToPersist.getPersistentState().endTime)).toString());
			}

            
			codesToSave.put(activePlKey, curPlName);
			addSaveTime(codesToSave);
			
			if (aTopMenuPL.Splashes != null && aTopMenuPL.Splashes.length > 0)
				codesToSave.put(splashPlayedKey, new StringBuffer(String.valueOf(aTopMenuPL.Splashes[0].IsPlayed())).toString());
			
			// The default resource writes its settings into the same map, so they are stored by
			// the same putAll.
			if (PlaylistUtils.getDefaultResource() != null)
				PlaylistUtils.getDefaultResource().SaveSettingsToFile(codesToSave, assetsKeyPrefix);
			
			//save flags for whether language assets have been played
			codesToSave.put(topMenuAssetsKey, new Boolean(aTopMenuPL.getAssetsPlayed()));
			codesToSave.put(featureAssetsKey, new Boolean(defaultFeaturePL.getAssetsPlayed()));
			
			saveStreamProfiles(codesToSave);
			saveLimitedCounts(codesToSave);
 		 	markPlaybackSaved(codesToSave);
			
			// putAll (which writes the store) runs only after the whole map is built, so an
			// exception before it leaves the store unwritten.
			if (codesToSave.size() > 0)
			{
				ConfigStore cs = ConfigStore.getStore(storeKey);
				cs.putAll(codesToSave);
			}
		} catch (Exception ex)
		{
			Log.d("Exception while saving playback!", ex);
			return false;
		}
		return true;
		
	}
	
	public void addSaveTime(HashMap codesToSave)
	{
		Playlist defaultFeaturePL = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePL();
		
		// This is the player's media time in nanoseconds; restoreTimestamp later applies it as the
		// start time of the default feature playlist.
		long time = PlayerController.getInstance().getMediaTimeNanos();
		
		codesToSave.put(timestampKey, new StringBuffer(String.valueOf(time)).toString());
		
	}
	
	/**
	 * Writes only timestampKey. The saved flag is not set, so restorePlayback acts on this only if
	 * an earlier full save left the flag at "1".
	 */
	public void saveTimestampOnly(String storeKey)
	{
		HashMap codesToSave = new HashMap();
		addSaveTime(codesToSave);
		
		ConfigStore cs = ConfigStore.getStore(storeKey);
		cs.putAll(codesToSave);
	}
	
	
	public void markPlaybackSaved(HashMap codesToSave)
	{
		codesToSave.put(savedFlagKey, "1");
	}
	
	/**
	 * Returns the name of the active playlist saved in previous call to savePlayback(sk),
	 * or null if no playback was saved or the default resource handled the restore.
	 * @param storeKey
	 * @return name of the current playlist in store when save called, or null
	 * (playlist could be null; check ProjectModel object)
	 */
	public String restorePlayback(String storeKey)
	{
		
		String isSavedFlag = ConfigStore.getStore(storeKey).getValue(savedFlagKey);
		Playlist defaultFeaturePL = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePL();
		
		TopMenuPlaylist aTopMenuPL = ProjectModel.getInstance().getActiveDisc().aTopMenuPL;
		
		
		Playlist retVal = null;
		
		// Any other value, including a missing key, means there is nothing to restore, and null is
		// returned.
		if ("1".equals(isSavedFlag))
		{
			String curPlName = ConfigStore.getStore(storeKey).getValue(activePlKey);
			restoreTimestamp(storeKey);		// restore the position in the main title and then handle restoration of the active playlist.
			if (curPlName != null && !curPlName.equals(defaultFeaturePL.Name) &&
					!curPlName.equals(aTopMenuPL.Name))
			{
				retVal = ProjectModel.getInstance().getActiveDisc().GetPL(curPlName);
				if (ConfigStore.getStore(storeKey).getValue(nextPlKey) != null)
				{
					String nextPlName = ConfigStore.getStore(storeKey).getValue(nextPlKey);
					retVal.setNextPL(ProjectModel.getInstance().getActiveDisc().GetPL(nextPlName));				
				}
				
				if (ConfigStore.getStore(storeKey).getValue(startTimeKey) != null)
				{
                    String startTime = ConfigStore.getStore(storeKey).getValue(startTimeKey);
					// Long.parseLong throws NumberFormatException on a non-numeric value; nothing
					// here catches it, so it reaches the caller.
					retVal.SetStartTime(Long.parseLong(startTime));				
				}
			}
			
			restoreStreamProfiles(storeKey);
			restoreLimitedCounts(storeKey);
			
			
			// Boolean.valueOf yields false for a missing or non-"true" value, so a missing splash
			// key marks the splash as unplayed.
			if (aTopMenuPL.Splashes != null && aTopMenuPL.Splashes.length > 0)
				aTopMenuPL.Splashes[0].setIsPlayed(Boolean.valueOf(ConfigStore.getStore(storeKey).getValue(splashPlayedKey)));
			
			if (ConfigStore.getStore(storeKey).getValue(topMenuAssetsKey) != null)
				aTopMenuPL.setAssetsPlayed(Boolean.valueOf(ConfigStore.getStore(storeKey).getValue(topMenuAssetsKey)));
			
			if (ConfigStore.getStore(storeKey).getValue(featureAssetsKey) != null)
				defaultFeaturePL.setAssetsPlayed(Boolean.valueOf(ConfigStore.getStore(storeKey).getValue(featureAssetsKey)));			
			
			
			// Clearing the flag makes a second restore return null until the next savePlayback
			// sets it again.
			ConfigStore.getStore(storeKey).setValue(savedFlagKey, "0");
			
			//undo one play count of the restored limited playlist
			if(retVal != null && retVal instanceof LimitedPlayAction)
			    ((LimitedPlayAction)retVal).setPlayCount(((LimitedPlayAction)retVal).getPlayCount()-1);
			
			// When the default resource reports that it handled the restore, null is returned even
			// though the state above was already applied.
			if(PlaylistUtils.getDefaultResource() != null && 
					PlaylistUtils.getDefaultResource().restoreSettings(storeKey, assetsKeyPrefix, curPlName))
				return null;
			
			return curPlName;

		} else return null;
		
	}
	
	
	
	public void restoreTimestamp(String storeKey)
	{
		Playlist defaultFeaturePL = ProjectModel.getInstance().getActiveDisc().getDefaultFeaturePL();
				
		// Without a stored timestamp, the feature's start time is left as it was.
		if (ConfigStore.getStore(storeKey).getValue(timestampKey) != null)
			defaultFeaturePL.SetStartTime(Long.parseLong(ConfigStore.getStore(storeKey).getValue(timestampKey)));
		
	}
	
	public void saveStreamProfiles(HashMap codesToSave)
	{
		StreamProfile streamProfiles[] = StreamSelector2.getStreamProfiles();
		String prefKey = "SPF";  //key prefix
		
		String hackId = ResumeUtil.getExcludedProfileId();
		
		// Profile i is keyed "SPF" + i, so the first two profiles use "SPF0" and "SPF1"; profile
		// order must match between save and restore.
		for (int i = 0; i < streamProfiles.length; i++)
		{
			StreamProfile streamProfile = streamProfiles[i];
			if ( saveAllProfiles || !streamProfile.ID.equals(hackId))
				streamProfile.SaveSettingsToFile(codesToSave, prefKey + i); //skip the excluded profile unless all profiles are saved
			
		}
		
	}
	
	public void restoreStreamProfiles(String storeKey)
	{
		
		StreamProfile streamProfiles[] = StreamSelector2.getStreamProfiles();
		String prefKey = "SPF";  //key prefix
		
		String hackId = ResumeUtil.getExcludedProfileId();
		
		for (int i = 0; i < streamProfiles.length; i++)
		{
			StreamProfile streamProfile = streamProfiles[i];
			if ( saveAllProfiles || !streamProfile.ID.equals(hackId))
				streamProfile.LoadSettings(storeKey, prefKey + i); //skip the excluded profile unless all profiles are saved
			
		}
		
	}

	public void saveLimitedCounts(HashMap codesToSave)
	{
		if(codesToSave == null)
			return;
		
		// Each non-null limited playlist stores its count under its Name plus "_COUNT", so a
		// playlist named X uses "X_COUNT".
		LimitedPlayAction limitedPLs[] = ProjectModel.getInstance().getActiveDisc().LimitedPLs;
		if(limitedPLs == null)
			return;
		for(int i=0; i <  limitedPLs.length; i++)
		{
			if(limitedPLs[i] != null)
				codesToSave.put(limitedPLs[i].Name+"_COUNT", new Integer(limitedPLs[i].getPlayCount()));
			
		}
				
	}
	
	public void restoreLimitedCounts(String storeKey)
	{
		LimitedPlayAction limitedPLs[] = ProjectModel.getInstance().getActiveDisc().LimitedPLs;
		
		if(limitedPLs == null)
			return;
		
		// Entries that are null or have no stored count keep their current play count; stored
		// values are parsed with Integer.valueOf.
		for(int i=0; i <  limitedPLs.length; i++)
				if(limitedPLs[i] != null && ConfigStore.getStore(storeKey).getValue(limitedPLs[i].Name+"_COUNT") != null)
					limitedPLs[i].setPlayCount(Integer.valueOf(ConfigStore.getStore(storeKey).getValue(limitedPLs[i].Name+"_COUNT")));
				
	}
	
}
