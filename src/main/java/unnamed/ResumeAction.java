/*
 * Behavior that works on the disc id all instances share through the static setter. It marks
 * playback inactive, loads animation level, resume info and playback state, and then applies that
 * state.
 */
package unnamed;

public class ResumeAction extends AbstractBehavior
{
    private static String discId;
    
    public static void setDiscId(final String discId) {
        ResumeAction.discId = discId;
    }
    
    public boolean execute(final Event event) {
        // When disc resume is unsupported, nothing is loaded; both paths return the enabled flag.
        if (!Config2.getInstance().SupportsDiscResumeFunction) {
            return this.enabled;
        }
        PlaybackManager.setPlaybackActive(false);
        AnimationLevelController.loadFrom(ResumeAction.discId);
        ResumeUtil.loadResumeInfo(ResumeAction.discId);
        PlaybackManager.getInstance().loadState(ResumeAction.discId);
        PlaybackManager.getInstance().applyState(ResumeAction.discId);
        return this.enabled;
    }
}
