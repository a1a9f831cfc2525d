/*
 * Finds the active configurable menu page for an event and works out a thumbnail index from the
 * button's THUMBNAIL_INDEX entry or from the event's SCENE_TIME. It passes that index to the
 * page's locked MovieItem, or, when a MovieItem list is stored under the configured key, to the
 * first item of that list, giving the locked item that item's frame and starting an animation on
 * it. Events of type 1010 take the page from the event source and the button from the page's
 * selection; other events use the default scope's menu and the source button.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Handler that updates the scene thumbnails of a menu.
 */
public class SceneThumbnailHandler extends AbstractBehavior {
    // The key under which the menu holds the ArrayList of
    // scene thumbnail MovieItems.
    private String thumbnailKey;

    public boolean execute(Event evt) {
        // determine what States to check depending on the type of Event
        // handled.
        MenuPage activeMP;
        // A 1010 event carries the page itself as its source, so the cast relies on that.
        if (evt.getEventType() == 1010) {
            activeMP = (MenuPage) evt.getSource();
        } else {
            activeMP = SystemStateManager.getDefaultScope().getMenuObject();
        }

        if (activeMP == null) {
            return enabled;
        }

        if (!(activeMP instanceof ConfigurableScreen)) {
            return enabled;
        }

        // Only an ActionButton source or a 1010 event gets past here; any other source is ignored.
        if (!(evt.getSource() instanceof ActionButton) &&
            (evt.getEventType() != 1010)) {
            return enabled;
        }

        Widget menuButton;
        if (evt.getEventType() != 1010) {
            menuButton = (ActionButton) evt.getSource();
        } else {
            menuButton = (Widget) activeMP.getSelectedButton();
        }

        if (!(menuButton instanceof ActionButton)) {
            return enabled;
        }

        // A preset index on the button takes precedence over any time carried by the event.
        Integer thumbIndexKey = (Integer) menuButton.getExtraInfo().get("THUMBNAIL_INDEX");

        if (thumbIndexKey == null) {
            Long time = (Long) evt.getExtraInfo().get("SCENE_TIME");

            if (time == null) {
                return enabled;
            }

            long idx;

            // Negative times count as 0, which computeThumbnailIndex maps to -1 when the first
            // chapter starts after 0.
            if (time < 0) {
                idx = 0;
            } else {
                idx = (long) time;
            }

            thumbIndexKey = new Integer(computeThumbnailIndex(idx));
        }

        if (thumbIndexKey != null) {
            MovieItem lockedFeature = ((ConfigurableScreen) activeMP).getLockedFeature();

            ArrayList movies = (ArrayList) ((ConfigurableScreen) activeMP)
                .getData(getThumbnailKey());

            // Without a usable MovieItem list, the locked item gets the index directly and the
            // event manager is asked to resume, with no animation.
            if (movies == null || (movies.size() == 0) ||
                !(movies.get(0) instanceof MovieItem)) {
                lockedFeature.handleEvent(thumbIndexKey);
                EventManager.getInstance().requestResume();

                return enabled;
            }

            // Only the first element of the list is used.
            MovieItem nextScene = (MovieItem) movies.get(0);
            lockedFeature.handleEvent(nextScene.getFrame());
            nextScene.handleEvent(thumbIndexKey);

            playFade(nextScene);
        }

        return enabled;
    }

    // index of the last chapter that starts at or before the given time
    public static int computeThumbnailIndex(long sceneTime) {
        long[] times = BookmarkManager.getChapterTimes(); // get the times

        // Returns one less than the index of the first chapter starting after the time: times {0,
        // 100, 250} with time 120 give 1, time 300 gives 2, and an empty array gives -1.
        for (int i = 0; i < times.length; i++) {
            if (sceneTime < times[i]) {
                return (i - 1);
            }
        }

        return (times.length - 1);
    }

    private void playFade(Widget holder) {
        AnimationThread.getInstance().suspend();

        // The animation thread is suspended while the task is added and resumed afterwards; the
        // repeating clock runs a timer that drives TrackSetting on the holder from {0} to {255}.
        Animation anim = new ThrottledClock(60L);
        PropertyAdapter adapter = new TrackSetting(holder);
        AnimationTimer timer = new AnimationTimer(new Easing(), adapter,
                new int[1], new int[] { 255 }, 0, 300);
        anim.setRepeating(true);
        anim.addTask(timer);

        AnimationThread.getInstance().addTask(anim);
        AnimationThread.getInstance().Resume();
    }

    /**
     * Must be set before events arrive; otherwise getData is called with a null key.
     */
    public void setThumbnailKey(String key) {
        thumbnailKey = key;
    }

    public String getThumbnailKey() {
        return thumbnailKey;
    }
}
