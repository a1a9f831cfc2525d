/*
 * Filter that rejects its input whenever the default scope's menu has a locked selected button,
 * and accepts it otherwise.
 */
package unnamed;

public class IdleChecker implements Filter {
    
    public boolean evaluate(Object o) {
        MenuPage menu = SystemStateManager.getDefaultScope().getMenuObject();
        if (menu != null && menu.getSelectedButton() != null && menu.getSelectedButton().isLocked()) {
            return false;
        } else {
            return true;
        }
    }

}
