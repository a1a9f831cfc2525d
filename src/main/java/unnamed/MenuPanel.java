/*
 * Animated menu panel task group that adds six tracks to its task list whenever it is reset: a
 * selection sprite, then keyframe tracks named by the hint, the subtitle and, three times, the
 * title. The title, subtitle and hint must be set before init or a reset, because buildMenu reads
 * them only while creating the tracks. The animator classes are cached in static fields shared by
 * every panel.
 */
package unnamed;

public class MenuPanel extends TaskGroup {
    



    /**
     * Properties:
     */

    private String title;
    private String subtitle;
    private String hint;

    // Class static variables.
    static Class sideButtonClass;
    /**
     * Together with sideButtonClass, these fields are assigned on first use in buildMenu and
     * reused afterward: VisibilityTrack, FadeTrack and PositionAdapter.
     */
    static Class textClass;
    static Class iconClass;


    /**
     * Constructor:
     */

    public MenuPanel(AnimationContext context) {
        super(context);
    }




    /**
     * Mutators:
     */

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }




    /**
     * Overrides:
     */

    protected void onReset() {


        // The tracks are rebuilt here, so text set after a reset appears only on the next reset or
        // init.
        buildMenu();
    }





    /**
     * Adds the tracks of the panel.
     */
    private void buildMenu() {

        // Create some static anchors.
        int speed = 500;
        // The fade track moves to xPos, 25, over speed, 500 ms. The position track moves to the
        // pair off, yPos, that is 522 and 342, over the same 500.
        int xPos = 25;
        int yPos = 342; // vertical axis
        int off = 522;
        
        ActionSpec props;
        SpriteTrack src;
        KeyframeTrack shift;

        // Create the selection sprite.
        props = new ActionSpec();
        // Flag 1024 is also set on the hint, the fade track and the last visibility track, but not
        // on the subtitle or the position track.
        props.addFlag(1024);
        src   = new SpriteTrack();
        src   .setAnimationFlags(props);
        src   .setOverlay(new ActionItem("ss_select"));
        tasks.add(src);

        // Create the hint.
        props = new ActionSpec();
        props.addFlag(2);
        props.addFlag(256);
        props.addFlag(16);
        props.addFlag(1024);
        props.setName(hint);
        shift = new KeyframeTrack();
        // Each visibility track gets a single event with a one-element zero array and a duration
        // of 0, unlike the 500 used by the fade and position tracks.
        shift .setAnimatorClass(MenuPanel.sideButtonClass != null ? MenuPanel.sideButtonClass : (MenuPanel.sideButtonClass =
        VisibilityTrack.class
    ));
        shift .setAnimationFlags(props);
        shift .addEvent(
            2,
            new int[1],
            0);
        tasks.add(shift);

        // Create the subtitle.
        props = new ActionSpec();
        props.addFlag(2);
        props.addFlag(256);
        props.addFlag(16);
        props.setName(subtitle);
        shift = new KeyframeTrack();
        shift .setAnimatorClass(MenuPanel.sideButtonClass != null ? MenuPanel.sideButtonClass : (MenuPanel.sideButtonClass =
        VisibilityTrack.class
    ));
        shift .setAnimationFlags(props);
        shift .addEvent(
                2,
                new int[1],
                0);
        tasks.add(shift);

        // Create the panel.
        props = new ActionSpec();
        props.addFlag(2);
        props.addFlag(256);
        props.addFlag(16);
        props.addFlag(1024);
        props.setName(title);
        shift = new KeyframeTrack();
        // Unlike the visibility tracks, this one keyframes a single value, xPos.
        shift .setAnimatorClass(MenuPanel.textClass != null ? MenuPanel.textClass : (MenuPanel.textClass =
        FadeTrack.class
    ));
        shift .setAnimationFlags(props);
        shift .addEvent(
                2,
                new int[]{
                    xPos},
                    speed);
        tasks.add(shift);

        // Create the title.
        props = new ActionSpec();
        props.addFlag(2);
        props.addFlag(256);
        props.addFlag(16);
        props.setName(title);
        shift = new KeyframeTrack();
        // This track's keyframe carries two values, off then yPos.
        shift .setAnimatorClass(MenuPanel.iconClass != null ? MenuPanel.iconClass : (MenuPanel.iconClass =
        PositionAdapter.class
    ));
        shift .setAnimationFlags(props);
        shift .addEvent(
                2,
                new int[]{off, yPos},
                speed);
        tasks.add(shift);

        // Create another title track.
        props = new ActionSpec();
        props.addFlag(2);
        props.addFlag(256);
        props.addFlag(16);
        props.addFlag(1024);
        props.setName(title);
        shift = new KeyframeTrack();
        shift .setAnimatorClass(MenuPanel.sideButtonClass != null ? MenuPanel.sideButtonClass : (MenuPanel.sideButtonClass =
        VisibilityTrack.class
    ));
        shift .setAnimationFlags(props);
        shift .addEvent(
                2,
                new int[1],
                0);
        tasks.add(shift);

    }

    /**
     * Sets up the tracks.
     */
    public void init() {
        // Public entry point; it runs the same build path as a reset.
        onReset();

    }

}
