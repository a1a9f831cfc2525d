package unnamed;

public class MenuPanel extends AnimationBase {
    



    /**
     * Properties:
     */

    private String title;
    private String subtitle;
    private String hint;

    // Class static variables.
    static Class sideButtonClass;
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

    protected void setup() {

        super.setup();

        // The parent setup runs first, so its tracks come before the menu tracks.
        buildMenu();
    }





    /**
     * Adds the tracks of the panel.
     */
    private void buildMenu() {

        // Create some static anchors.
        int speed = 500;
        int xPos = 25;
        int yPos = 342; // vertical axis
        int off = 522;
        
        SpriteProps props;
        SpriteTrack src;
        KeyframeTrack shift;

        // Create the selection sprite.
        props = new SpriteProps();
        // Flag 1024 is set on the selection, hint, panel and second title tracks, but not on the
        // subtitle or first title tracks.
        props.addFlag(1024);
        src   = new SpriteTrack();
        src   .setProps(props);
        src   .setAction(new ActionItem("ss_select"));
        tracks.add(src);

        // Create the hint.
        props = new SpriteProps();
        props.addFlag(2);
        props.addFlag(256);
        props.addFlag(16);
        props.addFlag(1024);
        props.setLabel(hint);
        shift = new KeyframeTrack();
        // Each track class is cached in a static field the first time it is used and reused for
        // every later panel.
        shift .setTrackClass(MenuPanel.sideButtonClass != null ? MenuPanel.sideButtonClass : (MenuPanel.sideButtonClass =
        aiv.class
    ));
        shift .setProps(props);
        // Single-value keyframes at 0 with no duration place the track without moving it.
        shift .addKeyframe(
            2,
            new int[1],
            0);
        tracks.add(shift);

        // Create the subtitle.
        props = new SpriteProps();
        props.addFlag(2);
        props.addFlag(256);
        props.addFlag(16);
        props.setLabel(subtitle);
        shift = new KeyframeTrack();
        shift .setTrackClass(MenuPanel.sideButtonClass != null ? MenuPanel.sideButtonClass : (MenuPanel.sideButtonClass =
        aiv.class
    ));
        shift .setProps(props);
        shift .addKeyframe(
                2,
                new int[1],
                0);
        tracks.add(shift);

        // Create the panel.
        props = new SpriteProps();
        props.addFlag(2);
        props.addFlag(256);
        props.addFlag(16);
        props.addFlag(1024);
        props.setLabel(title);
        shift = new KeyframeTrack();
        shift .setTrackClass(MenuPanel.textClass != null ? MenuPanel.textClass : (MenuPanel.textClass =
        amu.class
    ));
        shift .setProps(props);
        // The panel moves to x = 25 over 500 ms.
        shift .addKeyframe(
                2,
                new int[]{
                    xPos},
                    speed);
        tracks.add(shift);

        // Create the title.
        props = new SpriteProps();
        props.addFlag(2);
        props.addFlag(256);
        props.addFlag(16);
        props.setLabel(title);
        shift = new KeyframeTrack();
        shift .setTrackClass(MenuPanel.iconClass != null ? MenuPanel.iconClass : (MenuPanel.iconClass =
        jt.class
    ));
        shift .setProps(props);
        // The title moves to 522, 342 over the same 500 ms, so it stays in step with the panel.
        shift .addKeyframe(
                2,
                new int[]{off, yPos},
                speed);
        tracks.add(shift);

        // Create another title track.
        props = new SpriteProps();
        props.addFlag(2);
        props.addFlag(256);
        props.addFlag(16);
        props.addFlag(1024);
        props.setLabel(title);
        shift = new KeyframeTrack();
        shift .setTrackClass(MenuPanel.sideButtonClass != null ? MenuPanel.sideButtonClass : (MenuPanel.sideButtonClass =
        aiv.class
    ));
        shift .setProps(props);
        shift .addKeyframe(
                2,
                new int[1],
                0);
        tracks.add(shift);

    }

    /**
     * Sets up the tracks.
     */
    public void init() {
        setup();

    }

}
