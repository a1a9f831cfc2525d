package unnamed;

/**
 * The root layout of the menu animations: where menu items, the title and the description go on
 * each axis, the style it draws with, and whether it is in use. The animation contexts hold it as
 * their owner.
 */
public class MenuLayout extends Controller2 {

    /**
     * Placement on one axis.
     */
    public static class Axis {

        /** Alignment of the items on this axis. */
        public Alignment alignment = new Alignment();

        /** Distance from the edge the items are aligned to. */
        public int offset = 0;

        /** Gap between two items. */
        public int spacing = 0;

        /** Whether the items wrap once maxSize is reached. */
        public boolean wrap = false;

        /** Size after which the items wrap; 0 means no limit. */
        public int maxSize = 0;
    }

    private Axis menuHorizontal = new Axis();
    private Axis menuVertical = new Axis();
    private Axis titleHorizontal = new Axis();
    private Axis titleVertical = new Axis();
    private Axis descriptionHorizontal = new Axis();
    private Axis descriptionVertical = new Axis();
    private int styleId;
    private boolean enabled;

    public Axis getMenuHorizontal() {
        return menuHorizontal;
    }

    public Axis getMenuVertical() {
        return menuVertical;
    }

    public Axis getTitleHorizontal() {
        return titleHorizontal;
    }

    public Axis getTitleVertical() {
        return titleVertical;
    }

    public Axis getDescriptionHorizontal() {
        return descriptionHorizontal;
    }

    public Axis getDescriptionVertical() {
        return descriptionVertical;
    }

    public void setStyleId(int styleId) {
        this.styleId = styleId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
