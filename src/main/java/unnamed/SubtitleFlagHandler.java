/*
 * Sets the subtitle flag for a stream profile and reports how it differs from the master profile.
 * applyStreamSettings takes the flag from SubtitlePolicy, forces it on for a non-English master,
 * then passes the playlist to the handler chosen by HandlerRouter. checkSubtitleFlag compares this
 * profile's flag with the master's, sends notification 2004 or 2006, then runs the base check.
 */
package unnamed;

public class SubtitleFlagHandler extends MediaBaseHandler
{

    static SubtitleFlagHandler instance;
    String pendingTag;

    public SubtitleFlagHandler()
    {
        pendingTag = null;
    }

    /**
     * Lazily creates one shared instance; the public constructor can still make others.
     */
    public static SubtitleFlagHandler getInstance()
    {
        if(instance == null)
            instance = new SubtitleFlagHandler();
        return instance;
    }

    protected void applyStreamSettings(Playlist playlist)
    {
        boolean musicFlag = SubtitlePolicy.isSubtitleRequired(streamProfile.getMasterProfile());
        // For example, if the policy says no subtitles but this profile is its own master and its
        // first audio is not English, the flag is still set.
        if(isMasterNonEnglish())
            musicFlag = true;
        streamProfile.setSubtitlesFlag(musicFlag);
        HandlerRouter.getInstance().getHandler().applyStreamSettings(playlist);
    }

    /**
     * True only if the first audio's language code is not eng, ignoring case, and the profile is
     * its own master. An empty audio list or any other exception prints a trace and gives false.
     */
    private boolean isMasterNonEnglish()
    {
        try
        {
            int count = 0;
            if(!((StreamDescriptor)streamProfile.getAudios().get(0)).getLangInfo().getLanguageCodeString().equalsIgnoreCase("eng"))
                count = 1;
            return streamProfile.getMasterProfile() != null && streamProfile.getMasterProfile().equals(streamProfile) && count != 0;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    protected void checkSubtitleFlag()
    {
        StreamProfile master = streamProfile.getMasterProfile();
        // When the master's selected audio stream is an added value, no notification is sent.
        boolean customAudio = master != null && getAudioStream(master.getAudioStreamSetting()).IsAddedValue();
        boolean currentSubFlag = streamProfile.getSubtitleFlagSetting();
        if(master != null && master.getSubtitles().size() > 0 && streamProfile.getSubtitles() != null && streamProfile.getSubtitles().size() > 0 && !customAudio)
            if(currentSubFlag && !master.getSubtitleFlagSetting())
            {
                NotificationCenter.getInstance().sendNotification(2004, new ResourceDescriptor(master.getID(), master.getSubtitleStreamSetting()));
            } else
            {
                if(!currentSubFlag && master.getSubtitleFlagSetting())
                {
                    NotificationCenter.getInstance().sendNotification(2006, new ResourceDescriptor(master.getID(), null));
                }
            }
        // The base check runs in every case, after any notification.
        super.checkSubtitleFlag();
    }

    /**
     * Makes the same comparison as checkSubtitleFlag with the flag passed in, but does not require
     * this profile to have subtitles and does not run the base check.
     */
    private void checkSubtitleFlagChange(boolean currentSubFlag)
    {
        StreamProfile master = streamProfile.getMasterProfile();
        boolean customAudio = master != null && getAudioStream(master.getAudioStreamSetting()).IsAddedValue();
        if(master != null && master.getSubtitles().size() > 0 && !customAudio)
            if(currentSubFlag && !master.getSubtitleFlagSetting())
            {
                NotificationCenter.getInstance().sendNotification(2004, new ResourceDescriptor(master.getID(), master.getSubtitleStreamSetting()));
            } else
            {
                if(!currentSubFlag && master.getSubtitleFlagSetting())
                {
                    NotificationCenter.getInstance().sendNotification(2006, new ResourceDescriptor(master.getID(), null));
                    return;
                }
            }
    }

    protected int[] getEventCodes()
    {
        int ids[] = new int[2];
        ids[0] = 3011;
        ids[1] = 2000;
        return ids;
    }
}
