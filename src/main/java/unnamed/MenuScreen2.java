package unnamed;

import java.util.List;

/**
 * Task group that builds the menu keyframe tracks; the tracks are rebuilt before every execute and
 * on every reset, each time after the pinnable group is set up.
 */
public class MenuScreen2 extends TaskGroup {

    /**
     * Sets the duration used by the button fade keyframe.
     *
     * @param duration
     */
    public void setDuration(int duration) {
        this.duration = duration;

    }

    /**
     * Delay passed to the button fade keyframe; it stays 0 until setDuration is called.
     */
    private int duration;

    public MenuScreen2(AnimationContext owner) {
        super(owner);

    }

    /**
     * The given page is the one shifted right of the pinnable section; with the other constructor
     * it stays null and the pinnable setup is skipped.
     */
    public MenuScreen2(AnimationContext owner, MenuPage menu) {
        super(owner);
        menuPanel = menu;
    }

    protected void prepareMenu() {
        addMenuEntries();
    }

    @Override
    public boolean execute(RenderContext context, AnimationContext owner, MenuPage menu) throws CloneNotSupportedException {
        // Tracks are appended before the base class runs them, so every execute adds another set
        // to tasks.
        addMenuEntries();

        return super.execute(context, owner, menu);
    }

    private void addMenuEntries() {
        // Runs first so the pages are positioned and clipped before any track is queued.
        setupPinnableGroup();

        // MENU - activate object
        ActionSpec spec0 = new ActionSpec();
        spec0.addFlag(2);
        spec0.addFlag(256);
        spec0.addFlag(16);
        spec0.addFlag(1024);
        spec0.setName("MENU");

        KeyframeTrack adjust0 = new KeyframeTrack();
        adjust0.setAnimatorClass(VisibilityTrack.class);
        adjust0.setAnimationFlags(spec0);
        adjust0.addEvent(2, new int[] { 1 }, 0L);

        tasks.add(adjust0);

        // MENU - fade in the title panel
        ActionSpec transspec = new ActionSpec();
        transspec.addFlag(2);
        transspec.addFlag(256);
        transspec.addFlag(16);
        transspec.addFlag(1024);
        transspec.setName("MENU");

        KeyframeTrack transladj = new KeyframeTrack();
        transladj.setAnimatorClass(TrackSetting.class);
        transladj.setAnimationFlags(transspec);
        transladj.addEvent(2, new int[] { 255 }, 0L);

        tasks.add(transladj);

        // MENU - fade in the buttons
        ActionSpec spec1 = new ActionSpec();
        spec1.addFlag(2);
        spec1.addFlag(256);
        spec1.addFlag(16);
        spec1.setName("MENU");

        // Unlike the two tracks above, this one is an KeyframeTrack, its keyframe has no value
        // vector, and its delay comes from duration.
        KeyframeTrack adjust1 = new KeyframeTrack();
        adjust1.setAnimatorClass(SelectionAction.class);
        adjust1.setAnimationFlags(spec1);
        adjust1.addEvent(2, null, duration);

        tasks.add(adjust1);
    }

    @Override
    public void onReset() {
        prepareMenu();
    }

    /**
     * Fades the pinnable section of the current menu, shifts this menu panel next to it
     * and clips the current menu to the pinnable group.
     *  */
    private void setupPinnableGroup() {

        // Both the current menu and this screen's page must exist, otherwise nothing is changed.
        MenuPage menuPanel2 = SystemStateManager.getDefaultScope().getMenuObject();
        if (menuPanel != null && menuPanel2 != null) {
            // set up
            menuPanel2.setAlpha(1f);

            List buttons = menuPanel2.findAllById("PINNABLE_GROUP");

            menuPanel2.setX(0);

            // Read once per setup; its string form must parse as an int, or parseInt throws
            // NumberFormatException inside the loop.
            Object time = owner.get("F_IN_DURATION");

            for (int i = 0; i < buttons.size(); i++) {
                StateContainer button = (StateContainer) buttons.get(i);
                int[] endVector = new int[1];
                int executeTime = Integer.parseInt(time.toString());
                // Each pinnable button fades towards an end vector of 0, while the title panel
                // track above goes to 255.
                AnimationTimer timer = AnimationFactory2.createTimer(button, null, endVector, executeTime, TrackSetting.class);
                scheduler.addTask(timer);
            }

            // Assumes at least one pinnable group; an empty list makes get(0) throw.
            StateContainer pinnableTemp = (StateContainer) buttons.get(0);
            List groupButtons = menuPanel.findAllById("PINNABLE_GROUP");
            // The offset uses only the first pinnable group's width, e.g. a width of 200 places
            // the page at x = 205.
            int xpos = pinnableTemp.getWidth();

            // place the menu right of the pinnable section with some space
            menuPanel.setX(xpos + 5);

            // make the fading buttons fully opaque
            List fadingButtonList = menuPanel.findAllById("FADING_BUTTON_GROUP");
            for (int i = 0; i < fadingButtonList.size(); i++) {
                StateContainer button = (StateContainer) fadingButtonList.get(i);
                button.setAlpha(1f);
            }

            // The clipper is installed only after the clippable flag has been turned off.
            menuPanel2.setFlag("CLIPPABLE_GROUP", false);

            // now set the group clipper
            GroupClipper clipper = new GroupClipper(menuPanel2.findFirstById("PINNABLE_GROUP"));
            menuPanel2.setClipper(clipper);
        }
    }

    private MenuPage menuPanel = null;

}
