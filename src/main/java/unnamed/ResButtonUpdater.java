/*
 * Shows or hides the page's "*res-btn" button whenever the event source is a MenuPage. With
 * resButtonEnabled set, GPR 807 holding 1 decides. Otherwise the playlist named by the button's ID
 * entry decides through its saved resume info. On event 1301 a shown button also takes selection
 * from the page.
 */
package unnamed;

public class ResButtonUpdater extends AbstractBehavior {
    /**
     * Picks the register test when true and the playlist test when false, the default.
     */
    private boolean resButtonEnabled = false;

    @Override
    public boolean execute(final Event event) {
        if (event.getSource() instanceof MenuPage) {
            final MenuPage menuPage = (MenuPage)event.getSource();
            final StateContainer resButton = (StateContainer) menuPage.findFirstById("*res-btn");
            if (resButton != null) {
                if (this.resButtonEnabled) {
                    // If no StateRegister exists, the button is hidden as if the register held
                    // another value.
                    if (StateRegister.getInstance() != null && StateRegister.getInstance().getGPR(807) == 1) {
                        resButton.setVisible(true);
                        resButton.enableState("NORMAL_STATE");
                        if (event.getEventType() == 1301) {
                            menuPage.deactivate("NORMAL_STATE");
                            resButton.activate("SELECTED_STATE");
                        }
                    } else {
                        resButton.setVisible(false);
                        resButton.disableState("NORMAL_STATE");
                    }
                    // Here requestResume follows every decision. In the playlist mode it is
                    // skipped when the ID is empty or names no playlist, leaving the button as it
                    // was.
                    EventManager.getInstance().requestResume();
                }
                else {
                    final String id = (String) resButton.getExtraInfo().get("ID");
                    if (!StringUtil.isEmpty(id)) {
                        final Playlist currentPlaylist = ProjectModel.getInstance().getActiveDisc().GetPL(id);
                        if (currentPlaylist != null) {
                            if (currentPlaylist.getCurrentResumeInfoSaved()) {
                                resButton.setVisible(true);
                                resButton.enableState("NORMAL_STATE");
                                if (event.getEventType() == 1301) {
                                    menuPage.deactivate("NORMAL_STATE");
                                    resButton.activate("SELECTED_STATE");
                                }
                            } else {
                                resButton.setVisible(false);
                                resButton.disableState("NORMAL_STATE");
                            }
                            EventManager.getInstance().requestResume();
                        }
                    }
                }
            }
        }
        return this.enabled;
    }

    public boolean getResButtonEnabled() {
        return this.resButtonEnabled;
    }

    public void setResButtonEnabled(final boolean b) {
        this.resButtonEnabled = b;
    }
}
