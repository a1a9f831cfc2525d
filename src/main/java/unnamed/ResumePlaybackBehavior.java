package unnamed;

import java.util.ArrayList;

/**
 * Closes the current popup menu and restores the menus beneath it.
 */
public class ResumePlaybackBehavior extends AbstractBehavior {
    private Identification resumeFeatureId;
    private boolean resumeRequested = false;

    /**
     * @see unnamed.AbstractBehavior#execute(unnamed.Event)
     */
    public boolean execute(Event event) {
        // suspend activities and halt any in process animations
        AnimationThread aft = AnimationThread.getInstance();
        aft.suspend();

        // pop the overlay we are currently on
        SystemStateManager.getDefaultScope().popState();

        // get a hold of the snapshot used by the cache
        ItemStack snapshot = SystemStateManager.getDefaultScope().snapshotState();

        // now, peek to see if there are other menus on the stack
        MenuPage menu = SystemStateManager.getDefaultScope().getMenuObject();
        // Returns early when no menus remain or when resume was requested.
        if ((menu == null) || this.resumeRequested) {
            // there are no more menu in the stack, just turn the animation back on and go
            EventManager.getInstance().setPaused(false);
            aft.Resume();

            return true;
        }

        boolean configurableScreen = false;

        // there is another menu on the stack
        if (menu instanceof ConfigurableScreen) {
            ConfigurableScreen fixedMenu = (ConfigurableScreen) menu;

            // get rid of the old identification of this menu
            SystemStateManager.getDefaultScope().removeItem(fixedMenu.getIdentification());

            configurableScreen = true;
        }

        // restore all remaining menus from the context cache
        int count = SystemStateManager.getDefaultScope().getMenuCount();

        // Menus are indexed from 1 to count inclusive.
        for (int i = 1; i <= count; i++) {
            menu = SystemStateManager.getDefaultScope().getMenuAt(i);

            // restore the context of the menu
            ContextCache cacheCtrl = ContextCache.getInstance();
            menu.restoreContext(cacheCtrl.fetch(menu.getIdentification(), snapshot));

            // restore the context of the states on the menu
            ArrayList states = menu.listChildren();
            for (int j = 0; j < states.size(); j++) {
                StateContainer state = (StateContainer) states.get(j);

                state.restoreContext(cacheCtrl.fetch(state.getIdentification(), snapshot));
            }
        }

        // reset the focus to the first item of the menu
        if (configurableScreen) {
            menu.getSelectedButton().deactivate("NORMAL_STATE");

            StateContainer state = (StateContainer) menu.listChildren().get(0);
            state.activate("SELECTED_STATE");

            state = (StateContainer) menu.listChildren().get(0);
            state.deactivate("SELECTED_STATE");
        }

        // put the resume feature back on the stack
        if (this.resumeFeatureId != null) {
            SystemStateManager.getDefaultScope().addItem(this.resumeFeatureId);
        }

        MenuCache.clear();
        ResourceCache.getInstance().trim();

        EventManager.getInstance().setPaused(false);
        aft.Resume();

        return this.enabled;
    }

    /**
     * @param resumeFeature the resumeFeature to set
     */
    public void setResumeFeatureId(Identification resumeFeature) {
        this.resumeFeatureId = resumeFeature;
    }

    /**
     * @param resumeRequested the resumeRequested to set
     */
    public void setResumeRequested(boolean resumeRequested) {
        this.resumeRequested = resumeRequested;
    }
}
