/*
 * Builds the task list for a menu group: a single keyframe track named MENU, animated by
 * VisibilityTrack, with one event. onReset rebuilds that list from scratch.
 */
package unnamed;

import java.util.ArrayList;

public class MenuScreen extends TaskGroup {

    /**
     * chooses the action values passed to the track
     */
    private boolean selectedByDefault;

    public MenuScreen(boolean selectedByDefault) {
        super(new AnimationContext());
        this.selectedByDefault = selectedByDefault;
        buildItems();
    }

    public void onReset() {
        buildItems();
    }

    protected void buildItems() {
        // A new list is assigned on every call, so a reset drops any tasks added since the last
        // build.
        tasks = new ArrayList();

        ActionSpec cmp = new ActionSpec();

        cmp.addFlag(1);
        cmp.addFlag(1024);
        cmp.addFlag(256);
        cmp.setName("MENU");

        KeyframeTrack t = new KeyframeTrack();
        t.setAnimatorClass(VisibilityTrack.class);
        t.setAnimationFlags(cmp);

        // The flag only chooses the event's one-element array: value 1 when selected by default,
        // otherwise 0.
        if (selectedByDefault)
            t.addEvent(2, new int[]{1}, 0);
        else
            t.addEvent(2, new int[1], 0);
        tasks.add(t);
    }
}
