package unnamed;

/**
 * Development key 72 ('H'): logs the menu stack of the default scope, from level 1 up, and the
 * last event delivered.
 */
public class DevHandlerB extends AbstractBehavior {

    public boolean execute(Event event) {
        SystemStateManager scope = SystemStateManager.getDefaultScope();
        int count = scope.getMenuCount();
        StringBuffer menus = new StringBuffer();
        // Menu levels are numbered from 1, so the loop runs 1..count inclusive.
        for (int i = 1; i <= count; i++) {
            MenuPage menu = scope.getMenuAt(i);
            menus.append(i).append(':').append(menu == null ? "null" : menu.getIdentification().getID()).append(' ');
        }
        // trim drops the space left after the last entry.
        Log.info("Menus open (" + count + "): " + menus.toString().trim());
        EventHistory.getInstance().logLastEvent();
        return enabled;
    }
}
