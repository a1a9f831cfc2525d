package unnamed;

import java.util.ArrayList;

/**
 * This behavior updates the thumbnail animation of the menu scene.
 */
public class ThumbnailUpdater extends AbstractBehavior {
    private String thumbnailKey;

    /**
     * @param evt the event to handle
     * @return boolean
     */
    public boolean execute(Event evt) {
        MenuPage scene;

        // 1010 is the timed event type, whose source is the scene itself
        if (evt.getEventType() == 1010) {
            scene = (MenuPage) evt.getSource();
        } else {
            scene = SystemStateManager.getDefaultScope().getMenuObject();
        }

        // If there is no scene somehow, then just return.
        // If the source is not a Widget and also not a timed event, then just return.
        if ((scene == null) || !(scene instanceof ConfigurableScreen) ||
                ((!(evt.getSource() instanceof Widget)) && (evt.getEventType() != 1010))) {
            // Every path returns the enabled flag unchanged.
            return enabled;
        }

        Widget source = null;
        if (evt.getEventType() != 1010) {
            source = (Widget) evt.getSource();
        } else {
            // On a timed event the selected item stands in for the widget; if it is null, the
            // instanceof check below skips all work.
            source = (Widget) scene.getSelectedButton();
        }

        if (source instanceof Widget) {
            // Pass the thumbnail info to the thumbnail animation
            Integer chapter = (Integer) source.getExtraInfo().get("THUMBNAIL_INDEX");

            // If the index wasn't passed, get it from the scene time
            if (chapter == null) {
                // Without THUMBNAIL_INDEX and SCENE_TIME nothing is updated; negative times are
                // clamped to zero before the chapter lookup.
                Long sceneTime = (Long) evt.getExtraInfo().get("SCENE_TIME");
                if (sceneTime == null) {
                    return enabled;
                }
                long mediaTime = sceneTime.longValue();
                if (mediaTime < 0) {
                    mediaTime = 0;
                }
                chapter = new Integer(BookmarkManager.getChapterNumberAt(mediaTime, true));
            }
            // The scene's own thumbnail target, plus an optional animation found by key
            ConfigurableScreen defScene = (ConfigurableScreen) scene;
            MovieItem targetAnimation = defScene.getThumbnailMovie();

            ArrayList animations = (ArrayList)((ConfigurableScreen) scene).findAllById(this.getThumbnailKey());
            if (animations != null && animations.size() != 0 && animations.get(0) instanceof MovieItem ){
                MovieItem animation = (  MovieItem ) animations.get(0);
                // The thumbnail target takes the found animation's current frame first, then that
                // animation moves to the chapter and fades in.
                targetAnimation.handleEvent(animation.getFrame());
                animation.handleEvent(chapter);
                playAnimation(animation);
            }
            else {
                targetAnimation.handleEvent(chapter);
                // With no keyed animation the target jumps straight to the chapter, so only a
                // resume is requested.
                EventManager.getInstance().requestResume();
            }
            return enabled;
        }
        return enabled;
    }

    private void playAnimation(Widget ret){
        // The animation thread stays suspended while the task is built and added, then resumes.
        AnimationThread.getInstance().suspend();
        Animation animation = new ThrottledClock(60L);
        TrackSetting mv = new TrackSetting(ret);
        final int[] from = {0};
        final int[] to = {255};
        Easing easing = new Easing();
        // Fades the track value from 0 to 255 over 300 ms, starting at once, on a 60 ms clock.
        AnimationTimer mot = new AnimationTimer(easing, mv, from, to, 0L, 300L);
        animation.setRepeating(true);
        animation.addTask(mot);
        AnimationThread.getInstance().addTask(animation);
        AnimationThread.getInstance().Resume();
    }

    /**
     * Sets the thumbnailKey attribute of the ThumbnailUpdater object
     *
     * @param thumbnailKey The new thumbnailKey value
     */
    public void setThumbnailKey(String thumbnailKey) {
        this.thumbnailKey = thumbnailKey;
    }

    /**
     * Gets the thumbnailKey attribute of the ThumbnailUpdater object
     *
     * @return The thumbnailKey value
     */
    public String getThumbnailKey() {
        return thumbnailKey;
    }

}
