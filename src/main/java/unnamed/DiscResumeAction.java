package unnamed;

import java.util.ArrayList;

public class DiscResumeAction extends AbstractBehavior
{

    /**
     * Captures the disc resume snapshot into ResumeState: title, playlist, resume time, chapter,
     * stream selections and per-feature progress. When the config does not support disc resume it
     * returns at once and leaves ResumeState untouched.
     */
    public boolean execute(Event event)
    {
        if(!Config2.getInstance().SupportsDiscResumeFunction)
            return enabled;
        // The media time is read before stop() so the position is taken while playback is still
        // live.
        long l = PlayerController.getInstance().getMediaTimeNanos();
        short chapter = (short)RegisterAccess.getPsr5(true);
        PlayerController.getInstance().stop();
        // Title and chapter come from PSR4 and PSR5; the title is narrowed to a short.
        int i = RegisterAccess.getPsr4();
        ResumeState resumestate = ResumeState.getInstance();
        resumestate.setTrack((short)i);
        Playlist playlist = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
        if(playlist == null)
            playlist = ProjectModel.getInstance().getActiveDisc().getLastPL();
        // With neither a current nor a last playlist, nothing past the title number is recorded.
        if(playlist == null)
            return enabled;
        // A virtual playlist with an ID other than -1 keeps itself and records its sub-playlist
        // index. With ID -1 it is replaced by the actual playlist, or else the last actual one,
        // which may be null.
        if(playlist instanceof VirtualPlaylist)
            if(playlist.playlistID != -1)
            {
                VirtualPlaylist virtualplaylist = (VirtualPlaylist)playlist;
                int j = virtualplaylist.GetCurrentPLIndex();
                ResumeState.getInstance().setPlaylistIndex((byte)j);
            } else
            {
                playlist = ProjectModel.getInstance().getActiveDisc().getActualPL();
                if(playlist == null)
                    playlist = ProjectModel.getInstance().getActiveDisc().getLastActualPL();
            }
        // If no playlist remains, 2000 is stored as the playlist ID.
        if(playlist != null)
            ResumeState.getInstance().setPlaylistId((short)playlist.playlistID);
        else
            ResumeState.getInstance().setPlaylistId((short)2000);
        if(playlist != null)
        {
            float f = 0.0F;
            // Nanoseconds to seconds, for example 90,500,000,000 ns gives 90.5. A live time of
            // exactly zero falls back to the playlist's persistent media time.
            f = (float)((double)l / Math.pow(10D, 9D));
            if((double)f == 0.0D)
                f = (float)((double)playlist.getPersistentState().endTime / Math.pow(10D, 9D));
            ResumeState.getInstance().setPosition(f);
            // An invalid chapter is replaced by the saved chapter number minus one, and if that is
            // also invalid, by 0.
            if(!BookmarkManager.isValidTitle(chapter))
            {
                if(playlist.getSavedState() != null)
                    chapter = (short)(playlist.getSavedState().startTime - 1L);
                if(!BookmarkManager.isValidTitle(chapter))
                    chapter = 0;
            }
            ResumeState.getInstance().setChapter(chapter);
        }
        boolean flag = RegisterAccess.isPsr14FlagSet();
        // k and j1 stay 0 here and are passed to StreamSelection unchanged.
        int k = 0;
        int i1 = 0;
        if(playlist != null && playlist.getStreamSettings() != null)
        {
            String s = playlist.getStreamSettings().getCurrentAudioStreamID();
            AudioStreamEntry mediastreamentry = null;
            if(s != null)
                mediastreamentry = playlist.getAudioStreamByID(s);
            if(mediastreamentry != null)
                i1 = mediastreamentry.StreamID;
        }
        DebugLog2.getInstance().log((new StringBuffer("Current Audio: ")).append(i1).toString());
        int j1 = 0;
        boolean flag1 = false;
        if(playlist != null && playlist.getStreamSettings() != null)
            flag1 = playlist.getStreamSettings().getSubtitleFlagSetting();
        boolean flag2 = RegisterAccess.isPipPgSubtitlesValid();
        int k1 = 0;
        // The angle defaults to 1 when the stream settings hold no settings state.
        int l1 = 1;
        if(playlist != null && playlist.getStreamSettings() != null)
        {
            String s1 = playlist.getStreamSettings().getCurrentSubtitlesStreamID();
            AudioStreamEntry mediastreamentry1 = null;
            if(s1 != null)
                mediastreamentry1 = playlist.getSubtitleStreamByID(s1);
            if(mediastreamentry1 != null)
                k1 = mediastreamentry1.StreamID;
            if(playlist.getStreamSettings().getSettingsState() != null)
                l1 = playlist.getStreamSettings().getSettingsState().getAngle2(false);
        }
        ResumeState.getInstance().streamSelection = new StreamSelection(flag, k, i1, j1, flag1, flag2, k1, l1);
        ArrayList arraylist = ProjectModel.getInstance().getActiveDisc().getFeaturePLs();
        // featureInfos is only reallocated when feature playlists exist. Otherwise the previous
        // array, if any, is left in place.
        if(arraylist != null && arraylist.size() > 0)
        {
            ResumeState.getInstance().setHasFeatures((byte)1);
            ResumeState.getInstance().featureInfos = new FeatureResumeInfo[arraylist.size()];
            for(int i2 = 0; i2 < arraylist.size(); i2++)
            {
                Playlist playlist1 = (Playlist)arraylist.get(i2);
                boolean flag3 = playlist1.IsViewed();
                boolean flag4 = playlist1.isPlayedFromStart();
                float f1 = 0.0F;
                // A finished feature resumes at 0 seconds. Otherwise the persistent time is used,
                // falling back to the saved time when that is zero.
                if(!playlist1.IsFinished())
                {
                    f1 = (float)((double)playlist1.getPersistentState().endTime / Math.pow(10D, 9D));
                    if((double)f1 == 0.0D)
                        f1 = (float)((double)playlist1.getSavedState().endTime / Math.pow(10D, 9D));
                }
                // For the playlist being played, a positive live time overrides the stored times.
                if(playlist != null && playlist.equals(playlist1) && l > 0L)
                    f1 = (float)((double)l / Math.pow(10D, 9D));
                StreamProfile streamprofile2 = playlist1.getStreamSettings();
                StreamSelection selection = null;
                if(streamprofile2 != null)
                {
                    boolean flag5 = false;
                    int l2 = 0;
                    String audioStreamId = streamprofile2.getCurrentAudioStreamID();
                    int i3 = 0;
                    // The lookups below dereference getAudioStreamByID and getSubtitleStreamByID
                    // directly, unlike the null-checked lookups for the active playlist above.
                    if(audioStreamId != null)
                        i3 = playlist1.getAudioStreamByID(audioStreamId).StreamID;
                    int j3 = 0;
                    boolean flag6 = streamprofile2.getCurrentSubtitlesFlag();
                    boolean flag7 = streamprofile2.getSubFlagBefPiP();
                    String s2 = streamprofile2.getCurrentSubtitlesStreamID();
                    int k3 = 0;
                    if(s2 != null)
                        k3 = playlist1.getSubtitleStreamByID(s2).StreamID;
                    int l3 = streamprofile2.getAngle();
                    selection = new StreamSelection(flag5, l2, i3, j3, flag6, flag7, k3, l3);
                }
                NavStreamSelection navSelection = null;
                if(streamprofile2 != null)
                {
                    String navAudioStreamId = streamprofile2.getLastNavAudioStreamID();
                    int j2 = 0;
                    if(navAudioStreamId != null)
                        j2 = playlist1.getAudioStreamByID(navAudioStreamId).StreamID;
                    else
                    {
                        // When no last nav audio ID is stored, the audio ID is taken from the
                        // 0x22b state snapshot.
                        PlayerStreamState snapshot = streamprofile2.GetState(0x22b);
                        navAudioStreamId = snapshot != null ? snapshot.getAudioStreamId(false) : null;
                        if(navAudioStreamId != null)
                            j2 = playlist1.getAudioStreamByID(navAudioStreamId).StreamID;
                    }
                    String s3 = streamprofile2.getLastNavSubStreamID();
                    int k2 = 0;
                    if(s3 != null)
                        k2 = playlist1.getSubtitleStreamByID(s3).StreamID;
                    // A subtitle ID from the 0x22b snapshot overrides the last nav subtitle ID.
                    // The same snapshot's subtitle flag overrides the last nav flag.
                    PlayerStreamState snapshot1 = streamprofile2.GetState(0x22b);
                    String s5 = snapshot1 != null ? snapshot1.getSubtitleStreamId(false) : null;
                    if(s5 != null)
                        k2 = playlist1.getSubtitleStreamByID(s5).StreamID;
                    boolean flag8 = streamprofile2.getLastNavSubFlag();
                    PlayerStreamState snapshot2 = streamprofile2.GetState(0x22b);
                    if(snapshot2 != null)
                        flag8 = snapshot2.isSubtitlesFlag(false);
                    navSelection = new NavStreamSelection(j2, k2, flag8);
                }
                ResumeState.getInstance().featureInfos[i2] = new FeatureResumeInfo(f1, flag3, flag4, selection, navSelection);
            }

        }
        Playlist playlist2 = ProjectModel.getInstance().getActiveDisc().getTopMenuPl();
        if(playlist2 != null)
        {
            boolean flag9 = playlist2.IsViewed();
            ResumeState.getInstance().setTopMenuViewed(flag9);
        }
        ResumeState.getInstance().setMenuFlag(false);
        if(playlist != null)
        {
            // The next playlist ID is 0 when there is no next playlist.
            Playlist playlist3 = playlist.getNextPL();
            int i4 = 0;
            if(playlist3 != null)
                i4 = playlist3.playlistID;
            ResumeState.getInstance().setNextPlaylistId((short)i4);
        }
        TopMenuPlaylist topmenuplaylist = ProjectModel.getInstance().getActiveDisc().getTopMenuPl();
        // Only the first splash's played state is recorded.
        if(topmenuplaylist != null && topmenuplaylist.Splashes != null && topmenuplaylist.Splashes.length > 0)
            ResumeState.getInstance().setSplashPlayed(topmenuplaylist.Splashes[0].IsPlayed());
        String s4 = null;
        // A failure to get the resume file path is logged and leaves any earlier path in
        // ResumeState.
        try
        {
            s4 = ResumeFile.getPath();
        }
        catch(Exception exception)
        {
            Log.d("Exception loading resume file path!", exception);
        }
        if(s4 != null)
            ResumeState.getInstance().setResumeFilePath(s4);
        return enabled;
    }
}
