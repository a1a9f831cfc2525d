package unnamed;

/**
 * Turns the menu sounds on and off. Pressing the MENU-SOUNDS button toggles them and shows the
 * state on the button (DEFAULT_SKIN when on, CONTROL_SECONDARY_SKIN when off). A forced action
 * sets them without a button: on when the top menu starts, off (alternate) when it is left or a
 * feature starts.
 */
public class SkinToggleAction extends AbstractBehavior {
    /** Shared by every instance, since the forced actions change what the button shows. */
    private static boolean soundsOff = false;

    /**
     * False by default, so a button press toggles the sounds.
     */
    private boolean forced = false;
    private boolean alternate = false;

    public boolean execute(Event event) {
        if (forced) {
            // A forced action sets the state from alternate: true turns the sounds off, whatever
            // they were before.
            soundsOff = alternate;
        } else {
            // A button press flips the shared state.
            soundsOff = !soundsOff;
        }
        PlayerController2.getInstance().setAudioSuspended(soundsOff);
        // Only a button press changes the skin. Forced actions change the state and leave the
        // button as it is.
        if (!forced && event.getSource() instanceof StateContainer) {
            ((StateContainer) event.getSource()).switchGroup(soundsOff ? "CONTROL_SECONDARY_SKIN" : "DEFAULT_SKIN");
            EventManager.getInstance().requestResume();
        }
        return enabled;
    }

    public void setForced(boolean forced) {
        this.forced = forced;
    }

    public void setAlternate(boolean alternate) {
        this.alternate = alternate;
    }
}
