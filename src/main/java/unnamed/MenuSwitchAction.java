/*
 * Carries out the hand-over when one menu page replaces another. It adjusts the render caches of
 * both pages, forces a selected button on the new page and dispatches event 1002 for the new menu.
 * Animation is suspended around the button activation and the dispatch, and the event manager is
 * unpaused at the end.
 */
package unnamed;

import java.util.List;

public class MenuSwitchAction extends AbstractBehavior {

        private MenuPage currentMenu;
        private MenuPage previousMenu;
        private boolean switchWhenChanged = true; // dispatch the switch event only if the shown menu changes

        public MenuSwitchAction(MenuPage currentMenu, MenuPage previousMenu) {
            this.currentMenu = currentMenu;
            this.previousMenu = previousMenu;
        }

        public boolean execute(Event e) {
            EventManager.getInstance().unregister(this, e);

            // With auto caching on, both pages prepare caches and the new page is made visible and
            // its cache activated; otherwise only the previous page's cache is released.
            if (Config2.menusAutoCachingEnabled) {
                previousMenu.prepareCache();
                currentMenu.setMode(MenuRenderState.VISIBLE);
                currentMenu.prepareCache();
                currentMenu.activateCache();
            }
            else {
                previousMenu.releaseCache();
            }

            // this is so as not to allow for unselected states in the menu
            int index = currentMenu.getSelectedIndex();
            // A negative index is clamped, so -1 becomes 0 and the first button gets selected.
            if (index < 0) index = 0;

            List list = currentMenu.getButtons();
            if (list.size() != 0) {
                AnimationThread.getInstance().suspend();
                if (currentMenu.isActive2()) {
                    StateContainer container = (StateContainer) list.get(index);
                    container.activate("SELECTED_STATE");
                }
            }
            EventManager.getInstance().requestResume();

            // With switchWhenChanged false the event is always dispatched; otherwise only when the
            // default scope's menu is not already the current menu.
            if (!switchWhenChanged || SystemStateManager.getDefaultScope().getMenuObject() != currentMenu) {
                Event se = new Event(currentMenu, 1002);
                EventManager.getInstance().dispatch(se);
            }
            AnimationThread.getInstance().Resume();

            EventManager.getInstance().setPaused(false);

            EventManager.getInstance().unregister(this, e);
            return enabled;
        }

        public void setSwitchWhenChanged(boolean switchWhenChanged){
            this.switchWhenChanged = switchWhenChanged;
        }
    }
