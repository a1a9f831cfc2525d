package unnamed;

import java.util.ArrayList;

/**
 * Stores the state of every menu and its items, then changes the state.
 */
public class ReloadCommand extends AbstractBehavior {
    




    /**
     * Properties:
     */

    private boolean reload = false;




    /**
     * Overrides:
     */

    public boolean execute(Event event) {
        // Store the contextual state of every StateContainer in every menu.
        ItemStack frames = SystemStateManager.getDefaultScope().snapshotState();
        // Menus are read from index 1 up to the menu count inclusive.
        int menuCount = SystemStateManager.getDefaultScope().getMenuCount();
        for (int i = 1; i <= menuCount; ++ i) {
            MenuPage menu = SystemStateManager.getDefaultScope().getMenuAt(i);

            // Store the state of the menu itself.
            Placeholder state = menu.getState();
            // Each menu and each of its items is stored against the same snapshot, so they are
            // restored together.
            ContextCache.getInstance().store(
                menu.getIdentification(),
                frames,
                state);

            // Store the state of the StateContainers in the menu.
            ArrayList items = menu.listChildren();
            for (int j = 0; j < items.size(); ++ j) {
                // Every item in a menu must be a StateContainer, or the cast throws.
                StateContainer item = (StateContainer)items.get(j);
                Placeholder itemState = item.getState();
                ContextCache.getInstance().store(
                    item.getIdentification(),
                    frames,
                    itemState);
            }
        }

        // Change the state.
        if (reload) {
            // When reload is set the current state is copied before it is pushed; otherwise a
            // plain push is made.
            SystemStateManager.getDefaultScope().copyAndPushState();
        }
        else {
            SystemStateManager.getDefaultScope().pushState();
        }

        return enabled;
    }



    /**
     * Mutators:
     */

    public void setReload(boolean reload) {
        this.reload = reload;
    }

}
