/*
 * A feature playlist that stands for one episode of the active disc. It resets itself when a
 * playlist change names it, and turns SceneEvent notifications for its episode index into either a
 * mark skip or a stored scene number. It also reports whether it belongs to the saved resume
 * playlist. Resume state lives in the static Playlist.SavedPlName, which the static helpers read
 * and write. Its identification is built once, on first request, and registered in ObjectRegistry
 * then.
 */
package unnamed;

public class EpisodePlaylist extends FeaturePlaylist
{

    public int EpisodeIndex;

    public EpisodePlaylist()
    {
    }

    public EpisodePlaylist(int _EpisodeIndex, String _Name, Disc2 _Disc,
            String _StreamProfile)
    {
        super(_EpisodeIndex, _Name, _Disc, _StreamProfile);

    }

    /**
     * Returns -1 when no playlist name is saved; otherwise returns the active disc's index for
     * that name.
     */
    public static int getEpisodeIndexWithResume()
    {
        if (Playlist.SavedPlName != null)
        {
            return ProjectModel.getInstance().getActiveDisc()
                    .getEpisodeIndexByName(Playlist.SavedPlName);

        }
        return -1;
    }

    public static String getEpisodeIDWithResume()
    {
        return Playlist.SavedPlName;
    }

    public static void setEpisodeIDWithResume(String name)
    {
        Playlist.SetSavedPl(name);
    }

    protected void OnStart()
    {
        super.OnStart();
        // Settings are saved only after the base start handling has run.
        ProjectModel.getInstance().SaveNormalSettings();
    }

    protected void OnEnd()
    {
        super.OnEnd();
    }

    protected void OnPLChange(String playlistName)
    {

        // Reset the information in this episode for a fresh start.
        if (playlistName != null && playlistName.equals(Name))
        {
            Reset();

        }

        super.OnPLChange(playlistName);
    }

    protected void OnSceneChange(SceneEvent scene)
    {
        if (scene != null && scene.getEpisodeIndex() == EpisodeIndex)
        {
            // Only when this is the active disc's actual playlist and not part of a virtual
            // playlist does it skip to the mark directly. Otherwise it keeps the scene number and
            // posts notification 2009 with its name.
            if (this.equals(ProjectModel.getInstance().getActiveDisc()
                    .getActualPL()) && !mIsPartInVirtualPl)
            {
                Playlist.playback.skipToMark(scene.getSceneIndex());
            }
            else
            // Playlist is not started.
            {
                sceneNo = scene.getSceneIndex();
                Playlist.notificationController.postNotification(2009, Name);

            }
        }
    }

    public boolean receive(int event, Object data)
    {
        // Event 2011 is handled here for either payload type and is not passed to the base class.
        // Other events go to super. True is returned in every case, whatever super returns.
        switch (event)
        {
        case 2011:
            Log.debug("start SCENE_CHANGE notifcation in EpisodePL");

            if (data instanceof LabelRange)
            {
                OnSceneChange((LabelRange) data);
            }
            else if (data instanceof SceneEvent)
            {
                OnSceneChange((SceneEvent) data);
            }
            Log.debug("end SCENE_CHANGE notifcation");

            break;
        default:
            super.receive(event, data);
            break;
        }
        return true;
    }

    public boolean IsPartOfSavedPl()
    {
        if (Playlist.SavedPlName != null)
        {
            // True only for a part of a virtual playlist whose parent carries the saved name.
            if (mIsPartInVirtualPl && mParentVirtualPl != null)
            {
                if (Playlist.SavedPlName.equals(mParentVirtualPl.Name))
                {
                    return true;
                }

            }
        }
        return false;
    }

    public static boolean[] getEpisodeFinishedFlags()
    {
        return new boolean[0];
    }

    public static void setEpisodeFinishedFlags(boolean[] isNotFinishedFlags)
    {
        // intentionally empty
    }

    public boolean IsLastEpisode()
    {
        if (EpisodeIndex == ProjectModel.getInstance().getActiveDisc()
                .GetLastEpisodeIndex())
        {
            return true;
        }
        return false;
    }

    @Override
    public Identification getIdentification() {
        // Built only on the first call, so groups added to MemberofGroup later are not picked up,
        // and registration happens once.
        if (id == null) {
            id = new Identification(Name);
            // add Groups:
            id.addGroup("GROUP_FEATURE_PL");
            id.addGroup("CONTENT_PL");
            if (MemberofGroup != null && MemberofGroup.length > 0) {
                for (int i = 0; i < MemberofGroup.length; i++) {
                    id.addGroup(MemberofGroup[i]);
                }
            }
            ObjectRegistry.getInstance().register(this, id);
        }
        return id;
    }
}
