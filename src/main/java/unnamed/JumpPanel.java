package unnamed;

/**
 * The "Jump To Chapter --" panel: a MenuPage whose entry field shows the digits typed.
 */
public class JumpPanel extends MenuPage {

    public JumpPanel(String anId) {
        super(anId);
    }

    /**
     * Lists a widget that takes no focus, such as the entry label, with the buttons of the
     * active group.
     */
    public void addButton(Widget aWidget) {
        // Adds to the secondary buttons of whichever group is active at the time of the call.
        getActiveGroup().getSecondaryButtons().add(aWidget);
    }
}
