/*
 * Offers a disc resume step when the feature is supported and the store entry PSM0 is 1. It first
 * plays the resume playlist, then shows the resume dialog when the event it registered for
 * arrives.
 */
package unnamed;

public class DiscResumeHandler extends AbstractBehavior {

    public DiscResumeHandler() {
        resuming = false;
    }

    public boolean execute(Event evt) {
        // When the feature is unsupported, nothing happens and the inherited enabled flag is
        // returned.
        if (!Config2.getInstance().SupportsDiscResumeFunction) {
            return enabled;
        }

        // This is the second call, caused by the 1004 registration below. It clears the flag,
        // activates and shows the dialog, announces it with event 1002 and selects it.
        if (resuming) {
            resuming = false;
            resumeDialog.activateAll();
            resumeDialog.setVisible(true);
            EventManager.getInstance().dispatch(
                    new Event(1002, resumeDialog.getIdentification()));
            resumeDialog.activate("SELECTED_STATE");
            EventManager.getInstance().requestResume();

            return false;
        }
        else {
            // The store is found through the static key set by setTargetKey, which all instances
            // share.
            final String psm0 = ConfigStore.lookup(storeKey).getValue("PSM0");

            if ((psm0 != null) && psm0.equals("1")) {
                if (resumeDialog != null) {
                    Disc2 d = ProjectModel.getInstance().getActiveDisc();
                    Playlist pl = d.GetPL("VAM_DiscResume");

                    EventManager.getInstance().register(
                            this, new Event(1004, pl.getIdentification()));

                    // Play the disc resume playlist
                    pl.Play();
                    resuming = true;

                    // Returns false after starting playback; true is returned only when no resume
                    // is offered.
                    return false;
                }
            }
        }

        return true;
    }

    public static void setTargetKey(String key) {
        storeKey = key;
    }

    public void setResumeDialog(MenuPage page) {
        resumeDialog = page;
    }

    private static String storeKey;

    private MenuPage resumeDialog;
    private boolean resuming;

}
