package unnamed;

/**
 * Menu side of the player: stops playback for the menus and plays the menu sounds (the project's
 * audio clips).
 */
public class PlayerController2
{
    private static PlayerController2 instance;

    /** While set, menu sounds are not played. */
    private boolean audioSuspended = false;

    /** The clip played last, stopped when sounds are suspended. */
    private SoundEffectState lastClip;

    private PlayerController2()
    {
    }

    public static PlayerController2 getInstance()
    {
        if (instance == null)
        {
            instance = new PlayerController2();
        }
        return instance;
    }

    /**
     * Stops the playlist in playback; outside native mode the player is also released.
     */
    public void stopPlayback()
    {
        PlayerController controller = PlayerController.getInstance();
        controller.stop();
        controller.stopAndRelease();
    }

    /**
     * Plays the audio clip with the given id from the image repository. Unknown ids and suspended
     * sounds play nothing.
     */
    public void playSound(String id)
    {
        if (audioSuspended || id == null)
        {
            return;
        }
        SoundEffectState clip = ImageRepository.getInstance().getAudioClip(id);
        // A clip without a sound object plays nothing.
        if (clip != null && clip.sound != null)
        {
            try
            {
                clip.sound.play();
                // The clip is remembered only after play succeeded, so suspending stops the last
                // clip that started.
                lastClip = clip;
            }
            catch (Throwable t)
            {
                Log.warn("playSound " + id + " failed", t);
            }
        }
    }

    /**
     * Suspending also stops the clip that is playing.
     */
    public void setAudioSuspended(boolean suspended)
    {
        audioSuspended = suspended;
        // Only the last clip is stopped; clearing the suspension restarts nothing.
        if (suspended && lastClip != null && lastClip.sound != null)
        {
            lastClip.sound.stop();
        }
    }

    /**
     * Loads the sounds of the project's audio clips. Clips that use the disc's sound file need no
     * load; in native mode (the PC) there is no media player to load them into, so nothing is
     * loaded and the sounds stay silent.
     */
    public void applyAudioSettings()
    {
        SoundEffectState[] clips = ProjectSettings.getInstance().audioclips;
        if (clips == null || AppMode.getInstance().isNativeMode())
        {
            return;
        }
        for (int i = 0; i < clips.length; i++)
        {
            // Null entries and clips using the disc's sound file are skipped.
            if (clips[i] != null && !clips[i].useSoundBDMV)
            {
                ImageRepository.getInstance().loadAudioClip(clips[i]);
            }
        }
    }
}
