/*
 * Builds two keyframe tracks with the same four flags and the name MENU, and adds them to the
 * inherited task list each time initMenus or onReset runs. The first is animated by TrackSetting
 * with its event at startTime. The second is animated by VisibilityTrack with its event at 0.
 * setStartTime must be called before initMenus for the first track to use that time.
 */
package unnamed;

public class MenuSetup extends TaskGroup {

    private long startTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public MenuSetup(AnimationContext core) {
        super(core);
    }

    protected void initMenus() {
        addMenuItems();
    }

    private void addMenuItems() {
        ActionSpec props;
        KeyframeTrack task;

        props = new ActionSpec();
        props.addFlag(2);
        props.addFlag(256);
        props.addFlag(16);
        props.addFlag(1024);
        props.setName("MENU");
        task = new KeyframeTrack();
        // Animator classes are cached in static fields on first use and shared by all instances.
        Class targetA = classRefA;
        if (targetA == null) {
            targetA = TrackSetting.class;
            classRefA = targetA;
        }
        task.setAnimatorClass(targetA);
        task.setAnimationFlags(props);
        // startTime is read while the track is built, so a later setStartTime does not change
        // tracks already added.
        task.addEvent(2, new int[1], startTime);
        tasks.add(task);
        props = new ActionSpec();
        props.addFlag(2);
        props.addFlag(256);
        props.addFlag(16);
        props.addFlag(1024);
        props.setName("MENU");
        task = new KeyframeTrack();
        Class targetB = classRefB;
        if (targetB == null) {
            targetB = VisibilityTrack.class;
            classRefB = targetB;
        }
        task.setAnimatorClass(targetB);
        task.setAnimationFlags(props);
        task.addEvent(2, new int[1], 0L);
        tasks.add(task);
    }

    public void onReset() {
        initMenus();
    }

    static Class classRefA;
    static Class classRefB;
}
