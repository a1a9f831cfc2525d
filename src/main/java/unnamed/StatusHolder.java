package unnamed;

/**
 * Holds the menu status at the last status event (1011): a snapshot of the default scope's
 * state stack is kept in SharedValueStore under MENU_STATUS.
 */
public class StatusHolder extends AbstractBehavior {

    public boolean execute(Event e) {
        // Each status event replaces the previous snapshot, so only the latest is kept.
        SharedValueStore.putValue("MENU_STATUS", SystemStateManager.getDefaultScope().snapshotState());
        return enabled;
    }
}
