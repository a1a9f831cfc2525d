/*
 * Keeps the audio, subtitle, picture-in-picture and angle selections shared by a group of
 * playlists. As each playlist is added, its stream lists are merged into shared audio, subtitle,
 * PiP and secondary-audio lists. Selections live in PlayerStreamState objects that initValues
 * creates and indexes by qualifier. The settings state is the one that most getters and setters
 * read and write, and further qualifiers hold states that the state-specific getters read.
 * Settings can be saved as a space-separated line or into a map, and restored from a line, a map
 * or a ConfigStore. initValues must run before any setter that writes the settings state.
 */
package unnamed;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

/**
*
* The StreamProfile class holds settings of audio and subtitles of a program
* (Feature or Title).
*/
public final class StreamProfile implements Playable {

	/**
	 * Defaults written by setAudioSetting, setSubtitlesSetting and setSubtitlesFlagSetting;
	 * getLastNavAudioStreamID falls back to DefaultAudioStreamInfo_ID when state 1 has no audio
	 * id.
	 */
	public String DefaultAudioStreamInfo_ID;
	public String DefaultSubtitlesStreamInfo_ID;
	public boolean DefaultSubtitlesFlag;
	public String DefaultSubtitlesStreamLangCode;
	public int DefaultPIPStream;
	public boolean DefaultPiPFlag;

	// all playlists referencing this stream profile
	private ArrayList mPlaylists;
	
	// the ID of this streamprofile
	public String ID;

	// states associated with this StreamProfile
	private Hashtable mStatesTable;
	/**
	 * Built by initStates with four entries; UpdateStates walks this array, while GetState and the
	 * user-state methods use mStatesTable, which can also hold states added by addUserState.
	 */
	private PlayerStreamState[] mStates;
	private PlayerStreamState mSettingsState; // == mStates[0]

	/**
	 * Filled lazily by getMasterProfile while it is still null.
	 */
	public StreamProfile mMasterProfile;
	private PlayerStreamState mStartState;
	
	
	// the user-selected (saved) subtitles stream, or null if the user did not
	// yet select a saved one.
	private String mUserSubtitlesStreamID;
	/**
	 * Set as soon as setUserSubtitlesStreamID runs, even when the id passed is null.
	 */
	private boolean mUserChoseOnceFlag;
	private boolean mDoRememberUserSetting = false;

	// all available audios
	private ArrayList mAudios;
	// all available subtitles
	private ArrayList mSubtitles;
	//all available PiP
	private ArrayList mPiPStreams;
	
	private ArrayList mSecondaryAudioStreams;
	
	/**
	 * While true, UpdateStates returns without reloading any state.
	 */
	private boolean mIsSettingStreams = false;

	/**
	 * Set by initValues once the states exist; LoadSettings(String, String) does nothing until it
	 * is true.
	 */
	private boolean initValuesFlag;
	
	/**
	 * setPresetAudio and setPresetSubtitles raise these flags together with the values; the flags
	 * can also be changed alone.
	 */
	private boolean mIsPresetAudio = false;
	private String mPresetAudio = null;
	private boolean mIsPresetSub = false;
	private String mPresetSub = null;
	
	/**
	 * Class of the first playlist accepted by AddPlaylist; every later playlist must be of this
	 * class or a subclass of it.
	 */
	private Class mType;
	
	
	/**
	 * Initializes a new StreamProfile
	 */
	public StreamProfile() {
		// All four stream lists start empty and grow in this class only through AddPlaylist; the
		// getters return the lists themselves.
		mPlaylists = new ArrayList();
		mAudios = new ArrayList();
		mSubtitles = new ArrayList();
		mPiPStreams = new ArrayList();
		mSecondaryAudioStreams = new ArrayList();
	}
	
	
	public ArrayList getPiPStreams()
	{
		return mPiPStreams;
	}
	
	public String getCurrentAudioStreamID() {
		return getAudioStreamSetting();
	}

	public boolean getCurrentSubtitlesFlag() {
		return getSubtitleFlagSetting();
	}

	public String getCurrentSubtitlesStreamID() {
		return getSubtitleStreamSetting();
	}

	
	public int getSecondaryVideoStreamID()
	{
		return getSecondaryVideoStreamSetting();
	}
	
	/**
	 * These getters read the settings state and give false, 0 or null when initValues has not run
	 * yet.
	 */
	public boolean getFullScreenFlag()
	{
		return (mSettingsState==null?false:mSettingsState.getFullScreenFlag());
	}
	public int getSecondaryAudio()
	{
		return (mSettingsState==null?0:mSettingsState.getSecondaryAudio());
	}
	public boolean getSecondaryAudioFlag()
	{
		return (mSettingsState==null?false:mSettingsState.getSecondaryAudioFlag());
	}
	public boolean getPIPSubsFlag()
	{
		return (mSettingsState==null?false:mSettingsState.getPIPSubsFlag());
	}
	public int getPIPSubsId()
	{
		return (mSettingsState==null?0:mSettingsState.getPIPSubsId());
	}
	
	
	
	
	// methods to query/modify the menu-set state
	public String getAudioStreamSetting() {
		return (mSettingsState==null?null:mSettingsState.getAudioStreamId());
	}

	public String getSubtitleStreamSetting() {
		return (mSettingsState==null?null:mSettingsState.getSubtitleStreamId());
	}

	public int getSecondaryVideoStreamSetting() {
		return (mSettingsState==null?0:mSettingsState.getViewMode());
	}
	
	/**
	 * @see PlayerStreamState#getLabel()
	 */
	public String getJavaSubtitleStreamSetting() {
		return (mSettingsState==null?null:mSettingsState.getLabel());
	}

	public boolean getSubtitleFlagSetting() {
		return (mSettingsState==null?false:mSettingsState.isSubtitlesFlag());
	}

	public boolean getIsPiPEnabledSetting() {
		return (mSettingsState==null?false:mSettingsState.isPipEnabled());
	}
	
	/**
	 * Passes false to the state's isPipEnabled, unlike getIsPiPEnabledSetting; what that argument
	 * selects is decided by PlayerStreamState.
	 */
	public boolean getUserSelectedPIPFlag() {
		return (mSettingsState==null?false:mSettingsState.isPipEnabled(false));
	}
	
	/**
	 * Reads the state stored under qualifier 3; the next pair reads qualifier 2 and the getLastNav
	 * methods qualifier 1, each giving null or false when that state is missing.
	 */
	public String getSubStreamBefPiP() {
		PlayerStreamState s=GetState(3);
		return (s==null?null:s.getSubtitleStreamId());
	}

	public boolean getSubFlagBefPiP() {
		PlayerStreamState s=GetState(3);
		return (s==null?false:s.isSubtitlesFlag());
	}
	
	public String getSubStreamBefLangLessSubs() {
		PlayerStreamState s=GetState(2);
		return (s==null?null:s.getSubtitleStreamId());
	}

	public boolean getSubFlagBefLangLessSubs() {
		PlayerStreamState s=GetState(2);
		return (s==null?false:s.isSubtitlesFlag());
	}
	
	/**
	 * Falls back to the public default audio id when state 1 is missing or holds no audio id.
	 */
	public String getLastNavAudioStreamID() {
		PlayerStreamState s=GetState(1);
		if(s!=null && s.getAudioStreamId()!=null)
			return s.getAudioStreamId();
		else
		    return DefaultAudioStreamInfo_ID;
	}
	public String getLastNavSubStreamID() {
		PlayerStreamState s=GetState(1);
		return (s==null?null:s.getSubtitleStreamId());
	}
	public boolean getLastNavSubFlag() {
		PlayerStreamState s=GetState(1);
		return (s==null?false:s.isSubtitlesFlag());
	}
	
	
	
	
	public String getID() {
		return ID;
	}

	public ArrayList getAudios() {
		return mAudios;
	}
	public ArrayList getSecondaryAudios() {
		return mSecondaryAudioStreams;
	}

	public ArrayList getSubtitles() {
		return mSubtitles;
	}

	/**
	 * Returns the master stream profile. If none is set yet, the default
	 * feature stream profile of the active disc is taken.
	 * 
	 * @return The master stream profile or null.
	 */
	public StreamProfile getMasterProfile() {
		// Caches the active disc's default feature profile on first use; if that lookup gives
		// null, it is repeated on the next call.
		if (mMasterProfile == null)
			mMasterProfile = ProjectModel.getInstance().getActiveDisc().getDefaultFeatureStreamProfile();
		return mMasterProfile;
	}
	
	public void setMasterProfile(StreamProfile mp) {
		mMasterProfile = mp;
	}


	public PlayerStreamState getStartState() {
		return mStartState;
	}
	
	public String getUserSubtitlesStreamID() {
		return mUserSubtitlesStreamID;
	}
	
	public boolean getUserSubtitlesFlag() {
		// True exactly when a user subtitles id is stored; mUserChoseOnceFlag can still be true
		// when this is false.
		if(getUserSubtitlesStreamID()!=null) return true;
		else return false;
	}
	
	public boolean getUserChoseOnceFlag() { 
		return mUserChoseOnceFlag;
	}
	
	public boolean getRememberUserSettingFlag() { 
		return mDoRememberUserSetting;
	}
	
	public PlayerStreamState getSettingsState() {
		return mSettingsState;
	}
	
	public boolean isSettingStreams() {
		return mIsSettingStreams;
	}
	public boolean isInitialized() {
		return initValuesFlag;
	}

	
	public boolean isPresetAudio() {
		return mIsPresetAudio;
	}
	public boolean isPresetSubs() {
		return mIsPresetSub;
	}
	public String getPresetAudio() {
		return mPresetAudio;
	}
	public String getPresetSubtitles() {
		return mPresetSub;
	}
	public Class getType(){
		return this.mType;
	}
	
	// accessor methods
	/**
	 * Stores the subtitles stream id picked by the user and marks that the
	 * user has chosen at least once.
	 */
	public void setUserSubtitlesStreamID(String userSubtitlesStreamID) {
		mUserSubtitlesStreamID = userSubtitlesStreamID;
		mUserChoseOnceFlag = true;
	}


	public void setAudioStream(String audioStreamID) {
		// Ignores an id equal to the current one, then accepts it only when its descriptor from
		// StreamSelector2 is already in mAudios, so a stream that no added playlist supplied is
		// dropped without notice. The settings state is written without a null check, so
		// initValues must have run.
		String streamID = getAudioStreamSetting();
		if (streamID != null && streamID.equals(audioStreamID))
			return;
		StreamDescriptor si = StreamSelector2.GetAudioStreamInfo(audioStreamID);
		// mAudios holds descriptors, so contains relies on their equals; an accepted change sends
		// notification 3012 with this profile's id and the new stream id.
		if (mAudios.contains(si)) {
			mSettingsState.setAudioStreamId(audioStreamID);
			if (streamID == null || !streamID.equals(audioStreamID)) 
				NotificationCenter.getInstance().sendNotification(3012, 
						new ResourceDescriptor(getID(), audioStreamID));
		}
	}
	
	
	public void setSecondaryAudioStream(int audioStreamID) {
		mSettingsState.setSecondaryAudio(audioStreamID);
	}
	
	public void setSubtitlesStream(String subtitlesID) {
		String streamID = getSubtitleStreamSetting();
		if (streamID != null && streamID.equals(subtitlesID))
			return;
		// Same pattern as setAudioStream: the subtitle descriptor must already be in mSubtitles,
		// and an accepted change sends notification 3013.
		SubtitleInfo si = StreamSelector2.GetSubStreamInfo(subtitlesID);
		if (mSubtitles.contains(si)) {
			mSettingsState.setSubtitleStreamId(subtitlesID);
			if (streamID == null || !streamID.equals(subtitlesID)) 
				NotificationCenter.getInstance().sendNotification(3013, 
						new ResourceDescriptor(ID, subtitlesID));
		}
	}
	
	public void setSubtitlesFlag(boolean subtitlesFlag) {
		// Returns early when nothing changes, so each real switch sends one notification: 3014
		// when subtitles are turned on, 3015 when they are turned off.
		boolean flag = getSubtitleFlagSetting();
		if (flag==subtitlesFlag)
			return;
		
		mSettingsState.setSubtitlesFlag(subtitlesFlag);

		if (flag != subtitlesFlag) {
			if (subtitlesFlag) 
				NotificationCenter.getInstance().sendNotification(3014, 
						new ResourceDescriptor(ID, null));
			else
				NotificationCenter.getInstance().sendNotification(3015, 
						new ResourceDescriptor(ID, null));
		}
	}

	public void setPIPFlag(boolean PiPFlag) {
		// Unlike the subtitle setters, this writes the flag even when it is unchanged, but it
		// notifies and posts an event only on a change: 3009 and event 1110 when enabling, 3010
		// and event 1111 when disabling.
		boolean flag = getIsPiPEnabledSetting();
		mSettingsState.setPipEnabled(PiPFlag);
		if (flag != PiPFlag) {
			if (PiPFlag) 
			{
				NotificationCenter.getInstance().sendNotification(3009, 
						new ResourceDescriptor(ID, null));
			EventManager.getInstance().post(new Event(1110));
			}
			else
			{
				NotificationCenter.getInstance().sendNotification(3010, 
						new ResourceDescriptor(ID, null));
			EventManager.getInstance().post(new Event(1111));
			}
		}
	}

	/**
	 * These setters write the settings state directly, with no notification and no null check, so
	 * initValues must have run first.
	 */
	public void setSecondaryVideoStreamID(int viewMode) {
		mSettingsState.setViewMode(viewMode);
	}
	public void setFullScreenFlag(boolean fullScreenFlag) {
		mSettingsState.setFullScreenFlag(fullScreenFlag);
	}

	public void setSecondrayAudio(int secondaryAudio) {
		mSettingsState.setSecondaryAudio(secondaryAudio);
	}
	public void setSecondrayAudioFlag(boolean secondaryAudioFlag) {
		mSettingsState.setSecondrayAudioFlag(secondaryAudioFlag);
	}
	public void setPIPSubsFlag(boolean pipSubsFlag) {
		mSettingsState.setPIPSubsFlag(pipSubsFlag);
	}
	public void setPIPSubsId(int pipSubsId) {
		mSettingsState.setPIPSubsId(pipSubsId);
	}

	
	/**
	 * These three delegate to the validating, notifying setters; setAudioSetting and the two after
	 * it only change the public default fields.
	 */
	public void setAudioStreamSetting(String audioStreamSetting) {
		setAudioStream(audioStreamSetting);
	}
	
	public void setSubstitleStreamSetting(String subtitleStreamSetting) {
		setSubtitlesStream(subtitleStreamSetting);
	}
	
	public void setSubstitleFlagSetting(boolean subtitleFlagSetting) {
        setSubtitlesFlag(subtitleFlagSetting);
	}

	public void setAudioSetting(String audioStreamID) {
	
		DefaultAudioStreamInfo_ID=audioStreamID;
	}

	public void setSubtitlesSetting(String subID) {
		DefaultSubtitlesStreamInfo_ID=subID;
	}

	public void setSubtitlesFlagSetting(boolean subsFlag) {
		DefaultSubtitlesFlag=subsFlag;
	}

	/**
	 * Should only be used internally (called by player).
	 * 
	 * @param s the new start state
	 */
	public void setStartState(PlayerStreamState s) {
		mStartState = s;
	}
	
	public void setIsSettingStreams(boolean isSettingStreams) {
		mIsSettingStreams = isSettingStreams;
	}
	
	public void setIsPresetAudio(boolean isPA) {
		mIsPresetAudio = isPA;
	}
	public void setIsPresetSubs(boolean isPS) {
		mIsPresetSub = isPS;
	}
	/**
	 * Storing a preset also raises its flag; setIsPresetAudio and setIsPresetSubs can clear the
	 * flag while the stored value stays.
	 */
	public void setPresetAudio(String audio) {
		mIsPresetAudio = true;
		mPresetAudio = audio;
	}
	public void setPresetSubtitles(String subs) {
		mIsPresetSub = true;
		mPresetSub = subs;
	}

	// other methods...

	/* (non-Javadoc)
	 * Stream profiles have to be unique for each playlist so make sure
	 * the same playlist is not added twice!
	 */
	public void AddPlaylist(Playlist pl) {
		// Rejects null, a playlist already present (by equals) and a playlist whose class is
		// neither the stored type nor a subclass of it; the first accepted playlist fixes that
		// type.
		if(pl ==null || mPlaylists.contains(pl) || !(mType==null||pl.getClass()==mType||mType.isAssignableFrom(pl.getClass())))
			return;
		mPlaylists.add(pl);
		if(mType==null)
			mType=pl.getClass();
		
		// Merges each stream array of the playlist into the profile lists, skipping descriptors
		// already listed, so a stream shared by two playlists is added once.
		AddNewItemsToArraylist(pl.AudioStreams, mAudios);
		AddNewItemsToArraylist(pl.SubtitlesStreams, mSubtitles);
		AddNewItemsToArraylist(pl.PiPStreams, mPiPStreams);
		AddNewItemsToArraylist(pl.SecondaryAudioStreams, mSecondaryAudioStreams);
	}

	/**
	 * Returns true if the currently playing playlist belongs to this profile,
	 * false otherwise.
	 */
	public boolean IsMyPlaylistPlaying() {
		// False when nothing is playing; otherwise membership is tested with equals against the
		// accepted playlists.
		Playlist pl = PlayerController.getInstance().getCurrentPL();
		if (pl != null)
			return IsInPlaylists(pl);
		return false;
	}
	
	/**
	 * Looks up mStatesTable by boxed qualifier, so it returns null before initValues and for any
	 * qualifier without a state.
	 */
	public PlayerStreamState GetState(int qualifier) {
		if (mStatesTable != null)
			return (PlayerStreamState)mStatesTable.get(new Integer(qualifier));
		return null;
	}
	
	public void UpdateState(int qualifier) {
		PlayerStreamState state = GetState(qualifier);
		// A missing state is ignored; loadAll refreshes the one found.
		if (state != null) 
			state.loadAll();
	}
	
	public void UpdateStates() {
		// Reloads only the four states built by initStates, not those added through addUserState,
		// and skips all reloading while mIsSettingStreams is set.
		if (mStates != null && !mIsSettingStreams) {
			for (int i=0; i<mStates.length; i++) 
				if (mStates[i] != null) 
					mStates[i].loadAll();
		}
	}
	
	/**
	 * Adds the state under its qualifier only if that key is free. It returns the qualifier on
	 * success and -1 when the table is not built yet, the state is null or the key is taken, so an
	 * existing state is never replaced.
	 */
	public int addUserState(PlayerStreamState state) {
		if (mStatesTable != null && state != null) {
			Integer myKey = new Integer(state.getQualifier());
			if (!mStatesTable.containsKey(myKey)) {
				mStatesTable.put(myKey, state);
				return state.getQualifier();
			}
		}
		return -1;
	}

	/**
	 * Does nothing before initValues or for an unknown qualifier; it can also remove one of the
	 * four built-in states.
	 */
	public void removeUserState(int qualifier) {
		if (mStatesTable != null) {
			Integer myKey = new Integer(qualifier);
			if (myKey != null && mStatesTable.containsKey(myKey))
				mStatesTable.remove(myKey);
		}
	}
	
	public PlayerStreamState getUserState(int qualifier) {
		if (mStatesTable != null) {
			Integer myKey = new Integer(qualifier);
			if (mStatesTable.containsKey(myKey))
				return (PlayerStreamState)mStatesTable.get(myKey);
		}
		return null;
	}
    
	/**
	 * Creates the settings state and the three further states and indexes
	 * them by their qualifier.
	 */
	private void initStates() {
		// mSettingsState and mStates[0] are the same object; the table keys come from
		// getQualifierValue, so the state classes decide which qualifier reaches each state.
		mSettingsState = new StreamSelectionState(this);
		mStates = new PlayerStreamState[4];
		mStates[0] = mSettingsState;
		mStates[1] = new StreamProfileHandler(this);
		mStates[2] = new AudioLanguageItem(this);
		mStates[3] = new ParentalGuardState(this);
		
		mStatesTable = new Hashtable();
		for (int i = 0; i < mStates.length; i++) 
			mStatesTable.put(mStates[i].getQualifierValue(), mStates[i]);
	}
	
	
	
	
	public void initValues() {
		// Guarded by initValuesFlag, so repeated calls keep the existing states and their values.
		if (!initValuesFlag){
			
			initStates();
		
			initValuesFlag = true;
		}
	}


	


	

	// private methods...
	private boolean IsInPlaylists(Playlist playList) {
		return mPlaylists.contains(playList);
	}

	/**
	 * Null arrays and null entries are skipped; each entry contributes its StreamDescriptor, added
	 * only if list.contains finds no equal one.
	 */
	private void AddNewItemsToArraylist(AudioStreamEntry[] entries, ArrayList list) {
		StreamDescriptor si = null;
		
		if (entries != null) {
			for (int i=0;i<entries.length;i++) {
				if (entries[i] != null) {
					si=entries[i].getStreamInfo();
					if (!list.contains(si))
						list.add(si);
				}
			}
		}
	}
	
	/**
	 * To compare VO for equality, we compare the ID's
	 */
	public boolean equals(Object o) {
		// Profiles are equal when their IDs match; a profile with a null ID equals nothing, and an
		// argument that is not a StreamProfile throws ClassCastException.
		if (o == null || ID == null) return false;
		StreamProfile sp = (StreamProfile)o;
		return (ID.equals(sp.ID));
	}
	
	public String toString() {
		return ID;
	}

	/**
	 * Splits the line at its first eleven spaces, and the leading profile id is not read. Fields 1
	 * to 3 go through setAudioStream, setSubtitlesStream and setSubtitlesFlag, so they are
	 * validated and may notify. The remaining fields are written straight into states 1, 2 and 3
	 * and into the settings state's PiP flag, with no notification.
	 */
	public void LoadSettings(String settings) {

		//<StreamProfileID> <Audio> <Subtitles> <SubtitlesFlag> <PopupAudio> <PopupSubtitles> <PopupSubtitlesFlag> <LangLessSubtitles> <LangLessSubtitlesFlag> <PiPFlag> <PiPSubtitles> <PiPSubtitlesFlag>

    	
		int index1 = settings.indexOf(" ", 0) ;
    	int index2 = settings.indexOf(" ", index1+1) ;
    	int index3 = settings.indexOf(" ", index2+1) ;
    	int index4 = settings.indexOf(" ", index3+1) ;
    	int index5 = settings.indexOf(" ", index4+1) ;
    	int index6 = settings.indexOf(" ", index5+1) ;
    	int index7 = settings.indexOf(" ", index6+1) ;

    	int index8 = settings.indexOf(" ", index7+1) ;
    	int index9 = settings.indexOf(" ", index8+1) ;
    	int index10 = settings.indexOf(" ", index9+1) ;
    	int index11 = settings.indexOf(" ", index10+1) ;
		
    	// For "P a1 s1 true a2 s2 false s3 true false s4 true", index1 is 1 and index2 is 4, so
    	// the audio id is substring(2, 4) = "a1"; the last field runs to the end and is trimmed,
    	// which drops a trailing space.
    	setAudioStream(settings.substring(index1+1, index2)) ;
		setSubtitlesStream(settings.substring(index2+1, index3)) ;
		// Boolean.valueOf gives true only for "true" in any letter case; any other text, including
		// "null", gives false.
		setSubtitlesFlag(Boolean.valueOf(settings.substring(index3+1, index4))) ;

		PlayerStreamState state;
		state = GetState(1);
		if (state != null) {
			state.setAudioStreamId(settings.substring(index4+1, index5));
			state.setSubtitleStreamId(settings.substring(index5+1, index6));
			state.setSubtitlesFlag(Boolean.valueOf(settings.substring(index6+1, index7)));
		}
		
		state = GetState(2);
		if (state != null) {
			state.setSubtitleStreamId(settings.substring(index7+1, index8));
			state.setSubtitlesFlag(Boolean.valueOf(settings.substring(index8+1, index9)));
		}


		// Written on the settings state directly, so unlike setPIPFlag it sends no notification
		// and posts no event.
		mSettingsState.setPipEnabled(Boolean.valueOf(settings.substring(index9+1, index10)));
			
		
		state = GetState(3);
		if (state != null) {
			state.setSubtitleStreamId(settings.substring(index10+1, index11));
			state.setSubtitlesFlag(Boolean.valueOf(settings.substring(index11+1,settings.length()).trim()));
		}
	}

	/**
	 * Writes space-terminated fields in the positions LoadSettings(String) reads: the profile id,
	 * then the audio, subtitle and flag of state 4, states 1 and 2, the PiP flag, and state 3. A
	 * missing state omits its fields, which shifts every later field, and a null id is written as
	 * the text null. No line break is written, and I/O errors are only logged.
	 */
	public void SaveSettingsToFile(BufferedWriter bw) {
		try {
			if (bw != null) {
				//<StreamProfileID> <Audio> <Subtitles> <SubtitlesFlag> <PopupAudio> <PopupSubtitles> <PopupSubtitlesFlag> <LangLessSubtitles> <LangLessSubtitlesFlag> <PiPFlag> <PiPSubtitles> <PiPSubtitlesFlag>
				bw.write(this.getID() + " ");
				PlayerStreamState state;
				state = GetState(4);
				if(state != null) {
					bw.write(state.getAudioStreamId() + " ");
					bw.write(state.getSubtitleStreamId() + " ");
					bw.write(state.isSubtitlesFlag()+ " ");
				}
				state = GetState(1);
				if(state != null) {
					bw.write(state.getAudioStreamId() + " ");
					bw.write(state.getSubtitleStreamId() + " ");
					bw.write(state.isSubtitlesFlag()+ " ");
				}
				state = GetState(2);
				if(state != null) {
					bw.write(state.getSubtitleStreamId() + " ");
					bw.write(state.isSubtitlesFlag()+ " ");
				}

				bw.write(getIsPiPEnabledSetting()+" ");
				
				state = GetState(3);
				if(state != null) {
					bw.write(state.getSubtitleStreamId() + " ");
					bw.write(state.isSubtitlesFlag()+ " ");
				}
			}
			else
				Log.error("Error in SaveSettingsToFile: bw is null");
		}
		catch(Exception e) {
			Log.error("Exception in SaveSettingsToFile: " + e.toString());
		}
	}

	/**
	 * Stores values under elementID + qualifier + suffix, so elementID "E" and qualifier 1 give
	 * "E1A" for audio and "E1S" and "E1SF" for subtitles. Id entries are written only when the
	 * no-argument getter is non-null, but the stored value comes from the false-argument getter.
	 * State 4 always also gets PF, SA and PS. Entries put before an exception stay in the map.
	 */
	public void SaveSettingsToFile(HashMap settings, String elementID) {
		try {
			PlayerStreamState state;
			state = GetState(4);
			if(state != null) {
				if(state.getAudioStreamId() != null) {
					settings.put(elementID+state.getQualifier()+"A", state.getAudioStreamId(false));
				}
				if(state.getSubtitleStreamId() != null) {
					settings.put(elementID+state.getQualifier()+"S",state.getSubtitleStreamId(false));
				}
				// The flag is stored only when a subtitle id exists, so a state without a subtitle
				// id gets no SF entry.
				if(state.getSubtitleStreamId() != null) {
					settings.put(elementID+state.getQualifier()+"SF",state.isSubtitlesFlag(false)+ "");
				}
				settings.put(elementID+state.getQualifier()+"PF", state.isPipEnabled(false)+"");
				settings.put(elementID+state.getQualifier()+"SA", state.getSecondaryAudio2(false)+"");
				settings.put(elementID+state.getQualifier()+"PS", state.isPipActive(false)+"");
			}
			state = GetState(1);
			if(state != null) {
				if(state.getAudioStreamId() != null) {
					settings.put(elementID+state.getQualifier()+"A", state.getAudioStreamId(false));
				} 
				if(state.getSubtitleStreamId() != null) {
					settings.put(elementID+state.getQualifier()+"S", state.getSubtitleStreamId(false));
				}
				if(state.getSubtitleStreamId() != null) {
					settings.put(elementID+state.getQualifier()+"SF",state.isSubtitlesFlag(false)+ "");
				}
			}
			state = GetState(2);
			if(state != null) {
				if(state.getSubtitleStreamId() != null) {
					settings.put(elementID+state.getQualifier()+"S", state.getSubtitleStreamId(false));
				} 
				if(state.getSubtitleStreamId() != null) {
					settings.put(elementID+state.getQualifier()+"SF",state.isSubtitlesFlag(false)+ "");
				}
			}

			state = GetState(3);
			if(state != null) {
				if(state.getSubtitleStreamId() != null) {
					settings.put(elementID+state.getQualifier()+"S", state.getSubtitleStreamId(false));
				}
				if(state.getSubtitleStreamId() != null) {
					settings.put(elementID+state.getQualifier()+"SF",state.isSubtitlesFlag(false)+ "");
				}
			}
		}
		catch(Exception e) {
			Log.error("Exception in SaveSettingsToFile: " + e.toString());
		}

	}


	/**
	 * Does nothing until initValues has run. State 4's ids and flag go through this profile's
	 * validating setters, and its PF, SA and PS values are written to the settings state. States 1
	 * to 3 receive their stored values directly. A missing key leaves that value unchanged, and a
	 * non-numeric SA value throws NumberFormatException, which is not caught here.
	 */
	public void LoadSettings(String key, String elementID) {
		if (this.isInitialized()){
			ConfigStore store = ConfigStore.load(key);
			PlayerStreamState state;

			state = GetState(4);
			if(store.getValue(elementID+state.getQualifier()+"A")!=null)
				setAudioStream(store.getValue(elementID+state.getQualifier()+"A"));
			if(store.getValue(elementID+state.getQualifier()+"S")!=null)
				setSubtitlesStream(store.getValue(elementID+state.getQualifier()+"S"));
			if(store.getValue(elementID+state.getQualifier()+"SF")!=null) 
				setSubtitlesFlag(Boolean.valueOf(store.getValue(elementID+state.getQualifier()+"SF")));
			if(store.getValue(elementID+state.getQualifier()+"PF")!=null)
				mSettingsState.setPipEnabled(Boolean.valueOf(store.getValue(elementID+state.getQualifier()+"PF")));
			if(store.getValue(elementID+state.getQualifier()+"SA")!=null)
				mSettingsState.setSecondaryAudio(Integer.parseInt(store.getValue(elementID+state.getQualifier()+"SA")));
			if(store.getValue(elementID+state.getQualifier()+"PS")!=null)
				mSettingsState.setSecondaryFlag(Boolean.valueOf(store.getValue(elementID+state.getQualifier()+"PS")));

			state = GetState(1);
			if(state != null) {			
				// <AudioStingID> <SubtitlesStingID> <SubtitlesFlagSting>
				if(store.getValue(elementID+state.getQualifier()+"A")!=null)
					state.setAudioStreamId(store.getValue(elementID+state.getQualifier()+"A"));
				if(store.getValue(elementID+state.getQualifier()+"S")!=null) 
					state.setSubtitleStreamId(store.getValue(elementID+state.getQualifier()+"S"));
				if(store.getValue(elementID+state.getQualifier()+"SF")!=null) 
					state.setSubtitlesFlag(Boolean.valueOf(store.getValue(elementID+state.getQualifier()+"SF")));
			}

			state = GetState(2);
			if(state != null) {			
				if(store.getValue(elementID+state.getQualifier()+"S")!=null) 
					state.setSubtitleStreamId(store.getValue(elementID+state.getQualifier()+"S"));
				if(store.getValue(elementID+state.getQualifier()+"SF")!=null) 
					state.setSubtitlesFlag(Boolean.valueOf(store.getValue(elementID+state.getQualifier()+"SF")));
			}

		state = GetState(3);
		if(state != null) {			
			if(store.getValue(elementID+state.getQualifier()+"S")!=null) 
				state.setSubtitleStreamId(store.getValue(elementID+state.getQualifier()+"S"));
			if(store.getValue(elementID+state.getQualifier()+"SF")!=null) 
				state.setSubtitlesFlag(Boolean.valueOf(store.getValue(elementID+state.getQualifier()+"SF")));
		}
		}

	}


	/**
	 * Reads the map that SaveSettingsToFile(HashMap, String) fills: the flags and the secondary
	 * audio are strings there and are parsed. A value of another type throws, which skips every
	 * later field; the exception is logged.
	 */
	public void LoadSettings(HashMap preferences, String elementID) {

		try {	

			PlayerStreamState state;
			state = GetState(4);
			// Unlike LoadSettings(String, String), state 4's values are written into that state
			// itself rather than through this profile's setters, so no notification is sent.
			if(state != null) {
				// A missing key passes null for an id and false for a flag; a missing SA key makes
				// Integer.parseInt(null) throw NumberFormatException, which skips the rest of
				// state 4 and all of states 1 to 3.
				state.setAudioStreamId((String)preferences.get(elementID+state.getQualifier()+"A"));
				state.setSubtitleStreamId((String)preferences.get(elementID+state.getQualifier()+"S"));
				state.setSubtitlesFlag(Boolean.valueOf((String)preferences.get(elementID+state.getQualifier()+"SF")));
				state.setPipEnabled(Boolean.valueOf((String)preferences.get(elementID+state.getQualifier()+"PF")));
				state.setSecondaryAudio(Integer.parseInt((String)preferences.get(elementID+state.getQualifier()+"SA")));
				state.setSecondaryFlag(Boolean.valueOf((String)preferences.get(elementID+state.getQualifier()+"PS")));
			}

			state = GetState(1);
			if(state != null) {			
				// <AudioStingID> <SubtitlesStingID> <SubtitlesFlagSting>
				state.setAudioStreamId((String)preferences.get(elementID+state.getQualifier()+"A"));
				state.setSubtitleStreamId((String)preferences.get(elementID+state.getQualifier()+"S"));
				state.setSubtitlesFlag(Boolean.valueOf((String)preferences.get(elementID+state.getQualifier()+"SF")));
			}

			state = GetState(2);
			if(state != null) {			
				// <SubtitlesStingID> <SubtitlesFlagSting>
				state.setSubtitleStreamId((String)preferences.get(elementID+state.getQualifier()+"S"));
				state.setSubtitlesFlag(Boolean.valueOf((String)preferences.get(elementID+state.getQualifier()+"SF")));
			}


			state = GetState(3);
			if(state != null) {			
				// <SubtitlesStingID> <SubtitlesFlagSting>
				state.setSubtitleStreamId((String)preferences.get(elementID+state.getQualifier()+"S"));
				state.setSubtitlesFlag(Boolean.valueOf((String)preferences.get(elementID+state.getQualifier()+"SF")));
			}

		} catch (Exception e) {
			Log.error("Exception in LoadSettingsFromFile: " + e.toString());
		}
	}

	/**
	 * Returns the selected angle of the settings state, or -1 if there is
	 * no settings state.
	 */
	public int getAngle() {
		return (mSettingsState==null?-1:mSettingsState.getAngle());
	}
	
	
	public void setAngle(int angle) {
		// Writes the settings state without a null check, so initValues must have run.
		mSettingsState.setAngle(angle);
	}
	

}
