/*
 * Captures playback state into the ResumeState singleton and stops the player. The state covers
 * title, chapter, playlist id and index, position in seconds, stream selection, per-feature resume
 * info, menu and splash flags, the next playlist id and the resume file path. Media time and the
 * chapter register are sampled before stop(), and the title register after it. Every path returns
 * enabled. An unsupported configuration returns before the player is touched. When no playlist is
 * found, the method returns after stop() with only the track stored.
 */
package unnamed;

import java.util.ArrayList;

public class DiscResumeAction extends AbstractBehavior
{

    public boolean execute(Event event)
    {
        // When disc resume isn't supported, nothing is recorded and stop() is never called.
        if(!Config2.getInstance().SupportsDiscResumeFunction)
            return enabled;
        // Media time and the chapter register are sampled before stop(), so they are taken from
        // the playing state.
        long mediaTimeNanos = PlayerController.getInstance().getMediaTimeNanos();
        short chapter = (short)RegisterAccess.getPsr5(true);
        PlayerController.getInstance().stop();
        int title = RegisterAccess.getPsr4();
        ResumeState resumeState = ResumeState.getInstance();
        resumeState.setTrack((short)title);
        Playlist playlist = ProjectModel.getInstance().getActiveDisc().getCurrentPL();
        // Falls back to the last playlist; if both are null, only the track has been stored when
        // the method returns.
        if(playlist == null)
            playlist = ProjectModel.getInstance().getActiveDisc().getLastPL();
        if(playlist == null)
            return enabled;
        // A virtual playlist with a real id records its current sub-index. One with id -1 is
        // replaced by the actual playlist, or by the last actual one.
        if(playlist instanceof VirtualPlaylist)
            if(playlist.playlistID != -1)
            {
                VirtualPlaylist virtualPlaylist = (VirtualPlaylist)playlist;
                int playlistIndex = virtualPlaylist.GetCurrentPLIndex();
                ResumeState.getInstance().setPlaylistIndex((byte)playlistIndex);
            } else
            {
                playlist = ProjectModel.getInstance().getActiveDisc().getActualPL();
                if(playlist == null)
                    playlist = ProjectModel.getInstance().getActiveDisc().getLastActualPL();
            }
        // 2000 is stored only when the actual-playlist fallback also found nothing; otherwise the
        // id is cast to short.
        if(playlist != null)
            ResumeState.getInstance().setPlaylistId((short)playlist.playlistID);
        else
            ResumeState.getInstance().setPlaylistId((short)2000);
        if(playlist != null)
        {
            float position = 0.0F;
            // Nanoseconds to seconds: 2,500,000,000 ns gives 2.5.
            position = (float)((double)mediaTimeNanos / Math.pow(10D, 9D));
            // A time of exactly zero falls back to the persistent state's endTime, converted the
            // same way.
            if((double)position == 0.0D)
                position = (float)((double)playlist.getPersistentState().endTime / Math.pow(10D, 9D));
            ResumeState.getInstance().setPosition(position);
            // An invalid chapter is replaced by the saved startTime minus one, cast to short, so 4
            // gives 3. If that is still invalid, the chapter becomes 0.
            if(!BookmarkManager.isValidTitle(chapter))
            {
                if(playlist.getSavedState() != null)
                    chapter = (short)(playlist.getSavedState().startTime - 1L);
                if(!BookmarkManager.isValidTitle(chapter))
                    chapter = 0;
            }
            ResumeState.getInstance().setChapter(chapter);
        }
        boolean pipFlag = RegisterAccess.isPsr14FlagSet();
        // The PiP stream and the secondary audio stream stay 0 and are passed to StreamSelection
        // unchanged.
        int pipStreamNumber = 0;
        int audioStreamNumber = 0;
        // The audio number stays 0 unless the current audio id is non-null and resolves to an
        // entry.
        if(playlist != null && playlist.getStreamSettings() != null)
        {
            String currentAudioId = playlist.getStreamSettings().getCurrentAudioStreamID();
            AudioStreamEntry audioEntry = null;
            if(currentAudioId != null)
                audioEntry = playlist.getAudioStreamByID(currentAudioId);
            if(audioEntry != null)
                audioStreamNumber = audioEntry.StreamID;
        }
        DebugLog2.getInstance().log((new StringBuffer("Current Audio: ")).append(audioStreamNumber).toString());
        int secondaryAudioStreamNumber = 0;
        boolean subtitlesFlag = false;
        if(playlist != null && playlist.getStreamSettings() != null)
            subtitlesFlag = playlist.getStreamSettings().getSubtitleFlagSetting();
        boolean pipSubtitlesFlag = RegisterAccess.isPipPgSubtitlesValid();
        int subtitleStreamNumber = 0;
        // Angle defaults to 1 and is replaced only when the stream settings have a settings state.
        int angle = 1;
        if(playlist != null && playlist.getStreamSettings() != null)
        {
            String currentSubtitleId = playlist.getStreamSettings().getCurrentSubtitlesStreamID();
            AudioStreamEntry subtitleEntry = null;
            if(currentSubtitleId != null)
                subtitleEntry = playlist.getSubtitleStreamByID(currentSubtitleId);
            if(subtitleEntry != null)
                subtitleStreamNumber = subtitleEntry.StreamID;
            if(playlist.getStreamSettings().getSettingsState() != null)
                angle = playlist.getStreamSettings().getSettingsState().getAngle2(false);
        }
        // Built once from the values gathered above, replacing any earlier selection on the
        // singleton.
        ResumeState.getInstance().streamSelection = new StreamSelection(pipFlag, pipStreamNumber, audioStreamNumber,
                secondaryAudioStreamNumber, subtitlesFlag, pipSubtitlesFlag, subtitleStreamNumber, angle);
        ArrayList featurePls = ProjectModel.getInstance().getActiveDisc().getFeaturePLs();
        // Each feature playlist gets one FeatureResumeInfo at its own index; with no features,
        // hasFeatures and featureInfos are left unchanged.
        if(featurePls != null && featurePls.size() > 0)
        {
            ResumeState.getInstance().setHasFeatures((byte)1);
            ResumeState.getInstance().featureInfos = new FeatureResumeInfo[featurePls.size()];
            for(int index = 0; index < featurePls.size(); index++)
            {
                Playlist feature = (Playlist)featurePls.get(index);
                boolean viewed = feature.IsViewed();
                boolean playedFromStart = feature.isPlayedFromStart();
                float featurePosition = 0.0F;
                // Finished features keep position 0. Unfinished ones use the persistent endTime,
                // or the saved endTime if that is zero.
                if(!feature.IsFinished())
                {
                    featurePosition = (float)((double)feature.getPersistentState().endTime / Math.pow(10D, 9D));
                    if((double)featurePosition == 0.0D)
                        featurePosition = (float)((double)feature.getSavedState().endTime / Math.pow(10D, 9D));
                }
                // The feature that is currently playing takes the live media time instead, when
                // that time is positive.
                if(playlist != null && playlist.equals(feature) && mediaTimeNanos > 0L)
                    featurePosition = (float)((double)mediaTimeNanos / Math.pow(10D, 9D));
                StreamProfile profile = feature.getStreamSettings();
                StreamSelection selection = null;
                if(profile != null)
                {
                    boolean featurePipFlag = false;
                    int featurePipStreamNumber = 0;
                    String audioStreamId = profile.getCurrentAudioStreamID();
                    int featureAudioStreamNumber = 0;
                    // A non-null audio id must name an audio stream of this feature, because its
                    // StreamID is read directly.
                    if(audioStreamId != null)
                        featureAudioStreamNumber = feature.getAudioStreamByID(audioStreamId).StreamID;
                    int featureSecondaryAudioStreamNumber = 0;
                    boolean featureSubtitlesFlag = profile.getCurrentSubtitlesFlag();
                    boolean featurePipSubtitlesFlag = profile.getSubFlagBefPiP();
                    String subtitleStreamId = profile.getCurrentSubtitlesStreamID();
                    int featureSubtitleStreamNumber = 0;
                    if(subtitleStreamId != null)
                        featureSubtitleStreamNumber = feature.getSubtitleStreamByID(subtitleStreamId).StreamID;
                    int featureAngle = profile.getAngle();
                    selection = new StreamSelection(featurePipFlag, featurePipStreamNumber, featureAudioStreamNumber,
                            featureSecondaryAudioStreamNumber, featureSubtitlesFlag, featurePipSubtitlesFlag,
                            featureSubtitleStreamNumber, featureAngle);
                }
                NavStreamSelection navSelection = null;
                if(profile != null)
                {
                    String navAudioStreamId = profile.getLastNavAudioStreamID();
                    int navAudioStreamNumber = 0;
                    if(navAudioStreamId != null)
                        navAudioStreamNumber = feature.getAudioStreamByID(navAudioStreamId).StreamID;
                    else
                    {
                        // With no last nav audio id, the id is taken from the snapshot for key
                        // 0x22b, if one exists.
                        PlayerStreamState snapshot = profile.GetState(0x22b);
                        navAudioStreamId = snapshot != null ? snapshot.getAudioStreamId(false) : null;
                        if(navAudioStreamId != null)
                            navAudioStreamNumber = feature.getAudioStreamByID(navAudioStreamId).StreamID;
                    }
                    String navSubStreamId = profile.getLastNavSubStreamID();
                    int navSubtitleStreamNumber = 0;
                    if(navSubStreamId != null)
                        navSubtitleStreamNumber = feature.getSubtitleStreamByID(navSubStreamId).StreamID;
                    // A snapshot subtitle id overrides the last nav subtitle id, whereas for audio
                    // the snapshot is only a fallback.
                    PlayerStreamState snapshot1 = profile.GetState(0x22b);
                    String snapshotSubtitleId = snapshot1 != null ? snapshot1.getSubtitleStreamId(false) : null;
                    if(snapshotSubtitleId != null)
                        navSubtitleStreamNumber = feature.getSubtitleStreamByID(snapshotSubtitleId).StreamID;
                    boolean navSubFlag = profile.getLastNavSubFlag();
                    PlayerStreamState snapshot2 = profile.GetState(0x22b);
                    // Likewise, a snapshot's subtitle flag overrides the last nav subtitle flag.
                    if(snapshot2 != null)
                        navSubFlag = snapshot2.isSubtitlesFlag(false);
                    navSelection = new NavStreamSelection(navAudioStreamNumber, navSubtitleStreamNumber, navSubFlag);
                }
                ResumeState.getInstance().featureInfos[index] = new FeatureResumeInfo(featurePosition, viewed,
                        playedFromStart, selection, navSelection);
            }

        }
        Playlist topMenuPl = ProjectModel.getInstance().getActiveDisc().getTopMenuPl();
        if(topMenuPl != null)
        {
            boolean topMenuViewed = topMenuPl.IsViewed();
            ResumeState.getInstance().setTopMenuViewed(topMenuViewed);
        }
        // The menu flag is cleared on every path that reaches here.
        ResumeState.getInstance().setMenuFlag(false);
        if(playlist != null)
        {
            Playlist nextPl = playlist.getNextPL();
            // A missing next playlist is stored as id 0.
            int nextPlId = 0;
            if(nextPl != null)
                nextPlId = nextPl.playlistID;
            ResumeState.getInstance().setNextPlaylistId((short)nextPlId);
        }
        TopMenuPlaylist topMenuPlaylist = ProjectModel.getInstance().getActiveDisc().getTopMenuPl();
        // Only the first splash's played state is recorded.
        if(topMenuPlaylist != null && topMenuPlaylist.Splashes != null && topMenuPlaylist.Splashes.length > 0)
            ResumeState.getInstance().setSplashPlayed(topMenuPlaylist.Splashes[0].IsPlayed());
        String resumeFilePath = null;
        // A failure to read the resume file path is logged, and the previously stored path is
        // kept.
        try
        {
            resumeFilePath = ResumeFile.getPath();
        }
        catch(Exception exception)
        {
            Log.d("Exception loading resume file path!", exception);
        }
        if(resumeFilePath != null)
            ResumeState.getInstance().setResumeFilePath(resumeFilePath);
        return enabled;
    }
}
