package unnamed;

public class SubtitleFlagHandler extends MediaBaseHandler
{

    static SubtitleFlagHandler instance;
    String pendingTag;

    public SubtitleFlagHandler()
    {
        pendingTag = null;
    }

    public static SubtitleFlagHandler getInstance()
    {
        if(instance == null)
            instance = new SubtitleFlagHandler();
        return instance;
    }

    /**
     * The flag comes from the subtitle policy for the master profile and is forced on when the
     * master's audio is non-English. The playlist is then forwarded to the routed handler.
     */
    protected void handleEvent(Playlist playlist)
    {
        boolean musicFlag = SubtitlePolicy.isSubtitleRequired(profile.getMasterProfile());
        if(isMasterNonEnglish())
            musicFlag = true;
        profile.setSubtitlesFlag(musicFlag);
        HandlerRouter.getInstance().getHandler().handle(playlist);
    }

    /**
     * True only when this profile is its own master and its first audio track is not "eng". Any
     * exception, such as there being no audio tracks, is printed and counts as false.
     */
    private boolean isMasterNonEnglish()
    {
        try
        {
            int count = 0;
            if(!((StreamDescriptor)profile.getAudios().get(0)).getLangInfo().getLanguageCodeString().equalsIgnoreCase("eng"))
                count = 1;
            return profile.getMasterProfile() != null && profile.getMasterProfile().equals(profile) && count != 0;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sends 2004 when subtitles turn on here but not on the master, and 2006 for the reverse.
     * Nothing is sent without master subtitles, without local subtitles, or when the master audio
     * is an added value.
     */
    protected void checkSubtitleFlag()
    {
        StreamProfile master = profile.getMasterProfile();
        boolean customAudio = master != null && getStream(master.getAudioStreamSetting()).IsAddedValue();
        boolean currentSubFlag = profile.getSubtitleFlagSetting();
        if(master != null && master.getSubtitles().size() > 0 && profile.getSubtitles() != null && profile.getSubtitles().size() > 0 && !customAudio)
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
        super.checkSubtitleFlag();
    }

    /**
     * Same notifications as checkSubtitleFlag, but driven by the given flag and without needing
     * local subtitles.
     */
    private void checkSubtitleFlagChange(boolean currentSubFlag)
    {
        StreamProfile master = profile.getMasterProfile();
        boolean customAudio = master != null && getStream(master.getAudioStreamSetting()).IsAddedValue();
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

    /**
     * Handler listens to event ids 3011 and 2000.
     */
    protected int[] getEventIds()
    {
        int ids[] = new int[2];
        ids[0] = 3011;
        ids[1] = 2000;
        return ids;
    }
}
