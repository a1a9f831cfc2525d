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

    /**
     * Builds a new task list on every call, so a reset replaces the old tracks instead of adding
     * to them.
     */
    protected void buildItems() {
        tasks = new ArrayList();

        SpriteProps cmp = new SpriteProps();

        cmp.addOperation(1);
        cmp.addOperation(1024);
        cmp.addOperation(256);
        cmp.setLayer("MENU");

        KeyframeTrack t = new KeyframeTrack();
        t.setTargetClass(aiv.class);
        t.setProperties(cmp);

        // When selected, the keyframe value is {1}; otherwise it is a one-element array holding 0.
        if (selectedByDefault)
            t.addKeyframe(2, new int[]{1}, 0);
        else
            t.addKeyframe(2, new int[1], 0);
        tasks.add(t);
    }
}
